// Stand-in for the key agreement of the native library dallefen-lib (not available here), with the
// JDK's crypto: ECDH on P-256 keys, the code both sides show (six digits from a SHA-256 of the
// shared secret) and the AES-128 pairing key (SHA-256 of the secret and the two public keys in the
// order given, cut to 16 bytes). The car-side certificate members are not called by the SDK.
package com.galrebex.dallefen.djinni

import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.KeyAgreement

class JcaDiffieHellman : DiffieHellmanApi() {
    override fun generateKey(): KeyPairDto =
        KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }
            .generateKeyPair().let { KeyPairDto(it.private.encoded, it.public.encoded) }

    /** The remote side's key: its public key only. */
    override fun createRemoteKey(remoteKeyData: ByteArray): KeyPairDto = KeyPairDto(ByteArray(0), remoteKeyData)

    override fun calculateSharedSecret(argument1: KeyPairDto, argument2: KeyPairDto): ByteArray {
        val keys = KeyFactory.getInstance("EC")
        return KeyAgreement.getInstance("ECDH").run {
            init(keys.generatePrivate(PKCS8EncodedKeySpec(argument1.privateKey)))
            doPhase(keys.generatePublic(X509EncodedKeySpec(argument2.publicKey)), true)
            generateSecret()
        }
    }

    override fun calculateAESEncryptionKey(argument1: ByteArray, argument2: ByteArray, argument3: ByteArray): ByteArray =
        MessageDigest.getInstance("SHA-256").run {
            update(argument1)
            update(argument2)
            digest(argument3)
        }.copyOf(16)

    override fun calculateSharedSecretDerivative(argument: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(argument)
        val number = ((digest[0].toLong() and 0xff) shl 24) or ((digest[1].toLong() and 0xff) shl 16) or
            ((digest[2].toLong() and 0xff) shl 8) or (digest[3].toLong() and 0xff)
        return "%06d".format(number % 1_000_000)
    }

    override fun generateRootCa(): IdentityDto = throw UnsupportedOperationException()
    override fun generateCarActor(argument: IdentityDto): IdentityDto = throw UnsupportedOperationException()
    override fun generateNearField(argument: IdentityDto): IdentityDto = throw UnsupportedOperationException()
    override fun generateCertFromCSR(argument1: ByteArray, argument2: ByteArray, argument3: ByteArray, argument4: Boolean): CertificateDto =
        throw UnsupportedOperationException()
}
