/*
 * Suspending lookup of AppSettings by URL that reports failures as a DallefenError rather than a
 * raw HTTP response.
 */
package com.galrebex.vocmosdk.configuration.appsettings

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.configuration.appsettings.entities.AppSettings

interface AppSettingsRepository {
    suspend fun getAppSettings(url: String): DallefenResult<AppSettings, DallefenError>
}
