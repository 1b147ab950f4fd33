package com.galrebex.vocmosdk.business.channel;

import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.api.entities.ConnectionType;

import app.messaging.CarNode;
import app.messaging.MessageFilter;
import app.messaging.VocMessageView;

/**
 * connect reports its outcome as a DallefenResult holding the ConnectionType or a ChannelError.
 * detach, subscribe and disconnect return void, so callers get no result from them.
 */
public interface ChannelConnector {

    /**
     * <p>Detach a car's node instance from the handlers registered for it.</p>
     *
     * @param car Node to detach
     */
    void detach(CarNode car);

    /**
     * <p>Let the node listen for certain messageType.</p>
     *
     * @param node        Node that will subscribe
     * @param messageType Type of message to subscribe to
     */
    void subscribe(CarNode node, MessageFilter messageType);

    /**
     * <p>Connect to the given endpoint.</p>
     *
     * @param node           Node to connect to
     * @param connectionType Type of connection to use
     * @return a {@link DallefenResult} representing the result of the connection
     */
    DallefenResult<ConnectionType, ChannelError> connect(VocMessageView node, ConnectionType connectionType);

    /**
     * <p>Send a message over the first channel that can take it, without a result.</p>
     *
     * @param node Message to send
     */
    void onMessageSent(VocMessageView node);

}
