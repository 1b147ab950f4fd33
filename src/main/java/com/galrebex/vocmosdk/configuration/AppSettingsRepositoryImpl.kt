/*
 * Fetches app settings from a base URL and reports the outcome as a DallefenResult instead of
 * throwing: a successful response with a body succeeds, any other response fails with its status
 * code, and exceptions become DallefenEx failures.
 */
package com.galrebex.vocmosdk.configuration

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenEx
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.configuration.appsettings.entities.AppSettings
import com.galrebex.vocmosdk.service.http.entities.HttpError
import com.galrebex.vocmosdk.configuration.appsettings.AppSettingsApi
import com.galrebex.vocmosdk.configuration.appsettings.AppSettingsRepository

internal class AppSettingsRepositoryImpl(private val appSettingsApi: AppSettingsApi) : AppSettingsRepository {
    override suspend fun getAppSettings(url: String): DallefenResult<AppSettings, DallefenError> {
        return try {
            // No separator is inserted, so url needs a trailing slash; a base "x/" gives
            // "x/caraccess-settings/".
            val response = appSettingsApi.fetchAppSettings("${url}caraccess-settings/")
            if (response.isSuccessful && response.body() != null) {
                val appSettings = (response.body() as AppSettings)
                DallefenResult.Success(appSettings)
            } else {
                val code = response.code()
                // A null error body appears as the text "null" in the message.
                val body = "Could not get ${AppSettings::class.java.simpleName}. " +
                        "${response.errorBody()?.string()}"
                DallefenResult.Failure(HttpError.UnsuccessfulResponse(body, code))
            }
        } catch (ex: Exception) {
            DallefenResult.Failure(DallefenEx(message = ex.message ?: "Unknown error", ex = ex))
        }
    }
}
