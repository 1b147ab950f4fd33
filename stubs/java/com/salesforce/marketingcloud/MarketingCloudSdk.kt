/*
 * Stand-in for the Marketing Cloud SDK, which the registry does not serve: the marketing service is
 * not rebuilt. Only the members the app calls. init keeps the configuration and gives the device an
 * id; requestSdk hands the SDK over once init has run; pushes are logged, not shown.
 */
package com.salesforce.marketingcloud

import android.content.Context
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.registration.RegistrationManager
import java.util.UUID

class MarketingCloudSdk private constructor(val config: MarketingCloudConfig) {
    val pushMessageManager = PushMessageManager()
    val registrationManager = RegistrationManager(UUID.randomUUID().toString())

    class InitializationStatus(private val status: String) {
        fun status(): String = status
    }

    fun interface InitializationListener {
        fun complete(status: InitializationStatus)
    }

    fun interface WhenReadyListener {
        fun ready(sdk: MarketingCloudSdk)
    }

    companion object {
        private var sdk: MarketingCloudSdk? = null
        private val waiting = mutableListOf<WhenReadyListener>()

        @JvmStatic
        @Synchronized
        fun init(context: Context, config: MarketingCloudConfig, listener: InitializationListener) {
            val ready = sdk ?: MarketingCloudSdk(config).also { sdk = it }
            listener.complete(InitializationStatus("SUCCESS"))
            waiting.toList().also { waiting.clear() }.forEach { it.ready(ready) }
        }

        @JvmStatic
        @Synchronized
        fun requestSdk(listener: WhenReadyListener) {
            sdk?.let { listener.ready(it) } ?: waiting.add(listener)
        }
    }
}
