/*
 * One setting: a name with a string value, both non-null.
 */
package com.galrebex.vocmosdk.business.remotevehicleservices.http

import androidx.annotation.Keep

@Keep
data class Setting(
    val name: String,
    val value: String
)
