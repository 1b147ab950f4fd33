/*
 * Encodes three identities as a CaCat030Request body and wraps it into an outgoing message view
 * with a fixed OID and DER content encoding.
 */
package com.galrebex.vocmosdk.business.message.asn1

import com.galrebex.dallefen.djinni.CaCat030Request
import com.galrebex.dallefen.djinni.CarAccessEncoderApi
import com.galrebex.dallefen.djinni.ContentEncoding
import com.galrebex.dallefen.djinni.IdentityDto
import com.galrebex.dallefen.djinni.OidType
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import message.compose.VocMessageComposer
import app.messaging.VocMessageView

internal class Asn1EncoderGatewayImpl(
    private val carAccessEncoderApi: CarAccessEncoderApi,
    private val vocMessageComposer: VocMessageComposer,
) : Asn1IdentityEncoder {
    override fun encodeIdentity(
        actor: IdentityDto,
        usec: IdentityDto,
        ucc: IdentityDto,
    ): DallefenResult<VocMessageView, DallefenError> {
        // The arguments go to the request constructor in the same order they arrive: actor, usec,
        // ucc.
        val encoded = CaCat030Request(actor, usec, ucc)
            .let(carAccessEncoderApi::encodeCaCat030Request)

        // Only encoded.data is handed to the composer, and the composer's result is returned as it
        // is.
        return vocMessageComposer.compose(
            encodedBody = encoded.data,
            oidType = OidType("1.3.6.1.4.1.37916.3.8.4.0.3.0"),
            contentEncoding = ContentEncoding.DER,
        )
    }
}
