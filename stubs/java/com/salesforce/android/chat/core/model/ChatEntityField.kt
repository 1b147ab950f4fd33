package com.salesforce.android.chat.core.model

/*
 * Stand-in for the live-agent chat SDK's ChatEntityField (the SDK is not served by the registry): a
 * field of a record the agent's side looks up (find, exact match) or creates from one ChatUserData.
 */
class ChatEntityField private constructor(
    internal val fieldName: String,
    internal val userData: ChatUserData,
    internal val find: Boolean,
    internal val create: Boolean,
    internal val exactMatch: Boolean
) {
    class Builder {
        private var find = false
        private var create = false
        private var exactMatch = false

        fun doFind(find: Boolean) = apply { this.find = find }

        fun doCreate(create: Boolean) = apply { this.create = create }

        fun isExactMatch(exactMatch: Boolean) = apply { this.exactMatch = exactMatch }

        fun build(fieldName: String, userData: ChatUserData) = ChatEntityField(fieldName, userData, find, create, exactMatch)
    }
}
