package com.salesforce.marketingcloud.registration

import android.content.Context
import android.util.Log
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import java.util.UUID

/*
 * Stand-in for the Marketing Cloud SDK's RegistrationManager (the SDK is not served by the registry):
 * the device's id (made once and kept in the app's preferences), its push token and contact key.
 * Registering writes them to the device log; nothing signs a registration here, so there is no
 * signed string.
 */
class RegistrationManager internal constructor(context: Context, private val push: PushMessageManager) {
    private val preferences = context.getSharedPreferences("marketing_cloud_stand_in", Context.MODE_PRIVATE)
    private var contactKey: String? = null

    val deviceId: String = preferences.getString("device_id", null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString("device_id", it).apply() }

    val signedString: String? = null

    val systemToken: String? get() = push.pushToken

    fun edit() = Editor()

    internal fun register() {
        Log.i(MarketingCloudSdk.TAG, "device $deviceId registered (contact key $contactKey, push token ${systemToken != null})")
    }

    inner class Editor internal constructor() {
        private var newContactKey: String? = null

        fun setContactKey(contactKey: String) = apply { newContactKey = contactKey }

        fun commit(): Boolean {
            contactKey = newContactKey ?: return false
            register()
            return true
        }
    }
}
