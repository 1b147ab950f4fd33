/*
 * Tells whether an upload message carries an image, judged by its media type.
 */
package com.telmeno.explore.ui.chat

import com.telmeno.explore.utils.MediaType

fun UploadChatMessage.isImageMessage() = mediaType == MediaType.Image
