package com.galrebex.vocmosdk.utils.certificate

/**
 * Reads names from a DER-encoded certificate.
 */
interface CertificateUtil {
    fun getSubjectCommonName(derData: ByteArray): String
}
