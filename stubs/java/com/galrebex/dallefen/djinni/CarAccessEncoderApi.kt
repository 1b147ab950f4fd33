// Stand-in for the car access codec of the native library dallefen-lib (not available here),
// with the records it hands over, in DER with SpongyCastle: the car's removal request (a sequence
// of the removed devices' subject key identifiers), its identity answer (kept as its bytes) and
// the identity request (a sequence of the three certificates).
package com.galrebex.dallefen.djinni

import org.spongycastle.asn1.ASN1Encodable
import org.spongycastle.asn1.ASN1OctetString
import org.spongycastle.asn1.ASN1Sequence
import org.spongycastle.asn1.DEROctetString
import org.spongycastle.asn1.DERSequence

class CaCat010Request(val subjectKeyIdentifiers: List<ByteArray>)

class CaCat010RequestResult(val data: CaCat010Request, val error: ErrorDto? = null)

class CaCat031ResponseResult(val data: CaCat031Response, val error: ErrorDto? = null)

class CaCat030Request(val actor: IdentityDto, val usec: IdentityDto, val ucc: IdentityDto)

class EncodedData(val data: ByteArray)

abstract class CarAccessEncoderApi {
    abstract fun decodeCaCat010Request(data: ByteArray): CaCat010RequestResult
    abstract fun decodeCaCat031Response(data: ByteArray): CaCat031ResponseResult
    abstract fun encodeCaCat030Request(request: CaCat030Request): EncodedData

    private class Der : CarAccessEncoderApi() {
        override fun decodeCaCat010Request(data: ByteArray) = CaCat010RequestResult(
            CaCat010Request(ASN1Sequence.getInstance(data).toArray().map { ASN1OctetString.getInstance(it).octets })
        )

        override fun decodeCaCat031Response(data: ByteArray) =
            CaCat031ResponseResult(CaCat031Response(ASN1Sequence.getInstance(data).encoded))

        override fun encodeCaCat030Request(request: CaCat030Request) = EncodedData(
            DERSequence(
                listOf(request.actor, request.usec, request.ucc)
                    .map { DEROctetString(it.certificate.derData) }.toTypedArray<ASN1Encodable>()
            ).encoded
        )
    }

    companion object {
        @JvmStatic
        fun create(): CarAccessEncoderApi = Der()
    }
}
