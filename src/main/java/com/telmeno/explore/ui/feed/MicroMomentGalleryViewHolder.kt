package com.telmeno.explore.ui.feed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.telmeno.explore.R
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.MicroMoment
import com.telmeno.explore.model.toModel

/**
 * A UI layout for the carousel cell that exists in the MicroMoment feed.
 */
internal class MicroMomentGalleryViewHolder(itemView: View, private val statisticsManager: StatisticsManager, private val microMomentClickListener: MicroMomentClickListener) : RecyclerView.ViewHolder(itemView) {

    private val viewPager = itemView.findViewById<ViewPager>(R.id.listItem_microMoment_gallery_viewPager)
    private val title = itemView.findViewById<TextView>(R.id.listItem_microMoment_gallery_title)

    /**
     * A new adapter is created on every bind, so a recycled holder shows only this item's gallery.
     */
    fun bind(microMoment: MicroMoment) {
        title.text = microMoment.getTitle()
        viewPager.adapter = MicroMomentGalleryAdapter(
                microMoment,
                microMoment.getGalleryItems().map{ it.toModel() },
                microMomentClickListener,
                statisticsManager)
        // Restores the stored page. An offscreen limit of count minus 2 keeps 3 pages on each side
        // for 5 items. Below 3 items the value is under 1, and ViewPager replaces it with 1.
        viewPager.currentItem = microMoment.getCurrentGalleryItemPosition()
        // Adjust the off screen limit to the amount of images in this carousel.
        viewPager.offscreenPageLimit = microMoment.getGalleryItems().count() - 2
    }
}
