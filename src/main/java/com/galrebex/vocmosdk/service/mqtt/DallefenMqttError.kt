/*
 * An MQTT failure record holding a message and an optional DallefenError cause.
 */
package com.galrebex.vocmosdk.service.mqtt

import com.galrebex.vocmosdk.api.common.DallefenError

data class DallefenMqttError(
    override val message: String,
    override val cause: DallefenError?
) : DallefenError
