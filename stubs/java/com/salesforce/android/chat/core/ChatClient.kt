package com.salesforce.android.chat.core

import android.os.Handler
import android.os.Looper
import com.salesforce.android.chat.core.model.AgentInformation
import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatMessage
import com.salesforce.android.chat.core.model.ChatSentMessageReceipt
import com.salesforce.android.chat.core.model.ChatSessionState
import com.salesforce.android.chat.core.model.FileTransferStatus
import com.salesforce.android.service.common.utilities.control.Async
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/*
 * Stand-in for the live-agent chat SDK's ChatClient (the SDK is not served by the registry): one chat
 * session on the live-agent server (protocol in LiveAgentServer). It sends the visitor's messages,
 * ends the session when asked, and reads the server's events until the chat ends, handing each to
 * the listeners on the main thread. Losing the server ends the chat with NetworkError.
 */
class ChatClient private constructor(private val server: LiveAgentServer, private val sessionId: String) {
    private val main = Handler(Looper.getMainLooper())
    private val agentListeners = CopyOnWriteArrayList<AgentListener>()
    private val sessionStateListeners = CopyOnWriteArrayList<SessionStateListener>()
    private val queueListeners = CopyOnWriteArrayList<QueueListener>()
    private val fileTransferListeners = CopyOnWriteArrayList<FileTransferRequestListener>()

    fun addAgentListener(listener: AgentListener) = apply { agentListeners += listener }

    fun addSessionStateListener(listener: SessionStateListener) = apply { sessionStateListeners += listener }

    fun addQueueListener(listener: QueueListener) = apply { queueListeners += listener }

    fun addFileTransferRequestListener(listener: FileTransferRequestListener) = apply { fileTransferListeners += listener }

    fun sendChatMessage(text: String): Async<ChatSentMessageReceipt> = server.call {
        request("POST", "/sessions/$sessionId/messages", JSONObject().put("text", text))
        ChatSentMessageReceipt()
    }

    fun endChatSession() {
        server.call { request("DELETE", "/sessions/$sessionId") }
    }

    private fun readEvents() {
        var seen = 0
        var ended = false
        while (!ended) {
            val events = try {
                server.request("GET", "/sessions/$sessionId/events?after=$seen").getJSONArray("events")
            } catch (e: IOException) {
                main.post { endSession(ChatEndReason.NetworkError); changeState(ChatSessionState.Disconnected) }
                return
            } catch (e: JSONException) {
                main.post { endSession(ChatEndReason.Unknown); changeState(ChatSessionState.Disconnected) }
                return
            }
            for (i in 0 until events.length()) {
                val event = events.getJSONObject(i)
                ended = ended || event.getString("type") == "ended"
                main.post { dispatch(event) }
            }
            seen += events.length()
        }
    }

    private fun dispatch(event: JSONObject) {
        when (event.getString("type")) {
            "state" -> changeState(ChatSessionState.valueOf(event.getString("state")))
            "queue" -> queueListeners.forEach {
                it.onQueuePositionUpdate(event.getInt("position"))
                it.onQueueEstimatedWaitTimeUpdate(event.getInt("waitSeconds"), event.getInt("position"))
            }
            "agentJoined" -> agentListeners.forEach { it.onAgentJoined(AgentInformation()) }
            "typing" -> agentListeners.forEach { it.onAgentIsTyping(event.getBoolean("typing")) }
            "message" -> agentListeners.forEach { it.onChatMessageReceived(ChatMessage(event.getString("agent"), event.getString("text"))) }
            "fileRequest" -> fileTransferListeners.forEach {
                it.onFileTransferRequest(FileTransferAssistant(server, sessionId))
                it.onFileTransferStatusChanged(FileTransferStatus.Requested)
            }
            "file" -> fileTransferListeners.forEach { it.onFileTransferStatusChanged(FileTransferStatus.valueOf(event.getString("status"))) }
            "ended" -> endSession(ChatEndReason.values().firstOrNull { it.name == event.getString("reason") } ?: ChatEndReason.Unknown)
        }
    }

    private fun changeState(state: ChatSessionState) = sessionStateListeners.forEach { it.onSessionStateChange(state) }

    private fun endSession(reason: ChatEndReason) = sessionStateListeners.forEach { it.onSessionEnded(reason) }

    internal companion object {
        /**
         * Asks the server for a session; the events are read on the same thread once the Async has
         * handed the client over, so listeners added in its result handler miss none.
         */
        fun start(configuration: ChatConfiguration): Async<ChatClient> {
            val server = LiveAgentServer(configuration.liveAgentPod)
            val async = Async<ChatClient>()
            LiveAgentServer.threads.execute {
                val client = runCatching { ChatClient(server, server.request("POST", "/sessions", configuration.toJson()).getString("id")) }
                async.complete(client)
                client.getOrNull()?.readEvents()
            }
            return async
        }
    }
}
