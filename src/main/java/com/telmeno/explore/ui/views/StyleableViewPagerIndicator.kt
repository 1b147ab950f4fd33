/*
 * A horizontal row of page indicators, one per page, where the selected page's indicator is
 * stretched vertically and faded to a highlight colour. Styling is read from XML attributes once
 * at construction, and every later item is built from those fields. Each setup method first calls
 * setPageCount to rebuild the items, then registers a listener that forwards the new position to
 * setSelectedIndex. indicatorViews holds the ImageViews in page order, and currentIndex remembers
 * which one is highlighted so the next selection can undo it.
 */
package com.telmeno.explore.ui.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.telmeno.explore.R
import com.telmeno.explore.StyleableIds
import com.telmeno.explore.ui.animateColorFilterRange
import com.telmeno.explore.ui.findSnapPosition

class StyleableViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
)
    : LinearLayoutCompat(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    /**
     * Turns RecyclerView scrolling into indicator selection: on every scroll callback it asks the
     * snap helper for the snapped adapter position and updates the indicator only when that
     * position changes, so the animations are not restarted on each scroll frame.
     */
    private class PagerScrollListener(private val snapHelper: PagerSnapHelper,
                                      private val indicator: StyleableViewPagerIndicator)
        : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val adapterPos = snapHelper.findSnapPosition(recyclerView)
            if (indicator.scrollPosition != adapterPos) {
                indicator.scrollPosition = adapterPos
                // A position outside 0 until pageCount is still stored above, but setSelectedIndex
                // ignores it.
                indicator.setSelectedIndex(indicator.scrollPosition)
            }
        }
    }

    /**
     * The -1 defaults here and for selectedColor are replaced in init by theme or attribute
     * colours.
     */
    private var itemColor: Int = -1
    /**
     * Pixel width and height of each indicator.
     */
    private var itemSize: Int = 10
    private var itemDrawableRes: Int = R.drawable.shape_telmeno_indicator_bg
    private var itemSpacing:Int = 10
    /**
     * Factor for the selected indicator's height and for each item's frame height.
     */
    private var itemScale = 1.5F
    private var selectedColor:Int = -1
    private val indicatorViews = mutableListOf<ImageView>()
    private var pageCount = 0
    private var currentIndex = 0
    /**
     * Starts at NO_POSITION so that the first snapped position always counts as a change.
     */
    private var scrollPosition = RecyclerView.NO_POSITION

    init {
        orientation = HORIZONTAL
        // The getters below read by position in the StyleableIds.sextetIds array, so their indices
        // must stay in step with that array's order; recycle runs in finally even if a read
        // throws.
        context.theme.obtainStyledAttributes(attrs, StyleableIds.sextetIds, 0, 0)
            .apply {
                try {
                    itemSize = getDimensionPixelSize(4, 10)
                    itemScale = getFloat(2, 1.5F)
                    selectedColor = getColor(3, ContextCompat.getColor(context, R.color.orange_safety))
                    itemColor = getColor(5, ContextCompat.getColor(context, R.color.black_graphite_35))
                    itemSpacing = getDimensionPixelSize(0, 10)
                    itemDrawableRes = getResourceId(1,
                        R.drawable.shape_telmeno_indicator_bg)
                } finally {
                    recycle()
                }
            }

        // The layout editor never calls a setup method, so five sample items are drawn, with the
        // second one enlarged.
        if (isInEditMode) {
            createPreviewItems()
        }
    }

    /**
     * The frame is itemSize wide and itemSize * itemScale tall, for example 10 by 15 px with the
     * defaults, so a selected indicator stretched by scaleY fits without relayout. As a side
     * effect the new indicator is appended to indicatorViews, so items must be created in page
     * order.
     */
    private fun createItemLayout(index: Int): FrameLayout {
        return FrameLayout(context).apply {
            addView(createIndicatorView().also {
                indicatorViews.add(it)
            })

            val params = LayoutParams(itemSize, (itemSize * itemScale).toInt())
            // Spacing only goes before the second and later items, so there is no leading gap.
            if (index > 0) {
                params.setMargins(itemSpacing, 0, 0, 0)
            }
            layoutParams = params
        }
    }

    private fun createPreviewItems() {
        for (i in 0..4) {
            createItemLayout(i).apply {
                this@StyleableViewPagerIndicator.addView(this)

                if (i == 1) {
                    val image = getChildAt(0)
                    val params = image.layoutParams
                    // Unlike real selection, the preview enlarges both dimensions, for example 10
                    // by 10 becomes 15 by 15.
                    params.height = (params.height * itemScale).toInt()
                    params.width = (params.width * itemScale).toInt()
                    image.layoutParams = params
                }
            }
        }
    }

    /**
     * A centred itemSize square whose drawable is tinted with SRC_IN, which keeps the drawable's
     * shape and replaces its colour.
     */
    private fun createIndicatorView(): ImageView {
        return ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(itemSize, itemSize).apply {
                gravity = Gravity.CENTER
            }
            setImageResource(itemDrawableRes)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setColorFilter(itemColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Clearing both the child views and indicatorViews is needed, because createItemLayout appends
     * to the list and stale entries would shift every index. With a count of 0, the
     * setSelectedIndex call returns early.
     */
    private fun setPageCount(count: Int) {
        pageCount = count
        currentIndex = 0
        removeAllViews()
        indicatorViews.clear()
        for (i in 0 until count) {
            addView(createItemLayout(i))
        }
        setSelectedIndex(currentIndex)
    }

    /**
     * Resets the indicator at currentIndex to normal height and colour, then stretches and
     * highlights the indicator at index. Out-of-range indices, NO_POSITION included, are ignored
     * and leave currentIndex unchanged.
     */
    private fun setSelectedIndex(index: Int) {
        if (index < 0 || index > pageCount - 1) {
            return
        }

        indicatorViews[currentIndex].apply {
            animate().scaleY(1f).setDuration(300L).start()
            animateColorFilterRange(250L, selectedColor, itemColor)
        }

        indicatorViews[index].apply {
            animate().scaleY(itemScale).setDuration(300L).start()
            animateColorFilterRange(250L, itemColor, selectedColor)
        }

        currentIndex = index
    }

    /**
     * Each call adds another scroll listener to rv; count is taken as given and is not read from
     * the adapter.
     */
    fun setupWithRecyclerView(rv: RecyclerView, pagerSnapHelper: PagerSnapHelper, count: Int) {
        setPageCount(count)
        rv.addOnScrollListener(PagerScrollListener(pagerSnapHelper, this))
    }

    override fun onPageSelected(position: Int) {
        setSelectedIndex(position)
    }

    /**
     * Only final page selections are shown; in-between drag offsets are not tracked.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Takes a colour resource id and resolves it. The new tint is applied to every existing
     * indicator, including the one currently highlighted.
     */
    fun setItemColor(color: Int) {
        itemColor = ContextCompat.getColor(context, color)
        indicatorViews.forEach {
            it.setColorFilter(itemColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Existing items keep the LayoutParams they were built with; the new size is used by items
     * created at the next setPageCount.
     */
    fun setItemSize(size: Int) {
        itemSize = size
        forceLayout()
        requestLayout()
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        // With no adapter nothing is built and no listener is added; the page count is read once,
        // here.
        viewPager.adapter?.apply {
            setPageCount(count)
            viewPager.addOnPageChangeListener(this@StyleableViewPagerIndicator)
        }
    }

    fun setupWithViewPager(viewPager: ViewPager2) {
        viewPager.adapter?.apply {
            // ViewPager2 counts pages with itemCount and reports selection through a callback
            // rather than the listener interface.
            setPageCount(itemCount)
            viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    setSelectedIndex(position)
                }
            })
        }
    }
}
