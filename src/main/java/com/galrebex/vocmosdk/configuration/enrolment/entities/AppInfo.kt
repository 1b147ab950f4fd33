package com.galrebex.vocmosdk.configuration.enrolment.entities

/**
 * What the app's certificate requests say about it.
 */
data class AppInfo(
    val organization: String,
    val version: String,
    val commonName: String,
)
