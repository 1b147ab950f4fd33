package com.telmeno.explore.ui.service

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.ui.App
import com.telmeno.explore.ui.App.awaitTabs
import com.telmeno.explore.ui.locales.RegionSelectorFragment
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.MainActivity
import com.telmeno.explore.ui.views.SwipeControlViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Service booking, driven from MainActivity as a user: the You tab's car opens the service screens,
 * which book, list, reschedule and cancel through the GraphQL backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ServiceBookingTest {

    private fun MainActivity.click(id: Int) = check(findViewById<View>(id).performClick()) { "nothing handles ${resources.getResourceEntryName(id)}" }

    /**
     * A returning user on the You tab chooses a region (which loads the market's configuration),
     * then taps the car's service button: the service start screen.
     */
    private fun openService(): MainActivity {
        App.returningUser()
        val activity = App.launch()
        activity.awaitTabs()
        activity.findViewById<SwipeControlViewPager>(R.id.main_viewpager).setCurrentItem(3, false)
        App.await("the car's service button") { activity.findViewById<View>(R.id.item_car_service_support_RL)?.isShown == true }
        activity.tap(R.id.you_region_RL)
        val regions = { activity.findViewById<RecyclerView>(R.id.regionselector_RV) }
        App.await("regions") { activity.top() is RegionSelectorFragment && (regions()?.adapter?.itemCount ?: 0) > 1 }
        regions().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.tap(R.id.regionselector_confirm_wrapper_LL)
        App.await("the market's configuration") { activity.top() !is RegionSelectorFragment }
        activity.tap(R.id.item_car_service_support_RL)
        App.await("the service start") { activity.top() is ServiceBookingStartFragment }
        return activity
    }

    @Test
    fun aCarThatCanBookIsOfferedBooking() {
        val activity = openService()
        App.await("the car's booking check") { activity.findViewById<View>(R.id.bookservice_start_loading_CL).visibility == View.GONE }
        assertTrue("booking offered", activity.findViewById<View>(R.id.bookservice_submit_wrapper_RL).isShown)
    }
}
