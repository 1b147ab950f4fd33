package com.telmeno.explore.model

/**
 * The total is stored separately and is not derived from microMoments.size.
 */
data class FilteredMicroMomentsModel (
    val microMoments: List<MicroMoment>,
    val totalAvailableMmsForFilter: Int
)
