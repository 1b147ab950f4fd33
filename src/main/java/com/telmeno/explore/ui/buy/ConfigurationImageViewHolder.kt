/*
 * Loads one gallery image from a URL into the row's ImageView through Glide, cross-fading over 300
 * ms.
 */
package com.telmeno.explore.ui.buy

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.telmeno.explore.R.id as ViewIds

class ConfigurationImageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    fun bindImage(imageUrl: String) {
        // Glide ties the request to the view's context and replaces any earlier load into the same
        // ImageView, so a recycled holder shows the new URL.
        Glide.with(itemView.context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(itemView.findViewById<ImageView>(ViewIds.sidescroll_imageView))
    }
}
