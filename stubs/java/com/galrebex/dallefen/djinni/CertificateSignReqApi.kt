// Stand-in for an API of the native library dallefen-lib (not available here): only its factory,
// which the SDK's Koin module calls; no member of it is called yet.
package com.galrebex.dallefen.djinni

abstract class CertificateSignReqApi {
    companion object {
        @JvmStatic
        fun create(): CertificateSignReqApi = object : CertificateSignReqApi() {}
    }
}
