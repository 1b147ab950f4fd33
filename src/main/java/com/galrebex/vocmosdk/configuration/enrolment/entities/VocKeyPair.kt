/*
 * Holds an encoded private and public key with their algorithm and provider, rebuilds a
 * java.security KeyPair on demand, and compares instances by key content.
 */
package com.galrebex.vocmosdk.configuration.enrolment.entities

import androidx.annotation.Keep
import com.galrebex.vocmosdk.utils.di.KoinAware
import java.security.KeyFactory
import java.security.KeyPair
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

@Keep
class VocKeyPair(
    val privateKey: ByteArray,
    val publicKey: ByteArray,
    val algorithm: String,
    private val provider: String
    ): KoinAware {

    /**
     * Rebuilt on every read: the public bytes are parsed as X.509 and the private bytes as PKCS#8;
     * an unknown algorithm or provider, or malformed bytes, throws.
     */
    val keyPair: KeyPair get() {
        val keyFactory = KeyFactory.getInstance(algorithm, provider)
        val publicKey = keyFactory.generatePublic(X509EncodedKeySpec(this.publicKey))
        val privateKey = keyFactory.generatePrivate(PKCS8EncodedKeySpec(this.privateKey))
        return KeyPair(publicKey, privateKey)
    }

    /**
     * Arrays are hashed by content, and provider is left out here as it is in equals, so the two
     * stay consistent.
     */
    override fun hashCode(): Int {
        var result = privateKey.contentHashCode()
        result = 31 * result + publicKey.contentHashCode()
        result = 31 * result + algorithm.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as VocKeyPair

        if (!privateKey.contentEquals(other.privateKey)) return false
        if (!publicKey.contentEquals(other.publicKey)) return false
        return algorithm == other.algorithm
    }
}
