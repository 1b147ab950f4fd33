/*
 * Binds one guide page and turns a downward drag on its scroll view into a close request. The
 * touch listener records the start on ACTION_DOWN, recomputes swiped on each ACTION_MOVE and
 * checks it on ACTION_UP. touchStartY and swiped therefore carry state through one gesture and are
 * reset on each new press. bind fills the number, header and body texts and picks the image
 * source: a vector resource id is set directly, otherwise Glide loads the URL or the plain
 * resource id.
 */
package com.telmeno.explore.ui.common.polestarguide

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telmeno.explore.R.id as ViewIds
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import kotlin.math.abs

/**
 * ClickableViewAccessibility is suppressed because the touch listener does not call performClick;
 * SetTextI18n covers the number text built by string templating.
 */
@SuppressLint("ClickableViewAccessibility", "SetTextI18n")
class GuideViewHolder(
    itemView: View, private val onSwipedToClose: () -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private var touchStartY = 0F
    private var swiped: Boolean = false

    init {
        bindTouchListener()
    }

    // Closes the guide when the content, scrolled to the top, is dragged down far enough
    private fun bindTouchListener() {
        itemView.findViewById<NestedScrollView>(ViewIds.guideScroll).setOnTouchListener { _, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartY = event.y
                    swiped = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // Swiped means the finger is now below its start by more than a sixth of the
                    // item height. With height 1200 and a move from y 300 to 520, the difference
                    // is -220: it is negative and larger than 200 in size, so swiped is true. Each
                    // move overwrites the flag, so dragging back up clears it.
                    swiped = touchStartY - event.y < 0 && abs(touchStartY - event.y) > (itemView.height / 6)
                }
                MotionEvent.ACTION_UP -> {
                    // canScrollVertically(-1) is false only when the content is at its top, so a
                    // downward drag on scrolled content scrolls instead of closing.
                    if(swiped && !itemView.findViewById<NestedScrollView>(ViewIds.guideScroll)
                            .canScrollVertically(-1)) {
                        onSwipedToClose()
                    }
                }
            }
            // Returning false leaves the event to the NestedScrollView, so normal scrolling keeps
            // working.
            return@setOnTouchListener false
        }
    }

    fun bind(data: TelmenoGuideDataModel, position: Int) {
        // %02d pads single digits, so 3 becomes "03."; numbers of two or more digits print
        // unchanged.
        itemView.findViewById<TextView>(ViewIds.numberText).text = "${String.format("%02d", position)}."
        itemView.findViewById<TextView>(ViewIds.headerText).text = data.header
        itemView.findViewById<TextView>(ViewIds.bodyText).text = data.body
        // imageSvgResId wins over imageUrl, which wins over imageResId; if all three are null,
        // Glide is given null.
        if(data.imageSvgResId != null) {
            itemView.findViewById<ImageView>(ViewIds.guideImage).setImageResource(data.imageSvgResId)
        } else {
            // Each load cross-fades over 300 ms, and DiskCacheStrategy.NONE keeps Glide from
            // writing the image to its disk cache.
            Glide.with(itemView)
                .load(data.imageUrl ?: data.imageResId)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(itemView.findViewById<ImageView>(ViewIds.guideImage))
        }
    }
}
