package com.telmeno.explore.ui.car

import android.app.AlertDialog as FrameworkAlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galrebex.conncar.fsapi.remotevehicleservices.status.OffOnNotSet
import com.galrebex.conncar.fsapi.remotevehicleservices.status.YesNoDone
import com.telmeno.explore.R
import com.telmeno.explore.ui.App
import com.telmeno.explore.ui.App.awaitTabs
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.MainActivity
import com.telmeno.explore.ui.views.TimePicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.LocalTime

/**
 * The climate timers of the paired stand-in car, from MainActivity as the car screen opens them:
 * a timer added with its days and saved to the car, then opened again and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class ClimateTimersTest {
    private lateinit var standIn: CarStandIn
    private lateinit var activity: MainActivity

    /** The car's timer slots that hold a timer. */
    private val carTimers get() = standIn.car.climateTimers.parkingClimaTimerObjectsList.filter { it.timerState != OffOnNotSet.OFF_ON_NOT_SET_NOT_SET }
    private fun list() = activity.findViewById<RecyclerView>(R.id.climate_timers_recycler_view)

    @Before
    fun theCarIsPairedAndActive() {
        standIn = CarStandIn()
        activity = standIn.launchWithTheCarActive()
        activity.loadFragment(ClimateTimersFragment.newInstance(), true)
        // The empty view being visible shows that the car's timers were read and none were set.
        App.await("the timers screen, empty") {
            activity.top() is ClimateTimersFragment && activity.findViewById<View>(R.id.climate_timers_empty_view_LL).visibility == View.VISIBLE
        }
    }

    @After
    fun closeTheCar() = standIn.close()

    @Test
    fun aTimerIsAddedWithItsDaysAndDeleted() {
        activity.tap(R.id.climate_timers_add_timer_button)
        App.await("the new timer") { activity.top() is ClimateTimerDetailFragment }
        // Lets the detail screen finish appearing before the picker and day list are used.
        App.settle(500)
        // The time the user types into the picker, as the picker hands it on.
        activity.findViewById<TimePicker>(R.id.climate_timer_detail_time_picker).onTimeSet!!(LocalTime.of(7, 30))
        val days = activity.findViewById<RecyclerView>(R.id.climate_timer_detail_days_RV)
        // Positions 0 and 2 are the days checked; the row later shows them as Mon and Wed.
        for (day in listOf(0, 2)) {
            // Each click waits for the day list to settle first, so its view holders exist and the
            // previous click has been handled.
            App.settle(200)
            days.findViewHolderForAdapterPosition(day)!!.itemView.findViewById<CheckBox>(R.id.checkbox).performClick()
        }
        activity.tap(R.id.climate_timer_detail_save_TV)

        App.await("the timer in the car") { carTimers.size == 1 }
        val saved = carTimers.single()
        // 07:30 is stored as minutes since midnight: 7 × 60 + 30 = 450.
        assertEquals(7 * 60 + 30, saved.timerCompletionTime)
        // Checked positions 0 and 2 become YES on runOnDay0 and runOnDay2, and the unchecked days
        // 1 and 3 stay NO.
        assertEquals(listOf(YesNoDone.YES_NO_DONE_YES, YesNoDone.YES_NO_DONE_NO, YesNoDone.YES_NO_DONE_YES, YesNoDone.YES_NO_DONE_NO),
            listOf(saved.runOnDay0, saved.runOnDay1, saved.runOnDay2, saved.runOnDay3))
        App.await("the timer listed") { activity.top() is ClimateTimersFragment && list().adapter!!.itemCount == 1 }
        App.settle(500)
        val row = list().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("07:30", row.findViewById<TextView>(R.id.climate_timer_time).text.toString())
        // Only the end of the day text is checked, the part after the space that lists Mon, Wed.
        assertTrue(row.findViewById<TextView>(R.id.climate_timer_day).text.endsWith(" Mon, Wed"))

        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        App.await("the timer opened") { activity.top() is ClimateTimerDetailFragment }
        App.settle(500)
        activity.tap(R.id.climate_timer_detail_delete_TV)
        App.await("the question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog may be either the AppCompat or the framework AlertDialog, so both are
        // handled. Its negative button is what goes on to clear the timer, as the next await
        // shows.
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is AlertDialog -> dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            else -> (dialog as FrameworkAlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        }
        App.await("the timer gone from the car") { carTimers.isEmpty() }
        // The list returns to its empty view once the car no longer holds the timer.
        App.await("the empty list") { activity.findViewById<View>(R.id.climate_timers_empty_view_LL).visibility == View.VISIBLE }
    }
}
