/*
 * Stand-in for the Marketing Cloud SDK's push handling (see MarketingCloudSdk): it keeps the push
 * token and logs the pushes handed to it; a push is the marketing service's when its data says so.
 */
package com.salesforce.marketingcloud.messages.push

import android.util.Log
import com.google.firebase.messaging.RemoteMessage

class PushMessageManager {
    var pushToken: String? = null
        private set

    fun setPushToken(token: String) {
        pushToken = token
    }

    fun handleMessage(message: RemoteMessage): Boolean {
        Log.i("MarketingCloud", "push from ${message.from}: ${message.data}")
        return true
    }

    companion object {
        @JvmStatic
        fun isMarketingCloudPush(message: RemoteMessage): Boolean = message.data["source"] == "marketing-cloud"
    }
}
