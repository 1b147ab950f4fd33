/*
 * Holds one chat entry: its text, sender side, display time, position hint and display flags.
 */
package com.telmeno.explore.ui.chat

open class ChatMessage2(
    open var chatMsg: String,
    val fromUser: Boolean,
    open val date: String,
    open val index: Int,
    var highlighted: Boolean = false,
    var pinned: Boolean = false,
    val agentLeft: Boolean = false,
    val agentName: String = ""
)
