package com.telmeno.explore.ui.views

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] after each item, and [edgeSpacing] before the first and after the last item.
 */
class ItemSpacingDecoration(
    private val spacing: Int,
    private val edgeSpacing: Int) : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State) {
    super.getItemOffsets(outRect, view, parent, state)
    val position = parent.getChildAdapterPosition(view)
    // Without an adapter the count is -1, so no item is treated as last and every item gets
    // spacing on the right.
    val itemCount = parent.adapter?.itemCount ?: -1
    outRect.left = if (position == 0) edgeSpacing else 0
    // For 3 items with spacing 8 and edgeSpacing 16, item 0 gets left 16 and right 8, and item 2
    // gets right 16.
    outRect.right = if (itemCount != -1 && position == itemCount - 1) edgeSpacing else spacing
  }
}
