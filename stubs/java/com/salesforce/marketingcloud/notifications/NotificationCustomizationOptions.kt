package com.salesforce.marketingcloud.notifications

/*
 * Stand-in for the Marketing Cloud SDK's NotificationCustomizationOptions (the SDK is not served by
 * the registry): the small icon its notifications would carry.
 */
class NotificationCustomizationOptions private constructor(internal val smallIconResId: Int) {
    companion object {
        @JvmStatic
        fun create(smallIconResId: Int) = NotificationCustomizationOptions(smallIconResId)
    }
}
