package com.telmeno.explore.ui.service

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.ui.dpToPx

/**
 * Gives each list item a negative bottom offset so neighbouring items overlap slightly
 */
class SpacingItemDecoration internal constructor() : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item, the last included, gets −6 dp, so each next item overlaps it by 6 dp.
        outRect.bottom = (-6).dpToPx()
    }
}
