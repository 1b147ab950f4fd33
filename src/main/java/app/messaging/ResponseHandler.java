/*
 * Callback contract for a command channel's events, which are incoming bytes, connect, disconnect
 * and failure; each receives the command's callback and returns a boolean.
 */
package app.messaging;

import com.galrebex.vocmosdk.api.common.DallefenError;

import transport.CommandCallback;

public interface ResponseHandler {
    boolean onData(byte[] data, CommandCallback commandCallback);

    boolean onChannelDisconnected(CommandCallback commandCallback);

    boolean onFailure(DallefenError dallefenError, CommandCallback commandCallback);

    boolean onChannelConnected(CommandCallback commandCallback);
}
