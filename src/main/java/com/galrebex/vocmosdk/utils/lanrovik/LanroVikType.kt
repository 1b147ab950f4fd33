/*
 * Pairs each message kind with a raw integer code from 0 to 12, and fromRaw turns a received code
 * back into its kind.
 */
package com.galrebex.vocmosdk.utils.lanrovik

enum class LanroVikType(val raw: Int) {
    CC_MESSAGE(0),
    ECDHE_REQUEST(1),
    ECDHE_APPROVAL(2),
    AES(3),
    AES_CSR_ACTOR(4),
    AES_CSR_NEARFIELD(5),
    AES_CERT_ACTOR(6),
    AES_CERT_NEARFIELD(7),
    AES_CA(8),
    TLS(9),
    AES_BLE_CAR_INFO(10),
    AES_CAR_ACTOR_CERT(11),
    ECDHE_DECLINE(12);

    companion object Lookup {
        /**
         * Each constant is matched explicitly, so a new constant must also be added here, or
         * fromRaw returns null for its code. For example, fromRaw(12) gives ECDHE_DECLINE, while
         * fromRaw(13) or fromRaw(-1) gives null.
         */
        fun fromRaw(raw: Int) = when (raw) {
            CC_MESSAGE.raw -> CC_MESSAGE
            ECDHE_REQUEST.raw -> ECDHE_REQUEST
            ECDHE_APPROVAL.raw -> ECDHE_APPROVAL
            AES.raw -> AES
            AES_CSR_ACTOR.raw -> AES_CSR_ACTOR
            AES_CSR_NEARFIELD.raw -> AES_CSR_NEARFIELD
            AES_CERT_ACTOR.raw -> AES_CERT_ACTOR
            AES_CERT_NEARFIELD.raw -> AES_CERT_NEARFIELD
            AES_CA.raw -> AES_CA
            TLS.raw -> TLS
            AES_BLE_CAR_INFO.raw -> AES_BLE_CAR_INFO
            AES_CAR_ACTOR_CERT.raw -> AES_CAR_ACTOR_CERT
            ECDHE_DECLINE.raw -> ECDHE_DECLINE
            else -> null
        }
    }
}
