/*
 * Receives chat session events as callbacks. They carry the chat SDK's end reasons, file transfer
 * statuses, availability and session states, together with agent name and title, queue name and
 * position, and ChatClient errors. Instances are registered through
 * ChatEventListener.addChatCallback.
 */
package com.telmeno.explore.ui.chat;

import com.salesforce.android.chat.core.model.AvailabilityState;
import com.salesforce.android.chat.core.model.ChatEndReason;
import com.salesforce.android.chat.core.model.ChatSessionState;
import com.salesforce.android.chat.core.model.FileTransferStatus;

public interface ChatCallback {
    void onChatEnded(ChatEndReason reason);

    void onFileTransferStatusChanged(FileTransferStatus status);

    void onAgentInfoUpdated(String agentName, String agentTitle);

    void onAgentJoined();

    void onAvailabilityChanged(AvailabilityState.Status status);

    void onChatError(ChatClient.ChatError error);

    void onQueueUpdate(String queueName, int position);

    void onSessionStateChanged(ChatSessionState state);

}
