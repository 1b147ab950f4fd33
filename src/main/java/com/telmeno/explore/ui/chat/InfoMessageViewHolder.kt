/*
 * Fills an info row with the message text and date, and colours the text according to whether the
 * message is an error.
 */
package com.telmeno.explore.ui.chat

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds

class InfoMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindInfoMessage(infoChatMessage: InfoChatMessage) {
        // The colour is set on every bind, so a recycled row never keeps the red of an earlier
        // error message; the resource is turned into a colour value through the row's context.
        val txtColor = if (infoChatMessage.isError) R.color.red_cinnabar else R.color.grey_iron
        itemView.findViewById<TextView>(ViewIds.infoMessageText).apply {
            setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    txtColor
                )
            )
            text = infoChatMessage.chatMsg
        }

        itemView.findViewById<TextView>(ViewIds.infoMessageDate).text = infoChatMessage.date
    }


}
