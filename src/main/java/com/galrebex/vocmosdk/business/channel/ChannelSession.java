package com.galrebex.vocmosdk.business.channel;

import com.galrebex.vocmosdk.common.Node;

import transport.CommandCallback;
import app.messaging.ResponseHandler;

/**
 * Lifecycle of one session: start, pause, stop and close are separate calls. Responses go to the
 * handler given to setListener, and events go to the callback given to onEvent.
 */
public interface ChannelSession {

    /**
     * <p>Start source connecting nodes.</p>
     */
    void start();

    /**
     * <p>Stop source.</p>
     */
    void stop();

    /**
     * <p>Pause source.</p>
     */
    void pause();

    /**
     * <p>Close down the channelSession.</p>
     */
    void close();

    /**
     * <p>Send data to a target node the receiving side of the link.</p>
     *
     * @param node Target node
     */
    void sendNode(Node node);

    /**
     * Sets the listener for responses.
     *
     * @param handler OnResponseHandler
     */
    void setListener(ResponseHandler handler);

    /**
     * Provides the actual state of the session.
     *
     * @return the actual state of the session.
     */
    ChannelContainer getStateProvider();

    /**
     * <p>This is a callback for when the channel session emits an event.</p>
     *
     * @param callback CommandCallback
     */
    void onEvent(CommandCallback callback);

}
