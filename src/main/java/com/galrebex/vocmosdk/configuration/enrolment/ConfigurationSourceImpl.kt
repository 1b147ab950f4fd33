/*
 * Turns a PKI enrolment answer into the store's two certificates. A parser failure is returned
 * unchanged; otherwise the granted responses are indexed by request id, and the ids fixed in
 * KeyPairSourceImpl pick out UCC and USEC. The shared ConfigurationStore is written in place and
 * returned.
 */
package com.galrebex.vocmosdk.configuration.enrolment

import com.galrebex.dallefen.djinni.CertificateDto
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.configuration.enrolment.message.pki.entities.PkiStatus
import pki.response.PkiResponseParser

internal class ConfigurationSourceImpl(
    private val parser: PkiResponseParser,
    private val configurationStore: ConfigurationStore,
) : ConfigurationSource {

    /**
     * Both requests must be granted; a refused or missing one fails the enrolment.
     */
    override fun decode(data: ByteArray): DallefenResult<ConfigurationStore, DallefenError> {
        val result = when (val parsed = parser.parsePkiResponse(data)) {
            is DallefenResult.Failure -> return parsed
            is DallefenResult.Success -> parsed.value
        }
        // GRANTED_WITH_MODS counts as granted. If two granted responses share an id, associate
        // keeps the later one.
        val granted = result.certResponses
            .filter { it.pkiStatus == PkiStatus.GRANTED || it.pkiStatus == PkiStatus.GRANTED_WITH_MODS }
            .associate { it.certReqId to it.certificate }
        // Ids 0 and 1 follow the order in which compose writes the two requests.
        val ucc = granted[KeyPairSourceImpl.UCC_REQUEST_ID]
        val usec = granted[KeyPairSourceImpl.USEC_REQUEST_ID]
        if (ucc == null || usec == null) {
            return DallefenResult.Failure(DallefenErrorImpl("Enrolment answer lacks a granted certificate: $result"))
        }
        // The fields are written only after both certificates are found, so a failed answer leaves
        // the store's earlier values as they were.
        configurationStore.ucc = CertificateDto(ucc)
        configurationStore.usec = CertificateDto(usec)
        return DallefenResult.Success(configurationStore)
    }
}
