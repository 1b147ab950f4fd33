package com.salesforce.android.chat.core.model

/*
 * Stand-in for the live-agent chat SDK's ChatEntity (the SDK is not served by the registry): a record
 * (Account, Case...) the agent's side finds or creates from its fields, linked to the chat transcript
 * and to other records by a field.
 */
class ChatEntity private constructor(
    internal val objectName: String,
    internal val showOnCreate: Boolean,
    internal val transcriptField: String?,
    internal val links: List<Pair<ChatEntity, String>>,
    internal val fields: List<ChatEntityField>
) {
    class Builder {
        private var showOnCreate = false
        private var transcriptField: String? = null
        private val links = mutableListOf<Pair<ChatEntity, String>>()
        private val fields = mutableListOf<ChatEntityField>()

        fun showOnCreate(show: Boolean) = apply { showOnCreate = show }

        fun linkToTranscriptField(fieldName: String) = apply { transcriptField = fieldName }

        fun linkToAnotherSalesforceObject(entity: ChatEntity, fieldName: String) = apply { links += entity to fieldName }

        fun addChatEntityField(field: ChatEntityField) = apply { fields += field }

        fun build(objectName: String) = ChatEntity(objectName, showOnCreate, transcriptField, links.toList(), fields.toList())
    }
}
