package com.salesforce.marketingcloud

import android.content.Context
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions

/*
 * Stand-in for the Marketing Cloud SDK's MarketingCloudConfig (the SDK is not served by the
 * registry): the app's Marketing Cloud credentials and registration settings.
 */
class MarketingCloudConfig private constructor(
    internal val applicationId: String?,
    internal val accessToken: String?,
    internal val serverUrl: String?,
    internal val mid: String?,
    internal val delayRegistrationUntilContactKeyIsSet: Boolean,
    internal val notificationOptions: NotificationCustomizationOptions?
) {
    class Builder internal constructor() {
        private var applicationId: String? = null
        private var accessToken: String? = null
        private var serverUrl: String? = null
        private var mid: String? = null
        private var delayRegistration = false
        private var notificationOptions: NotificationCustomizationOptions? = null

        fun setApplicationId(applicationId: String) = apply { this.applicationId = applicationId }

        fun setAccessToken(accessToken: String) = apply { this.accessToken = accessToken }

        fun setMarketingCloudServerUrl(serverUrl: String) = apply { this.serverUrl = serverUrl }

        fun setMid(mid: String) = apply { this.mid = mid }

        fun setDelayRegistrationUntilContactKeyIsSet(delay: Boolean) = apply { delayRegistration = delay }

        fun setNotificationCustomizationOptions(options: NotificationCustomizationOptions) = apply { notificationOptions = options }

        fun build(context: Context) =
            MarketingCloudConfig(applicationId, accessToken, serverUrl, mid, delayRegistration, notificationOptions)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
