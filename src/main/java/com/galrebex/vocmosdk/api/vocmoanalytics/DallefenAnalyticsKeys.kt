/*
 * Holds the analytics property keys; rawValue is the key string, and its casing varies from entry
 * to entry.
 */
package com.galrebex.vocmosdk.api.vocmoanalytics

enum class DallefenAnalyticsKeys(
    val rawValue: String
) {
    MESSAGE_TYPE(rawValue = "MessageType"),
    CHANNEL_TYPE( rawValue = "ChannelType"),
    CAR_PLATFORM("carPlatform"),
    VEHICLE_TYPE("vehicleType"),
    VEHICLE_TYPE_NAME(rawValue = "carModelName"),
    CAR_MODEL_YEAR("carModelYear"),
    /**
     * This rawValue is two quote characters, not an empty string.
     */
    EMPTY_STRING(rawValue = "\"\"");

    companion object
}
