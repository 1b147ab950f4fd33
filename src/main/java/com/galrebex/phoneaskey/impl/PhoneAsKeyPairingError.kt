/*
 * Sealed exception hierarchy of pairing outcomes, so callers can match every case exhaustively
 * with when. Each case is a data class whose message defaults to a fixed text but can be
 * overridden.
 */
package com.galrebex.phoneaskey.impl

public sealed class PhoneAsKeyPairingError : Exception() {
    public data class InvalidLicense(
        override val message: String = "Invalid license"
    ) : PhoneAsKeyPairingError()

    public data class Canceled(
        override val message: String = "Pairing canceled"
    ) : PhoneAsKeyPairingError()

    public data class Failed(
        override val message: String = "Failed to pair"
    ) : PhoneAsKeyPairingError()

    public data class Timeout(
        override val message: String = "Pairing timed out"
    ) : PhoneAsKeyPairingError()

    public data class AlreadyPairing(
        override val message: String = "wait for completion of previous pairing process"
    ) : PhoneAsKeyPairingError()
}
