package com.galrebex.vocmosdk.api

import com.galrebex.vocmosdk.api.entities.CertificateBundle
import org.robolectric.RuntimeEnvironment
import passivekey.PassiveEntryKey
import standin.StandInBackend
import java.io.File

/** The SDK started as the application starts it, on a device whose settings lead to the stand-in backend. */
internal object StandInSdk {
    private val settings = listOf("https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")

    /**
     * The device's settings: its proxy carries the SDK's fixed host to the stand-in, and the
     * stand-in's CA is among the CAs it trusts. Then the SDK starts from the shipped assets (with
     * the phone-as-key store, if given).
     */
    fun start(backend: StandInBackend, phoneAsKey: PassiveEntryKey? = null): CertificateBundle {
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", backend.proxyPort.toString())
        System.setProperty("javax.net.ssl.trustStore", File(javaClass.classLoader!!.getResource("standin-truststore.p12")!!.toURI()).path)
        System.setProperty("javax.net.ssl.trustStorePassword", "standin")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")

        val context = RuntimeEnvironment.getApplication()
        val certificate = context.assets.open("dallefen/cc_PROD_keystore.pfx").readBytes()
        val password = context.assets.open("dallefen/cc_PROD_keystore_password.txt").bufferedReader().use { it.readText() }
        return CertificateBundle(certificate, password).also {
            Dallefen.initialize(context, it, DallefenEnvironment.Production, Manufacturer.Telmeno, phoneAsKey)
        }
    }

    fun clearSettings() = settings.forEach { System.clearProperty(it) }
}
