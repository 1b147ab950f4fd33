/*
 * Groups app settings with two path strings into one value that compares by content, as data
 * classes do.
 */
package com.galrebex.vocmosdk.configuration

import com.galrebex.vocmosdk.configuration.appsettings.entities.AppSettings

data class CepMobConfiguration(
    val appSettings: AppSettings,
    val remoteNorviNoPath: String,
    val carInformationPath: String,
)
