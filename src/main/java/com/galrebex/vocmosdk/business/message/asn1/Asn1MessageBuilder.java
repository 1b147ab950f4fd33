/*
 * Declares one builder that wraps payload bytes and header fields such as sender, session,
 * transaction and sequence number into a MessageEnvelope.
 */
package com.galrebex.vocmosdk.business.message.asn1;

import com.galrebex.dallefen.djinni.OidType;
import com.galrebex.dallefen.djinni.Sessionid;
import com.galrebex.dallefen.djinni.Transactionid;
import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.common.Node;

import app.messaging.MessageEnvelope;

public interface Asn1MessageBuilder {
    /**
     * Failure comes back as a DallefenError inside the result, so callers must check the result
     * before using the envelope.
     */
    DallefenResult<MessageEnvelope, DallefenError> buildMessage(
            int version,
            byte[] bytes,
            OidType oidType,
            Node sender,
            Sessionid sessionId,
            Transactionid transactionId,
            int seqNo,
            byte[] signature
    );
}
