// Stand-in for the basic car control codec of the native library dallefen-lib (not available
// here), with the records it hands over: reads the car access status update, a DER sequence of
// the car usage mode and the data sharing state (enumerated by position), with SpongyCastle.
package com.galrebex.dallefen.djinni

import org.spongycastle.asn1.ASN1Enumerated
import org.spongycastle.asn1.ASN1Sequence

enum class BccCarUsageMode { ABANDONED, INACTIVE, CONVENIENCE, ACTIVE, DRIVING }

enum class BccDataSharing { DISABLED, ALLOWED }

class BccIfcCas001StatusUpdate(val carUsageMode: BccCarUsageMode, val dataSharing: BccDataSharing)

class BccIfcCas001StatusUpdateResult(val data: BccIfcCas001StatusUpdate, val error: ErrorDto? = null)

abstract class BasicCarControlEncoderApi {
    abstract fun decodeBccIfcCas001StatusUpdate(data: ByteArray): BccIfcCas001StatusUpdateResult

    private class Der : BasicCarControlEncoderApi() {
        override fun decodeBccIfcCas001StatusUpdate(data: ByteArray): BccIfcCas001StatusUpdateResult {
            val fields = ASN1Sequence.getInstance(data).toArray().map { ASN1Enumerated.getInstance(it).value.toInt() }
            return BccIfcCas001StatusUpdateResult(
                BccIfcCas001StatusUpdate(BccCarUsageMode.values()[fields[0]], BccDataSharing.values()[fields[1]])
            )
        }
    }

    companion object {
        @JvmStatic
        fun create(): BasicCarControlEncoderApi = Der()
    }
}
