// Stand-in for a record of the native library dallefen-lib (not available here): a certificate
// handed over as its DER bytes.
package com.galrebex.dallefen.djinni

class CertificateDto(val derData: ByteArray)
