package com.galrebex.vocmosdk.business.message;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;

import app.messaging.VocMessageView;

public interface MessageTransformer {
    /**
     * Failure is returned as a DallefenError inside the result.
     */
    DallefenResult<VocMessageView, DallefenError> encode(VocMessageView input);
}
