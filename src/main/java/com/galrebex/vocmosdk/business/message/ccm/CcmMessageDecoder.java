package com.galrebex.vocmosdk.business.message.ccm;

import com.galrebex.dallefen.djinni.VocMessageDto;
import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;

import app.messaging.OutgoingMessage;

public interface CcmMessageDecoder {

    /**
     * Converts a VocMessageDto into an OutgoingMessage, or returns a DallefenError.
     */
    DallefenResult<OutgoingMessage, DallefenError> toCcmMessage(VocMessageDto input);
}
