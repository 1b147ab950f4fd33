package com.salesforce.marketingcloud

import android.content.Context
import android.util.Log
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.registration.RegistrationManager

/*
 * Stand-in for the Marketing Cloud SDK (not served by the registry): a marketing service, so nothing
 * is sent anywhere. It starts when the config holds an application id and an access token, and hands
 * itself to each requestSdk listener once started (those asking earlier wait); its managers keep the
 * push token, the device id and the contact key, and write what they do to the device log.
 */
class MarketingCloudSdk private constructor(context: Context, config: MarketingCloudConfig) {
    fun interface InitializationListener {
        fun complete(status: InitializationStatus)
    }

    fun interface WhenReadyListener {
        fun ready(sdk: MarketingCloudSdk)
    }

    val pushMessageManager = PushMessageManager()
    val registrationManager = RegistrationManager(context, pushMessageManager)

    init {
        Log.i(TAG, "started for application ${config.applicationId} (mid ${config.mid}) of ${config.serverUrl}")
        if (!config.delayRegistrationUntilContactKeyIsSet) registrationManager.register()
    }

    companion object {
        internal const val TAG = "MarketingCloud"
        private var sdk: MarketingCloudSdk? = null
        private val waiting = mutableListOf<WhenReadyListener>()

        @JvmStatic
        fun init(context: Context, config: MarketingCloudConfig, listener: InitializationListener) {
            val started = synchronized(this) {
                if (sdk == null && !config.applicationId.isNullOrBlank() && !config.accessToken.isNullOrBlank()) {
                    sdk = MarketingCloudSdk(context.applicationContext ?: context, config)
                }
                sdk
            }
            listener.complete(InitializationStatus(if (started != null) InitializationStatus.Status.SUCCESS else InitializationStatus.Status.FAILED))
            if (started != null) synchronized(this) { waiting.toList().also { waiting.clear() } }.forEach { it.ready(started) }
        }

        @JvmStatic
        fun requestSdk(listener: WhenReadyListener) {
            val started = synchronized(this) { sdk ?: null.also { waiting += listener } }
            started?.let { listener.ready(it) }
        }
    }
}
