/*
 * Wraps one pair of AES ciphers, one for encrypting and one for decrypting, chosen at
 * construction. The key-only constructor sets up ECB, and the key-and-IV constructor sets up GCM
 * with that IV. When the key is null the ciphers are created but never initialised, and encrypt
 * and decrypt copy the data instead, so callers use the same calls with or without a key.
 */
package pak.p319.sdk

import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

class AesCipher {
    private var key: Key? = null
    private var iv: ByteArray? = null
    private var encrypter: Cipher? = null
    private var decrypter: Cipher? = null

    constructor(key: Key?) {
        this.key = key

        encrypter = Cipher.getInstance("AES/ECB/NoPadding")
        decrypter = Cipher.getInstance("AES/ECB/NoPadding")

        key ?: return

        encrypter?.init(Cipher.ENCRYPT_MODE, this.key)
        decrypter?.init(Cipher.DECRYPT_MODE, this.key)
    }

    constructor(key: Key?, iv: ByteArray) {
        this.key = key
        this.iv = iv

        encrypter = Cipher.getInstance("AES/GCM/NoPadding")
        decrypter = Cipher.getInstance("AES/GCM/NoPadding")

        key ?: return

        // AUTH_TAG_LEN is in bits, as GCMParameterSpec expects: 16 * 8 gives a 128-bit tag, which
        // matches the 16 bytes that the keyless GCM path adds in encrypt and strips in decrypt.
        val parameterSpec = GCMParameterSpec(AUTH_TAG_LEN, iv)

        encrypter?.init(Cipher.ENCRYPT_MODE, this.key, parameterSpec)
        decrypter?.init(Cipher.DECRYPT_MODE, this.key, parameterSpec)
    }

    fun decrypt(message: ByteArray): ByteArray {
        return if (key != null)
            decrypter!!.doFinal(message)
        else {
            if (decrypter!!.algorithm == "AES/GCM/NoPadding")
                return message.copyOfRange(0, message.size - 16)
            message
        }
    }

    fun encrypt(message: ByteArray): ByteArray {
        return if (key != null)
            encrypter!!.doFinal(message)
        else {
            if (encrypter!!.algorithm == "AES/GCM/NoPadding") {
                val retMessage = ByteArray(message.size + 16)
                message.copyInto(retMessage)
                return retMessage
            }
            message
        }
    }

    companion object {
        private const val AES_KEY_SIZE = 16
        private const val AUTH_TAG_LEN = AES_KEY_SIZE * 8
    }
}
