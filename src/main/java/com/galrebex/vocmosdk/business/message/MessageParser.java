package com.galrebex.vocmosdk.business.message;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;

import app.messaging.MessageEnvelope;

public interface MessageParser {
    /**
     * Turns raw bytes into a MessageEnvelope, or returns a DallefenError.
     */
    DallefenResult<MessageEnvelope, DallefenError> decode(byte[] input);
}
