/*
 * Builds an enrolment request. It makes the UCC and USEC key pairs under aliases derived from
 * userId and builds a certificate request for each with the same subject. Both requests are
 * PEM-encoded into one string, which is returned together with the pairs.
 */
package com.galrebex.vocmosdk.configuration.enrolment

import android.os.Build
import app.enrolment.CsrGenerator
import app.enrolment.RequestInfo
import com.galrebex.vocmosdk.configuration.enrolment.entities.AppInfo
import com.galrebex.vocmosdk.configuration.enrolment.entities.VocKeyPair
import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.keypair.VocKeyPairUtils
import org.spongycastle.util.io.pem.PemObject
import org.spongycastle.util.io.pem.PemWriter
import java.io.StringWriter
import java.util.Locale

/**
 * The payload holds the UCC request and then the USEC request, each PEM-encoded; the answer's
 * certificate request ids follow that order.
 */
internal class KeyPairSourceImpl(
    private val vocKeyPairUtils: VocKeyPairUtils,
    private val csrGenerator: CsrGenerator = CsrGenerator(),
) : KeyPairSource {

    override fun compose(appInfo: AppInfo, userId: String): EnrolmentRequest {
        val ucKeyPair = vocKeyPairUtils.createKeyPair(CacheKey.UccKeyPair(userId).keyAlias)
        val usKeyPair = vocKeyPairUtils.createKeyPair(CacheKey.UsecKeyPair(userId).keyAlias)
        // Subject: country from the device's default locale, empty state and city, the app's
        // organization, userId as common name and Build.MODEL as device name.
        val requestInfo = RequestInfo(
            countryCode = Locale.getDefault().country,
            state = "",
            city = "",
            organization = appInfo.organization,
            commonName = userId,
            deviceName = Build.MODEL,
        )
        val pem = StringWriter()
        // use closes the PemWriter, which flushes its buffer into the StringWriter before toString
        // is read below.
        PemWriter(pem).use { writer ->
            listOf(ucKeyPair, usKeyPair).forEach { keyPair ->
                writer.writeObject(PemObject("CERTIFICATE REQUEST", csrGenerator.buildCsr(keyPair, requestInfo)))
            }
        }
        return EnrolmentRequest(pem.toString(), ucKeyPair, usKeyPair)
    }

    companion object {
        /**
         * ConfigurationSourceImpl looks up the granted certificates by these ids, so they must
         * keep matching the write order in compose.
         */
        const val UCC_REQUEST_ID = 0L
        const val USEC_REQUEST_ID = 1L
    }
}
