/*
 * Converts a phone-as-key model configuration from the query into a calibration model, turning the
 * offset into a Float.
 */
package com.telmeno.explore.model

import unnamed.PhoneAsKeyConfigurationForModelNumberQuery

fun PhoneAsKeyConfigurationForModelNumberQuery.ModelConfiguration.toCalibrationModel() = PaKCalibrationModel(
    this.calibrationOffsetValue.toFloat(),
    this.modelName,
    this.modelNumber
)
