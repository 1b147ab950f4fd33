/*
 * Encrypts with a cipher from the injected CipherInitializer and packs IV, authentication tag and
 * ciphertext into one array. decrypt reads the same fields back by fixed lengths and rejoins
 * ciphertext and tag before doFinal. Both directions must agree on isCustomKey and the length
 * constants.
 */
package app.crypto

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenEx
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.map

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.SecretKey

class CarDataCipher internal constructor(
    private val cipherInitializer: CipherInitializer,
    private val encryptionKey: SecretKey
) : DataCipher {

    private val r = SecureRandom()
    /**
     * True when the key exposes encoded bytes. Then encrypt makes its own 16-byte IV; otherwise it
     * passes an empty IV and takes the one the initialised cipher chose.
     */
    private val isCustomKey = encryptionKey.encoded != null

    override fun encrypt(
        rawData: ByteArray
    ): DallefenResult<ByteArray, DallefenError> {
        val iv = if (isCustomKey) {
            ByteArray(KEY_SIZE).also { r.nextBytes(it) }
        } else {
            byteArrayOf()
        }

        return cipherInitializer.initCipher(
            opmode = Cipher.ENCRYPT_MODE,
            tagLength = TAG_LENGTH,
            iv = iv,
            encryptionKey = encryptionKey
        ).map {
            try {
                val cipherData =
                    it.doFinal(rawData)
                // The last TAG_LENGTH bytes of doFinal's output are taken as the tag. For example,
                // 26 output bytes give a 10-byte body and a 16 + 16 + 10 = 42-byte result.
                val authTag: ByteArray =
                    cipherData.copyOfRange(
                        cipherData.size - TAG_LENGTH,
                        cipherData.size
                    )
                val encryptedBody =
                    cipherData.copyOfRange(0, cipherData.size - TAG_LENGTH)
                // Output layout: iv, auth tag, encrypted body
                DallefenResult.Success(
                    byteArrayOf()
                        .plus(if (isCustomKey) iv else it.iv)
                        .plus(authTag)
                        .plus(encryptedBody)
                )
            } catch (e: Exception) {
                DallefenResult.Failure(DallefenEx(message = e.message ?: "Unknown error", ex = e))
            }
        }
    }

    override fun decrypt(
        encryptedData: ByteArray
    ): DallefenResult<ByteArray, DallefenError> {
        val buffer = ByteBuffer.wrap(encryptedData)
        val iv: ByteArray
        val salt: ByteArray
        val encryptedBody: ByteArray
        try {
            // Lengths must mirror encrypt: a 16-byte IV when isCustomKey, otherwise 12 bytes read
            // as the cipher-chosen IV, then 16 tag bytes.
            iv = ByteArray(if (isCustomKey) KEY_SIZE else IV_LENGTH).also { buffer.get(it) }
            salt = ByteArray(TAG_LENGTH).also { buffer.get(it) }
            // Input shorter than iv plus tag throws BufferUnderflowException here, which is
            // returned as a Failure.
            encryptedBody = ByteArray(buffer.remaining()).also { buffer.get(it) }
        } catch (e: BufferUnderflowException) {
            return DallefenResult.Failure(DallefenEx(message = e.message ?: "Unknown error", ex = e))
        }
        return cipherInitializer.initCipher(
            opmode = Cipher.DECRYPT_MODE,
            tagLength = TAG_LENGTH,
            iv = iv,
            encryptionKey = encryptionKey
        ).map {
            try {
                // salt holds the tag bytes. Appending them after the body restores the
                // ciphertext-then-tag order that doFinal produced in encrypt.
                val decryptedData = it.doFinal(encryptedBody + salt)
                DallefenResult.Success(decryptedData)
            } catch (e: Exception) {
                DallefenResult.Failure(DallefenEx(message = e.message ?: "Unknown error", ex = e))
            }
        }
    }

    companion object {

        const val KEY_SIZE = 16
        private const val TAG_LENGTH = 16
        private const val IV_LENGTH = 12
    }
}
