/*
 * Fills an info row in a chat list with a message's date and text.
 */
package com.telmeno.explore.ui.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R.id as ViewIds

internal class InfoChatViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Accepts any ChatMessage2 and reads only date and chatMsg; its other fields are not used
     * here.
     */
    fun bind(msg: ChatMessage2) {
        itemView.findViewById<TextView>(ViewIds.infoDateText).text = msg.date
        itemView.findViewById<TextView>(ViewIds.infoMessageText).text = msg.chatMsg
    }
}
