/*
 * Declares a builder that packs a payload and header fields into a MessageEnvelope, with the same
 * parameter list as Asn1MessageBuilder.buildMessage.
 */
package com.galrebex.vocmosdk.business.message.protobuf;

import com.galrebex.dallefen.djinni.OidType;
import com.galrebex.dallefen.djinni.Sessionid;
import com.galrebex.dallefen.djinni.Transactionid;
import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.common.Node;

import app.messaging.MessageEnvelope;

public interface ProtobufMessageBuilder {
    /**
     * Callers get the envelope only on success; on failure the result holds a DallefenError
     * instead.
     */
    DallefenResult<MessageEnvelope, DallefenError> buildProtobufMessage(
            int version,
            byte[] payload,
            OidType oidType,
            Node sender,
            Sessionid sessionId,
            Transactionid transactionId,
            int seqNo,
            byte[] signature
    );
}
