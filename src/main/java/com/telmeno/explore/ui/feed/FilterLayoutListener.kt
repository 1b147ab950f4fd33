package com.telmeno.explore.ui.feed

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.telmeno.explore.R.id as ViewIds

/**
 * Pads the filter content by the height of the given layout (plus twice its bottom margin), hides that layout
 * and collapses the filter scroll view
 */
class FilterLayoutListener(
    private val view: View,
    private val fragment: FeedFragment,
    private val layout: LinearLayout
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // This is a one-shot listener, so later layout passes do not re-pad or collapse again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val nestedScrollView = fragment.view?.findViewById<LinearLayout>(ViewIds.feed_filter_content_LL)!!
        // Bottom padding is the layout height plus twice its bottom margin, e.g. 120 + 8 * 2 = 136
        // px. A margin of 0 is used when the params carry none.
        nestedScrollView.setPadding(0, 0, 0, layout.height + ((layout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) * 2)
        nestedScrollView.requestLayout()

        layout.apply {
            // GONE removes the layout from measurement, and the zero alpha keeps it invisible if
            // it is shown again.
            visibility = View.GONE
            alpha = 0.0f
        }

        val scrollView = fragment.view?.findViewById<NestedScrollView>(ViewIds.feed_filter_nested_scrollview)!!
        // A height of 0 starts the filter scroll view fully collapsed.
        scrollView.layoutParams.height = 0
        scrollView.requestLayout()
    }
}
