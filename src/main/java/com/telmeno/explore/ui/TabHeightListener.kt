/*
 * After the first global layout, passes the tab layout's height to MainActivity.setSavedTabIndex.
 */
package com.telmeno.explore.ui

import android.view.View
import android.view.ViewTreeObserver
import com.google.android.material.tabs.TabLayout

class TabHeightListener(private val view: View, private val activity: MainActivity, private val layout: TabLayout) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregisters first, so later layouts do not repeat the call.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        MainActivity.setSavedTabIndex(activity, layout.height)
    }
}
