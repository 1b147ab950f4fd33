/*
 * On the first global layout, calls x(2) and then x(1) on the tab layout, running l() on each
 * non-null result.
 */
package com.telmeno.explore.ui

import android.view.ViewTreeObserver
import com.google.android.material.tabs.TabLayout
import com.telmeno.explore.R.id as ViewIds

class TabReselectListener internal constructor(private val tabSelectedListener: MainActivity.TabSelectedListener, private val activity: MainActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener's suppress flag is false during these calls and set back to true
        // afterwards.
        tabSelectedListener.setSuppressEvents(false)
        activity.findViewById<TabLayout>(ViewIds.tabLayout)
                .x(2)
                ?.l()
        activity.findViewById<TabLayout>(ViewIds.tabLayout)
                .x(1)
                ?.l()
        tabSelectedListener.setSuppressEvents(true)
        // Unregisters so this runs once.
        activity.findViewById<TabLayout>(ViewIds.tabLayout).viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
