/*
 * Keeps the phone-as-key store for one vehicle in step with the car. It watches the node's channel
 * status, and when the link is connected over BLE and the store has no entry for the VIN, it
 * encodes a status request and sends it with a resend-on-timeout. Incoming envelopes arrive
 * through accept. Passive entry payloads are written to the store under a user id and TCAM UUID,
 * and passive key status payloads lead to removal or a warning. The store, the user id and the
 * TCAM UUID are all optional, and any missing one ends its path early.
 */
package com.galrebex.vocmosdk.business.passiveentry

import com.galrebex.vocmosdk.api.HandlerProvider
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.onError
import com.galrebex.vocmosdk.api.common.onSuccess
import com.galrebex.vocmosdk.api.common.plus
import com.galrebex.vocmosdk.api.entities.ConnectionState
import com.galrebex.vocmosdk.api.entities.ConnectionType
import com.galrebex.vocmosdk.business.AbstractCarNodeChannel
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.channel.ChannelMessageSender
import com.galrebex.vocmosdk.business.channel.status.ChannelStatusListener
import com.galrebex.vocmosdk.business.channel.status.ChannelStatusSource
import com.galrebex.vocmosdk.business.message.protobuf.caraccess.CarAccessEncoder
import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.cache.NodeCache
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import app.messaging.CarNode
import app.messaging.MessageEnvelope
import app.messaging.VocMessageView
import config.environment.BaseConfiguration
import id.VehicleData
import dallefen.analytics.DallefenAnalyticsEventBuilder

internal class PassiveEntryRepositoryImpl(
    private val connectionStatusHandler: ChannelStatusSource,
    private val carAccessComposer: CarAccessEncoder,
    private val baseConfiguration: BaseConfiguration,
    private val phoneAsKeyConfiguration: PhoneAsKeyConfiguration,
    private val passiveEntryUtils: PassiveEntryUtils,
    private val certificateStorage: NodeCache,
    private val vehicleData: VehicleData,
    private val channelTimeoutHandler: ChannelMessageSender,
    channelSelector: ChannelConnector,
    carNode: CarNode,
    private val dallefenAnalyticsHelper: DallefenAnalyticsEventBuilder,
    private val dallefenAnalyticsProvider: HandlerProvider,
) : AbstractCarNodeChannel(carNode, channelSelector),
    PassiveEntryListener,
    ChannelStatusListener {

    private val logTag = getTag()
    private val passiveEntryStore = phoneAsKeyConfiguration.store

    init {
        registerCarNode()
        connectionStatusHandler.observe(vehicleData.carNode, this)
    }

    /**
     * Resolved once at construction and reused for every passive entry message; if it is null,
     * every such message is dropped.
     */
    private val tcamUuid = passiveEntryUtils.getTcamUuid(vehicleData)

    override fun accept(data: MessageEnvelope): Boolean {
        // Every incoming envelope goes to the timeout handler first, whether or not this channel
        // handles it.
        channelTimeoutHandler.sendMessage(data)
        // Returns true only for the two passive entry envelope types; let { true } turns the
        // handler's Unit into the accepted flag, and any other envelope returns false.
        return when (data) {
            is MessageEnvelope.PassiveEntryMessage -> onPassiveEntryMessage(data).let { true }
            is MessageEnvelope.PassiveKeyStatusMessage -> onPassiveKeyStatusMessage(data).let { true }
            else -> false
        }
    }

    /**
     * Keys are requested only when the stored status is Connected, that connection is BLE, and the
     * new type is also BLE. A null store does nothing, and a BLE link whose VIN already has an
     * entry returns early.
     */
    override fun onConnectionTypeChanged(connectionType: ConnectionType) {
        val store = phoneAsKeyConfiguration.store
        if (store != null) {
            val connectionState = connectionStatusHandler.getStatus(vehicleData.carNode)

            if (connectionState is ConnectionState.Connected &&
                connectionState.connectionType == ConnectionType.BLE &&
                connectionType == ConnectionType.BLE
            ) {
                Logger.facade.info(logTag, "Check if PassiveEntry exists..")

                val hasEntry = store.hasVehicle(vehicleData.vin)
                if (hasEntry) {
                    Logger.facade.info(logTag, "PassiveEntry for ${vehicleData.vin} found")
                    return
                }
                Logger.facade.info(logTag, "PassiveEntry not found, requesting keys")
                requestPassiveEntryKeys()
            }
        }
    }

    /**
     * Prefers a uid from configuration. Otherwise it formats a user id from the second element of
     * this vehicle's cached actor certificate pair, and returns null when neither exists.
     */
    private fun resolveUserId(): String? {
        val configuredUid = baseConfiguration.configuration.uid
        if (configuredUid != null) {
            Logger.facade.error(logTag, "Using configured uid: $configuredUid")
            return configuredUid
        }

        val actorStorageKey = CacheKey.ActorCertificate(vehicleData).keyAlias
        return certificateStorage[actorStorageKey]?.second?.let { certificate ->
            passiveEntryUtils.formatUserId(certificate)
        }
    }

    private fun onPassiveEntryMessage(message: MessageEnvelope.PassiveEntryMessage) {
        Logger.facade.verbose(logTag, "Received passive entry message")
        // Both ids must resolve before a payload is stored.
        val uid = resolveUserId()
        if (uid == null) {
            Logger.facade.debug(logTag, "Could not get user id for passive entry")
            return
        }
        if (tcamUuid == null) {
            Logger.facade.debug(logTag, "Could not get Tcam UUID for passive entry")
            return
        }

        val result = message.payload

        if (result is DallefenResult.Success) {
            result.value.also {
                Logger.facade.info(logTag, "Adding passive entry..")
                passiveEntryStore?.addPassiveEntry(it, uid, tcamUuid, vehicleData.vin)
                Logger.facade.info(logTag, "Passive entry added")
            }
        }

        if (result is DallefenResult.Failure) {
            // A Failure payload is only logged, with the error and the text joined by plus.
            Logger.facade.logError(logTag, result.error + "Could not handle passive entry message")
        }
    }

    private fun onPassiveKeyStatusMessage(message: MessageEnvelope.PassiveKeyStatusMessage) {
        Logger.facade.info(logTag, "Received passive key status message ${message.payload}")
        val result = message.payload

        if (result is DallefenResult.Success) {
            // Only Invalid changes state, by removing this VIN's entry; Unspecified and
            // Unrecognized are logged, and any other status is ignored.
            when (result.value) {
                PassiveKeyStatus.Invalid -> removePassiveEntry()
                PassiveKeyStatus.Unspecified, PassiveKeyStatus.Unrecognized -> {
                    Logger.facade.warn(logTag, "Unhandled message: ${message.payload}")
                }
                else -> Unit
            }
        }

        if (result is DallefenResult.Failure) {
            Logger.facade.logError(logTag, result.error + "Could not handle passive key status")
        }
    }

    /**
     * Arms the timeout with a resend callback before sending the message, so an unanswered message
     * leads to resendMessage.
     */
    private fun sendWithTimeout(message: VocMessageView) {
        channelTimeoutHandler.sendWithTimeout(
            message,
            5L,
            { resendMessage(message) },
        )
        sendMessage(message)
    }

    private fun resendMessage(message: VocMessageView) {
        // Only messages with sequence 0 are re-encoded and sent again. On success they go back
        // through sendWithTimeout, which arms a new timeout for the copy; any other sequence just
        // logs.
        if (message.sequence == 0) {
            carAccessComposer.encode(message)
                .onSuccess { encodedMessage ->
                    Logger.facade.verbose(logTag, "Resending message")
                    sendWithTimeout(encodedMessage)
                }
                .onError { Logger.facade.logError(logTag, it) }
        } else {
            Logger.facade
                .debug(logTag, "Could not request passive entry")
        }
    }

    private fun removePassiveEntry() {
        Logger.facade.error(logTag, "Removing passive entry for ${vehicleData.vin}")
        // With no store, this does nothing beyond the log.
        passiveEntryStore?.removeVehicle(vehicleData.vin)
    }

    private fun requestPassiveEntryKeys() {
        // Requests are made only when the isTelmeno flag is set in configuration.
        if (!baseConfiguration.configuration.isTelmeno) {
            Logger.facade.verbose(logTag, "Passive entry not enabled")
            return
        }

        Logger.facade.error(logTag, "Requesting keys")
        val result = carAccessComposer.encodeStatusRequest()

        // Success sends the encoded request with a timeout and reports an analytics event; Failure
        // logs and reports the encoding error. When the analytics handler is null, no event is
        // sent in either case.
        if (result is DallefenResult.Success) {
            val encodedMessage = result.value
            sendWithTimeout(encodedMessage)
            dallefenAnalyticsProvider.handler?.send(
                dallefenAnalyticsHelper.buildResponseEvent(""),
            )
        }

        if (result is DallefenResult.Failure) {
            val error = result.error
            Logger.facade.logError(
                logTag,
                error + "Could not encode passive key request",
            )
            dallefenAnalyticsProvider.handler?.send(
                dallefenAnalyticsHelper.buildResponseEvent("", error),
            )
        }
    }
}
