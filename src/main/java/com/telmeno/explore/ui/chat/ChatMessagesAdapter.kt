/*
 * Shows a chat transcript in a RecyclerView and keeps its own list of ChatMessage2 entries.
 * getItemViewType sorts each entry into one of five MSGTYPE kinds, onCreateViewHolder inflates the
 * matching layout and holder, and the payload overload of onBindViewHolder fills it. addMessage,
 * pinMessage and highlightMessage change the list and notify the view. The RecyclerView saved in
 * onAttachedToRecyclerView must be set before addMessage runs or a media row is tapped, since both
 * use it.
 */
package com.telmeno.explore.ui.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.viewmodels.TranslationViewModel

class ChatMessagesAdapter(
    private val translationVM: TranslationViewModel,
    private val onMediaMessageClicked: (UploadChatMessage) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned in onAttachedToRecyclerView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var attachedRV: RecyclerView
    private val messages = mutableListOf<ChatMessage2>()

    override fun getItemCount() = messages.size

    /**
     * The order of checks decides overlaps: an entry with agentLeft set is an AGENT_LEFT item even
     * if it is an upload, and an InfoChatMessage with fromUser set shows as a user message.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            messages[position].agentLeft -> MSGTYPE.AGENT_LEFT_TYPE.ordinal
            messages[position] is UploadChatMessage -> MSGTYPE.FILE_TYPE.ordinal
            messages[position].fromUser -> MSGTYPE.USER_MSG_TYPE.ordinal
            messages[position] is InfoChatMessage -> MSGTYPE.INFO_MSG_TYPE.ordinal
            else -> MSGTYPE.AGENT_MSG_TYPE.ordinal
        }
    }

    /**
     * Finds the tapped row from the item view's layout position, so the lookup follows the list as
     * it is currently laid out.
     */
    private fun dispatchMediaClick(view: View) {
        val item = attachedRV.getChildViewHolder(view).layoutPosition
        val msg = messages[item]
        // Only image uploads are passed on to the click handler
        if (msg is UploadChatMessage) {
            if (msg.isImageMessage()) {
                onMediaMessageClicked.invoke(msg)
            }
        }
    }

    /**
     * Each branch inflates without attaching to the parent, because RecyclerView adds the view
     * itself; the final else handles the only remaining kind, AGENT_LEFT_TYPE.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == MSGTYPE.USER_MSG_TYPE.ordinal) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_user_message, parent, false)
            InfoChatViewHolder(v)
        } else if (viewType == MSGTYPE.AGENT_MSG_TYPE.ordinal) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_agent_message, parent, false)
            AgentMessageViewHolder(v)
        } else if (viewType == MSGTYPE.FILE_TYPE.ordinal) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_upload_message, parent, false)
            // Both the image and the surrounding layout pass the row's root view to
            // dispatchMediaClick, so the position is looked up at tap time and not fixed when a
            // recycled holder is created.
            v.findViewById<ImageView>(ViewIds.uploadMessageImage).setOnClickListener {
                dispatchMediaClick(
                    v
                )
            }
            v.findViewById<RelativeLayout>(ViewIds.uploadMessageLayout)
                .setOnClickListener { dispatchMediaClick(v) }
            UploadChatViewHolder(v, translationVM)
        } else if (viewType == MSGTYPE.INFO_MSG_TYPE.ordinal) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_info_message, parent, false)
            InfoMessageViewHolder(v)
        } else {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_agent_left_message, parent, false)
            AgentLeftMessageViewHolder(v)
        }
        return view
    }

    /**
     * Left empty because all binding happens in the payload overload below, which RecyclerView
     * calls for every bind and gives an empty payload list on a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        when (holder) {
            is AgentLeftMessageViewHolder -> {
                holder.bindAgentLeftMessage(
                    translationVM.translate(R.string.chat_message_agent_left_title),
                    translationVM.translate(R.string.chat_message_agent_left_body),
                    messages[position].date
                )
            }
            is AgentMessageViewHolder -> {
                holder.bindAgentMessage(messages[position])
            }
            is InfoChatViewHolder -> {
                holder.bind(messages[position])
            }
            is UploadChatViewHolder -> {
                val msg = messages[position] as UploadChatMessage
                // The first payload is passed to the upload holder if it is a Boolean:
                // highlightMessage sends true and pinMessage sends false, while a full bind with
                // no payload passes false.
                val b = payloads.getOrNull(0) as? Boolean
                holder.bind(msg, b ?: false)
            }
            is InfoMessageViewHolder -> {
                val msg = messages[position] as InfoChatMessage
                holder.bindInfoMessage(msg)
            }
        }
    }

    fun addMessage(chatMsg: ChatMessage2) {
        // An index is used only when it falls strictly inside the list: with 5 messages, index 2
        // inserts at position 2, while index 0, 4 or 7 appends at the end.
        if (chatMsg.index > 0 && chatMsg.index < messages.size - 1) {
            //we have an index for this message
            messages.add(chatMsg.index, chatMsg)
            notifyItemInserted(chatMsg.index)
        } else {
            messages.add(chatMsg)
            notifyItemInserted(messages.size - 1)
        }
        // Scrolls to the last row every time, even when the message was inserted in the middle.
        attachedRV.scrollToPosition(messages.size - 1)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRV = recyclerView
    }

    /**
     * Returns the backing list itself, so changes made through it are not reported to the
     * RecyclerView.
     */
    fun getMessages() = messages

    /**
     * An out-of-range position leaves the list unchanged but still notifies that position; the
     * false payload has an effect only on an upload holder.
     */
    fun pinMessage(position: Int) {
        messages.getOrNull(position)?.pinned = true
        notifyItemChanged(position, false)
    }

    fun highlightMessage(position: Int) {
        messages.getOrNull(position)?.highlighted = true
        notifyItemChanged(position, true)
    }

    /**
     * The ordinals serve as the view type numbers, so getItemViewType and onCreateViewHolder stay
     * consistent as long as both use this enum.
     */
    private enum class MSGTYPE {
        USER_MSG_TYPE,
        AGENT_MSG_TYPE,
        FILE_TYPE,
        AGENT_LEFT_TYPE,
        INFO_MSG_TYPE
    }

}
