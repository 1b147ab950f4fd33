/*
 * Carries the enrolment result: two node-certificate pairs, ucc and usec, each with its own key
 * pair.
 */
package com.galrebex.vocmosdk.configuration.enrolment.entities

import androidx.annotation.Keep
import com.galrebex.dallefen.djinni.CertificateDto
import com.galrebex.vocmosdk.common.Node
import kotlin.Pair

@Keep
data class EnrolmentResponse(
    val ucc: Pair<Node, CertificateDto>,
    val usec: Pair<Node, CertificateDto>,
    val uccKeyPair: VocKeyPair,
    val usecKeyPair: VocKeyPair
)
