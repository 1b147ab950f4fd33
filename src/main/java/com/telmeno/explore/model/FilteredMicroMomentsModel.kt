package com.telmeno.explore.model

/**
 * The total is stored separately and is not derived from mms.size.
 */
data class FilteredMicroMomentsModel (
    val mms: List<MicroMoment>,
    val totalAvailableMmsForFilter: Int
)
