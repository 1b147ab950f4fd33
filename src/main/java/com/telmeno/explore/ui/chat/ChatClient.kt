/*
 * Wraps the chat SDK behind ChatEventListener. It stores deployment settings, checks whether
 * agents are available, opens a session that pre-fills an Account record and, for chat version
 * "1.0", a linked Case record, and forwards SDK events to a single ChatCallback. The expected
 * order is addChatCallback, then startChat to store the settings, then onChatReady for the
 * availability check, then startSession. The SDK client arrives asynchronously, and sendMessage
 * and endChat do nothing until onCaseChatCreated or onAccountChatCreated has stored it. Failures
 * to start a chat or send a message reach the callback as ChatError values instead of exceptions.
 */
package com.telmeno.explore.ui.chat

import android.annotation.SuppressLint
import android.content.Context
import com.telmeno.explore.BuildConfig
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.network.clients.NetworkClient
import com.salesforce.android.chat.core.ChatConfiguration
import com.salesforce.android.chat.core.ChatCore
import com.salesforce.android.chat.core.FileTransferAssistant
import com.salesforce.android.chat.core.model.AgentInformation
import com.salesforce.android.chat.core.model.AvailabilityState
import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatEntity
import com.salesforce.android.chat.core.model.ChatEntityField
import com.salesforce.android.chat.core.model.ChatMessage
import com.salesforce.android.chat.core.model.ChatSentMessageReceipt
import com.salesforce.android.chat.core.model.ChatSessionInfo
import com.salesforce.android.chat.core.model.ChatSessionState
import com.salesforce.android.chat.core.model.ChatUserData
import com.salesforce.android.chat.core.model.FileTransferStatus
import com.salesforce.android.service.common.utilities.control.Async
import diagnostics.Logger2

/**
 * The same instance serves as the app-facing ChatEventListener and as the listener registered on
 * the SDK client. That is why SDK callbacks such as onChatMessageReceived land here and are
 * translated into ChatCallback calls.
 */
@Suppress("DEPRECATION")
class ChatClient(client: NetworkClient, statisticsManager: StatisticsManager): ChatEventListener {
    /**
     * Errors the callback receives through onChatError. Start failures include exceptions thrown
     * while building the configuration, and send failures come from the SDK's async error path.
     */
    enum class ChatError {
        CouldNotStartChat,
        CouldNotSendMessage,
    }

    companion object

    /**
     * These deployment values stay empty strings until startChat copies them in, and every
     * ChatConfiguration.Builder in this class reads them.
     */
    private var languageCode: String = ""
    private var countryCode: String = ""
    private var accountRecordType: String = ""
    private var caseRecordType: String = ""
    private var orgId: String = ""
    private var buttonId: String = ""
    private var deploymentId: String = ""
    private var liveAgentPod: String = ""
    /**
     * startSession compares this with "1.0" to choose between the case-and-account path and the
     * account-only path.
     */
    private var chatVersion: String = ""

    /**
     * Set only by the async creation callbacks. Every use goes through a safe call, so calls made
     * before the session exists are silently dropped.
     */
    private var chatClient: com.salesforce.android.chat.core.ChatClient? = null

    /**
     * Holds a single callback, and addChatCallback replaces any earlier one instead of adding to
     * it.
     */
    private var listener: ChatCallback? = null
    /**
     * Stays null until the agent requests a file through onFileTransferRequest, so sendFile has no
     * effect before then.
     */
    private var fileTransferAssistant: FileTransferAssistant? = null

    /**
     * Passes on only the status from the availability result and ignores the client and async
     * arguments.
     */
    private fun handleAvailabilityState(client: ChatClient, async: Async<*>, availabilityState: AvailabilityState) {
        listener?.onAvailabilityChanged(availabilityState.status)
    }

    private fun startCaseChat(context: Context, firstName: String, lastName: String, email: String, message: String) {
        try {
            // The country code is lowercased for the privacy-policy path but kept as given
            // elsewhere. For example, "AT" appears as "at" here and as "AT" in CaseCountry.
            val privacyPolicyUrl = "https://www.automaker.example/${countryCode.toLowerCase()}/privacy-policy"
            // Builds the locale from the stored codes. For example, languageCode "DE" and
            // countryCode "AT" give "de_AT".
            val preferredLanguage = "${languageCode.toLowerCase()}_${countryCode}"

            val chatConfigurationBuilder: ChatConfiguration.Builder =
                ChatConfiguration.Builder(orgId, buttonId, deploymentId, liveAgentPod)

            // Each item pairs an agent-facing label with a value. The third argument is true on
            // this path and false on the account-only path.
            val descriptionData = ChatUserData("Description", message, true)
            val caseStatusData = ChatUserData("CaseStatus", "In Progress", true)
            val casePriorityData = ChatUserData("CasePriority", "Medium", true)
            val caseOriginData = ChatUserData("CaseOrigin", "Chat/App", true)
            val casePrivacyPolicyData = ChatUserData("CasePrivacyPolicy", privacyPolicyUrl, true)
            val caseRecordTypeData = ChatUserData("CaseRecordType", caseRecordType, true)
            val caseCountryData = ChatUserData("CaseCountry", countryCode, true)
            val casePrefLangData = ChatUserData("CasePrefLang", preferredLanguage, true)
            val caseMarketData = ChatUserData("CaseMarket", "PO", true)
            val caseStatusClosedData = ChatUserData("CaseStatusClosed", "Show", true)
            val suppliedEmailData = ChatUserData("SuppliedEmail", email, true)

            // Each field maps one user-data item onto a Case field name and is marked for
            // creation. Only SuppliedEmail also asks for an exact match.
            val caseStatusField = ChatEntityField.Builder().doCreate(true).build("Status", caseStatusData)
            val suppliedEmailField = ChatEntityField.Builder().isExactMatch(true).doCreate(true).build("SuppliedEmail", suppliedEmailData)
            val casePriorityField = ChatEntityField.Builder().doCreate(true).build("CasePriority", casePriorityData)
            val caseOriginField = ChatEntityField.Builder().doCreate(true).build("Origin", caseOriginData)
            val casePrivacyPolicyField = ChatEntityField.Builder().doCreate(true).build("Privacy_Policy__c", casePrivacyPolicyData)
            val caseRecordTypeField = ChatEntityField.Builder().doCreate(true).build("RecordTypeId", caseRecordTypeData)
            val caseCountryField = ChatEntityField.Builder().doCreate(true).build("Country__c", caseCountryData)
            val casePrefLangField = ChatEntityField.Builder().doCreate(true).build("Preferred_Language__c", casePrefLangData)
            val caseMarketField = ChatEntityField.Builder().doCreate(true).build("Market__c", caseMarketData)
            val caseStatusClosedField = ChatEntityField.Builder().doCreate(true).build("CaseStatusClosed", caseStatusClosedData)
            val caseDescriptionField = ChatEntityField.Builder().doCreate(true).build("Description", descriptionData)

            // The Case entity gets 11 fields and is linked to the transcript's "Case" field.
            val caseEntity = ChatEntity.Builder()
                .showOnCreate(true)
                .linkToTranscriptField("Case")
                .addChatEntityField(caseCountryField)
                .addChatEntityField(caseStatusField)
                .addChatEntityField(caseDescriptionField)
                .addChatEntityField(casePriorityField)
                .addChatEntityField(caseOriginField)
                .addChatEntityField(casePrivacyPolicyField)
                .addChatEntityField(caseRecordTypeField)
                .addChatEntityField(casePrefLangField)
                .addChatEntityField(caseMarketField)
                .addChatEntityField(caseStatusClosedField)
                .addChatEntityField(suppliedEmailField)
                .build("Case");


            val personEmailData = ChatUserData("PersonAccountEmail", email, true)
            val firstNameData = ChatUserData("AccountFirstName", firstName, true)
            val lastNameData = ChatUserData("AccountLastName", lastName, true)

            val accountRecordTypeData = ChatUserData("AccountRecordType", accountRecordType, true)
            val accountCountryData = ChatUserData("AccountCountry", countryCode, true)
            // The account receives languageCode as given, while the case receives the combined
            // preferredLanguage built above.
            val accountPrefLangData = ChatUserData("AccountPrefLang", languageCode, true)
            val accountMarketData = ChatUserData("AccountMarket", "PO", true)

            val accountRecordTypeField = ChatEntityField.Builder().doCreate(true).build("RecordTypeId", accountRecordTypeData)
            val accountCountryField = ChatEntityField.Builder().doCreate(true).build("Country__pc", accountCountryData)
            val accountPrefLangField = ChatEntityField.Builder().doCreate(true).build("Preferred_Language__pc", accountPrefLangData)
            val accountMarketField = ChatEntityField.Builder().doCreate(true).build("Market__pc", accountMarketData)

            // PersonEmail is the only account field marked for find with an exact match. An
            // existing account can therefore be matched by email, and the other fields are used
            // when one is created.
            val personEmailField = ChatEntityField.Builder().isExactMatch(true).doCreate(true).doFind(true).build("PersonEmail", personEmailData)
            val firstNameField = ChatEntityField.Builder().doCreate(true).build("FirstName", firstNameData)
            val lastNameField = ChatEntityField.Builder().doCreate(true).build("LastName", lastNameData)

            // The account is linked to the case through the case's AccountId field, so the case
            // created on this path refers to the matched or created account.
            val chatEntity = ChatEntity.Builder()
                .showOnCreate(true)
                .linkToTranscriptField("Account")
                .linkToAnotherSalesforceObject(caseEntity, "AccountId")
                .addChatEntityField(personEmailField)
                .addChatEntityField(firstNameField)
                .addChatEntityField(lastNameField)
                .addChatEntityField(accountRecordTypeField)
                .addChatEntityField(accountCountryField)
                .addChatEntityField(accountPrefLangField)
                .addChatEntityField(accountMarketField)
                .build("Account")

            // Sets the visitor name to first and last name joined by a space, so "Jo" and "Lee"
            // give "Jo Lee". It then registers all 18 user-data items (7 for the account, 11 for
            // the case) and both entities, with the account listed first.
            chatConfigurationBuilder.chatUserData().visitorName("$firstName $lastName").chatUserData(personEmailData, firstNameData, lastNameData,
                accountRecordTypeData, accountCountryData, accountPrefLangData, accountMarketData,
                descriptionData, caseStatusData, casePriorityData, caseOriginData, casePrivacyPolicyData, caseRecordTypeData,
                caseCountryData, casePrefLangData, caseMarketData, caseStatusClosedData, suppliedEmailData).chatEntities(chatEntity, caseEntity)

            val configuration = chatConfigurationBuilder.build()
            // If configure or createClient returns null, the method returns without storing a
            // client and without calling the listener.
            val chatCore = ChatCore.configure(configuration)

            if (chatCore != null) {
                val asyncClient = chatCore.createClient(context)
                if (asyncClient != null) {
                    // The SDK client arrives later on this callback. Until then chatClient keeps
                    // its previous value.
                    asyncClient.onResult { async, client ->
                        onCaseChatCreated(this, async, client)
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown while building the configuration surface as CouldNotStartChat.
            // Errors inside the async creation are not caught here.
            listener?.onChatError(ChatError.CouldNotStartChat)
        }
    }

    private fun onCaseChatCreated(client: ChatClient, async: Async<*>, ch: com.salesforce.android.chat.core.ChatClient) {
        // Each add call returns the client, so this chain registers this instance for agent,
        // session-state, queue and file-transfer events and keeps the result for later sends and
        // endChat.
        chatClient = ch.addAgentListener(client).addSessionStateListener(client).addQueueListener(client).addFileTransferRequestListener(client)
    }

    private fun startAccountChat(context: Context, firstName: String, lastName: String, email: String) {
        try {
            val chatConfigurationBuilder: ChatConfiguration.Builder =
                ChatConfiguration.Builder(orgId, buttonId, deploymentId, liveAgentPod)

            // With false as the third argument, these items are not marked for display to the
            // agent as the case-path items are.
            val personEmailData = ChatUserData("PersonAccountEmail", email, false)
            val firstNameData = ChatUserData("AccountFirstName", firstName, false)
            val lastNameData = ChatUserData("AccountLastName", lastName, false)

            // All three fields only find, never create, and each needs an exact match. An existing
            // account must therefore match the email, first name and last name.
            val personEmailField = ChatEntityField.Builder().doCreate(false).doFind(true).isExactMatch(true).build("Email", personEmailData)
            val firstNameField = ChatEntityField.Builder().doCreate(false).doFind(true).isExactMatch(true).build("FirstName", firstNameData)
            val lastNameField = ChatEntityField.Builder().doCreate(false).doFind(true).isExactMatch(true).build("LastName", lastNameData)

            val chatEntity = ChatEntity.Builder()
                .showOnCreate(true)
                .linkToTranscriptField("Account")
                .addChatEntityField(personEmailField)
                .addChatEntityField(firstNameField)
                .addChatEntityField(lastNameField)
                .build("Account");

            // Only three user-data items and one entity are registered on this path, so no Case is
            // configured.
            chatConfigurationBuilder.chatUserData().visitorName("$firstName $lastName").chatUserData(personEmailData, firstNameData, lastNameData).chatEntities(chatEntity)

            val configuration = chatConfigurationBuilder.build()
            val chatCore = ChatCore.configure(configuration)
            if (chatCore != null) {
                val asyncClient = chatCore.createClient(context)
                if (asyncClient != null) {
                    asyncClient.onResult { async, client ->
                        onAccountChatCreated(this, async, client)
                    }
                }
            }
        } catch (e: Exception) {
            listener?.onChatError(ChatError.CouldNotStartChat)
        }
    }

    private fun onAccountChatCreated(client: ChatClient, async: Async<*>, ch: com.salesforce.android.chat.core.ChatClient) {
        // Registers the same listeners as onCaseChatCreated and stores the client the same way.
        chatClient = ch.addAgentListener(client).addSessionStateListener(client).addQueueListener(client).addFileTransferRequestListener(client)
    }

    override fun addChatCallback(callback: ChatCallback) {
        listener = callback
    }

    override fun sendFile(bytes: ByteArray, fileType: String) {
        // uploadFile runs only once the agent's request has supplied fileTransferAssistant. Only
        // failures are handled here, and progress arrives through onFileTransferStatusChanged.
        val async = fileTransferAssistant?.uploadFile(bytes, fileType)
        async?.onError { asyncErr, throwable ->
            onFileUploadFailure(this, asyncErr, throwable)
        }
    }

    private fun onFileUploadFailure(client: ChatClient, async: Async<*>, throwable: Throwable) {
        // Logs the throwable and reports a Failed status, so the UI sees upload errors the same
        // way as SDK status changes.
        Logger2.log("Failed to upload file:$throwable")
        listener?.onFileTransferStatusChanged(FileTransferStatus.Failed)
    }

    override fun startChat(orgId: String, buttonId: String, deploymentId: String, liveAgentPod: String,
                           caseRecordType: String, accountRecordType: String, countryCode: String, languageCode: String, chatVersion: String) {
        // Only the "release" and "betaprod" flavors copy all nine arguments. The other branch sets
        // four connection values and leaves the case and account record types, country and
        // language codes, and chatVersion unchanged.
        if ((BuildConfig.FLAVOR == "release") || (BuildConfig.FLAVOR == "betaprod")) {
            this.orgId = orgId
            this.buttonId = buttonId
            this.deploymentId = deploymentId
            this.liveAgentPod = liveAgentPod
            this.caseRecordType = caseRecordType
            this.accountRecordType = accountRecordType
            this.countryCode = countryCode
            this.languageCode = languageCode
            this.chatVersion = chatVersion
        } else {
            // Other builds always use a fixed test deployment
            this.orgId = "YOUR_ORG_ID"
            this.buttonId = "YOUR_BUTTON_ID"
            this.deploymentId = "YOUR_DEPLOYMENT_ID"
            this.liveAgentPod = "d.la3-c2-fra.salesforceliveagent.com"
        }
    }

    @SuppressLint("DefaultLocale")
    override fun startSession(appContext: Context, firstName: String, lastName: String, email: String, message: String) {
        // Version 1.0 also creates a case linked to the account
        if (chatVersion == "1.0") {
            // The message is passed only to the case path, where it fills the case Description.
            // The account-only path drops it.
            startCaseChat(appContext, firstName, lastName, email, message)
        } else {
            startAccountChat(appContext, firstName, lastName, email)
        }
    }

    override fun sendMessage(msg: String, index: Int, suppressed: Boolean) {
        // When chatClient is null, the whole chain is skipped and the listener hears nothing.
        chatClient?.sendChatMessage(msg)?.onResult { async, receipt ->
            handleMessageSent(suppressed, this, msg, index, async, receipt)
        }?.onError { async, throwable ->
            handleMessageSendFailure(this, async, throwable)
        }
    }

    /**
     * Maps any send error to CouldNotSendMessage and discards the throwable.
     */
    private fun handleMessageSendFailure(client: ChatClient, async: Async<*>, throwable: Throwable) {
        listener?.onChatError(ChatError.CouldNotSendMessage)
    }

    /**
     * A suppressed message is still sent to the agent, but the listener is not told about it
     * through onQueueUpdate. The index is passed back unchanged.
     */
    private fun handleMessageSent(suppressed: Boolean, client: ChatClient, msg: String, index: Int, async: Async<*>, receipt: ChatSentMessageReceipt) {
        if (!suppressed)
            listener?.onQueueUpdate(msg, index)
    }

    override fun onChatReady() {
        try {
            // Builds a fresh configuration from the stored fields, so startChat must have run
            // first or every value here is an empty string.
            val configuration = ChatConfiguration.Builder(orgId, buttonId, deploymentId, liveAgentPod).build()

            // A synchronous exception and an async error both produce NoAgentsAvailable, so the UI
            // receives a status in either case.
            ChatCore.configureAgentAvailability(configuration).check().onResult { async, availabilityState ->
                handleAvailabilityState(this, async, availabilityState)
            }.onError { async, throwable ->
                listener?.onAvailabilityChanged(AvailabilityState.Status.NoAgentsAvailable)
            }
        } catch (e: Exception) {
            listener?.onAvailabilityChanged(AvailabilityState.Status.NoAgentsAvailable)
        }
    }

    override fun endChat() {
        // Ends the session only if a client has been created. Otherwise nothing happens.
        chatClient?.endChatSession()
    }

    /**
     * This event and the other empty overrides below are received from the SDK but not forwarded
     * to the callback.
     */
    override fun onAgentIsTyping(isTyping: Boolean) {
    }

    override fun onAgentJoined(agentInformation: AgentInformation?) {
    }

    /**
     * Null messages are dropped. Otherwise the message text and the agent's name go to
     * onAgentInfoUpdated.
     */
    override fun onChatMessageReceived(chatMessage: ChatMessage?) {
        if (chatMessage != null) {
            val text = chatMessage.text
            val agentName = chatMessage.agentName
            listener?.onAgentInfoUpdated(text, agentName)
        }
    }

    override fun onAgentJoinedConference(agentName: String?) {
    }

    override fun onAgentLeftConference(agentName: String?) {
    }

    override fun onChatTransferred(agentInformation: AgentInformation?) {
    }

    override fun onFileTransferRequest(fileTransferAssistant: FileTransferAssistant?) {
        // Stores the assistant that sendFile needs and then signals onAgentJoined to the callback.
        // The SDK's own onAgentJoined override above does nothing.
        this.fileTransferAssistant = fileTransferAssistant
        listener?.onAgentJoined()
    }

    /**
     * Null statuses are ignored. Each non-null status is logged and forwarded.
     */
    override fun onFileTransferStatusChanged(fileTransferStatus: FileTransferStatus?) {
        val status = fileTransferStatus
        if (status != null) {
            Logger2.log("FileTransferStatus changed: $status")
            listener?.onFileTransferStatusChanged(status)
        }
    }

    override fun onQueueEstimatedWaitTimeUpdate(estimatedWaitTime: Int, queuePosition: Int) {
    }

    override fun onQueuePositionUpdate(queuePosition: Int) {
    }

    /**
     * Only a non-null end reason reaches onChatEnded.
     */
    override fun onSessionEnded(chatEndReason: ChatEndReason?) {
        if (chatEndReason != null) {
            listener?.onChatEnded(chatEndReason)
        }
    }

    override fun onSessionInfoReceived(sessionInfo: ChatSessionInfo?) {
    }

    /**
     * Forwards each non-null session state to the callback, which drives the UI's view of
     * connecting, waiting and ended states.
     */
    override fun onSessionStateChange(sessionState: ChatSessionState?) {
        val state = sessionState
        if (state != null) {
            listener?.onSessionStateChanged(state)
        }
    }

    override fun onTransferToButtonInitiated() {
    }
}
