/*
 * Shows a charging schedule as start and end time pickers plus a circular range slider, and saves
 * edits through the activity-scoped BatteryViewModel. Loaded schedules come in through the view
 * model's timer LiveData and are bound into the pickers, slider and switch. User edits on either
 * control go to the view model as today's date with the chosen time, and are copied to the other
 * control so both stay in step. The view model's change flag gates the Done button. Done starts a
 * save whose status drives the loading overlay and, on success, navigation back. Save errors
 * arrive separately and replace the info text.
 */
package com.telmeno.explore.ui.car

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import com.telmeno.explore.R
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.ScheduleEntry
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.animateTextColor
import com.telmeno.explore.ui.runOnMotionEnd
import com.telmeno.explore.ui.safeDelay
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.views.ThumbOrder
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.BaseViewModel
import com.telmeno.explore.viewmodels.BatteryViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_battery_schedule.*

/**
 * @see ScheduleEntry
 */
@AndroidEntryPoint
class BatteryScheduleFragment : HiltBatteryScheduleFragment(),
    PairingController {

    // Tracks the screen view on creation and another view each time the info modal is opened.
    @Inject
    lateinit var statisticsManager: StatisticsManager
    @Inject
    lateinit var dateAndTimeFormatter: DateAndTimeFormatter
    // Set in onAttach and held weakly, so get() can return null; navigateBack then skips goBack.
    private lateinit var navigator: WeakReference<Navigator>
    // Scoped to the activity, so schedule state, change flags and error events outlive this
    // fragment's view and are shared with any other fragment of the same activity.
    private val batteryViewModel: BatteryViewModel by activityViewModels()
    private val translationViewModel: TranslationViewModel by activityViewModels()

    // region lifecycle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement Navigator; any other host fails at attach with a
        // ClassCastException.
        if (context is Navigator) {
            navigator = WeakReference(context)
        } else {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(R.layout.fragment_battery_schedule, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observeViewModel runs last so texts, listeners and picker formats are already set when
        // the first schedule or error arrives.
        statisticsManager.trackScreenView("App:carcontrol:charging_timers")
        applyWindowInsets()
        setLightStatusBar(activity, false)
        activity.animateStatusBarColor(R.color.transparent)
        bindStaticTexts()
        setupUI()
        observeViewModel()
    }

    // endregion

    private fun observeViewModel() {
        with(batteryViewModel) {
            getBatteryTimerLiveData().observe(viewLifecycleOwner) { timerData ->
                onScheduleLoaded(timerData)
            }
            getHasChanges().observe(viewLifecycleOwner) { saveable ->
                onSaveableChanged(saveable)
            }
            getErrorEvents().observe(viewLifecycleOwner) { stateMessage ->
                onErrorReceived(stateMessage)
            }
        }
    }

    // A null entry means there is no schedule to show. Done is made INVISIBLE rather than GONE so
    // it keeps its place in the layout. The non-null branch hides the loading overlay inside
    // bindSchedule.
    private fun onScheduleLoaded(it: ScheduleEntry?) {
        if (it == null) {
            showLoading(false)
            no_charging_times_layout.visibility = View.VISIBLE
            battery_timer_modal_button_done.visibility = View.INVISIBLE
        } else {
            no_charging_times_layout.visibility = View.GONE
            battery_timer_modal_button_done.visibility = View.VISIBLE
            bindSchedule(it)
        }
    }

    private fun onSaveableChanged(saveable: Boolean) {
        val confirmButton = battery_timer_modal_button_done
        // The disabled look is only a 0.35 alpha plus ignored clicks; isEnabled is left untouched.
        confirmButton.alpha = if (saveable) 1.0f else 0.35f
        confirmButton.isClickable = saveable
    }

    private fun onErrorReceived(it: BaseViewModel.StateMessage?) {
        // Null events are ignored, and only errors from the SetBatteryTimer request change the
        // screen.
        it ?: return
        if (it.requestType == BaseViewModel.RequestType.SetBatteryTimer) {
            val infoTV = battery_timer_modal_info_text
            // The generic save error string is used only when the request type gives no error
            // string id of its own.
            infoTV.text =
                translationViewModel.translate(
                    (it.requestType?.correspondingErrorStringId ?: R.string.battery_timer_error_save)
                )

            // Stays red until bindSchedule resets the text and its grey colour.
            infoTV.animateTextColor(R.color.red_cinnabar)
        }
    }

    private fun setupUI() {
        setupTimePickers()

        battery_timer_modal_button_done.setOnClickListener {
            setBatteryTimer()
        }

        // bindSchedule sets isChecked in code, which also fires this listener whenever the value
        // changes. Loading a schedule can therefore call setScheduleEnabled with
        // schedule.isValid().
        battery_timer_switch.setOnCheckedChangeListener { _, isChecked ->
            batteryViewModel.setScheduleEnabled(isChecked)
        }

        battery_timer_modal_info_button_close.setOnClickListener {
            navigateBack()
        }

        val modalML = battery_schedule_motion_layout
        // allowRepeats lets this run after every transition, not just the first. When the modal
        // settles in its hidden state, the scroll position is reset and the motion layout is
        // removed from layout until the info icon shows it again.
        modalML.runOnMotionEnd(
            allowRepeats = true
        ) {
            if (modalML.currentState == R.id.battery_schedule_modal_hidden_CS) {
                battery_schedule_root_scrollview.scrollTo(0, 0)
                modalML.visibility = View.GONE
            }
        }

        battery_timer_modal_info_icon.setOnClickListener {
            modalML.visibility = View.VISIBLE
            statisticsManager.trackScreenView("App:carcontrol:info_scheduling")
            // The layout is made visible first, and the open transition starts 10 ms later.
            safeDelay(10) {
                modalML.transitionToEnd()
            }
        }

        // Loading stays visible until a new value reaches the timer LiveData; onScheduleLoaded
        // hides it.
        battery_timers_no_data_refresh.setOnClickListener {
            showLoading(true)
            batteryViewModel.getBatteryTimer()
        }

        // Only reverses the transition; the motion-end callback above then hides the layout.
        battery_timer_modal_info_grey_layer.setOnClickListener {
            modalML.transitionToStart()
        }

        slider_circular_range_view.also { slider ->
            slider.is12HourView = !dateAndTimeFormatter.is24HourFormat()
            slider.onThumbTimeChanged = ::onNewSliderTimeSet
        }
    }

    // region binding

    private fun bindStaticTexts() {
        with(translationViewModel) {
            battery_timer_modal_button_done.text = translate(R.string.battery_timer_done)

            battery_timers_title.text = translate(R.string.battery_timer_title)

            modal_battery_timer_ac_info_title.text =
                translate(R.string.cc_charging_timers_ac_info_title)
            modal_battery_timer_ac_info_sub_title.text =
                translate(R.string.cc_charging_timers_ac_info_subtitle)
            modal_battery_timer_ac_info_body.text =
                translate(R.string.cc_charging_timers_ac_info_body)

            modal_battery_timer_ac_info_close_textview.text =
                translate(R.string.general_close)

            modal_battery_timer_ac_kw_text_1.text =
                translate(R.string.charging_timers_ac_kw_1)
            modal_battery_timer_ac_kw_text_2.text =
                translate(R.string.charging_timers_ac_kw_2)
            modal_battery_timer_ac_kw_text_3.text =
                translate(R.string.charging_timers_ac_kw_3)

            modal_battery_timer_ac_hours_textview_1.text =
                translate(R.string.charging_timers_ac_hours_1)
            modal_battery_timer_ac_hours_textview_2.text =
                translate(R.string.charging_timers_ac_hours_2)
            modal_battery_timer_ac_hours_textview_3.text =
                translate(R.string.charging_timers_ac_hours_3)

            modal_battery_timer_ac_info_footer.text =
                translate(R.string.cc_charging_timers_ac_info_footer)

            not_able_to_get_status_title_textview.text =
                translate(R.string.ct_error_no_response)
            not_able_to_get_status_refresh_textview.text =
                translate(R.string.general_try_again_cta)

            battery_timer_modal_button_start.text =
                translate(R.string.general_start)
            battery_timer_modal_button_stop.text =
                translate(R.string.general_stop)

            battery_timers_date.text =
                translate(R.string.cc_battery_timer_every_day)
            battery_timer_modal_info_text.text =
                translate(R.string.battery_timer_info_text)

            no_charging_times_title_textview.text =
                translate(R.string.cc_not_able_to_get_battery_status_action)
        }
    }

    // Whenever insets are dispatched, the root's top padding is set to the system top inset.
    private fun applyWindowInsets() {
        battery_schedule_root.let { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                // Keep the content below the top system inset
                if (insets.systemWindowInsetTop > 0) {
                    root.setPadding(
                        root.paddingStart,
                        insets.systemWindowInsetTop,
                        root.paddingEnd,
                        root.paddingBottom
                    )
                }
                // The insets are returned rather than consumed, so child views still receive them.
                insets
            }
        }
    }

    private fun setupTimePickers() {
        time_picker_start.setIs12HourView(!dateAndTimeFormatter.is24HourFormat())
        time_picker_start.setHintTime(LocalTime.MIDNIGHT)
        // The picked time is combined with today's date before it goes to the view model. The
        // slider thumb is moved only for a non-null time.
        time_picker_start.onTimeSet = { time ->
            batteryViewModel.setStartTime(LocalDateTime.of(LocalDate.now(), time))
            time?.let {
                slider_circular_range_view.setThumbTime(it, ThumbOrder.Start)
            }
        }

        time_picker_end.setIs12HourView(!dateAndTimeFormatter.is24HourFormat())
        time_picker_end.setHintTime(LocalTime.MIDNIGHT)
        time_picker_end.onTimeSet = { time ->
            batteryViewModel.setEndTime(LocalDateTime.of(LocalDate.now(), time))
            time?.let {
                slider_circular_range_view.setThumbTime(it, ThumbOrder.End)
            }
        }
    }

    // Called only with a non-null entry, and it also ends any loading state.
    private fun bindSchedule(schedule: ScheduleEntry) {
        showLoading(false)

        with(battery_timer_modal_info_text) {
            // Restores the default info text and grey colour, clearing any earlier save error
            // shown there.
            text = translationViewModel.translate(R.string.battery_timer_info_text)
            animateTextColor(R.color.black_graphite_60)
        }

        val startTime = schedule.startTime
        val stopTime = schedule.endTime

        // The pickers take null times. The slider is moved only when both times exist, so a
        // half-filled entry leaves the thumbs where they were.
        time_picker_start.setTime(startTime?.toLocalTime())
        time_picker_end.setTime(stopTime?.toLocalTime())

        if (startTime != null && stopTime != null) {
            slider_circular_range_view.setThumbTime(startTime.toLocalTime(), ThumbOrder.Start)
            slider_circular_range_view.setThumbTime(stopTime.toLocalTime(), ThumbOrder.End)
        }

        battery_timer_switch.isChecked = schedule.isValid()
    }

    // endregion

    private fun onTimerResourceChanged(resource: Resource<*>) {
        // Only LOADING shows the overlay; SUCCESS and any other status hide it. A failed save only
        // hides the overlay here, because its message comes through the error events.
        showLoading(resource.status == Resource.Status.LOADING)

        when (resource.status) {
            // After a successful save the screen leaves 500 ms later.
            Resource.Status.SUCCESS -> safeDelay(500) {
                navigateBack()
            }

            else -> Unit
        }
    }

    private fun onNewSliderTimeSet(hourOfDay: Int, minute: Int, thumbOrder: ThumbOrder) {
        // Any thumb other than Start drives the end picker.
        val timePicker = when (thumbOrder) {
            ThumbOrder.Start -> time_picker_start
            else -> time_picker_end
        }
        // For example, hourOfDay 22 and minute 30 give 22:30, stored as today at 22:30. Values
        // outside 0–23 or 0–59 make LocalTime.of throw DateTimeException.
        val time = LocalTime.of(hourOfDay, minute)

        when (thumbOrder) {
            ThumbOrder.Start -> batteryViewModel.setStartTime(
                LocalDateTime.of(
                    LocalDate.now(),
                    time
                )
            )
            ThumbOrder.End -> batteryViewModel.setEndTime(
                LocalDateTime.of(
                    LocalDate.now(),
                    time
                )
            )
        }

        // Copies the dragged time into the matching picker so both controls show the same value.
        timePicker.setTime(LocalTime.of(hourOfDay, minute))
    }

    private fun setBatteryTimer() {
        // Each tap observes a fresh LiveData from the view model, bound to the view lifecycle. Its
        // status updates go to onTimerResourceChanged.
        batteryViewModel.setBatteryTimer()
            .observe(viewLifecycleOwner) { resource ->
                onTimerResourceChanged(resource)
            }
    }

    private fun showLoading(isLoading: Boolean) {
        // Fading in needs VISIBLE first. Fading out sets GONE only in the end action, so the fade
        // can be seen before the view leaves the layout.
        battery_schedule_loading_view.let { loadingView ->
            if (isLoading) {
                loadingView.visibility = View.VISIBLE
                loadingView.animate()
                    .alpha(1.0f)
                    .start()
            } else {
                loadingView.animate()
                    .alpha(0.0f)
                    .withEndAction {
                        loadingView.visibility = View.GONE
                    }.start()
            }
        }
    }

    /**
     * Remove BatteryTimer Error events,
     * reset StatusBars and navigate back
     */
    private fun navigateBack() {
        // Errors live in the activity-scoped view model. Clearing them stops a stale save error
        // from being applied to the info text when this screen is next shown.
        batteryViewModel.clearErrorEvents()

        // Reverses the status bar changes made in onViewCreated.
        setLightStatusBar(activity, true)
        activity.animateStatusBarColor(R.color.statusbar_faded)
        navigator.get()?.goBack()
    }

    // Always reports active; a disconnect from the pairing side closes this screen through the
    // same path as the close button.
    override fun isActive(): Boolean = true

    override fun disconnect() = navigateBack()
}
