/*
 * Binds one micro moment feed card: its image, title, preamble and a translated read-more label. A
 * tap records a "post_view" event with the item's id and list position through the statistics
 * manager. It then hands the item and the card's image view to the onClicked callback.
 */
package com.telmeno.explore.ui.feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.MicroMoment

class MicroMomentViewHolder(
    itemView: View,
    private val statisticsMgr: StatisticsManager,
    private val onClicked: (article: MicroMoment, imageView: View) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private fun onItemClicked(mm: MicroMoment, position: Int, v: View) {
        // Track the opening of this article.
        statisticsMgr.trackPostAction("post_view", mm.getId(), position)
        val imageView = itemView.findViewById<ImageView>(ViewIds.item_feed_dark_IV)
        onClicked(mm, imageView)
    }

    fun bind(mm: MicroMoment, position: Int, readMoreTranslated: String) {
        val imageView = itemView.findViewById<ImageView>(ViewIds.item_feed_dark_IV)
        // Only items with an image start a load; otherwise any earlier load is cleared from the view.
        if(mm.hasImage()) {
            // centerCrop fills the view and trims the overflow; the 300 ms cross-fade and the ALL
            // disk cache match the gallery pages.
            Glide.with(itemView).load(mm.getImageUrl())
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(imageView)
        } else {
            Glide.with(itemView).clear(imageView)
        }
        itemView.findViewById<TextView>(ViewIds.item_feed_title_TV).text = mm.getTitle()
        itemView.findViewById<TextView>(ViewIds.item_feed_preamble_TV).text = mm.getPreamble()
        itemView.findViewById<TextView>(ViewIds.item_feed_readMore_TV).text = readMoreTranslated
        // The listener is replaced on every bind, so a recycled card reports the item and position
        // it shows now, not an earlier one.
        itemView.setOnClickListener {
            onItemClicked(mm, position, it)
        }
    }
}
