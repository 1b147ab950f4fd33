package app.crypto

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult

/**
 * Encrypts and decrypts the data exchanged with a car under one key.
 */
interface DataCipher {
    fun encrypt(rawData: ByteArray): DallefenResult<ByteArray, DallefenError>
    fun decrypt(encryptedData: ByteArray): DallefenResult<ByteArray, DallefenError>
}
