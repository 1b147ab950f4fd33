/*
 * Binds the codec and crypto interfaces to implementations in a Koin module. Most are singletons
 * shared by every caller; the certificate and AES bindings are factories that build a new object
 * on each lookup.
 */
package com.galrebex.vocmosdk.service

import com.galrebex.dallefen.djinni.AesEncoderApi
import com.galrebex.dallefen.djinni.BasicCarControlEncoderApi
import com.galrebex.dallefen.djinni.CarAccessEncoderApi
import com.galrebex.dallefen.djinni.CertificateApi
import com.galrebex.dallefen.djinni.CertificateSignReqApi
import com.galrebex.dallefen.djinni.CmsEncoderApi
import com.galrebex.dallefen.djinni.DiffieHellmanApi
import com.galrebex.dallefen.djinni.JcaCmsEncoder
import com.galrebex.dallefen.djinni.JcaDiffieHellman
import com.galrebex.dallefen.djinni.JcaKeyPairFactory
import com.galrebex.dallefen.djinni.KeyPairFactoryApi
import lanrovik.DefaultLanroVikCodec
import lanrovik.LanroVikCoder
import org.koin.dsl.module

val vocModule = module {
    single<LanroVikCoder> { DefaultLanroVikCodec() }

    // Each lookup must supply the DER bytes via parametersOf, since the lambda destructures its
    // first parameter as a ByteArray.
    factory<CertificateApi> { (certBytes: ByteArray) ->
        CertificateApi.createFromDer(certBytes)
    }

    single<DiffieHellmanApi> { JcaDiffieHellman() }

    // The key comes from the caller on each lookup, so each key gets its own encoder.
    factory<AesEncoderApi> { (key: ByteArray) ->
        AesEncoderApi.create(key)
    }

    single<CarAccessEncoderApi> { CarAccessEncoderApi.create() }
    single<BasicCarControlEncoderApi> { BasicCarControlEncoderApi.create() }
    single<CmsEncoderApi> { JcaCmsEncoder() }
    single<CertificateSignReqApi> { CertificateSignReqApi.create() }
    single<KeyPairFactoryApi> { JcaKeyPairFactory() }
}
