package carousel

import android.view.View

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

/**
 * The snap distance is the decorated start minus (the start padding plus offset); with a start at
 * 120, a padding of 16 and offset 24 it is 80.
 */
class CarouselSnapHelper(private val offset: Int) : LinearSnapHelper() {

    private var recyclerView: RecyclerView? = null

    // Distance between the target view's start and the start padding shifted by the offset
    private fun distanceToCenter(targetView: View, helper: OrientationHelper): Int {
        val childStart = helper.getDecoratedStart(targetView)
        val containerCenter = helper.startAfterPadding + offset
        return childStart - containerCenter
    }

    /**
     * Kept so calculateDistanceToFinalSnap can ask it for the target's position; until this runs,
     * that returns the superclass result.
     */
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val position = recyclerView?.getChildAdapterPosition(targetView)
        if(position != null) {
            // Only a lone item, both first and last, keeps the default snap distance
            if(position != 0 || position != layoutManager.itemCount - 1) {
                val out = IntArray(2)
                // A horizontal helper is used whatever the layout manager's orientation, and
                // out[1] is always 0.
                val helper = OrientationHelper.createHorizontalHelper(layoutManager)
                out[0] = distanceToCenter(targetView, helper)
                out[1] = 0
                return out
            }
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView)
    }
}
