/*
 * Calibration offset for one phone model, with its name and number.
 */
package com.telmeno.explore.model

data class PaKCalibrationModel(
    val calibrationOffset: Float,
    val modelName: String,
    val modelNr: String
)
