/*
 * Pairs a climate state with an optional remaining time, which defaults to null.
 */
package com.telmeno.explore.model

import com.telmeno.explore.viewmodels.CarControlViewModel

data class ClimateStatusModel(
        val climateState: CarControlViewModel.ClimateState,
        val timeRemaining: Int? = null
)
