package carousel

import android.view.View

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.v_2

/**
 * The snap distance is helper.g minus (helper.m plus offset); with g at 120, m at 16 and offset 24
 * it is 80.
 */
class CarouselSnapHelper(private val offset: Int) : v_2() {

    private var recyclerView: RecyclerView? = null

    // Distance between the target view's start and the start padding shifted by the offset
    private fun distanceToCenter(targetView: View, helper: OrientationHelper): Int {
        val childStart = helper.g(targetView)
        val containerCenter = helper.m() + offset
        return childStart - containerCenter
    }

    /**
     * Kept so c can call h0 on it; until this runs, c returns the superclass result.
     */
    override fun b(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.b(recyclerView)
    }

    override fun c(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val position = recyclerView?.h0(targetView)
        if(position != null) {
            // Only a lone item, both first and last, keeps the default snap distance
            if(position != 0 || position != layoutManager.g0() - 1) {
                val out = IntArray(2)
                // A horizontal helper is used whatever the layout manager's orientation, and
                // out[1] is always 0.
                val helper = OrientationHelper.createHorizontalHelper(layoutManager)
                out[0] = distanceToCenter(targetView, helper)
                out[1] = 0
                return out
            }
        }
        return super.c(layoutManager, targetView)
    }
}
