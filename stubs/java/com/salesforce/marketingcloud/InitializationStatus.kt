package com.salesforce.marketingcloud

/*
 * Stand-in for the Marketing Cloud SDK's initialization status (the SDK is not served by the
 * registry): whether the SDK started (it needs an application id and an access token).
 */
class InitializationStatus internal constructor(private val status: Status) {
    enum class Status { SUCCESS, FAILED }

    fun status() = status
}
