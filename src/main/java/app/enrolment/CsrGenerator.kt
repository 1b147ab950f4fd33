/*
 * Builds a PKCS#10 certificate signing request and returns its DER-encoded bytes. A subject name
 * is assembled from RequestInfo in the order country, state, locality, organization, common name
 * and title, with the device name escaped for the title. The request carries the public key and is
 * signed with the matching private key.
 */
package app.enrolment

import com.galrebex.vocmosdk.configuration.enrolment.entities.VocKeyPair
import org.spongycastle.asn1.x500.X500NameBuilder
import org.spongycastle.asn1.x500.style.BCStyle
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder

class CsrGenerator {
    // Prefixes a leading character that is not a letter, digit or whitespace with a backslash.
    private fun escapeLeadingChar(str: String): String{
        // Only the first character is checked, and ä, ö, å and their capitals count as letters.
        // "#Phone" becomes "\#Phone" and "Phone" is left unchanged.
        return str.replace(Regex("^([^a-zA-ZäöåÄÖÅ\\s\\d])"), "\\\\$1")
    }

    fun buildCsr(keyPair: VocKeyPair, requestInfo: RequestInfo): ByteArray {
        val subject = X500NameBuilder()
            .addRDN(BCStyle.C, requestInfo.countryCode)
            .addRDN(BCStyle.ST, requestInfo.state)
            .addRDN(BCStyle.L, requestInfo.city)
            .addRDN(BCStyle.O, requestInfo.organization)
            .addRDN(BCStyle.CN, requestInfo.commonName)
            .addRDN(BCStyle.T, escapeLeadingChar(requestInfo.deviceName))
            .build()

        // The signature algorithm name is built from the key's algorithm, so "RSA" gives
        // "SHA1withRSA"; the algorithm must form a name the signer builder accepts.
        return JcaPKCS10CertificationRequestBuilder(subject, keyPair.keyPair.public)
            .build(JcaContentSignerBuilder("SHA1with${keyPair.algorithm}")
                .build(keyPair.keyPair.private))
            .encoded
    }
}
