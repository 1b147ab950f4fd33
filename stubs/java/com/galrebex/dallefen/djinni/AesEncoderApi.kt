// Stand-in for an API of the native library dallefen-lib (not available here): the AES encoder
// the SDK's Koin module makes and the Bluetooth access challenge signs with (AES-CMAC, served by
// SpongyCastle).
package com.galrebex.dallefen.djinni

import org.spongycastle.crypto.engines.AESEngine
import org.spongycastle.crypto.macs.CMac
import org.spongycastle.crypto.params.KeyParameter

abstract class AesEncoderApi {
    /** The AES-CMAC tag of [data] under [key]. */
    open fun genAESCMAC(key: ByteArray, data: ByteArray): ByteArray = CMac(AESEngine()).run {
        init(KeyParameter(key))
        update(data, 0, data.size)
        ByteArray(macSize).also { doFinal(it, 0) }
    }

    companion object {
        @JvmStatic
        fun create(key: ByteArray): AesEncoderApi = object : AesEncoderApi() {}
    }
}
