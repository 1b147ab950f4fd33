/*
 * Sizes the pager to its tallest page: each attached child is measured at the pager's width with
 * unlimited height, and the largest height becomes an exact height spec.
 */
package com.telmeno.explore.ui.views

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

/**
 * Allows the view pager to resize to fit views.
 */
class WrapHeightViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    var maxHeight = 0
    for (i in 0 until childCount) {
      val view = getChildAt(i)
      view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
      if (view.measuredHeight > maxHeight) {
        maxHeight = view.measuredHeight
      }
    }

    // With no children, or only zero-height ones, the incoming height spec is kept.
    if (maxHeight != 0) {
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY))
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }
}
