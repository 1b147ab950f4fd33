/*
 * Runs the SDK against a StandInBackend under Robolectric and checks sign-in enrolment, the
 * parsing of a rejected enrolment, per-VIN car information and capabilities, sign-out, and
 * catalogue upload. @Before creates a new backend and starts the SDK against it; @After closes the
 * backend and clears the SDK settings. Most tests go through signIn, which initialises the SDK for
 * a user and then reads back that user's connection configuration. The clients used in later steps
 * come from the SDK's Koin container, built with that configuration as their parameter.
 */
package com.galrebex.vocmosdk.api

import app.mqtt.ConnectionConfiguration
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.CertificateBundle
import com.galrebex.vocmosdk.api.entities.Platform
import com.galrebex.vocmosdk.api.entities.Vin
import com.galrebex.vocmosdk.business.carinformation.CarInformationFetcher
import com.galrebex.vocmosdk.business.catalog.http.CatalogHttpClient
import com.galrebex.vocmosdk.business.remotevehicleservices.RemoteNorviNoRepository
import com.galrebex.vocmosdk.configuration.ConfigurationClient
import com.galrebex.vocmosdk.service.http.entities.HttpError
import com.galrebex.vocmosdk.utils.di.DallefenKoinContext
import kotlinx.coroutines.runBlocking
import norvino.NorviNoLoader
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.spongycastle.asn1.ASN1Integer
import org.spongycastle.asn1.cmp.CertRepMessage
import org.spongycastle.asn1.cmp.CertResponse
import org.spongycastle.asn1.cmp.PKIBody
import org.spongycastle.asn1.cmp.PKIHeader
import org.spongycastle.asn1.cmp.PKIMessage
import org.spongycastle.asn1.cmp.PKIStatus
import org.spongycastle.asn1.cmp.PKIStatusInfo
import org.spongycastle.asn1.x500.X500Name
import org.spongycastle.asn1.x509.GeneralName
import pki.response.CertificateResponseParser
import standin.DeviceKeyStore
import standin.StandInBackend
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

@RunWith(RobolectricTestRunner::class)
class DallefenBackendTest {
    private lateinit var backend: StandInBackend
    private lateinit var bundle: CertificateBundle
    private val tokenProvider = object : TokenProvider {
        override fun getToken(): String = "token-of-user-1"
    }

    @Before
    fun startBackendAndSdk() {
        DeviceKeyStore.install()
        backend = StandInBackend()
        // start returns the certificate bundle the SDK runs with. signIn passes it as the Koin
        // parameter of the configuration client, and a later test passes it to
        // Dallefen.initialize.
        bundle = StandInSdk.start(backend)
    }

    @After
    fun stopBackend() {
        backend.close()
        StandInSdk.clearSettings()
    }

    /**
     * Dallefen.init signs in (this backend names no broker, so no channel comes up); the
     * configuration it signed in with is read again from the configuration client, from the
     * enrolment stored by then.
     */
    private fun signIn(userId: String): ConnectionConfiguration = runBlocking {
        assertTrue(Dallefen.instance.init("SE", userId, null, tokenProvider) is DallefenResult.Success)
        val koin = DallefenKoinContext.koinApplication.koin
        // The unchecked cast to Success means a failed configuration request shows up as a
        // ClassCastException.
        val result = koin.get<ConfigurationClient> { parametersOf(bundle) }
            .requestConfiguration(userId, "SE", null, tokenProvider)
        (result as DallefenResult.Success).value
    }

    @Test
    fun signInEnrolsACertificateIssuedByTheBackendsCa() {
        val configuration = signIn("user-1")

        val factory = CertificateFactory.getInstance("X.509")
        // ucc is a pair whose second element holds the enrolled certificate as DER bytes, parsed
        // here as X.509.
        val ucc = factory.generateCertificate(configuration.ucc.second.derData.inputStream()) as X509Certificate
        val ca = factory.generateCertificate(RuntimeEnvironment.getApplication().assets.open("production/ccc_ca_certs.txt")) as X509Certificate
        // verify throws if the certificate was not signed by the CA shipped in the app's
        // production assets.
        ucc.verify(ca.publicKey)
        assertTrue(ucc.subjectX500Principal.name.contains("CN=user-1"))
        // The first sign-in leaves two issued certificates; the check after the second sign-in
        // confirms it issued nothing new.
        assertEquals(2, backend.issued.size)
        assertEquals("user-1", configuration.volvoId)
        // The uplink topic embeds the certificate's serial number in decimal, for example a serial
        // of 5 gives users/5/up.
        assertEquals("users/${ucc.serialNumber}/up", configuration.mqttConfiguration.uplinkTopic)
        assertTrue(configuration.carInformationUri.startsWith("https://127.0.0.1:${backend.port}/"))

        // A second sign-in of the same user uses the stored enrolment.
        assertArrayEquals(configuration.ucc.second.derData, signIn("user-1").ucc.second.derData)
        assertEquals(2, backend.issued.size)
    }

    @Test
    fun anEnrolmentTheBackendRejectsIsAFailure() {
        // A CMP certificate response with status rejection and no certificate, built directly with
        // the Spongy Castle ASN.1 classes and not fetched from the backend.
        val rejected = CertResponse(ASN1Integer(0), PKIStatusInfo(PKIStatus.rejection), null, null)
        val header = PKIHeader(PKIHeader.CMP_2000, GeneralName(X500Name("CN=ca")), GeneralName(X500Name("CN=device")))
        // The response is wrapped as a cert-rep body in a CMP2000 message from CN=ca to CN=device,
        // and its DER encoding goes to the parser.
        val answer = PKIMessage(header, PKIBody(PKIBody.TYPE_CERT_REP, CertRepMessage(null, arrayOf(rejected))))
        assertTrue(CertificateResponseParser().parsePkiResponse(answer.encoded) is DallefenResult.Failure)
    }

    @Test
    fun carInformationAndCapabilitiesComeFromTheBackendPerVin() = runBlocking {
        val configuration = signIn("user-2")
        val koin = DallefenKoinContext.koinApplication.koin
        // The fetcher is built with this sign-in's configuration as its Koin parameter.
        val cars = koin.get<CarInformationFetcher> { parametersOf(configuration) }

        val first = (cars.fetchCarInformation("TLM00000000000001") as DallefenResult.Success).value
        assertEquals(Platform.SPA, first.platform)
        // The two known VINs differ: the first reports platform SPA and an inlet with
        // maxChargeCurrent 32, while the second has no inlet at all.
        assertEquals(32, first.electricInletType?.maxChargeCurrent)
        val second = (cars.fetchCarInformation("TLM00000000000002") as DallefenResult.Success).value
        assertEquals("Compact", second.vehicleTypeName)
        assertEquals(null, second.electricInletType)
        // A VIN the backend does not know comes back as a Failure carrying UnsuccessfulResponse
        // with status 404.
        val unknown = cars.fetchCarInformation("TLM99999999999999") as DallefenResult.Failure
        assertEquals(404, (unknown.error as HttpError.UnsuccessfulResponse).statusCode)

        // Fetches the remote services for a VIN, passing the literal strings "ucc" and "usec", and
        // turns them into feature flags with NorviNoLoader.
        fun features(vin: String) = runBlocking {
            val services = koin.get<RemoteNorviNoRepository> { parametersOf(configuration) }
                .getRemoteNorviNo(Vin(vin), "ucc", "usec") as DallefenResult.Success
            NorviNoLoader().apply { setRemoteNorviNo(services.value) }.load()
        }
        val firstFeatures = features("TLM00000000000001")
        // The flags are compared in the order lock, unlock active, battery charge status, Solveza.
        // The two VINs agree only on lock.
        assertEquals(listOf(true, true, true, false), with(firstFeatures) { listOf(isLockEnabled, isUnlockActiveEnabled, isBatteryChargeStatusEnabled, isSolvezaEnabled) })
        val secondFeatures = features("TLM00000000000002")
        assertEquals(listOf(true, false, false, true), with(secondFeatures) { listOf(isLockEnabled, isUnlockActiveEnabled, isBatteryChargeStatusEnabled, isSolvezaEnabled) })
    }

    @Test
    fun signOutDropsTheSignedInClientsUntilTheSdkIsStartedAgain() = runBlocking {
        signIn("user-4")
        val koin = DallefenKoinContext.koinApplication.koin

        Dallefen.instance.signOut()

        // getOrNull returns null instead of throwing, so this checks that no catalogue client can
        // be resolved after sign-out.
        assertEquals(null, koin.getOrNull<CatalogHttpClient>())
        // The SDK is initialised again with the same bundle before the same user signs in a second
        // time.
        Dallefen.initialize(RuntimeEnvironment.getApplication(), bundle, DallefenEnvironment.Production, Manufacturer.Telmeno, null)
        assertEquals("user-4", signIn("user-4").volvoId)
    }

    @Test
    fun catalogueUploadReturnsTheBackendsAnswer() = runBlocking {
        val configuration = signIn("user-3")
        val catalogue = byteArrayOf(1, 2, 3, 4)

        val answer = DallefenKoinContext.koinApplication.koin.get<CatalogHttpClient>()
            .sendRequest(configuration.catalogueUri, configuration.volvoId, "TLM00000000000001", catalogue)

        // The backend kept exactly the bytes it was sent, keyed by VIN.
        assertArrayEquals(catalogue, backend.catalogues["TLM00000000000001"])
        val ca = CertificateFactory.getInstance("X.509")
            .generateCertificate(RuntimeEnvironment.getApplication().assets.open("production/ccc_ca_certs.txt"))
        // The answer must be a SHA256withECDSA signature over the catalogue that verifies against
        // the public key of the shipped CA certificate.
        assertTrue(Signature.getInstance("SHA256withECDSA").run {
            initVerify(ca.publicKey)
            update(catalogue)
            verify((answer as DallefenResult.Success).value)
        })
    }
}
