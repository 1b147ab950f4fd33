/*
 * Lists raw image bytes in a RecyclerView, with one preview row per byte array, and each row is
 * bound by ImagePreviewViewHolder.
 */
package com.telmeno.explore.ui.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R

class ImagePreviewAdapter : RecyclerView.Adapter<ImagePreviewViewHolder>() {

    private var images: List<ByteArray> = emptyList()

    override fun getItemCount() = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImagePreviewViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.item_chat_preview, parent, false).let {
            ImagePreviewViewHolder(it)
        }
    }

    override fun onBindViewHolder(holder: ImagePreviewViewHolder, position: Int) {
        holder.bindImage(images[position])
    }

    /**
     * Keeps the caller's list by reference and redraws every row, because no per-item changes are
     * worked out.
     */
    fun setImages(imagesBytes: List<ByteArray>) {
        images = imagesBytes
        notifyDataSetChanged()
    }
}
