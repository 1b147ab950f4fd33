/*
 * Fills a row announcing that the agent left with a title, a subtitle and a date supplied by the
 * adapter, looking up each TextView again on every bind.
 */
package com.telmeno.explore.ui.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R.id as ViewIds

class AgentLeftMessageViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The texts arrive already translated and formatted, so this holder only places them.
     */
    fun bindAgentLeftMessage(
        agentLeftTitleMsg: String,
        agentLeftSubtitleMsg: String,
        dateStr: String,
    ) {
        itemView.findViewById<TextView>(ViewIds.agentLeftDate).text = dateStr
        itemView.findViewById<TextView>(ViewIds.agentLeftTitle).text = agentLeftTitleMsg
        itemView.findViewById<TextView>(ViewIds.agentLeftSubtitle).text = agentLeftSubtitleMsg
    }
}
