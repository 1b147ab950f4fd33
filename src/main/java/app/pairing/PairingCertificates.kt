/*
 * Bundles four certificate byte arrays and bleKey as one value.
 */
package app.pairing

data class PairingCertificates(
    val actorCertificate: ByteArray,
    val nearFieldCertificate: ByteArray,
    val carRootCertificate: ByteArray,
    val carActorCertificate: ByteArray,
    val bleKey: ByteArray
)
