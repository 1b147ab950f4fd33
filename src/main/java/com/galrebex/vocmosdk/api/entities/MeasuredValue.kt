/*
 * Separates a missing reading from an integer reading whose DateTime is optional and defaults to
 * null.
 */
package com.galrebex.vocmosdk.api.entities

import org.joda.time.DateTime

sealed class MeasuredValue {
    object NotMeasured : MeasuredValue()
    data class Measured(val measuredValue: Int, val measuredDate: DateTime? = null) : MeasuredValue()
}
