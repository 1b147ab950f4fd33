/*
 * Shows one agent chat message: a header that joins the agent name and time, with the message text
 * below it.
 */
package com.telmeno.explore.ui.chat

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R.id as ViewIds

class AgentMessageViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Suppresses the lint warning about building display text by concatenation; with agentName
     * "Support" and date "14:05" the header reads "Support, 14:05".
     */
    @SuppressLint("SetTextI18n")
    fun bindAgentMessage(
        msg: ChatMessage2,
    ) {
        itemView.findViewById<TextView>(ViewIds.agentMessageHeader).text = msg.agentName + ", " + msg.date
        itemView.findViewById<TextView>(ViewIds.agentMessageText).text = msg.chatMsg
    }

}
