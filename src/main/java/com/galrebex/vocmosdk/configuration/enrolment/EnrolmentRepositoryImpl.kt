/*
 * Caches enrolment per id: enrol first tries to build an EnrolmentResponse from two stored
 * certificates and two stored key pairs, and calls the EnrolmentApi only when any of the four is
 * missing. After a successful network enrolment, the DER bytes of both certificates are written to
 * the NodeCache under id-specific keys. Key pairs are not written here, so the cached path hits
 * only if VocKeyPairUtils can already return both key pairs for the id.
 */
package com.galrebex.vocmosdk.configuration.enrolment

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.mapTo
import com.galrebex.vocmosdk.configuration.enrolment.entities.EnrolmentResponse
import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.cache.NodeCache
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.keypair.VocKeyPairUtils
import com.galrebex.vocmosdk.utils.logging.Logger

internal class EnrolmentRepositoryImpl(
    private val certificateStorage: NodeCache,
    private val vocKeyPairUtils: VocKeyPairUtils,
    private val enrolment: EnrolmentApi
) : EnrolmentClient {
    private val logTag = getTag()

    /**
     * Returns null unless all four entries exist for this id. A partial set, such as certificates
     * without key pairs, counts as no enrolment and triggers a fresh request.
     */
    private fun loadStoredEnrolment(volvoId: String): EnrolmentResponse? {
        val ucCertificate = certificateStorage.get(CacheKey.UccCertificate(volvoId).keyAlias)
        val usCertificate = certificateStorage.get(CacheKey.UsecCertificate(volvoId).keyAlias)
        val ucKeyPair = vocKeyPairUtils.getKeyPair(CacheKey.UccKeyPair(volvoId).keyAlias)
        val usKeyPair = vocKeyPairUtils.getKeyPair(CacheKey.UsecKeyPair(volvoId).keyAlias)

        return if (ucCertificate != null && usCertificate != null && ucKeyPair != null && usKeyPair != null) {
            EnrolmentResponse(
                ucc = ucCertificate,
                usec = usCertificate,
                uccKeyPair = ucKeyPair,
                usecKeyPair = usKeyPair
            )
        } else {
            null
        }
    }

    override suspend fun enrol(volvoId: String, baseUrl: String): DallefenResult<EnrolmentResponse, DallefenError> {
        // A stored enrolment short-circuits the whole call, so baseUrl is ignored whenever one is
        // found.
        loadStoredEnrolment(volvoId)?.let {
            Logger.facade.verbose(logTag, "Using stored enrolment")
            return DallefenResult.Success(it)
        }
        return enrolment.enrol(volvoId, baseUrl).mapTo { response ->
            Logger.facade.verbose(logTag, "Got enrolment response")
            // Only the DER bytes of each certificate are stored, keyed per id, and the response is
            // returned unchanged to the caller.
            certificateStorage.store(CacheKey.UccCertificate(volvoId).keyAlias, response.ucc.second.derData)
            certificateStorage.store(CacheKey.UsecCertificate(volvoId).keyAlias, response.usec.second.derData)
            response
        }
    }
}
