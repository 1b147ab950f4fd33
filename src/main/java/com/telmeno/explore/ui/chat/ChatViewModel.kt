/*
 * Connects a chat client to the UI. At construction it registers itself as the client's
 * ChatCallback, turns client events into ChatMessage2 entries kept in its own list, and pushes
 * those entries and status changes to LiveData that the UI observes. startChat stores the
 * translated notification texts and opens the session, while sendMessage, uploadFile and endChat
 * forward user actions to the client. A file upload waits in pendingUpload until a transfer is
 * requested or an agent joins, and is then sent as bytes. setNotificationCallback must run before
 * an agent message or a chat end not caused by the client arrives.
 */
package com.telmeno.explore.ui.chat

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.telmeno.explore.ui.MainActivity
import com.telmeno.explore.utils.MediaType
import com.telmeno.explore.viewmodels.BaseViewModel
import com.salesforce.android.chat.core.model.AvailabilityState
import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatSessionState
import com.salesforce.android.chat.core.model.FileTransferStatus
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class ChatViewModel(
    app: Application,
    private val chatClient: ChatEventListener,
) : BaseViewModel(app), ChatCallback {
    /**
     * Kept so that startChat can pass the application context to the client session.
     */
    private val app: Application = app
    /**
     * Formats local times as 24-hour hour and minute, such as 09:05 or 21:30, for message dates.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    /**
     * These notification texts are filled in by startChat; until then onChatEnded and
     * onAgentInfoUpdated use these initial values.
     */
    private var unknownEndText = ""
    private var networkErrorEndText = ""
    private var agentLeftEndText = ""
    private var chatEndedTitle = ""
    private var newMessageText = ""

    /**
     * Set through setNotificationCallback; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var showNotification: (String, String, MainActivity.LocalNotificationType) -> Unit

    private var availabilityLiveData = MutableLiveData<AvailabilityState.Status>()
    private var sessionStateLiveData = MutableLiveData<ChatSessionState>()
    private var fileTransferLiveData = MutableLiveData<FileTransferStatus>()
    private var userMessageLiveData = MutableLiveData<ChatMessage2>()
    private var chatEndLiveData = MutableLiveData<ChatEndReason>()
    private var agentMessageLiveData = MutableLiveData<ChatMessage2>()
    private var chatErrorLiveData = MutableLiveData<ChatClient.ChatError>()
    /**
     * The view model's own record of the conversation, separate from the adapter's list; endChat
     * and clearMessages empty it.
     */
    private val messages = mutableListOf<ChatMessage2>()
    /**
     * The last status the client reported, which uploadFile checks for Requested.
     */
    private var transferStatus: FileTransferStatus? = null
    private var sessionState: ChatSessionState? = null
    private var pendingUpload: UploadChatMessage? = null

    init {
        chatClient.addChatCallback(this)
    }

    /**
     * Replaces the stream with a fresh instance, so a new observer does not receive the old
     * stream's last value, and anyone still observing the previous instance gets nothing further;
     * the other create functions work the same way.
     */
    fun createAgentMessageLiveData(): MutableLiveData<ChatMessage2> {
        agentMessageLiveData = MutableLiveData()
        return agentMessageLiveData
    }

    fun createUserMessageLiveData(): MutableLiveData<ChatMessage2> {
        userMessageLiveData = MutableLiveData()
        return userMessageLiveData
    }

    fun createFileTransferLiveData(): MutableLiveData<FileTransferStatus> {
        fileTransferLiveData = MutableLiveData()
        return fileTransferLiveData
    }

    val agentAvailability: MutableLiveData<AvailabilityState.Status>
        get() = availabilityLiveData

    fun createChatEndLiveData(): MutableLiveData<ChatEndReason> {
        chatEndLiveData = MutableLiveData()
        return chatEndLiveData
    }

    fun createChatErrorLiveData(): MutableLiveData<ChatClient.ChatError> {
        chatErrorLiveData = MutableLiveData()
        return chatErrorLiveData
    }

    /**
     * Assigning value requires the main thread, so this callback and the others that assign value
     * must arrive there; the callbacks that use postValue may come from any thread.
     */
    override fun onChatError(chatError: ChatClient.ChatError) {
        chatErrorLiveData.value = chatError
    }

    override fun onQueueUpdate(msg: String, queuePosition: Int) {
        val date = timeFormatter.format(LocalTime.now())
        // A queue update is recorded as a user-side message and stores the queue position as its
        // index, so position 3 gives index 3.
        val chatMessage = ChatMessage2(msg, true, date, queuePosition)
        messages.add(chatMessage)
        userMessageLiveData.postValue(chatMessage)
    }

    override fun onAgentJoined() {
        // Sends any upload that was waiting for an agent; pendingUpload stays set until
        // clearPendingUpload is called.
        pendingUpload?.apply {
            chatClient.sendFile(fileBytes, mimeType)
        }

    }

    override fun onSessionStateChanged(chatSessionState: ChatSessionState) {
        sessionState = chatSessionState
        sessionStateLiveData.value = chatSessionState
    }

    override fun onAvailabilityChanged(agentAvailabilityStatus: AvailabilityState.Status) {
        availabilityLiveData.value = agentAvailabilityStatus
    }

    override fun onChatEnded(endReason: ChatEndReason) {
        // A chat the client ended itself raises no notification, and any reason without a mapping
        // gets no body text; every reason is still posted to chatEndLiveData.
        if (endReason != ChatEndReason.EndedByClient) {
            val message = when (endReason) {
                ChatEndReason.EndedByAgent -> agentLeftEndText
                ChatEndReason.NetworkError -> networkErrorEndText
                ChatEndReason.Unknown -> unknownEndText
                else -> ""
            }
            showNotification.invoke(
                chatEndedTitle,
                message,
                MainActivity.LocalNotificationType.CHAT
            )
        }
        chatEndLiveData.postValue(endReason)
    }

    override fun onFileTransferStatusChanged(fileTransferStatus: FileTransferStatus) {
        transferStatus = fileTransferStatus
        // On completion the pending upload is marked highlighted, given a delivery text and
        // appended to the record, and it stays in pendingUpload until clearPendingUpload is
        // called.
        if (fileTransferStatus == FileTransferStatus.Completed) {
            pendingUpload?.apply {
                highlighted = true
                chatMsg = "Your image has been delivered!"
                messages.add(this)
            }
        }
        fileTransferLiveData.value = fileTransferStatus
    }

    override fun onAgentInfoUpdated(msg: String, agentName: String) {
        val date = timeFormatter.format(LocalTime.now())
        // An agent message carries index 0 and the agent's name, and each one also raises a
        // notification under the new-message title.
        val chatMessage = ChatMessage2(msg, false, date, 0, agentName = agentName)
        messages.add(chatMessage)
        agentMessageLiveData.postValue(chatMessage)
        showNotification.invoke(
            newMessageText,
            chatMessage.chatMsg,
            MainActivity.LocalNotificationType.CHAT
        )
    }

    /**
     * The translated texts are stored before the session opens, so callbacks triggered by the
     * session read the texts passed in here.
     */
    fun startChat(
        firstName: String,
        lastName: String,
        email: String,
        message: String,
        translatedNotifcationNewMsg: String,
        translatedNotificationChatEndedTitle: String,
        translatedNotificationChatEndReasonAgentLeft: String,
        translatedNotificationChatEndReasonNetworkError: String,
        translatedNotificationChatEndReasonUnknown: String
    ) {
        newMessageText = translatedNotifcationNewMsg
        chatEndedTitle = translatedNotificationChatEndedTitle
        agentLeftEndText = translatedNotificationChatEndReasonAgentLeft
        networkErrorEndText = translatedNotificationChatEndReasonNetworkError
        unknownEndText = translatedNotificationChatEndReasonUnknown
        chatClient.startSession(app.applicationContext, firstName, lastName, email, message)
    }

    fun sendMessage(msg: String, id: Int) {
        chatClient.sendMessage(msg, id, false)
    }

    /**
     * The upload is kept as pending in both cases; when no transfer has been requested, only the
     * message text is sent with the flag set, and the bytes wait for onAgentJoined.
     */
    fun uploadFile(uploadChatMsg: UploadChatMessage) {
        pendingUpload = uploadChatMsg
        // a transfer was already requested, so the file can be sent right away
        if (transferStatus == FileTransferStatus.Requested) {
            chatClient.sendFile(uploadChatMsg.fileBytes, uploadChatMsg.mimeType)
        } else {
            chatClient.sendMessage(uploadChatMsg.chatMsg, uploadChatMsg.index, true)
        }
    }

    /**
     * Marks the session Disconnected locally without updating sessionStateLiveData, and empties
     * the record before asking the client to end the chat.
     */
    fun endChat() {
        sessionState = ChatSessionState.Disconnected
        messages.clear()
        chatClient.endChat()
    }

    fun clearPendingUpload() {
        pendingUpload = null
    }

    fun connectChat() {
        chatClient.onChatReady()
    }

    /**
     * Keeps only image uploads from the record, in the order they were added.
     */
    fun getImageMessages(): List<UploadChatMessage> {
        return messages.filterIsInstance<UploadChatMessage>()
            .filter { it.mediaType == MediaType.Image }
    }

    fun getSessionState() = sessionState

    /**
     * Returns the backing list itself, so callers see later additions and clears.
     */
    fun getMessages(): List<ChatMessage2> {
        return messages
    }

    fun getPendingUpload(): UploadChatMessage? {
        return pendingUpload
    }

    fun getSessionStateLiveData(): MutableLiveData<ChatSessionState> {
        return sessionStateLiveData
    }

    fun clearMessages() {
        messages.clear()
    }

    fun setNotificationCallback(onShowNotification: (String, String, MainActivity.LocalNotificationType) -> Unit) {
        showNotification = onShowNotification
    }
}
