/*
 * Wraps a Paho MqttClient as a DallefenMqttClient: it connects in a background coroutine with
 * optional retry, subscribes to the downlink topic, publishes to the uplink topic, and turns
 * MqttException failures into DallefenResult values. The constructor registers the instance as the
 * client's callback, so a dropped connection comes back through connectionLost. That method
 * restarts connect(true) and then reports the error to the listener. Incoming messages on the
 * callback path reach the current MqttListener as raw payloads. connect and disconnect both use
 * connectJob, so a new connect or a disconnect cancels any retry loop still running.
 */
package com.galrebex.vocmosdk.service.mqtt

import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.toDallefenException
import com.galrebex.vocmosdk.utils.coroutines.CoroutinesContextProvider
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Acts as its own CoroutineScope, so launched connect loops run on the IO context under one
 * SupervisorJob.
 */
internal class DallefenMqttClientImpl(
    private val options: DallefenMqttOptions,
    private val mqttClient: MqttClient,
    private val coroutinesContextProvider: CoroutinesContextProvider
) : DallefenMqttClient, MqttCallback, CoroutineScope {

    /**
     * Replaced through setListener; while it is null, onConnected, onError, onConnectionError and
     * onMessage are not delivered to anyone.
     */
    private var listener: MqttListener? = null

    override fun getOptions(): DallefenMqttOptions = options

    override fun setListener(listener: MqttListener?) {
        this.listener = listener
    }

    /**
     * A failed connect coroutine does not cancel this SupervisorJob, so later launches in this
     * scope still run.
     */
    private val supervisorJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = coroutinesContextProvider.ioContext + supervisorJob

    private val logTag = getTag()
    private var connectJob: Job? = null

    init {
        // Registered at construction so connectionLost and messageArrived reach this instance
        // before any connect. Subscriptions made with a MessageListener get their messages there
        // instead of in messageArrived.
        mqttClient.setCallback(this)
    }

    /**
     * Returns false, after a debug log, only when the client throws MqttException. The handler is
     * wrapped so that null messages never reach it.
     */
    override fun subscribe(toTopic: String, withMessageHandler: (MqttMessage) -> Unit): Boolean {
        try {
            mqttClient.subscribe(toTopic, options.uplinkQoS.raw, MessageListener(withMessageHandler))
        } catch (exception: MqttException) {
            Logger.facade.debug(logTag, "Unable to subscribe to topic")
            return false
        }

        return true
    }

    override fun publish(message: ByteArray): DallefenResult<Unit, DallefenMqttError> {
        return publishMessage(message, options.uplinkTopic)
    }

    override fun connectionLost(cause: Throwable?) {
        val causeMessage = cause?.message ?: "Unknown error from MQTTClient"

        val mqttError =
            DallefenMqttError(
                "Connection was lost", Exception(causeMessage).toDallefenException()
            )

        Logger.facade.logError("onConnectionlost", mqttError)

        // connect(true) cancels any running connect loop and starts a retrying one on the IO
        // context. The listener hears of the loss right after that relaunch, while the reconnect
        // is already under way.
        connect(true)
        listener?.onError(mqttError)
    }

    override fun deliveryComplete(token: IMqttDeliveryToken?) {
        Logger.facade.info(logTag, "deliveryComplete")
    }

    override fun disconnect(): DallefenResult<Unit, DallefenMqttError> {
        return try {
            // Cancelling first keeps a retry loop from reconnecting after this disconnect.
            connectJob?.cancel()
            mqttClient.disconnect()
            DallefenResult.Success(Unit)
        } catch (exception: MqttException) {
            // An exception with reason code 32101 still counts as Success, so calling disconnect
            // twice does not return Failure.
            if (isAlreadyDisconnected(exception.reasonCode)) {
                return DallefenResult.Success(Unit)
            }

            return DallefenResult.Failure(
                DallefenMqttError(
                    "Could not disconnect from broker", exception.toDallefenException()
                )
            )
        }
    }

    override fun publishToTopic(
        message: ByteArray,
        toTopic: String
    ): DallefenResult<Unit, DallefenMqttError> {
        // The wait is cut to 1 ms so publish does not block on delivery, and a resulting client
        // timeout is reported as Success. The cut is this publish's own: the client's wait, which a
        // publish on another thread may be using meanwhile, stays as it is.
        try {
            mqttClient.getTopic(toTopic).publish(message, options.uplinkQoS.raw, options.retained).waitForCompletion(1L)
            return DallefenResult.Success(Unit)
        } catch (exception: MqttException) {
            return if (exception.reasonCode == MqttException.REASON_CODE_CLIENT_TIMEOUT.toInt()) {
                DallefenResult.Success(Unit)
            } else {
                val dallefenMqttError =
                    DallefenMqttError(
                        "Could not publish to broker",
                        exception.toDallefenException()
                    )
                Logger.facade.logError(logTag, dallefenMqttError)
                DallefenResult.Failure(dallefenMqttError)
            }
        }
    }

    override fun connect(retry: Boolean) {
        // Only one connect loop runs at a time, because each call replaces the previous job.
        connectJob?.cancel()
        connectJob = launch {
            // Retry with exponential backoff, capped at 30 seconds, while retry is enabled
            var delayMillis = 100L
            var attempts = 0
            val attemptLimit = Integer.MAX_VALUE - 1
            val backoffCapMillis = 30_000L
            var result = connectToBroker()
            // With retry false this body runs once, and a failure goes straight to
            // onConnectionError. With retry true the loop ends only on success, at the attempt
            // limit, or by cancellation.
            while (result is DallefenResult.Failure && retry) {
                if (attempts >= attemptLimit) {
                    break
                }
                delay(delayMillis)
                // Delays run 100, 200, 400 and so on up to 25600 ms. The next value, 51200, is
                // capped to 30000 ms, and the delay stays there.
                delayMillis = (delayMillis * 2.0).toLong().coerceAtMost(backoffCapMillis)
                attempts += 1
                result = connectToBroker()
            }

            // If the job is cancelled during delay, the cancellation ends the coroutine before
            // either callback fires.
            if (result is DallefenResult.Success) {
                listener?.onConnected()
            }

            if (result is DallefenResult.Failure) {
                listener?.onConnectionError(result.error)
            }
        }
    }

    override fun isConnected(): Boolean {
        return mqttClient.isConnected
    }

    @Suppress("TooGenericExceptionCaught")
    @SuppressWarnings("TooGenericExceptionCaught")
    override fun messageArrived(topic: String?, message: MqttMessage?) {
        // A null topic or message is logged as a warning and dropped.
        if (topic != null && message != null) {
            Logger.facade.info(logTag, "messageArrived - Topic: $topic, payloadSize: ${message.payload.size}")

            // Exceptions from the listener are caught and logged at verbose level, so they do not
            // propagate into the Paho callback thread.
            try {
                listener?.onMessage(message.payload)
            } catch (exception: Exception) {
                Logger.facade.verbose(
                    logTag,
                    "messageArrived - Exception in handling: ${exception.message}"
                )
            }
        } else {
            Logger.facade.warn(logTag, "Received message where topic or message was null")
        }
    }

    /**
     * A failure in either connect or the downlink subscription yields Failure, so the retry loop
     * repeats the subscription, and the connect while the client is not connected.
     */
    private fun connectToBroker(): DallefenResult<Unit, DallefenMqttError> {
        return try {
            Logger.facade.info(logTag, "Connecting to broker: ${options.brokerUrl}")
            // Fresh options are built on each attempt from the current DallefenMqttOptions.
            val mqttOptions = MqttConnectOptions()
            mqttOptions.socketFactory = options.sslSocketFactory
            mqttOptions.connectionTimeout = options.connectionTimeout
            mqttOptions.isCleanSession = options.cleanSession

            // The freshly built mqttOptions take effect only when a new connection is made. An
            // existing connection keeps the options it was opened with.
            if (!mqttClient.isConnected) {
                mqttClient.connect(mqttOptions)
            }
            Logger.facade.info(logTag, "Connected to MQTT broker: ${options.brokerUrl}")

            val topic = options.downlinkTopic
            Logger.facade.info(logTag, "Subscribing to topic: $topic")

            // The downlink subscription uses downlinkQoS, while subscribe() uses uplinkQoS. A
            // failure here throws MqttException and becomes Failure below.
            mqttClient.subscribeWithResponse(topic, options.downlinkQoS.raw)
            DallefenResult.Success(Unit)

        } catch (exception: MqttException) {
            val dallefenMqttError =
                DallefenMqttError(
                    "Could not connect to broker",
                    exception.toDallefenException()
                )

            DallefenResult.Failure(dallefenMqttError)
        }
    }

    private fun isAlreadyDisconnected(reasonCode: Int): Boolean {
        return reasonCode == 32101
    }

    /**
     * Uses the client's own publish call with no shortened wait. Unlike publishToTopic, a client
     * timeout is therefore logged and returned as Failure.
     */
    fun publishMessage(
        message: ByteArray,
        toTopic: String,
    ): DallefenResult<Unit, DallefenMqttError> {
        try {

            mqttClient.publish(toTopic, message, options.uplinkQoS.raw, options.retained)

            return DallefenResult.Success(Unit)
        } catch (exception: MqttException) {
            val dallefenMqttError =
                DallefenMqttError(
                    "Could not publish to broker",
                    exception.toDallefenException()
                )
            Logger.facade.logError(logTag, dallefenMqttError)
            return DallefenResult.Failure(dallefenMqttError)
        }
    }
}
