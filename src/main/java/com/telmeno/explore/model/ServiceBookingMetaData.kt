/*
 * Builds cancellation metadata from an optional JSON string. Null or empty input, and a missing or
 * null canCancel, all count as available.
 */
package com.telmeno.explore.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ServiceBookingMetaData(
    val canCancel: Boolean? = true,
) : Availability {
    override fun isAvailable(): Boolean = canCancel ?: true

    companion object {
        // Sets one boolean option of the JSON builder
        private val json: Json = Json { ignoreUnknownKeys = true }

        fun fromString(strData: String?): ServiceBookingMetaData {
            return if (strData.isNullOrEmpty()) {
                ServiceBookingMetaData()
            } else {
                // Unknown keys are ignored, but malformed JSON or a non-boolean canCancel throws
                // from decodeFromString.
                json.decodeFromString(serializer(), strData ?: "")
            }
        }
    }
}
