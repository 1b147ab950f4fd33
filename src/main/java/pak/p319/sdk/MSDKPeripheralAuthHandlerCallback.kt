/*
 * Receives the outcome of an authentication attempt: either a failure with a Reason naming the
 * step that failed, or completion after MSDK_ChallengeResponse was sent.
 */
package pak.p319.sdk

interface MSDKPeripheralAuthHandlerCallback {
    enum class Reason {
        INVALID_MESSAGE_LEN,
        INVALID_NONCE_SEQUENCE,
        NONCE_OVERFLOW,
        FAILED_TO_DECRYPT,
        INVALID_MESSAGE_PAYLOAD,
        FAILED_TO_ENCRYPT,
        FAILED_TO_SEND
    }

    fun onAuthFailed(handler: MSDKPeripheralAuthHandler, reason: Reason)
    fun onAuthComplete(handler: MSDKPeripheralAuthHandler)
}
