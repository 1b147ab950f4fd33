package com.github.vivchar.viewpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/*
 * Stand-in for the ViewPagerIndicator library's view (not served by the registry): one dot per page
 * of a ViewPager, in a row, the selected page's dot opaque and the others faded.
 */
class ViewPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs),
    ViewPager.OnPageChangeListener {
    private val radius = 4 * resources.displayMetrics.density
    private val spacing = 8 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pageCount = 0
    private var selectedPage = 0

    fun setupWithViewPager(viewPager: ViewPager) {
        pageCount = viewPager.adapter?.count ?: 0
        selectedPage = viewPager.currentItem
        viewPager.addOnPageChangeListener(this)
        requestLayout()
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        selectedPage = position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dotsWidth = if (pageCount == 0) 0f else pageCount * 2 * radius + (pageCount - 1) * spacing
        setMeasuredDimension(
            resolveSize((dotsWidth + paddingLeft + paddingRight).toInt(), widthMeasureSpec),
            resolveSize((2 * radius + spacing + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val dotsWidth = pageCount * 2 * radius + (pageCount - 1) * spacing
        var x = (width - dotsWidth) / 2 + radius
        for (page in 0 until pageCount) {
            paint.color = if (page == selectedPage) Color.WHITE else Color.argb(128, 255, 255, 255)
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += 2 * radius + spacing
        }
    }
}
