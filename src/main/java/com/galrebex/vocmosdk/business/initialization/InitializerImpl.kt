/*
 * Builds the account's MQTT link and returns the pairing API once that link is in place.
 * initialize asks the ConfigurationClient for a ConnectionConfiguration. connectMqtt then reads
 * the UCC certificate from the NodeCache and the key pair from VocKeyPairUtils, builds a Paho
 * client with a mutual-TLS socket factory, and hands the client to the acknowledgement service and
 * the channel session. Only after that is CarPairingApi resolved from Koin with the same
 * configuration.
 */
package com.galrebex.vocmosdk.business.initialization

import com.galrebex.dallefen.djinni.CertificateApi
import com.galrebex.vocmosdk.api.TokenProvider
import com.galrebex.vocmosdk.api.CarPairingApi
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenEx
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.onError
import com.galrebex.vocmosdk.business.channel.ChannelSession
import com.galrebex.vocmosdk.configuration.ConfigurationClient
import com.galrebex.vocmosdk.service.http.tls.TlsContextFactory
import com.galrebex.vocmosdk.service.mqtt.MqttAcknowledgementService
import com.galrebex.vocmosdk.service.mqtt.MqttClientWrapper
import com.galrebex.vocmosdk.service.mqtt.QoS
import com.galrebex.vocmosdk.service.mqtt.DallefenMqttClientImpl
import com.galrebex.vocmosdk.service.mqtt.DallefenMqttOptions
import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.cache.NodeCache
import com.galrebex.vocmosdk.utils.coroutines.CoroutinesContextProvider
import com.galrebex.vocmosdk.utils.di.KoinAware
import com.galrebex.vocmosdk.utils.keypair.VocKeyPairUtils
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import app.mqtt.ConnectionConfiguration
import config.environment.BaseConfiguration
import org.eclipse.paho.client.mqttv3.MqttClient
import org.koin.core.component.get
import org.koin.core.error.NoParameterFoundException
import org.koin.core.parameter.parametersOf

/**
 * Requests the connection configuration, opens the MQTT setup with the account's UCC certificate
 * and key, then resolves a DallefenVehicleManager from Koin with that configuration.
 */
internal class InitializerImpl(
    private val configurator: ConfigurationClient,
    private val channelStore: ChannelSession,
    private val baseConfiguration: BaseConfiguration,
    private val coroutinesContextProvider: CoroutinesContextProvider,
    private val vocKeyPairUtils: VocKeyPairUtils,
    private val certificateStorage: NodeCache,
) : InitializationService, KoinAware {
    override suspend fun initialize(
        email: String,
        password: String,
        locale: String?,
        tokenProvider: TokenProvider?,
    ): DallefenResult<CarPairingApi, DallefenError> {
        // A failed configuration request returns from initialize right here with its original
        // error, so nothing below runs.
        val result = configurator.requestConfiguration(email, password, locale, tokenProvider)
            .onError { return DallefenResult.Failure(it) }

        // Anything thrown below, including NoParameterFoundException for a missing certificate or
        // key, is turned into a DallefenEx failure instead of propagating.
        return try {
            when (result) {
                is DallefenResult.Success -> {
                    // This runs before the Koin lookup, so a missing certificate or key throws and
                    // the API is never resolved. The acknowledgement service and channel session
                    // are also set up before the caller receives the API.
                    connectMqtt(result.value)

                    // The configuration is passed to the CarPairingApi definition as its Koin
                    // parameter.
                    DallefenResult.Success(get<CarPairingApi> { parametersOf(result.value) })
                }
                is DallefenResult.Failure -> DallefenResult.Failure(result.error)
            }
        } catch (e: Exception) {
            DallefenResult.Failure(DallefenEx(message = e.message ?: "Unknown error", ex = e))
        }
    }

    private fun connectMqtt(connectionConfiguration: ConnectionConfiguration) {
        val url = connectionConfiguration
            .mqttConfiguration
            .brokerUrl
            .replace("mqtts://", "ssl://")

        // The cache entry is keyed by an alias built from the account id in the configuration, and
        // the certificate's DER bytes sit in the pair's second element.
        val uccCert = certificateStorage.get(CacheKey.UccCertificate(connectionConfiguration.volvoId).keyAlias)

        // A missing entry and an entry without its certificate part both stop the setup.
        if (uccCert == null || uccCert.second == null) {
            throw NoParameterFoundException("UCC certificate not found")
        }

        val uccKey = vocKeyPairUtils.getKeyPair(CacheKey.UccKeyPair(connectionConfiguration.volvoId).keyAlias)

        if (uccKey == null) {
            throw NoParameterFoundException("UCC certificate not found")
        }

        // The client id is the subject common name of the UCC certificate, the same certificate
        // given to the socket factory below.
        val nodeId = CertificateApi.createFromDer(uccCert.second!!.derData).subjectCommonName

        // Memory persistence keeps in-flight message state only in memory, so that state is lost
        // when the process ends.
        val mqttClient = MqttClient(url, nodeId, MemoryPersistence())

        // Mutual TLS: the socket factory combines the root certificate with the UCC private key
        // and certificate. Clean session, QoS 0, not retained.
        val mqttOptions = DallefenMqttOptions(
            brokerUrl = url,
            uplinkTopic = connectionConfiguration.mqttConfiguration.uplinkTopic,
            downlinkTopic = connectionConfiguration.mqttConfiguration.downlinkTopic,
            clientId = nodeId,
            sslSocketFactory =
            TlsContextFactory().createSslContextWithKey(
                baseConfiguration.readCaCertificates(),
                uccKey.keyPair.private,
                uccCert.second!!.derData,
            ).sslSocketFactory,
            connectionTimeout = 30,
            cleanSession = true,
            downlinkQoS = QoS.QOS_0,
            uplinkQoS = QoS.QOS_0,
            retained = false,
        )

        // One client instance is shared: the acknowledgement service gets it directly, while the
        // channel session gets it wrapped in MqttClientWrapper.
        val dallefenMqtt = DallefenMqttClientImpl(mqttOptions, mqttClient, coroutinesContextProvider)

        val mqttClientWrapper = MqttClientWrapper(dallefenMqtt)
        get<MqttAcknowledgementService>().client = dallefenMqtt
        channelStore.onEvent(mqttClientWrapper)
    }
}
