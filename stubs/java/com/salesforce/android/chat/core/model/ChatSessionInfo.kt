package com.salesforce.android.chat.core.model

/*
 * Stand-in for the live-agent chat SDK's ChatSessionInfo (the SDK is not served by the registry): the
 * type the session-info listeners take.
 */
class ChatSessionInfo internal constructor()
