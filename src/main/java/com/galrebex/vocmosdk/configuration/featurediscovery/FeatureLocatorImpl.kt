/*
 * Fetches a feature catalog from a URL and turns it into the three feature entry points, or into a
 * failure result. discoverFeatures calls the catalog API, checks the HTTP response and hands the
 * body to buildEntryPoints, which picks entries by name. Exceptions from the call and from parsing
 * are caught and wrapped as DallefenEx failures.
 */
package com.galrebex.vocmosdk.configuration.featurediscovery

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.api.common.DallefenEx
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.configuration.featurediscovery.http.FeatureEntity
import com.galrebex.vocmosdk.service.http.entities.HttpError
import config.environment.BaseConfiguration
import okhttp3.ResponseBody
import retrofit2.Response

class FeatureLocatorImpl(
    private val featureDiscoveryApi: CepCatalogApi,
    private val baseConfiguration: BaseConfiguration,
) : FeatureDiscoveryApi {

    /**
     * Succeeds only when all three names were seen; for example, entries AppSettings and Car
     * without RemoteNorviNo give the failure below.
     */
    private fun buildEntryPoints(features: List<FeatureEntity>): DallefenResult<FeatureEntryPoints, DallefenError> {
        var appSettings: FeatureEntryPoint? = null
        var remoteNorviNo: FeatureEntryPoint? = null
        var car: FeatureEntryPoint? = null

        // A later entry with the same name replaces an earlier one
        features.forEach {
            val entryPoint = FeatureEntryPoint(it.uri)

            // Names that match none of the three constants are ignored.
            when (it.name) {
                NAME_APP_SETTINGS -> appSettings = entryPoint
                NAME_REMOTE_VEHICLE_SERVICE -> remoteNorviNo = entryPoint
                NAME_CAR -> car = entryPoint
            }
        }

        return if (appSettings != null && remoteNorviNo != null && car != null) {
            DallefenResult.Success(
                FeatureEntryPoints(
                    appSettingsEntryPoint = appSettings!!,
                    remoteNorviNoEntryPoint = remoteNorviNo!!,
                    carInformationEntryPoint = car!!
                )
            )
        } else {
            DallefenResult.Failure(
                DallefenErrorImpl(
                    "Could not get feature entrypoints, missing entrypoints",
                    null
                )
            )
        }
    }

    override suspend fun discoverFeatures(url: String): DallefenResult<FeatureEntryPoints, DallefenError> {
        return try {
            val cepCatalogResponse: Response<*> = featureDiscoveryApi.getFeatures(url)

            // Needs both a 2xx status and a non-null body; a 2xx with no body goes to the error
            // branch with its status code.
            if (cepCatalogResponse.isSuccessful && cepCatalogResponse.body() != null) {
                try {
                    // The cast checks only the List type, so an element of another type throws
                    // ClassCastException when buildEntryPoints reads it, and the catch below
                    // handles it.
                    buildEntryPoints((cepCatalogResponse.body() as List<FeatureEntity>))
                } catch (e: Exception) {
                    DallefenResult.Failure(
                        error = DallefenEx(
                            message = e.message ?: "Unknown error",
                            ex = e
                        )
                    )
                }
            } else {
                // The error body, if present, is read as text into the message, and the HTTP
                // status is kept as statusCode.
                val errorBody: ResponseBody? = cepCatalogResponse.errorBody()
                DallefenResult.Failure(
                    error = HttpError.UnsuccessfulResponse(
                        message = "Could not get ${List::class.java.simpleName}. ${errorBody?.string()}",
                        statusCode = cepCatalogResponse.code()
                    )
                )
            }
        } catch (e: Exception) {
            // Exceptions thrown by getFeatures end here, with a fallback message when the
            // exception has none.
            DallefenResult.Failure(
                error = DallefenEx(
                    message = e.message ?: "Unknown error",
                    ex = e
                )
            )
        }
    }

    /**
     * Matched exactly, and case-sensitively, against each FeatureEntity name.
     */
    companion object {
        private const val NAME_REMOTE_VEHICLE_SERVICE = "RemoteNorviNo"
        private const val NAME_APP_SETTINGS = "AppSettings"
        private const val NAME_CAR = "Car"
    }
}
