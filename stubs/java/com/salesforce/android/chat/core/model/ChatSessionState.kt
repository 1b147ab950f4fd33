package com.salesforce.android.chat.core.model

/*
 * Stand-in for the live-agent chat SDK's ChatSessionState (the SDK is not served by the registry):
 * the states the live-agent server reports for a chat session.
 */
enum class ChatSessionState { Initializing, Connecting, InQueue, Connected, Disconnected }
