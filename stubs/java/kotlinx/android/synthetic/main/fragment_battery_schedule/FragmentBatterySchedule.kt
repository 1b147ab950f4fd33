// Stand-in for what Kotlin Android Extensions' compiler plugin (no longer made for Kotlin 1.9)
// generated from layout/fragment_battery_schedule.xml: a Fragment property for each view id that
// BatteryScheduleFragment reads, looking the view up in the fragment's view by its R.id, typed as
// the layout declares it.
package kotlinx.android.synthetic.main.fragment_battery_schedule

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.telmeno.explore.R
import com.telmeno.explore.ui.views.TelmenoCircularRangeSlider
import com.telmeno.explore.ui.views.TimePicker

/**
 * Each read looks the view up again and goes through requireView, so reading a property before the
 * view exists or after it is destroyed throws IllegalStateException; the plugin's generated
 * properties kept found views in a per-fragment cache and gave null when the fragment had no view.
 */
private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

val Fragment.battery_schedule_root: ConstraintLayout get() = find(R.id.battery_schedule_root)
val Fragment.battery_schedule_root_scrollview: NestedScrollView get() = find(R.id.battery_schedule_root_scrollview)
val Fragment.battery_timers_title: TextView get() = find(R.id.battery_timers_title)
val Fragment.battery_timers_date: TextView get() = find(R.id.battery_timers_date)
val Fragment.battery_timer_modal_button_start: TextView get() = find(R.id.battery_timer_modal_button_start)
val Fragment.time_picker_start: TimePicker get() = find(R.id.time_picker_start)
val Fragment.battery_timer_modal_button_stop: TextView get() = find(R.id.battery_timer_modal_button_stop)
val Fragment.time_picker_end: TimePicker get() = find(R.id.time_picker_end)
val Fragment.slider_circular_range_view: TelmenoCircularRangeSlider get() = find(R.id.slider_circular_range_view)
val Fragment.battery_timer_switch: SwitchMaterial get() = find(R.id.battery_timer_switch)
val Fragment.battery_timer_modal_info_text: TextView get() = find(R.id.battery_timer_modal_info_text)
val Fragment.battery_timer_modal_info_icon: ImageView get() = find(R.id.battery_timer_modal_info_icon)
val Fragment.battery_timer_modal_button_done: TextView get() = find(R.id.battery_timer_modal_button_done)
val Fragment.no_charging_times_layout: LinearLayout get() = find(R.id.no_charging_times_layout)
val Fragment.no_charging_times_title_textview: TextView get() = find(R.id.no_charging_times_title_textview)
val Fragment.not_able_to_get_status_title_textview: TextView get() = find(R.id.not_able_to_get_status_title_textview)
val Fragment.battery_timers_no_data_refresh: LinearLayout get() = find(R.id.battery_timers_no_data_refresh)
val Fragment.not_able_to_get_status_refresh_textview: TextView get() = find(R.id.not_able_to_get_status_refresh_textview)
val Fragment.battery_schedule_loading_view: ProgressBar get() = find(R.id.battery_schedule_loading_view)
val Fragment.battery_schedule_motion_layout: MotionLayout get() = find(R.id.battery_schedule_motion_layout)
val Fragment.battery_timer_modal_info_grey_layer: View get() = find(R.id.battery_timer_modal_info_grey_layer)
val Fragment.modal_battery_timer_ac_info_title: TextView get() = find(R.id.modal_battery_timer_ac_info_title)
val Fragment.modal_battery_timer_ac_info_sub_title: TextView get() = find(R.id.modal_battery_timer_ac_info_sub_title)
val Fragment.modal_battery_timer_ac_info_body: TextView get() = find(R.id.modal_battery_timer_ac_info_body)
val Fragment.modal_battery_timer_ac_kw_text_1: TextView get() = find(R.id.modal_battery_timer_ac_kw_text_1)
val Fragment.modal_battery_timer_ac_hours_textview_1: TextView get() = find(R.id.modal_battery_timer_ac_hours_textview_1)
val Fragment.modal_battery_timer_ac_kw_text_2: TextView get() = find(R.id.modal_battery_timer_ac_kw_text_2)
val Fragment.modal_battery_timer_ac_hours_textview_2: TextView get() = find(R.id.modal_battery_timer_ac_hours_textview_2)
val Fragment.modal_battery_timer_ac_kw_text_3: TextView get() = find(R.id.modal_battery_timer_ac_kw_text_3)
val Fragment.modal_battery_timer_ac_hours_textview_3: TextView get() = find(R.id.modal_battery_timer_ac_hours_textview_3)
val Fragment.modal_battery_timer_ac_info_footer: TextView get() = find(R.id.modal_battery_timer_ac_info_footer)
val Fragment.battery_timer_modal_info_button_close: RelativeLayout get() = find(R.id.battery_timer_modal_info_button_close)
val Fragment.modal_battery_timer_ac_info_close_textview: TextView get() = find(R.id.modal_battery_timer_ac_info_close_textview)
