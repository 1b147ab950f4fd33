package com.galrebex.vocmosdk.service.http.tls

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Wrapper class for Sslsocketfactory and x509trustmanager
 */
data class TlsContext(
    val trustManager: X509TrustManager,
    val sslSocketFactory: SSLSocketFactory,
)
