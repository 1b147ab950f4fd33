package com.telmeno.explore.ui.car

import android.animation.ValueAnimator
import android.bluetooth.BluetoothAdapter
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.j0_2
import com.telmeno.explore.R
import com.telmeno.explore.ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.ClimateStatusModel
import com.telmeno.explore.model.isUsKrJp
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.runDelayed
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.BaseViewModel
import com.telmeno.explore.viewmodels.BaseViewModel.RequestType
import com.telmeno.explore.viewmodels.BaseViewModel.StateMessage
import com.telmeno.explore.viewmodels.BatteryViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel2
import com.telmeno.explore.viewmodels.ClimateViewModel
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import diagnostics.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Main car-control screen. It implements PairingController and runs as its own CoroutineScope.
 */
class CarControlMainFragment : HiltCarControlMainFragment(), PairingController, CoroutineScope {

    private val climateViewModelLazy: ClimateViewModel by activityViewModels()
    private lateinit var carsAdminVM:      CarControlViewModel2
    /**
     * All handlers post to the main looper. Each one is kept separate so that
     * removeCallbacksAndMessages(null) on one clears only that handler's pending work.
     */
    private val mainHandler:               Handler         = Handler(Looper.getMainLooper())
    private val animationHandler:          Handler         = Handler(Looper.getMainLooper())
    private val delayHandler:              Handler         = Handler(Looper.getMainLooper())
    /**
     * Null means the value has not been received yet. The same holds for the other nullable state
     * fields below.
     */
    private var batteryAvailable:          Boolean?        = null
    private val delayHandler2:             Handler         = Handler(Looper.getMainLooper())
    /**
     * Climate starts as Off until a status arrives.
     */
    private var climateState:              ClimateStatusModel = ClimateStatusModel(CarControlViewModel.ClimateState.Off)
    private var debouncing:                Boolean         = false
    lateinit var dateAndTimeFormatter:     DateAndTimeFormatter
    private var isLocked:                  Boolean?        = null
    private var navigatorRef:              WeakReference<Navigator>? = null
    private val batteryViewModel:          BatteryViewModel by activityViewModels()
    private var dismissHandler:            Handler         = Handler(Looper.getMainLooper())
    private var userViewModel:             UserViewModel?  = null
    private var batteryState:              BatteryState?   = null
    private lateinit var translationsVM:   TranslationViewModel
    private var climateEnabled:            Boolean?        = null
    private lateinit var carControlVM:     CarControlViewModel
    lateinit var statisticsManager:        StatisticsManager
    private lateinit var localeVM:         LocaleViewModel
    private var closureState:              CarControlViewModel.ClosureState? = null
    private var valueAnimator:             ValueAnimator?  = null
    private var lifecycleObserver:         j0_2?           = null
    private val doorsAnimator:             ValueAnimator

    // * Labels
    private fun updateLabels(resource: Resource<*>) {
        // Call this only while the view exists. Every lookup is force-unwrapped, so a null view or
        // a missing id throws.
        val tm = translationsVM

        /* ── section titles ─────────────────────────────── */
        view?.findViewById<TextView>(ViewIds.clm_climate_section_title)!!.text = tm.translate(R.string.carcontrol_climate_title)
        view?.findViewById<TextView>(ViewIds.clm_climate_status_off)!!.text = tm.translate(R.string.carcontrol_climate_status_off)
        view?.findViewById<TextView>(ViewIds.clm_climate_status_on)!!.text = tm.translate(R.string.carcontrol_climate_status_active)

        // The door status chips reuse the climate off/active strings.
        view?.findViewById<TextView>(ViewIds.clm_door_status_off)!!.text = tm.translate(R.string.carcontrol_climate_status_off)
        view?.findViewById<TextView>(ViewIds.clm_door_status_on)!!.text = tm.translate(R.string.carcontrol_climate_status_active)

        view?.findViewById<TextView>(ViewIds.clm_action_turn_on)!!.text = tm.translate(R.string.carcontrol_climate_operation_start)
        view?.findViewById<TextView>(ViewIds.clm_action_turn_off)!!.text = tm.translate(R.string.carcontrol_climate_operation_stop)
        view?.findViewById<TextView>(ViewIds.clm_doors_section_title)!!.text = tm.translate(R.string.carcontrol_doors_title)

        /* ── quick status chips ─────────────────────────── */
        view?.findViewById<TextView>(ViewIds.clm_doors_status_locked_on)!!.text = tm.translate(R.string.carcontrol_doors_status_locked)
        view?.findViewById<TextView>(ViewIds.clm_doors_status_unlocked_on)!!.text = tm.translate(R.string.carcontrol_doors_status_unlocked)
        view?.findViewById<TextView>(ViewIds.clm_doors_status_opened_on)!!.text = tm.translate(R.string.carcontrol_doors_status_open)

        view?.findViewById<TextView>(ViewIds.clm_doors_status_locked_off)!!.text = tm.translate(R.string.carcontrol_doors_status_locked)
        view?.findViewById<TextView>(ViewIds.clm_doors_status_unlocked_off)!!.text = tm.translate(R.string.carcontrol_doors_status_unlocked)
        view?.findViewById<TextView>(ViewIds.clm_doors_status_opened_off)!!.text = tm.translate(R.string.carcontrol_doors_status_open)

        /* ── charging %, titles & buttons ───────────────── */
        view?.findViewById<TextView>(ViewIds.clm_charging_status_value)!!.text = tm.translate(R.string.cc_batterysignal_only_level)
        view?.findViewById<TextView>(ViewIds.clm_charging_section_title)!!.text = tm.translate(R.string.carcontrol_battery_title)
        view?.findViewById<TextView>(ViewIds.clm_charging_schedule_button)!!.text = tm.translate(R.string.cc_amp_settings_schedule)
        view?.findViewById<TextView>(ViewIds.clm_charging_limit_button)!!.text = tm.translate(R.string.cc_amp_settings_set_limit)

        /* AMP info popup texts */
        view?.findViewById<TextView>(ViewIds.clm_amp_info_hint_title)!!.text = tm.translate(R.string.cc_charging_timers_amp_info_title)
        view?.findViewById<TextView>(ViewIds.clm_amp_info_hint_amp_subtitle)!!.text = tm.translate(R.string.cc_charging_timers_amp_info_subtitle)
        view?.findViewById<TextView>(ViewIds.clm_amp_info_hint_subtitle)!!.text = tm.translate(R.string.cc_charging_timers_amp_info_body)

        /* region-specific 3 steps */
        val locale = localeVM.selectedLocale.value

        // Only US, KR and JP get AMP steps 4–6. A null locale falls through to steps 1–3.
        if (locale != null &&
            isUsKrJp(locale)) {

            view?.findViewById<TextView>(ViewIds.clm_amp_info_hint_title_1)!!.text = tm.translate(R.string.charging_timers_amp_amp_4)
            view?.findViewById<TextView>(ViewIds.clm_amp_info_hint_text_1)!!.text = tm.translate(R.string.charging_timers_amp_text_4)

            view?.findViewById<TextView>(ViewIds.clm_amp_info_hint_title_2)!!.text = tm.translate(R.string.charging_timers_amp_amp_5)
            view?.findViewById<TextView>(ViewIds.clm_amp_info_hint_text_2)!!.text = tm.translate(R.string.charging_timers_amp_text_5)

            view?.findViewById<TextView>(ViewIds.clm_amp_info_hint_title_3)!!.text = tm.translate(R.string.charging_timers_amp_amp_6)
            view?.findViewById<TextView>(ViewIds.clm_amp_info_hint_text_3)!!.text = tm.translate(R.string.charging_timers_amp_text_6)

        } else {

            view?.findViewById<TextView>(ViewIds.clm_amp_info_hint_title_1)!!.text = tm.translate(R.string.charging_timers_amp_amp_1)
            view?.findViewById<TextView>(ViewIds.clm_amp_info_hint_text_1)!!.text = tm.translate(R.string.charging_timers_amp_text_1)

            view?.findViewById<TextView>(ViewIds.clm_amp_info_hint_title_2)!!.text = tm.translate(R.string.charging_timers_amp_amp_2)
            view?.findViewById<TextView>(ViewIds.clm_amp_info_hint_text_2)!!.text = tm.translate(R.string.charging_timers_amp_text_2)

            view?.findViewById<TextView>(ViewIds.clm_amp_info_hint_title_3)!!.text = tm.translate(R.string.charging_timers_amp_amp_3)
            view?.findViewById<TextView>(ViewIds.clm_amp_info_hint_text_3)!!.text = tm.translate(R.string.charging_timers_amp_text_3)
        }

        view?.findViewById<TextView>(ViewIds.clm_amp_info_footer)!!.text = tm.translate(R.string.cc_charging_timers_amp_info_footer)
        view?.findViewById<TextView>(ViewIds.clm_amp_info_close)!!.text = tm.translate(R.string.general_close)

        /* door buttons, error texts, etc. */
        view?.findViewById<TextView>(ViewIds.clm_doors_button_unlocked)!!.text = tm.translate(R.string.carcontrol_doors_operation_unlock)
        view?.findViewById<TextView>(ViewIds.clm_doors_button_locked)!!.text = tm.translate(R.string.carcontrol_doors_operation_lock)
        view?.findViewById<TextView>(ViewIds.clm_initial_error_text)!!.text = tm.translate(R.string.carcontrol_doors_error_message)
        view?.findViewById<TextView>(ViewIds.tv_reconnect_button)!!.text = tm.translate(R.string.feed_btn_retry)
        view?.findViewById<TextView>(ViewIds.tv_search_button)!!.text = tm.translate(R.string.cc_findchargers_btn)
        view?.findViewById<TextView>(ViewIds.clm_schedule_button_info)!!.text = tm.translate(R.string.ct_timers)
        // The status message is blanked on every label refresh.
        view?.findViewById<TextView>(ViewIds.clm_charging_status_message)!!.text = ""
        view?.findViewById<TextView>(ViewIds.clm_turn_off_ongoing_text)!!.text = tm.translate(R.string.cc_loading_connecting_to_car)
    }

    private fun onCloseClick(motionLayout: MotionLayout?, view: View) {
        // Pending dismiss callbacks are cleared first so a queued dismiss cannot run after this
        // close.
        dismissHandler.removeCallbacksAndMessages(null)
        motionLayout?.i0()
    }

    private fun observeVmInitSDK() {
        observeCarControlState()

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        carControlVM
            .stateMessages2
            .observe(viewLifecycleOwner) { handleCarControlRequest(it) }

        // Battery error events are routed through the climate request handler.
        batteryViewModel
            .errorEvents
            .observe(viewLifecycleOwner) { handleClimateRequest(it) }

        carControlVM
            .resultLiveData
            .observe(viewLifecycleOwner) { onCarResourceLoaded(it) }

        if (carsAdminVM.isVehicleSelected()) {
            // GlobalScope is not tied to this fragment, so SDK init keeps running after the
            // fragment is gone.
            GlobalScope.launch { carControlVM.initDallefenSdk(true) }

            // * Show the disabled-bluetooth message after 20 seconds if bluetooth is off
            if (!BluetoothAdapter
                    .getDefaultAdapter()
                    .isEnabled
            ) {
                runDelayed(this, 20000) {
                    handleViewModelEvent(
                        StateMessage(
                        isCritical             = true,
                        bodyResId              = R.string.cc_bluetooth_is_deactivated,
                        stateMessageAction     = BaseViewModel.StateMessageAction.TurnOnBluetooth
                    ))
                }
            }
        } else {
            // With no vehicle selected, no SDK work starts, so all animations are stopped.
            setAllAnimating(false)
        }
    }

    private fun onEnableBluetoothClick(view: View) {
        showDataSharingGuide()
    }

    private fun handleCarControlRequest(
        stateMessage: StateMessage
    ) {
        when (stateMessage.requestType) {

            // Reservation, unreservation and climate turn-off share handling: pending animation
            // callbacks are dropped and the secondary animation stops.
            RequestType.CarReservationRequest,
            RequestType.CarUnreservationRequest,
            RequestType.TurnOffClimate     -> {
                animationHandler     .removeCallbacksAndMessages(null)
                setSecondaryAnimating(false)
                // The inactive climate state is applied only while closureState is still unknown.
                if (closureState==null) { applyClimateInactiveState() }
            }

            // Status polls clear mainHandler rather than animationHandler.
            RequestType.CarReservationStatusPoll,
            RequestType.CarUnreservationStatusPoll -> {
                mainHandler.removeCallbacksAndMessages(null)
                setOverlayAnimating(false)
            }

            else -> Logger.log(
                "Requestype " + stateMessage.requestType +
                    " is not handled at the moment: ")
        }

        // The follow-up runs 500 ms after every message, including the unhandled types logged
        // above.
        runDelayed(this, 500L, block = carControlRequestFollowUp(this,
            stateMessage
        ))
    }

    private fun setSpinnerRunning(running: Boolean) {
        // ValueAnimator.cancel stops at the current value instead of jumping to the end value.
        if (running) doorsAnimator.start() else doorsAnimator.cancel()
    }

    private fun handleClimateRequest(stateMessage: StateMessage?) {
        // Null messages are ignored, so no follow-up is scheduled.
        if (stateMessage == null) return
        when (stateMessage.requestType) {

            // AMP request types only show the error. Unlike ChargeStatusRequest, they schedule no
            // follow-up.
            RequestType.AmpSettingsRequest,
            RequestType.AmpSettingsFullizeRequest  -> showAmpError(stateMessage)

            RequestType.ChargeStatusRequest        -> {
                delayHandler.removeCallbacksAndMessages(null)
                setPrimaryAnimating(false)
                // The alpha animation starts only while the battery state is still unknown.
                if (batteryState==null) { startChargeAlphaAnimation() }
                runDelayed(this, 500L, block = climateRequestFollowUp(this,
                    stateMessage
                ))
            }

            else -> Logger.log(
                "Requestype " + stateMessage.requestType +
                " is not handled at the moment: "
            )
        }
    }

    private inner class MotionTransitionListener: MotionLayout.TransitionListener {

        override fun onTransitionTrigger(
            motionLayout: MotionLayout,
            triggerId:    Int,
            positive:     Boolean,
            progress:     Float
        ) {}

        override fun onTransitionStarted(
            motionLayout: MotionLayout,
            startId:      Int,
            endId:        Int
        ) {
            // Running animators are cancelled when a motion transition starts, so they do not
            // animate against the layout transition.
            getAnimatorSet()
                ?.cancel()
            getValueAnimator()
                ?.cancel()
        }

        override fun onTransitionChange(
            motionLayout: MotionLayout,
            startId:      Int,
            endId:        Int,
            progress:     Float
        ) {}

        override fun onTransitionCompleted(
            motionLayout: MotionLayout,
            currentId:    Int
        ) {
            // Animation state is restored only once status is ready. Otherwise the completed
            // transition leaves the animators stopped.
            if (isStatusReady()) refreshAnimationState()
        }
    }

    companion object {
        fun newInstance()   = CarControlMainFragment()
    }
}
