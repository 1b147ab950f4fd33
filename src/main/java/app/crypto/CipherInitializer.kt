package app.crypto

import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.api.common.DallefenResult
import javax.crypto.Cipher
import javax.crypto.SecretKey

/**
 * Readies a cipher for one operation; tagLength is in bytes.
 */
interface CipherInitializer {
    fun initCipher(
        transformation: String = "AES/GCM/NoPadding",
        opmode: Int,
        tagLength: Int,
        iv: ByteArray,
        encryptionKey: SecretKey
    ): DallefenResult<Cipher, DallefenErrorImpl>
}
