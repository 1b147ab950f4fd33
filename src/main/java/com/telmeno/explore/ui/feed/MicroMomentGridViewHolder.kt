/*
 * Fills a four-cell grid row of the feed from a list of micro moments, mapping list index 0, 1, 2
 * and 3 to the top-left, top-right, bottom-left and bottom-right cells. bindGrid clears each
 * cell's image and starts an optional rounded-corner load through GlideImageLoader. It then sets
 * the title and play icon and attaches a click handler that records a post_view statistic before
 * handing the moment and its image view to onClicked. Cell views are looked up by id on every bind
 * rather than kept in fields.
 */
package com.telmeno.explore.ui.feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.MicroMoment
import com.telmeno.explore.ui.common.GlideImageLoader

/**
 * ViewHolder for micro moment grid with four cells with an photo, title and video indication
 */
class MicroMomentGridViewHolder(
        itemView: View,
        private val statisticsManager: StatisticsManager,
        private val cornerRadius: Int,
        private val microMomentClickListener: MicroMomentClickListener,
        private val onClicked: (MicroMoment, View) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

    /**
     * Binds each micro moment to the grid cell matching its index in [microMoments].
     *
     * @param microMoments The four micro moments to display
     * @param i            The position reported with the post view event
     */
    fun bindGrid(microMoments: List<MicroMoment>, i: Int) {
        for (microMoment in microMoments) {
            // indexOf returns the first equal element, so a list holding the same moment twice
            // binds both iterations to the first one's cell.
            val index = microMoments.indexOf(microMoment)
            val imageView = getImageViewAt(index)
            // The holder is recycled, so without this clear a moment with no image, or a load that
            // yields no target, would keep showing the previous row's picture.
            imageView.setImageDrawable(null)
            if (microMoment.hasImage()) {
                // If loadForTarget returns null, no target is created and the cell's image is left
                // empty.
                GlideImageLoader.getOrCreate(statisticsManager)
                        .loadForTarget(
                                itemView.context,
                                microMoment.getImageUrl()!!,
                                cornerRadius,
                                1,
                                R.drawable.ic_logo
                        )?.createTarget(imageView)
            }
            // With fewer than four moments, the cells past the end keep the title, icon and click
            // handler from an earlier bind.
            getTitleViewAt(index).text = microMoment.getTitle()
            // INVISIBLE keeps the icon's space reserved in the layout.
            getPlayIconAt(index).visibility =
                    if (microMoment.hasVideo()) View.VISIBLE else View.INVISIBLE

            imageView.setOnClickListener {
                // The statistic carries the row position i, not the cell index, so all four cells
                // of one row report the same position.
                statisticsManager.trackPostAction("post_view", microMoment.getId(), i)
                onClicked.invoke(microMoment, imageView)
            }


        }


    }

    /**
     * Each of the three lookups maps 0 to top-left, 1 to top-right, 2 to bottom-left and 3 to
     * bottom-right; any other index falls back to top-left, so a fifth moment rebinds the top-left
     * cell instead of throwing.
     */
    private fun getPlayIconAt(i: Int) = when (i) {
        0 -> itemView.findViewById<ImageView>(ViewIds.item_feed_grid_top_left_play_IV)
        1 -> itemView.findViewById<ImageView>(ViewIds.item_feed_grid_top_right_play_IV)
        2 -> itemView.findViewById<ImageView>(ViewIds.item_feed_grid_bottom_left_play_IV)
        3 -> itemView.findViewById<ImageView>(ViewIds.item_feed_grid_bottom_right_play_IV)
        else -> itemView.findViewById<ImageView>(ViewIds.item_feed_grid_top_left_play_IV)
    }


    private fun getTitleViewAt(i: Int) = when (i) {
        0 -> itemView.findViewById<TextView>(ViewIds.item_feed_grid_top_left_TV)
        1 -> itemView.findViewById<TextView>(ViewIds.item_feed_grid_top_right_TV)
        2 -> itemView.findViewById<TextView>(ViewIds.item_feed_grid_bottom_left_TV)
        3 -> itemView.findViewById<TextView>(ViewIds.item_feed_grid_bottom_right_TV)
        else -> itemView.findViewById<TextView>(ViewIds.item_feed_grid_top_left_TV)

    }

    private fun getImageViewAt(i: Int) = when (i) {
        0 -> itemView.findViewById<ImageView>(ViewIds.item_feed_grid_top_left_IV)
        1 -> itemView.findViewById<ImageView>(ViewIds.item_feed_grid_top_right_IV)
        2 -> itemView.findViewById<ImageView>(ViewIds.item_feed_grid_bottom_left_IV)
        3 -> itemView.findViewById<ImageView>(ViewIds.item_feed_grid_bottom_right_IV)
        else -> itemView.findViewById<ImageView>(ViewIds.item_feed_grid_top_left_IV)

    }

}
