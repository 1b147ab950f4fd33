/*
 * Decodes incoming CMS bytes into a VocMessageDto by wrapping them in CmsIncomingDataDto and
 * passing them to the API's decode call. An error on the decoded data becomes a Failure that
 * carries its errDescription, and otherwise the decoded message is returned.
 */
package com.galrebex.vocmosdk.business.message.ccm

import com.galrebex.dallefen.djinni.CmsEncoderApi
import com.galrebex.dallefen.djinni.CmsIncomingDataDto
import com.galrebex.dallefen.djinni.VocMessageDto
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.api.common.DallefenResult

internal class CcmDecoderImpl(
    private val ccmDecoder: CmsEncoderApi
) : CcmMessageEncoder {
    override fun fromBytes(data: ByteArray): DallefenResult<VocMessageDto, DallefenError> =
        ccmDecoder.decode(CmsIncomingDataDto(data)).let { decodedData ->
            decodedData.error?.let { error ->
                DallefenResult.Failure(DallefenErrorImpl(error.errDescription))
            } ?: DallefenResult.Success(decodedData).value.message.let {
                DallefenResult.Success(it)
            }
        }
}
