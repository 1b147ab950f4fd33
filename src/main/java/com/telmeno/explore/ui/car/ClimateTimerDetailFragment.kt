/*
 * Shows and edits one climate timer that lives in an activity-scoped ClimateViewModel, using a
 * time picker, a weekday list, a weekly-repeat switch and save, delete and cancel actions. User
 * input goes to the view model through updateSelectedTime, toggleRunsOn, toggleRepeat, saveTimer
 * and deleteSelectedTimer, and the screen is redrawn from the LiveData streams registered in
 * observeVM rather than from the widgets' own state. onAttach must capture the host as a Navigator
 * first, and the view properties only work once onCreateView has produced a view. The updating
 * flag marks redraws so that change events caused by the redraw are not sent back to the view
 * model.
 */
package com.telmeno.explore.ui.car

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dates.AnimationHelper
import com.google.android.material.switchmaterial.SwitchMaterial
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.SolvezaTimerModel
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.addSystemWindowInsetsPadding
import com.telmeno.explore.ui.safeDelay
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.ui.common.DialogBuilder
import com.telmeno.explore.ui.views.TelmenoSnackBar
import com.telmeno.explore.ui.views.SnackBarMsg
import com.telmeno.explore.ui.views.SnackBarMsgType
import com.telmeno.explore.ui.views.TimePicker
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.BaseViewModel.RequestType
import com.telmeno.explore.viewmodels.BaseViewModel.StateMessage
import com.telmeno.explore.viewmodels.ClimateViewModel
import com.telmeno.explore.viewmodels.EditMode
import com.telmeno.explore.viewmodels.LoadingState
import com.telmeno.explore.viewmodels.TranslationViewModel
import dagger.hilt.android.AndroidEntryPoint
import diagnostics.Logger
import java.lang.ref.WeakReference
import java.time.DayOfWeek
import java.time.LocalTime
import javax.inject.Inject

@AndroidEntryPoint
class ClimateTimerDetailFragment : HiltClimateTimerDetailFragment() {

    @Inject
    lateinit var dateAndTimeFormatter: DateAndTimeFormatter

    @Inject
    lateinit var statisticsManager: StatisticsManager

    private var editMode: EditMode? = null
    private lateinit var rootView: View
    /**
     * Set in onAttach; both goBack calls use get() with a safe call, so they do nothing if the
     * host has been collected.
     */
    private lateinit var navigator: WeakReference<Navigator>

    /**
     * Last value received from selectedTimer, null until the first emission; updateUi and the
     * day-list touch interceptor both read it.
     */
    private var timer: SolvezaTimerModel? = null
    /**
     * True while updateUi writes widget state, so setting repeatSwitch.isChecked there does not
     * make onSwitchChanged call toggleRepeat a second time.
     */
    private var updating = false
    /**
     * activityViewModels gives every fragment of the host activity the same ClimateViewModel,
     * which is where the selected timer, edit mode and request results come from.
     */
    private val climateViewModel: ClimateViewModel by activityViewModels()
    private val translationViewModel: TranslationViewModel by activityViewModels()
    private val daysAdapter = DayOfWeekAdapter()
    /**
     * Adapter position maps to a day through this list: index 0 is MONDAY and index 6 is SUNDAY,
     * and both the listener in setupUI and the item list in updateUi depend on this order.
     */
    private val weekDays = listOf(
        DayOfWeek.MONDAY,
        DayOfWeek.TUESDAY,
        DayOfWeek.WEDNESDAY,
        DayOfWeek.THURSDAY,
        DayOfWeek.FRIDAY,
        DayOfWeek.SATURDAY,
        DayOfWeek.SUNDAY
    )

    /**
     * Shown as the picker hint until the timer has its own time.
     */
    private val defaultTime = LocalTime.MIDNIGHT

    // Views are looked up in the current fragment view on every access.
    private val timePicker: TimePicker
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_time_picker) as TimePicker
    /**
     * Like the other getters here, the cast throws when view is null, so these properties may only
     * be read while the fragment has a view.
     */
    private val deleteTimerButton: TextView
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_delete_TV) as TextView
    private val timerCompleteText: TextView
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_complete_TV) as TextView
    private val selectDaysText: TextView
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_select_days_TV) as TextView
    private val saveButton: TextView
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_save_TV) as TextView
    private val repeatWeeklyText: TextView
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_repeat_weekly_TV) as TextView
    private val cancelButton: TextView
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_cancel_TV) as TextView
    private val daysRecyclerView: RecyclerView
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_days_RV) as RecyclerView
    private val repeatLayout: LinearLayout
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_repeat_LL) as LinearLayout
    private val repeatSwitch: SwitchMaterial
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_repeat_switch) as SwitchMaterial
    private val separator: View
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_separator) as View
    private val overlayView: View
        get() = view?.findViewById<View>(ViewIds.climate_timer_overlay_V) as View
    private val repeatDetailsText: View
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_repeat_details) as View
    private val repeatDetailsArrow: View
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_repeat_arrow) as View
    private val loadingLayout: View
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_loading_RL) as View
    private val snackBar: TelmenoSnackBar
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_snack_bar) as TelmenoSnackBar
    private val titleText: TextView
        get() = view?.findViewById<View>(ViewIds.climate_timer_detail_title_TV) as TextView

    /**
     * Runs once from setupUI, so these labels are not refreshed if translations change later.
     */
    private fun applyTranslations() {
        val trans = translationViewModel
        deleteTimerButton.text = trans.translate(R.string.ct_edit_delete_timer)
        timerCompleteText.text = trans.translate(R.string.ct_edit_timer_complete)
        selectDaysText.text = trans.translate(R.string.ct_edit_select_days)
        saveButton.text = trans.translate(R.string.general_save)
        repeatWeeklyText.text = trans.translate(R.string.ct_edit_repeat_weekly)
        cancelButton.text = trans.translate(R.string.general_cancel)
    }

    private fun setupUI() {
        // The picker uses 12-hour mode exactly when the formatter reports that 24-hour format is
        // off.
        timePicker.setIs12HourView(!dateAndTimeFormatter.is24HourFormat())
        timePicker.setHintTime(defaultTime)
        // The picked time goes straight to the view model, and the picker is redrawn from the
        // timer that selectedTimer emits next.
        timePicker.onTimeSet = { time ->
            climateViewModel.updateSelectedTime(time)
        }
        deleteTimerButton.isActivated = true
        repeatWeeklyText.isActivated = true
        applyTranslations()
        rootView.addSystemWindowInsetsPadding()
        deleteTimerButton.setOnClickListener { this.onDeleteClicked(it) }
        saveButton.setOnClickListener { this.onSaveClicked(it) }

        // Both callbacks ignore the checked value and toggle the day in the view model, so the
        // view model decides the result; for example, index 2 toggles WEDNESDAY and the redrawn
        // list shows whatever containsDay then reports.
        daysAdapter.setListener(object : ValueChangeListener {
            override fun onValueChanged(index: Int) {
                weekDays[index].let {
                    climateViewModel.toggleRunsOn(it)
                }
            }

            override fun onToggled(index: Int, checked: Boolean) {
                weekDays[index].let {
                    climateViewModel.toggleRunsOn(it)
                }
            }
        })

        daysRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        daysRecyclerView.adapter = daysAdapter
        // Swallows touches on the day list while no time is set.
        daysRecyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent
            ): Boolean {
                return timer?.timestamp == null
            }

        })

        // The row tap and the switch both end in toggleRepeat, and each one is guarded by
        // updating.
        repeatLayout.setOnClickListener { onToggleClicked(it) }
        repeatSwitch.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            this.onSwitchChanged(
                buttonView,
                isChecked
            )
        }
        cancelButton.setOnClickListener { this.onCancelClicked(it) }
    }

    /**
     * Deletion runs only from the button labelled "yes", which is registered as the negative
     * button, while the positive "not now" button just closes the dialog.
     */
    private fun onDeleteClicked(view: View) {
        AnimationHelper.createShrinkAnimator(view) {
            // The dialog is attached to this fragment's root view, which is cast to ViewGroup.
            DialogBuilder(this.view as ViewGroup)
                .setTitle(translationViewModel.translate(R.string.ct_remove_timer_really))
                .setMessage(translationViewModel.translate(R.string.ct_remove_timer_explanation))
                .setPositiveButton(translationViewModel.translate(R.string.general_not_now)) {}
                .setNegativeButton(translationViewModel.translate(R.string.general_yes)) {
                    climateViewModel.deleteSelectedTimer()
                }
                .show()
        }.start()
    }

    /**
     * Nothing here waits for the save to finish; closing the screen and showing errors are handled
     * by the storeSuccessLiveData and requestErrorLiveData observers.
     */
    private fun onSaveClicked(view: View) {
        AnimationHelper.createShrinkAnimator(view) {
            climateViewModel.saveTimer()
        }.start()
    }

    private fun onToggleClicked(view: View) {
        if (updating) return
        climateViewModel.toggleRepeat()
    }

    private fun onSwitchChanged(view: CompoundButton, isChecked: Boolean) {
        if (updating) return
        climateViewModel.toggleRepeat()
    }

    /**
     * Leaves the screen without calling the view model.
     */
    private fun onCancelClicked(view: View) {
        navigator.get()?.goBack()
    }

    private fun updateUi() {
        updating = true
        Logger.debug("Update UI for $timer")

        // Without a timer the updating flag stays set.
        timer?.also { onTimeChanged ->

            val timestamp = onTimeChanged.timestamp
            // The timestamp may be null here, and the same null check then disables the day
            // controls below.
            timePicker.setTime(timestamp)

            // With no time set, the day list and its labels are disabled and the overlay is shown,
            // which matches the touch interceptor in setupUI.
            val enableUi = timestamp != null
            listOf(daysRecyclerView, separator, selectDaysText, separator).onEach {
                it.isActivated = enableUi
                it.isEnabled = enableUi
            }
            overlayView.setVisible(!enableUi)

            // The repeat controls follow isActive and do not depend on whether a time is set.
            val enabled = onTimeChanged.isActive
            listOf(
                repeatSwitch, repeatLayout, repeatSwitch, repeatDetailsText, repeatDetailsArrow
            ).onEach {
                it.isActivated = enabled
                it.isEnabled = enabled
            }
            // The whole day list is rebuilt on every redraw, in weekDays order, with each item
            // checked when the timer contains that day.
            daysAdapter.setItems(weekDays.map { day ->
                DayOfWeekItem(day, onTimeChanged.containsDay(day))
            })
            // Because updating is still true, the change callback this triggers returns early.
            repeatSwitch.isChecked = onTimeChanged.isScheduledToday

        } ?: return

        updating = false
    }

    /**
     * Binding to viewLifecycleOwner removes these observers when the view is destroyed, so a
     * re-created view does not gain duplicate observers.
     */
    private fun observeVM() {
        climateViewModel.selectedTimer.observe(viewLifecycleOwner, ::onTimerChanged)
        climateViewModel.storeSuccessLiveData.observe(viewLifecycleOwner, ::onCloseRequested)
        climateViewModel.loadingLiveData.observe(
            viewLifecycleOwner,
            ::onLoadingStateChanged
        )
        climateViewModel.canSaveTimer.observe(
            viewLifecycleOwner,
            ::onSaveEnabledChanged
        )
        climateViewModel.editMode.observe(viewLifecycleOwner, ::onEditModeChanged)
        climateViewModel.requestErrorLiveData.observe(
            viewLifecycleOwner,
            ::onRequestResult
        )
    }

    /**
     * A null message or a null requestType is ignored; for other request types both when blocks do
     * nothing.
     */
    private fun onRequestResult(stateMessage: StateMessage?) {
        val type = stateMessage?.requestType ?: return
        when (type) {
            RequestType.DeleteClimateTimer,
            RequestType.AddClimateTimer,
            RequestType.EditClimateTimer -> {
                // The error is cleared in the view model before the snack bar is shown.
                climateViewModel.clearRequestError()
                snackBar.apply {
                    show(
                        SnackBarMsg(
                            title = translationViewModel.translate(type.correspondingErrorStringId),
                            msgType = SnackBarMsgType.Error,
                            autoHide = true,
                            dismissible = true,
                            backgroundColor = R.color.red_cinnabar
                        )
                    )
                }
            }
            else -> {}
        }
        when (type) {
            RequestType.AddClimateTimer,
            RequestType.EditClimateTimer -> {
                // Tracking covers failed adds and edits but not deletes; the parameter is "new"
                // only when the view model's edit mode is New and "existing" for every other
                // value, including null.
                val newValue = if (climateViewModel.editMode.value == EditMode.New) "new"
                else "existing"
                statisticsManager.trackEventWithParams(
                    "App:carcontrol", "climate_timor_error_save",
                    "type" to newValue
                )
            }
            else -> {}
        }
    }

    private fun onTimerChanged(timer: SolvezaTimerModel?) {
        this.timer = timer
        updateUi()
    }

    /**
     * Only true closes the screen; false and null are ignored.
     */
    private fun onCloseRequested(shouldClose: Boolean?) {
        if (shouldClose == true) {
            navigator.get()?.goBack()
        }
    }

    private fun onLoadingStateChanged(loading: LoadingState?) {
        // Only these three states change the UI, and any other value, including null, leaves it as
        // it is; the smart cast makes loading.loading readable inside the block.
        if (loading is LoadingState.Loaded || loading is LoadingState.Loading || loading is LoadingState.Failed) {
            loadingLayout.setVisible(loading.loading)
            // canSaveTimer writes the same two flags in onSaveEnabledChanged, so whichever of the
            // two streams emits last decides whether save is enabled.
            saveButton.apply {
                isEnabled = !loading.loading
                isActivated = !loading.loading
            }
        }
    }

    private fun onSaveEnabledChanged(enabled: Boolean) {
        saveButton.apply {
            isActivated = enabled
            isEnabled = enabled
        }
    }

    private fun onEditModeChanged(mode: EditMode?) {
        this.editMode = mode
        if(mode == EditMode.New) {
            // For a new timer, the hour field gets focus after a 600 ms delay.
            safeDelay(600L) {
                timePicker.requestHourFocus()
            }
        }
        // Modes other than Editing and New leave the title empty.
        titleText.text = when (mode) {
            EditMode.Editing -> translationViewModel.translate(R.string.ct_edit_timer)
            EditMode.New -> translationViewModel.translate(R.string.ct_add_timer)
            else -> ""
        }
        // INVISIBLE, not GONE, so the delete button keeps its space in the layout when hidden.
        deleteTimerButton.visibility = if (mode == EditMode.Editing)
            View.VISIBLE else View.INVISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Navigator fails at attach time with a ClassCastException.
        if (context !is Navigator)
            throw ClassCastException(
                "$context should implement ${
                    Navigator::class.simpleName
                }"
            )
        navigator = WeakReference(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false so the fragment manager adds the view; it is also kept in rootView
        // for the inset padding in setupUI.
        rootView = inflater.inflate(
            R.layout.fragment_climate_timer_detail,
            container, false
        )
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupUI runs before observeVM so the adapter, picker and listeners exist before any
        // timer state is drawn.
        setupUI()
        observeVM()
    }

    companion object {
        /**
         * Takes no arguments, because all timer state comes from the shared view model.
         */
        fun newInstance() =
            ClimateTimerDetailFragment()

    }
}
