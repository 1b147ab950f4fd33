/*
 * Holds per-transport timeout values for BLE and MQTT, with defaults.
 */
package com.galrebex.vocmosdk.business.channel

data class TimeoutOptions(
    val bleTimeout: Long = 10L,
    val mqttTimeout: Long = 30L,
) {
    companion object
}
