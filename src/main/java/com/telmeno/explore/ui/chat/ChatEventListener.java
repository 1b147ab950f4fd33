/*
 * Combines the chat SDK's agent, session state, queue, session info and file transfer listener
 * interfaces with the app's own chat controls. Those controls start a session and a chat, send
 * text or files, end the chat and register ChatCallback receivers. DefaultImpls lets callers leave
 * out isFinal when sending a message.
 */
package com.telmeno.explore.ui.chat;

import android.content.Context;

import com.salesforce.android.chat.core.AgentListener;
import com.salesforce.android.chat.core.FileTransferRequestListener;
import com.salesforce.android.chat.core.QueueListener;
import com.salesforce.android.chat.core.SessionInfoListener;
import com.salesforce.android.chat.core.SessionStateListener;

public interface ChatEventListener extends AgentListener, SessionStateListener, QueueListener, SessionInfoListener, FileTransferRequestListener {
    void addChatCallback(ChatCallback callback);

    void endChat();

    void onChatReady();

    void sendFile(byte[] data, String fileName);

    void sendMessage(String text, int messageType, boolean isFinal);

    void startChat(String organizationId, String ecsServerUrl, String buttonId, String deploymentId, String liveAgentPoolId, String firstName, String lastName, String email, String subject);

    void startSession(Context context, String liveAgentPoolId, String deploymentId, String url, String organizationId);

    final class DefaultImpls {
        // Default-argument bridge: bit 4 of mask means isFinal was omitted and falls back to false.
        public static void sendMessage$default(ChatEventListener listener, String text, int messageType, boolean isFinal, int mask, Object handler) {
            // Any non-null handler is refused with UnsupportedOperationException, so only a null
            // handler gets as far as sendMessage.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendMessage");
            }
            // Example: mask 4 sends false whatever isFinal holds, while mask 0 passes isFinal
            // through unchanged.
            listener.sendMessage(text, messageType, (mask & 4) != 0 ? false : isFinal);
        }
    }
}
