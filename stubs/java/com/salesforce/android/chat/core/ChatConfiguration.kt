package com.salesforce.android.chat.core

import com.salesforce.android.chat.core.model.ChatEntity
import com.salesforce.android.chat.core.model.ChatUserData
import org.json.JSONArray
import org.json.JSONObject

/*
 * Stand-in for the live-agent chat SDK's ChatConfiguration (the SDK is not served by the registry):
 * the organisation, button and deployment the chat request names, the live-agent pod (host[:port]
 * of the live-agent server, the setting that points the stand-in at its server), the visitor's
 * name, user data and the records to find or create.
 */
class ChatConfiguration private constructor(
    private val orgId: String,
    private val buttonId: String,
    private val deploymentId: String,
    internal val liveAgentPod: String,
    private val visitorName: String?,
    private val userData: List<ChatUserData>,
    private val entities: List<ChatEntity>
) {
    class Builder(
        private val orgId: String,
        private val buttonId: String,
        private val deploymentId: String,
        private val liveAgentPod: String
    ) {
        private var visitorName: String? = null
        private val userData = mutableListOf<ChatUserData>()
        private val entities = mutableListOf<ChatEntity>()

        fun visitorName(name: String) = apply { visitorName = name }

        fun chatUserData(vararg data: ChatUserData) = apply { userData += data }

        fun chatEntities(vararg entity: ChatEntity) = apply { entities += entity }

        fun build(): ChatConfiguration {
            require(liveAgentPod.isNotBlank()) { "No live agent pod to connect to" }
            return ChatConfiguration(orgId, buttonId, deploymentId, liveAgentPod, visitorName, userData.toList(), entities.toList())
        }
    }

    internal val query get() = "org=$orgId&button=$buttonId&deployment=$deploymentId"

    internal fun toJson(): JSONObject = JSONObject()
        .put("org", orgId).put("button", buttonId).put("deployment", deploymentId)
        .put("visitorName", visitorName)
        .put("userData", JSONArray(userData.map { it.toJson() }))
        .put("entities", JSONArray(entities.map { entity ->
            JSONObject().put("name", entity.objectName).put("showOnCreate", entity.showOnCreate)
                .put("transcriptField", entity.transcriptField)
                .put("links", JSONArray(entity.links.map { (other, field) -> JSONObject().put("entity", other.objectName).put("field", field) }))
                .put("fields", JSONArray(entity.fields.map { field ->
                    JSONObject().put("name", field.fieldName).put("userData", field.userData.toJson())
                        .put("find", field.find).put("create", field.create).put("exactMatch", field.exactMatch)
                }))
        }))

    private fun ChatUserData.toJson() = JSONObject().put("key", key).put("value", value).put("shownToAgent", shownToAgent)
}
