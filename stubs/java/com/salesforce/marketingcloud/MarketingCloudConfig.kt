/*
 * Stand-in for the Marketing Cloud SDK's configuration (see MarketingCloudSdk): the settings the
 * app gives, kept as given.
 */
package com.salesforce.marketingcloud

import android.content.Context
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions

class MarketingCloudConfig private constructor(
    val applicationId: String?,
    val accessToken: String?,
    val serverUrl: String?,
    val mid: String?,
    val delayRegistrationUntilContactKeyIsSet: Boolean,
    val notificationOptions: NotificationCustomizationOptions?
) {
    class Builder {
        private var applicationId: String? = null
        private var accessToken: String? = null
        private var serverUrl: String? = null
        private var mid: String? = null
        private var delay = false
        private var options: NotificationCustomizationOptions? = null

        fun setApplicationId(value: String) = apply { applicationId = value }
        fun setAccessToken(value: String) = apply { accessToken = value }
        fun setMarketingCloudServerUrl(value: String) = apply { serverUrl = value }
        fun setMid(value: String) = apply { mid = value }
        fun setDelayRegistrationUntilContactKeyIsSet(value: Boolean) = apply { delay = value }
        fun setNotificationCustomizationOptions(value: NotificationCustomizationOptions) = apply { options = value }
        fun build(context: Context) = MarketingCloudConfig(applicationId, accessToken, serverUrl, mid, delay, options)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
