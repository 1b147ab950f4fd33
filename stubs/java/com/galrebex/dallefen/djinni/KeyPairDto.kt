// Stand-in for a record of the native library dallefen-lib (not available here): a key pair
// handed over as its encoded private (PKCS#8) and public (X.509) keys; the public key is sent to
// the car as it is encoded (publicData).
package com.galrebex.dallefen.djinni

class KeyPairDto(val privateKey: ByteArray, val publicKey: ByteArray) {
    val publicData: ByteArray get() = publicKey
}
