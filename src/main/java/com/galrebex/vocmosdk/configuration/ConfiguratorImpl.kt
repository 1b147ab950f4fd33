/*
 * Builds the connection configuration for one vehicle by chaining three remote steps. First it
 * fetches the entry point description, then enrols the VIN to obtain a client certificate and key
 * pair, and finally fetches the feature configuration. Each step returns a DallefenResult. A
 * Failure at any step is re-wrapped with the same error and returned, and the later steps are
 * skipped. On success, the MQTT address from the entry point and the topics from the feature
 * response are combined with the enrolment credentials into a ConnectionConfiguration.
 */
package com.galrebex.vocmosdk.configuration

import com.galrebex.dallefen.djinni.CertificateDto
import com.galrebex.vocmosdk.api.TokenProvider
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.CertificateBundle
import com.galrebex.vocmosdk.business.passiveentry.PassiveEntryUtils
import com.galrebex.vocmosdk.configuration.enrolment.EnrolmentClient
import com.galrebex.vocmosdk.configuration.enrolment.entities.EnrolmentResponse
import com.galrebex.vocmosdk.configuration.entrypoint.EntryPointApi
import com.galrebex.vocmosdk.service.http.tls.RetrofitFactory
import com.galrebex.vocmosdk.utils.certificate.CertificateUtil
import com.galrebex.vocmosdk.utils.di.KoinAware
import com.galrebex.vocmosdk.utils.di.DallefenKoinContext
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import config.environment.BaseConfiguration
import app.mqtt.ConnectionConfiguration
import app.mqtt.MqttBrokerConfig
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal class ConfiguratorImpl(
    private val entryPointLocator: EntryPointApi,
    private val retrofitFactory: RetrofitFactory,
    private val baseConfiguration: BaseConfiguration,
    private val certificateUtil: CertificateUtil,
    private val passiveEntryUtils: PassiveEntryUtils,
    certificateBundle: CertificateBundle,
) : ConfigurationClient, KoinAware {
    /**
     * Resolved lazily through Koin with the constructor's certificateBundle as its parameter; the
     * bundle is not kept as a field, so this is its only use.
     */
    private val enrolmentRepository: EnrolmentClient by inject { parametersOf(certificateBundle) }
    private val featureRepository: EntryPointConfigSource by inject()
    private val logTag = getTag()

    /**
     * Logs the enrolled identity from the X.509 half of the ucc pair; the AppId line is written
     * only when a subject common name can be read from the DER bytes.
     */
    private fun logEnrolment(response: EnrolmentResponse) {
        val uccX509 = response.ucc.second

        certificateUtil.getSubjectCommonName(uccX509.derData)?.also { appId -> Logger.verbose("Enrolment", "AppId=$appId") }
        Logger.verbose("Enrolment", "PAK-UserId:" + passiveEntryUtils.formatUserId(CertificateDto(uccX509.derData)))
    }

    override suspend fun requestConfiguration(
        vin: String,
        entryPointUrl: String,
        cepId: String?,
        tokenProvider: TokenProvider?
    ): DallefenResult<ConnectionConfiguration, DallefenError> {
        // The entry point result supplies three URLs that the later steps use: certificate
        // enrolment, features and signalling.
        return when (val entryPointsApiResponse = entryPointLocator.fetchEntryPoint(entryPointUrl)) {
            is DallefenResult.Failure -> DallefenResult.Failure(entryPointsApiResponse.error)
            is DallefenResult.Success -> {
                val entryPoint = entryPointsApiResponse.value
                Logger.verbose(logTag, "Entrypoints: $entryPoint")

                // Enrolment goes to the enrolment URL taken from the entry point, so it cannot
                // start before the entry point fetch succeeds.
                val enrolmentResult = enrolmentRepository
                    .enrol(vin, entryPoint.certEnrolmentConfig.fullUrl)

                when (enrolmentResult) {
                    is DallefenResult.Failure -> DallefenResult.Failure(enrolmentResult.error)
                    is DallefenResult.Success -> {
                        val enrolmentResponse = enrolmentResult.value
                        logEnrolment(enrolmentResponse)

                        // The client certificate DER and the private key come from the same
                        // enrolment response, so the Retrofit instance is tied to this enrolment;
                        // tokenProvider may be null and is passed as is.
                        val retrofit = retrofitFactory.createRetrofit(
                            entryPoint.featuresConfig.fullUrl,
                            enrolmentResponse.ucc.second.derData,
                            enrolmentResponse.uccKeyPair.keyPair.private,
                            baseConfiguration.readCaCertificates(),
                            tokenProvider
                        )

                        // Registers the certificate-bound Retrofit as a singleton under the "CEP" qualifier
                        val module = module { single(named("CEP")) { retrofit } }
                        // The module is registered before the feature fetch below, and every
                        // successful pass through this branch adds another "CEP" entry to
                        // runtimeModules.
                        DallefenKoinContext.runtimeModules.add("CEP" to module)

                        val featureRepositoryResult =
                            featureRepository.fetchEntryPointConfiguration(
                                vin,
                                entryPoint.featuresConfig
                            )

                        when (featureRepositoryResult) {
                            is DallefenResult.Failure -> DallefenResult.Failure(featureRepositoryResult.error)
                            is DallefenResult.Success -> {
                                val value = featureRepositoryResult.value
                                // The uplink and downlink topics come from the feature response's
                                // appSettings, not from the entry point.
                                val uplinkTopic = value.appSettings.uplinkTopic
                                val downlinkTopic = value.appSettings.downlinkTopic

                                //Setup Broker Config
                                val mqtt = entryPoint.signalingServiceConfig.fullUrl
                                // The broker address comes from the entry point's signalling
                                // service URL, while its topics come from the feature response.
                                val brokerConfig = MqttBrokerConfig(mqtt, uplinkTopic, downlinkTopic)

                                // The arguments are positional, so their order must match the
                                // ConnectionConfiguration constructor; the ucc pair and usec are
                                // passed through from enrolment unchanged.
                                val connectionConfig = ConnectionConfiguration(
                                    brokerConfig,
                                    value.appSettings.catalogue,
                                    value.carInformationPath,
                                    value.remoteNorviNoPath,

                                    vin,
                                    enrolmentResponse.ucc,
                                    enrolmentResponse.usec
                                )

                                // Success is returned only when the entry point, enrolment and
                                // feature steps have all succeeded.
                                DallefenResult.Success(connectionConfig)
                            }
                            else -> throw Throwable("Could not get value from success block")
                        }
                    }
                    else -> throw Throwable("Could not get value from success block")
                }
            }
            else -> throw Throwable("Could not get value from success block")
        }
    }

}
