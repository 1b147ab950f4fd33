/*
 * Routes pre-cleaning messages from the car node to their consumers. accept matches each
 * MessageEnvelope subtype. For request responses, it finds a pending continuation in one of two
 * codec-backed stores and resumes it, with vehicle errors translated by toPreCleaningError. Pushed
 * status and lock updates go to the mutable listener instead. parseAirQuality separately turns an
 * air-quality JSON document into a MeasuredValue for one pollutant key.
 */
package com.galrebex.vocmosdk.business.precleaning

import airquality.AirQualityGateway
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.MeasuredValue
import com.galrebex.vocmosdk.api.entities.PreCleaningStatus
import com.galrebex.vocmosdk.api.entities.error.PreCleaningError
import com.galrebex.vocmosdk.business.AbstractCarNodeChannel
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.message.entities.VehicleError
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteServicesClient
import com.galrebex.vocmosdk.utils.extensions.getTag
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.messaging.CarNode
import app.messaging.MessageEnvelope
import app.messaging.ValueCodec
import app.messaging.VehicleListener
import org.joda.time.DateTime

@Suppress("TooManyFunctions")
class PreCleaningRepositoryImpl(
    private val remoteNorviNoComposer: RemoteServicesClient,
    channelSelector: ChannelConnector,
    callbackStorageFactory: ValueCodec.CodecFactory,
    carNode: CarNode,
    private val airQualityGateway: AirQualityGateway,
) : AbstractCarNodeChannel(carNode, channelSelector), PreCleaningListener {
    /**
     * Pending callers that expect a Unit result, looked up when a PreCleaningResponse arrives.
     */
    private val unitCallbacks = callbackStorageFactory.create<Continuation<DallefenResult<Unit, PreCleaningError>>>()
    /**
     * Pending callers that expect a PreCleaningStatus result, looked up when a
     * PreCleaningStatusResponse arrives.
     */
    private val aqiCallbacks =
        callbackStorageFactory.create<Continuation<DallefenResult<PreCleaningStatus, PreCleaningError>>>()

    init {
        // Runs the base-class registration with the car node during construction.
        registerCarNode()
        getTag()

        val extractAqi = { json: String -> parseAirQuality(json, "aqi") }
        val extractPm25 = { json: String -> parseAirQuality(json, "pm25") }
    }

    companion object

    // Reads the pollutant value from "ats.AQIRealtime"; anything missing or malformed counts as not measured.
    private fun parseAirQuality(
        json: String,
        pollutant: String,
    ): MeasuredValue {
        // Each parse failure caught below also yields NotMeasured. For example, an "ats" object
        // holding AQIRealtime {"aqi": 42} and a parseable current_datetime gives Measured(42, that
        // DateTime) for pollutant "aqi".
        return try {
            val root: JsonElement = JsonParser.parseString(json)
            // asJsonObject throws IllegalStateException when the root is not a JSON object, which
            // lands in the matching catch.
            val atsObject: JsonObject = root.asJsonObject["ats"]?.asJsonObject ?: return MeasuredValue.NotMeasured
            val aqiObject = atsObject.get("AQIRealtime")?.asJsonObject
            // asInt throws NumberFormatException for a non-numeric string value, which is caught
            // below.
            val aqiVal = aqiObject?.get(pollutant)?.asInt ?: return MeasuredValue.NotMeasured
            val datetimeStr = atsObject.get("current_datetime").asString
            // Joda's DateTime(String) throws IllegalArgumentException for text it cannot parse,
            // and that exception is caught below.
            MeasuredValue.Measured(aqiVal, DateTime(datetimeStr))
        } catch (e: JsonParseException) {
            MeasuredValue.NotMeasured
        } catch (e: IllegalStateException) {
            MeasuredValue.NotMeasured
        } catch (e: ClassCastException) {
            MeasuredValue.NotMeasured
        } catch (e: NumberFormatException) {
            MeasuredValue.NotMeasured
        } catch (e: IllegalArgumentException) {
            MeasuredValue.NotMeasured
        }
    }

    override var listener: VehicleListener? = null

    /**
     * Keeps pre-cleaning errors as they are and maps vehicle codes 501 and 502 to specific errors.
     * Any other code, such as 404, becomes UnknownError("404 error: " plus the message), and other
     * error kinds keep only their message.
     */
    private fun toPreCleaningError(e: DallefenError): PreCleaningError =
        when (e) {
            is PreCleaningError -> e
            is VehicleError -> {
                when (e.code) {
                    501 -> PreCleaningError.InsufficientProvisioningError()
                    502 -> PreCleaningError.FeatureAuthorizationServiceError()
                    else -> PreCleaningError.UnknownError("${e.code} error: ${e.message}")
                }
            }
            else -> PreCleaningError.UnknownError(e.message)
        }

    /**
     * Returns true for the four pre-cleaning envelope types and false for any other envelope.
     */
    override fun accept(data: MessageEnvelope): Boolean =
        when (data) {
            is MessageEnvelope.PreCleaningResponse -> {
                // decodeFrom yields null when no stored continuation matches this envelope, and
                // the response is then dropped.
                val cont = unitCallbacks.decodeFrom(data)
                if (cont != null) {
                    val result = data.payload
                    val dallefenResult: DallefenResult<Unit, PreCleaningError> =
                        when (result) {
                            is DallefenResult.Success -> DallefenResult.Success(result.value)

                            is DallefenResult.Failure -> {
                                DallefenResult.Failure(
                                    toPreCleaningError(
                                        result.error,
                                    ),
                                )
                            }
                        }
                    // Hands the translated result back to the suspended caller, which continues
                    // with either Success or a PreCleaningError.
                    cont.resume(dallefenResult)
                }

                // Reported as handled even when no continuation matched.
                true
            }

            is MessageEnvelope.PreCleaningStatusResponse -> {
                // Same lookup as for PreCleaningResponse, but in the status-typed store.
                val cont = aqiCallbacks.decodeFrom(data)
                if (cont != null) {
                    val result = data.payload
                    val dallefenResult: DallefenResult<PreCleaningStatus, PreCleaningError> =
                        when (result) {
                            is DallefenResult.Success -> DallefenResult.Success(result.value)

                            is DallefenResult.Failure -> {
                                DallefenResult.Failure(
                                    toPreCleaningError(
                                        result.error,
                                    ),
                                )
                            }
                        }
                    cont.resume(dallefenResult)
                }

                true
            }

            is MessageEnvelope.PreCleaningUpdate -> {
                val result = data.payload
                // The safe cast gives null for a Failure payload, which sends control to the else
                // branch.
                val msg = (result as? DallefenResult.Success<PreCleaningStatus>)?.value

                // A successful status goes straight to an existing listener. Every other case is
                // rebuilt so that any failure reaches the listener only after passing through
                // toPreCleaningError.
                if (msg != null && listener != null) {
                    listener?.onRequestResult(DallefenResult.Success(msg))
                } else {
                    val dallefenResult: DallefenResult<PreCleaningStatus, PreCleaningError> =
                        when (val payload = data.payload) {
                            is DallefenResult.Success -> DallefenResult.Success(payload.value)

                            is DallefenResult.Failure -> {
                                DallefenResult.Failure(
                                    toPreCleaningError(
                                        payload.error,
                                    ),
                                )
                            }
                        }
                    listener?.onRequestResult(dallefenResult)
                }
                true
            }

            is MessageEnvelope.PreCleaningLockUpdate -> {
                val result = data.payload
                // Lock updates use the same safe cast, so a Failure payload gives null here.
                val msg = (result as? DallefenResult.Success<PreCleaningStatus>)?.value

                // A lock-update failure is never forwarded, so the listener only ever sees
                // successful statuses from this envelope.
                if (msg != null) {
                    listener?.onRequestResult(DallefenResult.Success(msg))
                }
                true
            }

            else -> false
        }
}
