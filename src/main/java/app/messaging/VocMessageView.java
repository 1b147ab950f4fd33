/*
 * Getter-only view of one message, exposing its DTO, sequence number and node, plus its raw
 * payload, signature and message bytes.
 */
package app.messaging;

import com.galrebex.dallefen.djinni.VocMessageDto;
import com.galrebex.vocmosdk.common.Node;

public interface VocMessageView {
    VocMessageDto getDto();
    int getSequence();
    Node getNode();
    byte[] getPayload();
    byte[] getSignature();
    byte[] getMessage();
}
