package com.telmeno.explore.ui.feed

import android.view.View
import android.view.ViewTreeObserver

/**
 * Stores the distance between the bottom of the root view and the bottom of the filter layout
 */
class FilterOffsetListener(private val view: View, private val fragment: FeedFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistered first, so the offset is captured once, from the first complete layout.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // This is the distance from the filter layout's bottom edge to the root view's bottom
        // edge.
        val bottomOffset = (fragment.rootView.bottom - fragment.filterLayout.bottom)
        fragment.scrollState = bottomOffset
    }
}
