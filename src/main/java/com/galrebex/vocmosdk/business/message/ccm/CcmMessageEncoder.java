package com.galrebex.vocmosdk.business.message.ccm;

import com.galrebex.dallefen.djinni.VocMessageDto;
import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;

public interface CcmMessageEncoder {

    /**
     * Parses raw bytes into a VocMessageDto, or returns a DallefenError.
     */
    DallefenResult<VocMessageDto, DallefenError> fromBytes(byte[] input);
}
