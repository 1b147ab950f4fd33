/*
 * Asks the remote entry-point API for the entry points of one vehicle identifier and reduces them
 * to the enrolment, signalling and app-features endpoints. fetchEntryPoint makes the call and
 * turns call failures into DallefenResult failures. It hands a successful list to buildResponse,
 * which uses createConfiguration to pair each entity's host and port with each service's URI.
 */
package com.galrebex.vocmosdk.configuration.entrypoint

import app.entrypoint.CnepApi
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.api.common.DallefenEx
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.configuration.entrypoint.entities.EntryPointConfiguration
import com.galrebex.vocmosdk.configuration.entrypoint.entities.EntryPointResponse
import com.galrebex.vocmosdk.configuration.entrypoint.http.EntryPointEntity
import com.galrebex.vocmosdk.configuration.entrypoint.http.Service
import com.galrebex.vocmosdk.service.http.entities.HttpError

class EntryPointLocatorImpl(private val cnepMobApi: CnepApi) : EntryPointApi {
    /**
     * Host and port come from the entity and the path from the service, so all services of one
     * entity share its address.
     */
    private fun createConfiguration(entity: EntryPointEntity, service: Service): EntryPointConfiguration {
        return EntryPointConfiguration(
            host = entity.host,
            port = entity.port,
            path = service.uri
        )
    }

    /**
     * Scans every service of every entity. A name seen more than once keeps its last
     * configuration, and names other than the three below are ignored. An empty list leaves all
     * three null and so fails.
     */
    private fun buildResponse(entrypoints: List<EntryPointEntity>): DallefenResult<EntryPointResponse, DallefenError> {
        var enrolment: EntryPointConfiguration? = null
        var signalling: EntryPointConfiguration? = null
        var services: EntryPointConfiguration? = null
        for (entrypoint in entrypoints) {
            for (service in entrypoint.services) {
                val configuration = createConfiguration(entrypoint, service)
                when (service.name) {
                    "MobileAppEnrollment" -> enrolment = configuration
                    "Signaling Service" -> signalling = configuration
                    "AppFeatures" -> services = configuration
                }
            }
        }
        // All three entry points are required
        return if(enrolment != null && signalling != null && services != null) {
            DallefenResult.Success(EntryPointResponse(enrolment, signalling, services))
        } else {
            DallefenResult.Failure(
                DallefenErrorImpl(
                    "Entrypoint discovery failed, missing entrypoints",
                    null
                )
            )
        }
    }

    override suspend fun fetchEntryPoint(vinLarger: String): DallefenResult<EntryPointResponse, DallefenError> {
        // Exceptions from the call return at once as DallefenEx. A non-success status or a null body
        // becomes UnsuccessfulResponse carrying the HTTP code.
        val httpError = try {
            val response = cnepMobApi.fetchEntryPoints(vinLarger)
            if (response.isSuccessful && response.body() != null) {
                DallefenResult.Success(response.body()!!)
            } else {
                // The message names the List class and appends the error body when one is present.
                DallefenResult.Failure(
                    HttpError.UnsuccessfulResponse(
                        message = "Could not get ${List::class.java.simpleName}. ${response.errorBody()?.string()}",
                        statusCode = response.code()
                    )
                )
            }
        } catch (e: Exception) {
            // A null exception message falls back to "Unknown error".
            return DallefenResult.Failure(DallefenEx(message = e.message ?: "Unknown error", ex = e))
        }
        // A second guard: an exception thrown while building the response also becomes a
        // DallefenEx failure instead of escaping.
        return try{
            when (httpError) {
                is DallefenResult.Success -> buildResponse(httpError.value)
                is DallefenResult.Failure -> httpError
            }
        }catch (e:Exception){
            DallefenResult.Failure(DallefenEx(message = e.message ?: "Unknown error", ex = e))
        }
    }

}
