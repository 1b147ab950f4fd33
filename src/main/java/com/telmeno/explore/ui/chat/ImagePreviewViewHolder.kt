/*
 * Loads one image from raw bytes into a row's preview ImageView using Glide.
 */
package com.telmeno.explore.ui.chat

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telmeno.explore.R.id as ViewIds
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class ImagePreviewViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val parentView = itemView

    fun bindImage(imageBytes: ByteArray) {
        // Glide.with(view) ties the request to that view's lifecycle; the image fades in over 300
        // ms, and DiskCacheStrategy.ALL lets Glide cache both the source data and the transformed
        // result on disk.
        Glide.with(parentView)
            .load(imageBytes)
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(parentView.findViewById<ImageView>(ViewIds.previewImage))
    }
}
