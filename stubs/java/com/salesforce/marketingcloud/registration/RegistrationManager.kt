/*
 * Stand-in for the Marketing Cloud SDK's device registration (see MarketingCloudSdk): the device id
 * and the contact key the app sets.
 */
package com.salesforce.marketingcloud.registration

class RegistrationManager(val deviceId: String?) {
    var contactKey: String? = null
        private set
    val signedString: String? get() = contactKey?.let { "$deviceId:$it" }
    val systemToken: String? = null

    fun edit() = Editor()

    inner class Editor {
        private var key: String? = null

        fun setContactKey(value: String) = apply { key = value }

        fun commit(): Boolean {
            contactKey = key
            return true
        }
    }
}
