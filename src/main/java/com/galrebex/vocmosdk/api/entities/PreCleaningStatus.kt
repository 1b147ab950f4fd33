/*
 * Reports the pre-cleaning run state; when not supplied, remaining time is null and both air
 * readings default to NotMeasured.
 */
package com.galrebex.vocmosdk.api.entities

public data class PreCleaningStatus internal constructor(
    val runningStatus: PreCleaningRunningStatus,
    val timeRemaining: Int? = null,
    val insidePM25: MeasuredValue = MeasuredValue.NotMeasured,
    val insideAQI: MeasuredValue = MeasuredValue.NotMeasured
)
