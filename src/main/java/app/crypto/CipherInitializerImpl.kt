/*
 * Initialises the injected Cipher for each request and returns it in a result, turning
 * InvalidKeyException into a Failure.
 */
package app.crypto

import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.api.common.DallefenResult

import java.security.InvalidKeyException

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

internal class CipherInitializerImpl(private val cipher: Cipher) :
    CipherInitializer {
    override fun initCipher(
        transformation: String,
        opmode: Int,
        tagLength: Int,
        iv: ByteArray,
        encryptionKey: SecretKey
    ): DallefenResult<Cipher, DallefenErrorImpl> {
        return try {
            // An empty IV means init without parameters, leaving the IV to the cipher.
            if (iv.isEmpty()) {
                cipher.init(opmode, encryptionKey)
            } else {
                // GCMParameterSpec takes the tag length in bits, so a 16-byte tag becomes 128.
                cipher.init(opmode, encryptionKey, GCMParameterSpec(tagLength * 8, iv))
            }
            // Every call re-initialises and returns the same Cipher instance.
            DallefenResult.Success(cipher)
        } catch (e: InvalidKeyException) {
            DallefenResult.Failure(DallefenErrorImpl(e.message ?: "Invalid Key"))
        }
    }
}
