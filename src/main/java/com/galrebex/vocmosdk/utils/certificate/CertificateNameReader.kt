/*
 * Parses DER-encoded certificate bytes with CertificateApi and returns the subject common name of
 * that certificate.
 */
package com.galrebex.vocmosdk.utils.certificate

import com.galrebex.dallefen.djinni.CertificateApi

internal class CertificateNameReader: CertificateUtil {
    override fun getSubjectCommonName(derData: ByteArray): String {
         CertificateApi.createFromDer(derData).also {
            return it.subjectCommonName
        }
    }
}
