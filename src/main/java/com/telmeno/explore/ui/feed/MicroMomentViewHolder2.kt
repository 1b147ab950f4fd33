/*
 * Binds one full-width micro moment card with an image, a play indicator, a title, a preamble, a
 * translated read-more label and a click handler. When the moment has an image, Glide loads it
 * fully disk-cached, center-cropped and cross-faded. Otherwise the view's image is cleared so a
 * recycled card keeps nothing from its previous moment. A tap logs a post_view statistic with the
 * item position and then passes the moment and its image view to onClicked.
 */
package com.telmeno.explore.ui.feed

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.MicroMoment
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class MicroMomentViewHolder2(itemView: View,
                             statisticsManager: StatisticsManager,
                             onClicked: (MicroMoment, View) -> Unit

) : RecyclerView.ViewHolder(itemView) {
    private val statisticsManager = statisticsManager
    private val onClicked = onClicked

    @SuppressLint("CheckResult")
    fun bind(microMoment: MicroMoment, itemPosition: Int, readMoreTranslated: String) {


        if (microMoment.hasImage()) {
            Glide.with(this.itemView)
                    .load(microMoment.getImageUrl())
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(itemView.findViewById<ImageView>(ViewIds.item_moment_regular_IV))
        } else {
            val imageView = itemView.findViewById<ImageView>(ViewIds.item_moment_regular_IV)
            // Clearing through Glide cancels any request still running for this view, so a slow
            // earlier load cannot land on a card that has no image.
            Glide.with(this.itemView).clear(imageView)
            imageView.setImageDrawable(null)
        }
        itemView.findViewById<ImageView>(ViewIds.item_moment_regular_play_IV).visibility =
                if (microMoment.hasVideo()) View.VISIBLE else View.INVISIBLE

        itemView.findViewById<TextView>(ViewIds.item_moment_regular_title_TV).text = microMoment.getTitle()
        itemView.findViewById<TextView>(ViewIds.item_moment_regular_preamble_TV).text = microMoment.getPreamble()
        itemView.findViewById<TextView>(ViewIds.item_moment_regular_readmore_TV).text = readMoreTranslated

        // The listener is replaced on every bind, so a tap reports the moment and position of the
        // latest bind.
        itemView.setOnClickListener {
            statisticsManager.trackPostAction("post_view", microMoment.getId(), itemPosition)
            onClicked.invoke(microMoment, itemView.findViewById<ImageView>(ViewIds.item_moment_regular_IV))
        }


    }

}
