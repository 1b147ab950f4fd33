/*
 * Chat entry that carries a file's raw bytes, media type, name, Uri and MIME type alongside its
 * text.
 */
package com.telmeno.explore.ui.chat

import android.net.Uri
import com.telmeno.explore.utils.MediaType

data class UploadChatMessage (
    override var chatMsg: String,
    override val date: String,
    override val index: Int,
    val fileBytes: ByteArray,
    val mediaType: MediaType,
    val fileName: String,
    val uri: Uri,
    val mimeType: String
) : ChatMessage2(chatMsg, false, date, index)
