/*
 * Binds one upload row in a chat list. The row's alpha follows the message's highlighted flag, and
 * pinned switches between a progress view and a failure label. It then sets the date and text, and
 * shows either an inline image that Glide loads from the message bytes or a file box with the name
 * and extension. The failure label text is translated once when the holder is created and reused
 * on every bind.
 */
package com.telmeno.explore.ui.chat

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.utils.MediaType
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.util.Locale

internal class UploadChatViewHolder(
    itemView: View,
    translationVM: TranslationViewModel
) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.findViewById<TextView>(ViewIds.fileTransferFailedText).text =
            translationVM.translate(R.string.chat_file_transfer_failed)
    }

    fun bind(chatMsg: UploadChatMessage, animate: Boolean) {
        // Highlighted rows go to alpha 0 and all others to 1; when animate is false the duration
        // is 0, so the alpha is applied at once.
        itemView.findViewById<RelativeLayout>(ViewIds.uploadRow).animate()
            .alpha(if (chatMsg.highlighted) 0f else 1f)
            .setDuration(if (animate) 250L else 0L).start()

        if (chatMsg.pinned) {
            itemView.findViewById<View>(ViewIds.uploadProgress).visibility = View.GONE
            itemView.findViewById<TextView>(ViewIds.fileTransferFailedText).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(ViewIds.uploadProgress).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.fileTransferFailedText).visibility = View.GONE
        }

        itemView.findViewById<TextView>(ViewIds.messageDateText).text = chatMsg.date
        itemView.findViewById<TextView>(ViewIds.messageText).text = chatMsg.chatMsg

        // Images are previewed inline, other files show their name and type
        if (chatMsg.mediaType == MediaType.Image) {
            itemView.findViewById<RelativeLayout>(ViewIds.fileContainer).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.imageView).apply {
                visibility = View.VISIBLE
                // Glide.with(itemView) ties the load to that view; the bytes are decoded and
                // cross-faded in over 300 ms.
                Glide.with(itemView)
                    .load(chatMsg.fileBytes)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this)
            }
        } else {
            itemView.findViewById<RelativeLayout>(ViewIds.fileContainer).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ViewIds.imageView).visibility = View.GONE
            itemView.findViewById<TextView>(ViewIds.fileNameText).text = chatMsg.fileName
            // Text after the last dot, upper-cased: "report.pdf" gives "PDF", and a name with no
            // dot, like "notes", gives "NOTES".
            itemView.findViewById<TextView>(ViewIds.fileTypeText).text = chatMsg.fileName.split(".").last()
                .uppercase(Locale.ROOT)
        }
    }
}
