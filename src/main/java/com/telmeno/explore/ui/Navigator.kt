/*
 * Declares the navigation contract an activity provides to its screens. It covers loading
 * fragments with back stack, animation and tag options, and moving back or to the tabs. It also
 * covers bottom navigation, bottom sheets, insets, car control and tab state.
 */
package com.telmeno.explore.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telmeno.explore.ui.views.TelmenoBottomSheet
import com.telmeno.explore.ui.views.SnackBarMsg

interface Navigator {

    /**
     * Defaults mean callers pass only the fragment and addToBackStack, getting no animation, no
     * kept previous fragment and no tag.
     */
    fun loadFragment(
            fragment: Fragment,
            addToBackStack: Boolean,
            transitionAnimation: TransitionAnimation = TransitionAnimation.NONE,
            keepPrevious: Boolean = false,
            tag: String? = null
    )

    fun requestApplyInsets()

    fun openNotificationSettings()

    fun getContainer(): ViewGroup

    /**
     * Pops every screen over the tabs and then opens a deep link that was held back, if any.
     */
    fun backToTabs(): Navigator?

    fun setBottomSheetListener(listener: TelmenoBottomSheet.BottomSheetData)

    fun setBottomNavVisible(isVisible: Boolean, showBorder: Boolean)

    /**
     * Animation is on unless the caller passes false.
     */
    fun toggleCarControl(show: Boolean, animate: Boolean = true)

    fun getCurrentFragment(): Fragment?

    fun goBack(levels: Int = 1)

    fun showBottomSheet(msgData: SnackBarMsg)

    /**
     * The duration defaults to 250 when omitted.
     */
    fun animateTabLayoutBgColor(newColor: Int, duration: Long = 250L)

    fun setTabPosition(tabIndex: Int)

    /** The car settings screen is shown (its view created). */
    fun onCarSettingsShown()

    /**
     * NONE is the default transition for loadFragment.
     */
    enum class TransitionAnimation {
        NONE,
        DEFAULT,
        SLIDE_RIGHT_LEFT,
        SLIDE_BOTTOM_TOP,
        FADE
    }

    /**
     * Each tag string equals its constant's name, as in ASK_PERMISSION.
     */
    enum class SkipOnBackPressedTag(val tag: String) {
        ASK_PERMISSION("ASK_PERMISSION")
    }
}
