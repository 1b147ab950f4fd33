/*
 * Binds one page of the pairing guide in a RecyclerView and lets a downward drag close the guide.
 * bind fills the index, header and body texts. Two listeners on the page's nested scroll view
 * share state: the scroll listener records whether the page is at its top, and the touch listener
 * records the start point and whether the drag goes far enough down. On release, onSwipedToClose
 * fires only when both of these hold.
 */
package com.telmeno.explore.ui.car

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.car.PakGuideAdapter.PakGuideData
import kotlin.math.abs

/**
 * The touch listener never calls performClick, which is why this lint warning is suppressed.
 */
@SuppressLint("ClickableViewAccessibility")
class PakGuideViewHolder(
    itemView: View,
    private val onSwipedToClose: () -> Unit
) : RecyclerView.ViewHolder(itemView) {

    init {
        setupListeners()
    }

    //<editor-fold desc="Nested scroll view close gesture"> region
    private var touchStartY = 0f
    private var isSwipingDown = false
    /**
     * Starts true because a freshly created page has not been scrolled.
     */
    private var isAtTop = true

    private fun setupListeners() = itemView.run {
        findViewById<NestedScrollView>(ViewIds.pakGuideScrollView).setOnScrollChangeListener(::onScrollChanged)
        findViewById<NestedScrollView>(ViewIds.pakGuideScrollView).setOnTouchListener(::onTouch)
    }

    private fun onScrollChanged(v: View?, sx: Int, sy: Int, ox: Int, oy: Int) {
        // Only the vertical scroll position counts, so any horizontal offset does not matter.
        isAtTop = sy == 0
    }

    private fun onTouch(view: View?, m: MotionEvent): Boolean {
        when (m.action) {
            MotionEvent.ACTION_DOWN -> {
                // Each new gesture clears the previous swipe flag.
                touchStartY = m.y
                isSwipingDown = false
            }
            MotionEvent.ACTION_MOVE -> {
                // The threshold uses integer division. With an item height of 600 it is 100 px, so
                // a start at y 200 and a move to y 350 gives 150 px downward, which sets the flag.
                // It is recomputed on every move, so dragging back up clears it again.
                isSwipingDown = touchStartY - m.y < 0 &&
                        abs(touchStartY - m.y) > itemView.height / 6
            }
            MotionEvent.ACTION_UP -> {
                if (isSwipingDown && isAtTop) {
                    onSwipedToClose()
                }
            }
        }
        // Returning false lets the scroll view still handle the touch, so normal scrolling keeps
        // working next to the swipe check.
        return false
    }

    //</editor-fold> endregion

    fun bind(pakGuideData: PakGuideData) {
        itemView.findViewById<TextView>(ViewIds.pakGuideIndex).text = pakGuideData.indexStr
        itemView.findViewById<TextView>(ViewIds.pakGuideHeader).text = pakGuideData.header
        itemView.findViewById<TextView>(ViewIds.pakGuideBody).text = pakGuideData.body
    }
}
