/*
 * Gives each event a distinct Int from 1 to 56 in the order listed. These are compile-time
 * constants, so callers hold copies of the numbers: renumbering one changes what code compiled
 * against the old value reports, and any receiver that turns numbers into names must change with
 * it.
 */
package com.galrebex.phoneaskey.impl

/**
 * The analytics events the phone-as-key SDK reports through PAKService.callback.
 */
object AuthProvider {
    const val AUTH_FAILED_STATE_16 = 1
    const val AUTH_FAILED_STATE_35 = 2
    const val AUTH_FAILED_STATE_54 = 3
    const val COMMAND_FAILED = 4
    const val CONNECTED = 5
    const val CONNECTED_FOLLOW_UP = 6
    const val CONNECTING = 7
    const val CONNECTING_FOLLOW_UP = 8
    const val CONNECTION_TRACKING = 9
    const val DECRYPTION_FAILED = 10
    /**
     * DECRYPT_FAILED is its own value, 11, apart from DECRYPTION_FAILED at 10 and
     * DECRYPT_FAILED_STATE_54 at 12, so a receiver sees three separate events.
     */
    const val DECRYPT_FAILED = 11
    const val DECRYPT_FAILED_STATE_54 = 12
    const val DEVICE_PAIRED = 13
    const val DISCONNECTED = 14
    const val DISCONNECTED_IN_AUTH = 15
    const val DISCONNECTED_WITHOUT_SESSION = 16
    const val DISCOVERED = 17
    const val INVALID_NONCE_SEQUENCE = 18
    const val INVALID_PACKET_LENGTH = 19
    const val NONCE_OUT_OF_ORDER = 20
    const val NONCE_OVERFLOW = 21
    const val PAIRED_CONNECT = 22
    const val PAIRING_CONNECT = 23
    const val PAIRING_ENDED = 24
    const val PAIRING_PENDING = 25
    const val PAIRING_STARTED = 26
    const val QUICK_DISCONNECT = 27
    const val RECEIVED_16_BYTE_PACKET = 28
    const val RECEIVED_35_BYTE_PACKET = 29
    const val RECEIVED_54_BYTE_PACKET = 30
    const val SCAN_STARTED = 31
    const val SESSION_DISCONNECTED = 32
    const val SESSION_NOT_STARTED = 33
    const val SESSION_STARTED = 34
    const val SUBSCRIBED_START = 35
    const val SUBSCRIBED_TIMEOUT = 36
    /**
     * The names switch to lower camel case from here, but the numbering continues at 37 with no
     * gap, up to vehiclePaired at 56.
     */
    const val authCompleted = 37
    const val authStarted = 38
    const val challengeDecrypted = 39
    const val challengeReceived = 40
    const val commandsReady = 41
    const val connectionStarted = 42
    const val helloHandled = 43
    const val helloReceived = 44
    const val helloSent = 45
    const val peripheralDiscovered = 46
    const val sessionKeyAccepted = 47
    const val sessionKeyReceived = 48
    const val sessionKeyStarted = 49
    const val unexpected55BytePacket = 50
    const val unexpectedChallenge = 51
    const val unexpectedHello = 52
    const val unexpectedSessionKey = 53
    const val vehicleFound = 54
    const val vehicleNotPaired = 55
    const val vehiclePaired = 56
}
