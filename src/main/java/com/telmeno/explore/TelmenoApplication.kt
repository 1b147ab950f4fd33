/*
 * Sets up process-wide state when the application starts: a static instance, a network monitor, a
 * permission checker, the shared network clients and the Dallefen SDK with its credential,
 * statistics forwarding and optional log sinks. initializeDallefenSDK registers PhoneAsKey's
 * notification factory and passes its repository into Dallefen. Later, startPhoneAsKeyManager
 * starts the PhoneAsKey manager once location and digital-key permissions allow it. Many fields
 * are lateinit, so reading one before it is assigned throws.
 */
package com.telmeno.explore

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telmeno.explore.common.BuildVariant
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.network.clients.AuthClient
import com.telmeno.explore.network.clients.CarControlClient
import com.telmeno.explore.network.clients.NetworkClient
import com.telmeno.explore.network.clients.UserClient
import com.telmeno.explore.carcontrol_core.DallefenFileLogger
import com.telmeno.explore.ui.notifications.PhoneAsKeyNotification
import com.telmeno.explore.utils.permissions.Feature
import com.telmeno.explore.utils.permissions.PermissionChecker
import app.network.NetworkMonitor
import app.network.UnsupportedVersionHandler
import app.prefs.PreferencesStore
import diagnostics.Logger2
import com.galrebex.phoneaskey.impl.PhoneAsKey
import com.galrebex.phoneaskey.impl.SdkBridge
import com.galrebex.vocmosdk.api.Manufacturer
import com.galrebex.vocmosdk.api.Dallefen
import com.galrebex.vocmosdk.api.RequestSender
import com.galrebex.vocmosdk.api.DallefenEnvironment
import com.galrebex.vocmosdk.api.entities.CertificateBundle
import com.galrebex.vocmosdk.utils.logging.DebugLogSink
import com.galrebex.vocmosdk.utils.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import result.Outcome

open class TelmenoApplication : BaseApplication() {
    /**
     * These guards stop initializeDallefenSDK, which is public and may run more than once, from
     * adding the same sink twice.
     */
    private var debugLoggerAdded = false
    private var fileLoggerAdded = false
    /**
     * Assigned only when the beta feature flag is on during initializeDallefenSDK; otherwise
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var fileLogger: DallefenFileLogger
        private set

    companion object {
        /**
         * Assigned in onCreate, so calling getInstance or getApplication before then throws
         * because the lateinit is still unset.
         */
        private lateinit var instance: TelmenoApplication

        @JvmStatic
        fun getInstance(): TelmenoApplication = instance
        fun getApplication(): TelmenoApplication = instance
    }

    lateinit var connectivityHandler: NetworkMonitor
        private set
    lateinit var statisticsManager: StatisticsManager

    lateinit var preferencesStore: PreferencesStore


    lateinit var unsupportedVersionHandler: UnsupportedVersionHandler
    lateinit var networkClient: NetworkClient
    lateinit var userClient: AuthClient
    lateinit var carControlClient: CarControlClient

    /**
     * SupervisorJob stops one failing child coroutine from cancelling the others, and the work
     * runs on the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var telmenoPermissions: PermissionChecker
    fun hasFineLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Below Android 10 (API 29) only fine location is checked. From then on, background location
     * must also be granted, so the list holds one or two results and all of them must be granted.
     */
    fun hasAllLocationPermissions(): Boolean {
        val arrayOfInts = mutableListOf(
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ),
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOfInts.add(
                ContextCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            )
        }

        return arrayOfInts.all { it == PackageManager.PERMISSION_GRANTED }
    }

    override fun onCreate() {
        super.onCreate()
        if(BuildVariant.isDeveloperMenuEnabled()){
            Logger2.plant(Logger2.DebugTree())
        }
        instance = this

        // Uploads crash reports cached from earlier runs.
        FirebaseCrashlytics.getInstance().sendUnsentReports()

        connectivityHandler = NetworkMonitor(this)
        telmenoPermissions = PermissionChecker.getInstance(this)

        // carControlClient, networkClient and userClient are not assigned in this class, so they
        // must be set before this point or these lateinit reads throw.
        CarControlClient.setInstance(carControlClient)
        NetworkClient.instance = networkClient
        UserClient.instance = userClient

        initializeDallefenSDK()
    }

    fun initializeDallefenSDK() {
        // Both assets are read in full and closed by use. A missing asset makes open throw, which
        // stops initialization before Dallefen is set up.
        val certificateInputStream = applicationContext.resources.assets
            .open("dallefen/cc_PROD_keystore.pfx")
        val certificate =
            certificateInputStream.use { it.readBytes() }

        val passwordInputStream =
            applicationContext.resources.assets
                .open("dallefen/cc_PROD_keystore_password.txt")
        val environment = DallefenEnvironment.valueOf("Production")
        val password =
            passwordInputStream.bufferedReader().use { it.readText() }
        // The certificate bytes and the password text travel together as the credential passed to
        // Dallefen.initialize.
        val environmentData = CertificateBundle(certificate, password)
        // The factory is set before Dallefen.initialize, and this first access builds
        // phoneAsKeyNotification lazily.
        PhoneAsKey.getOrCreate(this).manager.setNotificationFactory(phoneAsKeyNotification::createNotification)
        Dallefen.initialize(
            applicationContext,
            environmentData,
            environment,
            Manufacturer.Telmeno,
            PhoneAsKey.getOrCreate(this).repository,
        )
        // Each SDK event is forwarded to statistics under the "dallefen" category, with its name
        // and its parameters spread as varargs. statisticsManager must be assigned by the time an
        // event fires.
        Dallefen.instance.requestSender = RequestSender { statisticsManager.trackEventWithParams("dallefen", it.name, *it.parameters.toList().toTypedArray()) }

        // The file sink needs only the beta flag, but the debug sink also needs the developer
        // menu. A non-beta build with the developer menu therefore gets neither sink.
        if (BuildVariant.isBetaFeatureEnabled()) {
            if (!fileLoggerAdded) {
                fileLoggerAdded = true
                fileLogger = DallefenFileLogger(this.baseContext, environment)
                Logger.instance.addSink(fileLogger)
            }
            if (!debugLoggerAdded && BuildVariant.isDeveloperMenuEnabled()) {
                debugLoggerAdded = true
                Logger.instance.addSink(DebugLogSink())
            }
        }
        // Logs a startup marker naming the chosen environment through Logger.instance, which
        // includes any sinks added above.
        Logger.instance.error(
            "---|Telmeno App-->|---", "Dallefen.initialize() called from TelmenoApplication " +
                    "with DallefenEnvironment: $environment")
    }

    fun startPhoneAsKeyManager(): Boolean {
        // hasAllLocationPermissions also checks fine location, so the inner check is false
        // whenever this one is. The method therefore returns false exactly when fine location is
        // missing.
        if (!hasFineLocationPermission()) {
            if(!hasAllLocationPermissions()) {
                Logger2.info("User has not given enough permissions for PAK to work at all")
                return false
            }
        }
        val pak = PhoneAsKey.getOrCreate(this).manager

        // The notification factory is set again only when background location is also granted, or
        // on devices before API 29, where fine location is enough.
        if (hasAllLocationPermissions()) {
            Logger2.info("Phone as key now has a notification")
            pak.setNotificationFactory(phoneAsKeyNotification::createNotification)
        }
        val pakPermissions = Feature.DigitalKey.toRequestConfig().permissions.toTypedArray()

        // start is attempted only when all DigitalKey permissions are granted. Its outcome is only
        // logged, and the method returns true either way.
        if (telmenoPermissions.arePermissionsGranted(this, pakPermissions)) {
            Logger2.info("Starting PhoneAsKey manager...")
            when (pak.start()) {
                is Outcome.Success -> Logger2.info("Phone as key manager has started")
                is Outcome.Failure -> Logger2.warn("Phone as key manager did NOT start")
            }
        }

        // Route Phone-as-Key SDK logs to a debug sink once
        if (BuildVariant.isDeveloperMenuEnabled()) {
            // The null check stops repeated calls from replacing a listener that is already set,
            // including one set elsewhere.
            if (SdkBridge.listener == null) {
                val logger = DebugLogSink()
                val pakLogger = PhoneAsKeyLoggerAdapter(logger)
                SdkBridge.listener = pakLogger
            }
        }
        return true
    }

    /**
     * These are plain accessors, and they throw if the lateinit field has not been assigned yet.
     */
    fun getStatisticsManagerCompat(): StatisticsManager {
        return statisticsManager
    }

    fun getUnsupportedHandlerCompat(): UnsupportedVersionHandler {
        return unsupportedVersionHandler
    }

    /**
     * Built on first access, in initializeDallefenSDK or startPhoneAsKeyManager, and then reused
     * for later factory registrations.
     */
    private val phoneAsKeyNotification: PhoneAsKeyNotification by lazy {
        val factory = PhoneAsKey.getOrCreate(this)
        val pak = factory.manager
        PhoneAsKeyNotification(this, pak)
    }

    override fun onTerminate() {
        super.onTerminate()
        // Android calls onTerminate only in emulated process environments, so this stop does not
        // run on real devices.
        PhoneAsKey.getOrCreate(applicationContext).manager.stop()
    }

}
