/*
 * Retrofit interface that returns the whole Response, so the status code and error body stay with
 * the caller.
 */
package com.galrebex.vocmosdk.configuration.appsettings

import com.galrebex.vocmosdk.configuration.appsettings.entities.AppSettings
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface AppSettingsApi {
    /**
     * The caller passes the complete settings URL.
     */
    @GET
    suspend fun fetchAppSettings(@Url url: String): Response<AppSettings>
}
