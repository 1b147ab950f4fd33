/*
 * Every item except the last in items gets a negative bottom offset, so it overlaps the item below
 * it, while the last item stays flush; positions are read from the recyclerView passed in, not
 * from parent.
 */
package com.telmeno.explore.ui.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.ui.dpToPx
import fragment.CategoryDetails

class BottomSpacingDecoration(
    private val recyclerView: RecyclerView,
    private val items: List<CategoryDetails>
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (recyclerView.getChildAdapterPosition(view) != items.lastIndex) {
            outRect.bottom = -6.dpToPx()
        } else {
            outRect.bottom = 0
        }
    }
}
