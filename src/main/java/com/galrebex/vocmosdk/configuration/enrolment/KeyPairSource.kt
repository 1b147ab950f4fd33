package com.galrebex.vocmosdk.configuration.enrolment

import com.galrebex.vocmosdk.configuration.enrolment.entities.AppInfo
import com.galrebex.vocmosdk.configuration.enrolment.entities.VocKeyPair

/**
 * The body of an enrolment request and the key pairs its certificate requests were made for.
 */
class EnrolmentRequest(
    val payload: String,
    val ucKeyPair: VocKeyPair,
    val usKeyPair: VocKeyPair,
)

interface KeyPairSource {
    /**
     * Makes the user's UCC and USEC key pairs and a certificate request for each.
     */
    fun compose(appInfo: AppInfo, userId: String): EnrolmentRequest
}
