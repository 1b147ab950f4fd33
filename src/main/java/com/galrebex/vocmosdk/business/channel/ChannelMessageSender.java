/*
 * Declares sending a message view with a timeout and callback, or sending an already built
 * envelope.
 */
package com.galrebex.vocmosdk.business.channel;

import app.messaging.MessageEnvelope;
import app.messaging.VocMessageView;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public interface ChannelMessageSender {

    /**
     * The callback receives only Unit, so it carries no data back to the caller.
     */
    void sendWithTimeout(VocMessageView message, long levelTimeoutMs, Function1<? super Unit, Unit> callback);

    void sendMessage(MessageEnvelope eventBody);
}
