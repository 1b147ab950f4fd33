/*
 * Starts the SDK from the keystore and password shipped in the assets, then checks what
 * Dallefen.initialize sets up. It checks that the SC security provider is registered and that the
 * returned object is the singleton instance. It also checks that the configuration's server URL is
 * set, that a TLS context opens with the shipped keystore and the environment's CA, and that a
 * second initialize returns the same instance.
 */
package com.galrebex.vocmosdk.api

import org.robolectric.RuntimeEnvironment
import com.galrebex.vocmosdk.api.entities.CertificateBundle
import com.galrebex.vocmosdk.service.http.tls.TlsContext
import com.galrebex.vocmosdk.utils.di.DallefenKoinContext
import com.galrebex.vocmosdk.utils.di.DallefenQualifiers
import config.environment.BaseConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import java.security.Security

@RunWith(RobolectricTestRunner::class)
class DallefenStartUpTest {

    @Test
    fun startsFromTheShippedAssetsAsTheApplicationDoes() {
        val context = RuntimeEnvironment.getApplication()
        // As TelmenoApplication.initializeDallefenSDK reads them.
        val certificate = context.assets.open("dallefen/cc_PROD_keystore.pfx").readBytes()
        // use closes the reader once readText has read the whole file as the password.
        val password = context.assets.open("dallefen/cc_PROD_keystore_password.txt").bufferedReader().use { it.readText() }
        val bundle = CertificateBundle(certificate, password)
        // valueOf resolves the environment by its enum name and throws IllegalArgumentException
        // for a name not in DallefenEnvironment.
        val environment = DallefenEnvironment.valueOf("Production")

        val dallefen = Dallefen.initialize(context, bundle, environment, Manufacturer.Telmeno, null)

        // SC is the provider name Spongy Castle registers under.
        assertNotNull(Security.getProvider("SC"))
        assertSame(dallefen, Dallefen.instance)
        val koin = DallefenKoinContext.koinApplication.koin
        val configuration = koin.get<BaseConfiguration>()
        assertEquals("https://mobile.service.example", configuration.serverUrl)
        // The shipped keystore opens with the shipped password and the environment's CA.
        val tls = koin.get<TlsContext>(named(DallefenQualifiers.TLS_CONTEXT_WITH_PASSWORD)) {
            parametersOf(configuration.readCaCertificates(), bundle.commonClientKeyStorePassword, bundle.commonClientKeyStore)
        }
        // The trust manager accepts exactly one issuer, taken from the configuration's CA
        // certificates.
        assertEquals(1, tls.trustManager.acceptedIssuers.size)
        // A second start keeps the one instance.
        assertSame(dallefen, Dallefen.initialize(context, bundle, environment, Manufacturer.Telmeno, null))
    }
}
