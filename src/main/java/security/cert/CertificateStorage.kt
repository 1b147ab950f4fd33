package security.cert

import java.security.cert.X509Certificate

/** Finds the trusted CA certificate that signed a certificate, or null. */
interface CertificateStorage {
    fun clean(certificate: X509Certificate): X509Certificate?
}
