/*
 * Closed set of singleton pairing failure reasons, matchable exhaustively in a when.
 */
package pak.p319.sdk

sealed class PairingError : Throwable()
{
    object Timeout : PairingError()
    object Canceled : PairingError()
    object InvalidLicense : PairingError()
    object Failed : PairingError()
    object AlreadyPairing : PairingError()
}
