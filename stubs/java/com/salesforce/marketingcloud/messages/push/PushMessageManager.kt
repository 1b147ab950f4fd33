package com.salesforce.marketingcloud.messages.push

import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudSdk

/*
 * Stand-in for the Marketing Cloud SDK's PushMessageManager (the SDK is not served by the
 * registry): keeps the device's push token and takes the Marketing Cloud's pushes (their data
 * carries _sid = SFMC), writing each to the device log instead of showing it.
 */
class PushMessageManager internal constructor() {
    internal var pushToken: String? = null
        private set

    fun setPushToken(token: String) {
        pushToken = token
        Log.i(MarketingCloudSdk.TAG, "push token set")
    }

    fun handleMessage(message: RemoteMessage): Boolean {
        if (!isMarketingCloudPush(message)) return false
        Log.i(MarketingCloudSdk.TAG, "push received: ${message.data["alert"]}")
        return true
    }

    companion object {
        @JvmStatic
        fun isMarketingCloudPush(message: RemoteMessage) = message.data["_sid"] == "SFMC"
    }
}
