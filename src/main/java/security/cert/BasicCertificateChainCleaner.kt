/*
 * Holds a fixed set of CA certificates grouped by subject name. For a given certificate, clean
 * returns the first CA whose subject equals the certificate's issuer and whose public key verifies
 * its signature, or null.
 */
package security.cert

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class BasicCertificateChainCleaner(vararg certificates: X509Certificate) : CertificateStorage {
    private val caCertsByIssuer : Map<X500Principal, Set<X509Certificate>>

    init {
        val m = mutableMapOf<X500Principal, MutableSet<X509Certificate>>()
        for (caCert in certificates) {
            val key = caCert.subjectX500Principal
            // Certificates sharing a subject go into one insertion-ordered set, so equal
            // certificates passed twice are stored once and earlier ones are tried first.
            val set = m.getOrPut(key) { mutableSetOf()}
            set.add(caCert)
        }
        caCertsByIssuer = m
    }

    override fun clean(certificate: X509Certificate): X509Certificate? {
        caCertsByIssuer[certificate.issuerX500Principal]?.let {
            for (ca in it) {
                try {
                    // Any exception from verify just moves on to the next candidate with the same
                    // subject.
                    certificate.verify(ca.publicKey)
                    return ca
                } catch (ignored: Exception) {
                }
            }
        }
        return null
    }

    /**
     * Two cleaners are equal when they hold the same grouped certificates.
     */
    override fun equals(other: Any?) = other === this ||
            other is BasicCertificateChainCleaner &&
            other.caCertsByIssuer == caCertsByIssuer

    override fun hashCode() = caCertsByIssuer.hashCode()
}
