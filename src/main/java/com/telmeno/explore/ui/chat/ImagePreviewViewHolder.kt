package com.telmeno.explore.ui.chat

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.h_2
import com.telmeno.explore.R.id as ViewIds
import h4.c_2

class ImagePreviewViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val parentView = itemView

    /**
     * Glide loads straight from the byte array into previewImage, replacing what a recycled holder
     * showed before.
     */
    fun bindImage(imageBytes: ByteArray) {
        Glide.with(parentView)
            .load(imageBytes)
            .U0(c_2.h(300))
            .diskCacheStrategy(h_2.a)
            .into(parentView.findViewById<ImageView>(ViewIds.previewImage))
    }
}
