/*
 * Acts as the SDK's single entry point, built on a Koin container. The companion's initialize must
 * run first: it starts Koin once, loads the module list and stores the configuration and
 * certificate bundle. It creates the one instance and registers runtime modules. The instance's
 * init then builds two Retrofit clients, registers them in Koin and resolves a configuration
 * client and an initialization service. It keeps the resulting session, which signOut closes
 * before unloading every module.
 */
package com.galrebex.vocmosdk.api

import android.content.Context
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.CertificateBundle
import com.galrebex.vocmosdk.business.channel.ChannelSession
import com.galrebex.vocmosdk.business.initialization.InitializationService
import com.galrebex.vocmosdk.business.message.getMessagingModule
import com.galrebex.vocmosdk.business.passiveentry.PhoneAsKeyConfiguration
import com.galrebex.vocmosdk.business.passiveentry.phoneAsKeyModule
import com.galrebex.vocmosdk.business.pairing.pairingModule
import com.galrebex.vocmosdk.business.repositoryModule
import com.galrebex.vocmosdk.configuration.ConfigurationClient
import com.galrebex.vocmosdk.configuration.cepMobModule
import com.galrebex.vocmosdk.configuration.configuratorModule
import com.galrebex.vocmosdk.service.ble.bleModule
import com.galrebex.vocmosdk.service.http.httpModule
import com.galrebex.vocmosdk.service.http.tls.RetrofitFactory
import com.galrebex.vocmosdk.service.http.tls.TlsContext
import com.galrebex.vocmosdk.service.vocModule
import com.galrebex.vocmosdk.utils.getUtilsModule
import com.galrebex.vocmosdk.utils.di.DallefenKoinContext
import com.galrebex.vocmosdk.utils.di.DallefenQualifiers
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import config.environment.BaseConfiguration
import config.environment.DefaultEnvironmentSettings
import config.environment.PassiveEntryConfigurationImpl
import com.galrebex.dallefen.djinni.DallefenLib
import passivekey.PassiveEntryKey
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.spongycastle.jce.provider.BouncyCastleProvider
import java.security.Security
import java.util.concurrent.atomic.AtomicBoolean

class Dallefen private constructor() {

    private val tag: String = getTag()
    var requestSender: RequestSender? = null
    /**
     * Set only when initialization returns Success and reset to null by signOut, so a failed init
     * leaves any earlier session in place.
     */
    private var session: CarPairingApi? = null
    private var phoneAsKeyRepository: PassiveEntryKey? = null

    /**
     * Assigned by the companion's initialize on every call; reading it in init before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var certificateBundle: CertificateBundle

    /**
     * Returns requestSender unchanged; nothing shown here assigns it, so it is null unless a
     * caller sets it.
     */
    fun getState(): RequestSender? = requestSender

    fun setPhoneAsKeyRepository(repository: PassiveEntryKey?) {
        phoneAsKeyRepository = repository
    }

    suspend fun init(
        applicationId: String?,
        clientKey: String?,
        userId: String?,
        tokenProvider: TokenProvider?
    ): DallefenResult<CarPairingApi, DallefenError> {
        Logger.warn("DALLEFEN", "Init")

        // Logs the user into the phone-as-key repository before initialization starts, whatever
        // the outcome; a null userId skips this.
        userId?.let {
            INSTANCE.phoneAsKeyRepository?.login(it)
        }
        // Delegates with the server URL of the current environment's baseConfiguration.
        return init(
            applicationId,
            clientKey,
            userId,
            tokenProvider,
            baseConfiguration.serverUrl
        )
    }

    // Registers the HTTP clients for the given server URL, then runs SDK initialization.
    internal suspend fun init(
        applicationId: String?,
        clientKey: String?,
        userId: String?,
        tokenProvider: TokenProvider?,
        serverUrl: String
    ): DallefenResult<CarPairingApi, DallefenError> {
        val retrofitFactory = koin.get<RetrofitFactory>()
        // Resolves the password-protected TLS context from the CA certificates plus the bundle's
        // shared client key store and its password.
        val tlsContext: TlsContext = koin.get(named(DallefenQualifiers.TLS_CONTEXT_WITH_PASSWORD)) {
            parametersOf(baseConfiguration.readCaCertificates(), certificateBundle.commonClientKeyStorePassword, certificateBundle.commonClientKeyStore)
        }
        // This client is built without a TLS context, unlike the one below, which uses serverUrl
        // and the mutual-TLS context.
        val cepinet = retrofitFactory.createRetrofit("http://www.localhost.com", tokenProvider = tokenProvider)
        val cnep = retrofitFactory.createRetrofit(serverUrl, tlsContext, tokenProvider)

        // Publishes each client under its own name so later Koin lookups with named("CEPINET") or
        // named("CNEP") can resolve it.
        DallefenKoinContext.runtimeModules add ("CEPINET" to module {
            single(named("CEPINET")) { cepinet }
        })

        DallefenKoinContext.runtimeModules add ("CNEP" to module {
            single(named("CNEP")) { cnep }
        })

        // Each service is built from the previous one: the bundle configures the configuration
        // client, which in turn parameterizes the initialization service.
        val cepClientConfiguratorInstance = koin.get<ConfigurationClient>(parameters = {
            parametersOf(certificateBundle)
        })
        val initializationService =
            koin.get<InitializationService>(parameters = {
                parametersOf(cepClientConfiguratorInstance)
            })
        // Both ids are declared nullable but forced with !!, so a null clientKey or applicationId
        // throws NullPointerException here.
        val result = initializationService.initialize(clientKey!!, applicationId!!, userId, tokenProvider)
        if (result is DallefenResult.Success) {
            session = result.value
        }
        if (result is DallefenResult.Failure) {
            Logger.logError(tag, result.error)
        }
        return result
    }

    suspend fun signOut() {
        session?.close()
        session?.refreshPairing()
        // ChannelSession is fetched before the modules are unloaded, while its definition can
        // still be resolved.
        koin.get<ChannelSession>().stop()
        session = null
        // Unloads the static module list; the runtime modules are then cleared, so init has to run
        // again to rebuild the HTTP clients.
        koin.unloadModules(modules)
        DallefenKoinContext.runtimeModules.clear()
    }

    companion object {

        /**
         * Runs once, when the companion is first used: loads the native library and registers the
         * BouncyCastle security provider.
         */
        init {
            DallefenLib.load()
            Security.addProvider(BouncyCastleProvider())
        }

        private lateinit var INSTANCE: Dallefen

        /**
         * getAndSet makes only the first initialize call start Koin and create INSTANCE; later
         * calls reuse both.
         */
        private val initialized = AtomicBoolean()

        private lateinit var koin: Koin

        private lateinit var baseConfiguration: BaseConfiguration

        private val modules = listOf(getUtilsModule(), bleModule, vocModule, httpModule, cepMobModule, configuratorModule, getMessagingModule(), repositoryModule, vehicleModule, pairingModule, phoneAsKeyModule)

        val instance: Dallefen
            get() = INSTANCE

        fun initialize(
            context: Context,
            certificateBundle: CertificateBundle,
            environment: DallefenEnvironment,
            manufacturer: Manufacturer,
            phoneAsKeyRepository: PassiveEntryKey?
        ): Dallefen {
            Logger.warn("DALLEFEN", "Initialize")
            if (!initialized.getAndSet(true)) {
                DallefenKoinContext.start(context)
                koin = DallefenKoinContext.koinApplication.koin
                INSTANCE = Dallefen()
            } else {
                // On repeat calls, the modules are declared again and runtime modules from the
                // previous setup are discarded.
                DallefenKoinContext.koinApplication.modules(modules)
                DallefenKoinContext.runtimeModules.clear()
            }
            DallefenKoinContext.koinApplication.koin.loadModules(modules)
            // Rebuilt on every call, so a later initialize switches environment and manufacturer
            // for code resolved afterwards.
            baseConfiguration = DefaultEnvironmentSettings(context, environment, manufacturer, PassiveEntryConfigurationImpl(manufacturer = manufacturer))

            INSTANCE.certificateBundle = certificateBundle
            INSTANCE.setPhoneAsKeyRepository(phoneAsKeyRepository)
            DallefenKoinContext.runtimeModules add ("CONFIGURATION" to module {
                // The factory reads the companion property each time, so it returns the latest
                // baseConfiguration, not the one at registration.
                factory { baseConfiguration }
            })

            DallefenKoinContext.runtimeModules add ("PHONE_AS_KEY_CONFIG" to module {
                // Resolves the connection-mitigation dependency from Koin each time a
                // PhoneAsKeyConfiguration is requested.
                factory {
                    PhoneAsKeyConfiguration(
                        store = phoneAsKeyRepository,
                        phoneAsKeyConnectionMitigation = DallefenKoinContext.koinApplication.koin.get()
                    )
                }
            })
            return INSTANCE
        }
    }
}
