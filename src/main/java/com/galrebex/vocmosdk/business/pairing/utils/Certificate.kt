/*
 * Tags a raw payload with the pairing message it arrived in, so the certificate exchange can tell
 * the kinds apart by type.
 */
package com.galrebex.vocmosdk.business.pairing.utils

internal sealed class Certificate {
    abstract val payload: ByteArray

    data class CarRootCertificate(override val payload: ByteArray) : Certificate()

    data class CarActorCertificate(override val payload: ByteArray) : Certificate()

    data class ActorCertificate(override val payload: ByteArray) : Certificate()

    data class NearfieldCertificate(override val payload: ByteArray) : Certificate()

    data class CarInfo(override val payload: ByteArray) : Certificate()
}
