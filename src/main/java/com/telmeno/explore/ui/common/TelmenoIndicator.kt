/*
 * Draws a page indicator: a tinted background bar sized to hold one segment per page, with a
 * coloured marker that slides along it as a ViewPager or ViewPager2 scrolls. The constructor
 * inflates the layout, applies the two styled colours and records the background's declared width
 * as the size of one segment. setupWithViewPager reads the page count once to widen the bar, so
 * the adapter has to be set before it is called. Every later scroll callback then moves the
 * marker.
 */
package com.telmeno.explore.ui.common

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.telmeno.explore.R
import com.telmeno.explore.StyleableIds
import com.telmeno.explore.R.id as ViewIds
import androidx.core.content.ContextCompat

class TelmenoIndicator: RelativeLayout {
    private var baseWidth: Int = 0

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.pairIds)
        // Index 1 of the styled attributes is the marker colour and index 0 is the background
        // tint, each with a fallback resource colour.
        val indicatorColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.orange_safety))
        val bgColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.black_graphite_35))

        RelativeLayout.inflate(context, R.layout.view_telmeno_indicator, this)
        findViewById<View>(ViewIds.indicatorView).setBackgroundColor(indicatorColor)
        findViewById<ImageView>(ViewIds.indicatorBackground).setColorFilter(bgColor, PorterDuff.Mode.SRC_IN)

        // Read before any setup call changes it, so this is the declared width of the layout,
        // which setBgWidth multiplies per page.
        baseWidth = findViewById<ImageView>(ViewIds.indicatorBackground).layoutParams.width

        typedArray.recycle()
    }

    private fun moveIndicator(position: Int, positionOffset: Float, count: Int) {
        // Each page owns an equal share of the background width
        val maxWidth = findViewById<ImageView>(ViewIds.indicatorBackground).width / count
        // Integer segment width times a fractional page position, for example 300 px over 3 pages
        // with position 1 and offset 0.5 gives 100 × 1.5 = 150 px.
        val trX = maxWidth * (positionOffset + position)

        findViewById<View>(ViewIds.indicatorView).translationX = trX
    }

    private fun setBgWidth(count: Int) {
        findViewById<ImageView>(ViewIds.indicatorBackground).apply {
            // With a base width of 40 and 4 pages this is 160. A missing adapter gives a count of
            // 0 and so a width of 0.
            layoutParams.width = baseWidth * count
            requestLayout()
        }
    }

    fun setupWithViewPager(vp: ViewPager) {
        setBgWidth(vp.adapter?.count ?: 0)
        vp.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The count is read again on each scroll, so the marker spacing follows adapter
                // changes, but the bar width set above does not.
                moveIndicator(position, positionOffset, vp.adapter?.count ?: 0)
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {}
        })
    }

    fun setupWithViewPager(vp: ViewPager2) {
        setBgWidth(vp.adapter?.itemCount ?: 0)

        vp.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                moveIndicator(position, positionOffset, vp.adapter?.itemCount ?: 0)
            }
        })
    }
}
