package com.telmeno.explore.ui.car

import android.widget.EditText
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.telmeno.explore.R
import com.telmeno.explore.ui.App
import com.telmeno.explore.ui.App.awaitTabs
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.MainActivity
import com.telmeno.explore.ui.views.TelmenoCircularRangeSlider
import com.telmeno.explore.ui.views.ThumbOrder
import com.telmeno.explore.ui.views.TimePicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalTime

/**
 * The charging schedule of the paired stand-in car, from MainActivity as the car screen opens it:
 * a window across midnight set with the time picker and the slider, switched on and saved to the car.
 */
@RunWith(RobolectricTestRunner::class)
class BatteryScheduleTest {
    private lateinit var standIn: CarStandIn
    private lateinit var activity: MainActivity

    @Before
    fun theCarIsPairedAndActive() {
        standIn = CarStandIn()
        activity = standIn.launchWithTheCarActive()
    }

    @After
    fun closeTheCar() = standIn.close()

    private fun openTheSchedule() {
        activity.loadFragment(BatteryScheduleFragment(), true)
        App.await("the charging schedule") { activity.top() is BatteryScheduleFragment }
        App.settle(500)
    }

    @Test
    fun aChargingWindowIsSetWithThePickerAndTheSliderAndSavedToTheCar() {
        openTheSchedule()
        // The start typed into its picker, the end thumb dragged to 06:30, as the views hand them on.
        activity.findViewById<TimePicker>(R.id.time_picker_start).onTimeSet!!(LocalTime.of(22, 0))
        activity.findViewById<TelmenoCircularRangeSlider>(R.id.slider_circular_range_view).onThumbTimeChanged!!(6, 30, ThumbOrder.End)
        val end = activity.findViewById<TimePicker>(R.id.time_picker_end)
        assertEquals("0630", listOf(R.id.hour1, R.id.hour2, R.id.minute1, R.id.minute2).joinToString("") { end.findViewById<EditText>(it).text })
        // The switch answers through its checked-change listener, not a click listener.
        activity.findViewById<SwitchMaterial>(R.id.battery_timer_switch).performClick()
        App.settle(200)
        activity.tap(R.id.battery_timer_modal_button_done)

        App.await("the window in the car") { standIn.car.chargeTimer.activated }
        // The car keeps the window in its own time, less the phone's offset.
        val saved = standIn.car.chargeTimer
        assertEquals(listOf(22 * 60, 6 * 60 + 30), listOf(saved.start, saved.stop).map { Math.floorMod(it + saved.timezoneOffset, 24 * 60) })
        App.await("the car screen again") { activity.top() !is BatteryScheduleFragment }
    }

    @Test
    fun aWindowTheUnreachableCarDoesNotTakeShowsTheSaveErrorAndStays() {
        openTheSchedule()
        standIn.car.close()
        activity.findViewById<TimePicker>(R.id.time_picker_start).onTimeSet!!(LocalTime.of(1, 0))
        activity.tap(R.id.battery_timer_modal_button_done)
        val info = activity.findViewById<TextView>(R.id.battery_timer_modal_info_text)
        App.await("the save error") { info.text.toString() == "Could not save the charging schedule" }
        App.settle(1_000)
        assertTrue(activity.top() is BatteryScheduleFragment)
    }
}
