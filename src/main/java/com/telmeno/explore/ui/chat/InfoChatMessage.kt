/*
 * Chat entry for an informational line, with a flag marking it as an error.
 */
package com.telmeno.explore.ui.chat

data class InfoChatMessage(
    override var chatMsg: String,
    override val date: String,
    override val index: Int,
    val isError: Boolean
) : ChatMessage2(chatMsg, false, date, index)
