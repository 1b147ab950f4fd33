/*
 * Abstract contract that turns a certificate chain and hostname into a cleaned chain; create
 * obtains one for a trust manager through h_2.
 */
package security.cert

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.h_2

abstract class CertificateChainCleaner {
    abstract fun clean(chain: List<Certificate>, hostname: String): List<Certificate>

    companion object {
        fun create(trustManager: X509TrustManager): CertificateChainCleaner = h_2.c.g().c(trustManager)
    }
}
