package app.pairing

/**
 * The ByteArray fields compare by reference in the generated equals, unlike CarInfo.
 */
data class PairingCertificatesDto(
    val actorCertificate: ByteArray,
    val nerarFieldCertificate: ByteArray,
    val carRootCertificate: ByteArray,
    val carActorCertificate: ByteArray,
    val bleKey: ByteArray
)
