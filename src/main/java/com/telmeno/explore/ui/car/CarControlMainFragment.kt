/*
 * Runs the car-control screen, which has a doors and lock panel, a climate panel and a battery and
 * charging panel, and drives each panel from LiveData on several activity-scoped view models.
 * onAttach keeps the host Navigator and onCreateView fetches the view models. onViewCreated builds
 * the pulsing loading animators and then calls observeVmInitSDK, which wires the listeners and
 * starts the SDK init when a vehicle is selected. The first successful car resource runs the
 * startup flow once; it observes the feature flags and then sets up the lock, climate and battery
 * sections in that order. The nullable fields closureState, climateState and batteryState hold the
 * last value shown; each change handler compares the incoming value with them before it schedules
 * a redraw. Commands run in GlobalScope coroutines, and pending handler callbacks and animators
 * are cleared in onDestroy.
 */
package com.telmeno.explore.ui.car

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Job
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dates.AppUtils
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.galrebex.vocmosdk.api.entities.CarInformation
import com.galrebex.vocmosdk.api.entities.ConnectionState
import com.galrebex.vocmosdk.api.entities.DisconnectedReason
import com.galrebex.vocmosdk.api.entities.ElectricInlet
import com.galrebex.vocmosdk.api.entities.VehicleFeatures
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import com.telmeno.explore.R.id as IdResources
import com.telmeno.explore.R
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.carcontrol_core.CarResource
import com.telmeno.explore.common.BuildVariant
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.ClimateStatusModel
import com.telmeno.explore.model.ScheduleEntry
import com.telmeno.explore.model.isUsKrJp
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateTextColor
import com.telmeno.explore.ui.common.LoginBottomSheet
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.safeDelay
import com.telmeno.explore.ui.setDisplayedChildSafe
import com.telmeno.explore.ui.startAnimatorIfNotRunning
import com.telmeno.explore.ui.startAnimatorSetIfNotRunning
import com.telmeno.explore.ui.views.PathAnimator
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.BaseViewModel
import com.telmeno.explore.viewmodels.BaseViewModel.RequestType
import com.telmeno.explore.viewmodels.BaseViewModel.StateMessage
import com.telmeno.explore.viewmodels.BatteryViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel.ClimateState
import com.telmeno.explore.viewmodels.CarControlViewModel2
import com.telmeno.explore.viewmodels.CarControlViewModel2 as CarsAdminViewModel
import com.telmeno.explore.viewmodels.ClimateTimerPresentation
import com.telmeno.explore.viewmodels.ClimateViewModel
import com.telmeno.explore.viewmodels.LoadingState
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import com.telmeno.explore.ui.runOnMotionEnd
import com.telmeno.explore.ui.animateColorFilterChange
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.value.LottieFrameInfo
import dagger.hilt.android.AndroidEntryPoint
import diagnostics.Logger
import diagnostics.Logger2
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.dates.fillPlaceholders

/**
 * Main car-control screen. It implements PairingController and runs as its own CoroutineScope.
 *
 * Fragment for the car control screen, with climate, charging and battery-loading states. Its
 * animations and pending handler callbacks are kept in fields so they can be stopped together.
 *
 * This fragment shows the car's lock, door and alarm state and sends lock or unlock commands
 * depending on the last known closure state.
 */
@AndroidEntryPoint
class CarControlMainFragment : HiltCarControlMainFragment(), PairingController, CoroutineScope {
    /**
     * Charging animation that applyAnimationState starts while the battery counts as expanded and
     * the amp modal is not shown; the touch listener resumes it after a drag if it was paused.
     */
    private var currentValueAnimator: ValueAnimator? = null
    private var valueAnimator: ValueAnimator? = null
    private var nextValueAnimator: ValueAnimator? = null
    /**
     * Holds whether the lock feature is available (from isLockEnabled), not whether the car is
     * locked; lock icon clicks and the lock details expansion only act when it is true.
     */
    private var isLocked: Boolean? = null
    /**
     * Set from the climate feature flag in setupClimateState; climate icon clicks and the climate
     * expansion only act when it is true, so null before startup blocks both.
     */
    private var climateEnabled: Boolean? = null
    /**
     * Availability of battery status from the feature flags; anything but true makes
     * updateBatteryStatusUI show IDLE in gray, whatever the charge state.
     */
    private var batteryAvailable: Boolean? = null
    private var climateLoading: Boolean = false
    private var statusAnimator: ValueAnimator? = null
    private var objectAnimator: ObjectAnimator? = null
    /**
     * Started instead of currentValueAnimator when the battery counts as expanded and the amp
     * modal is shown; cancelled whenever a MotionLayout transition starts.
     */
    private var animatorSet: AnimatorSet? = null
    private var isChargingVisible: Boolean = false
    /**
     * Copied from CarInformation.batteryChargeStatus, with null read as false; isBatteryExpanded
     * and applyAnimationState need it true before any charging animation runs.
     */
    private var animationsEnabled = false
    private var carsAdminViewModel: CarsAdminViewModel? = null
    /**
     * Electric inlet type from the car information; null hides both inlet layouts in
     * updateChargingVisibility.
     */
    private var electricInlet: ElectricInlet? = null
    private var userViewModel: UserViewModel? = null
    private val translationViewModel: TranslationViewModel get() = translationsVM
    private val carControlVM: CarControlViewModel get() = carControlViewModel
    /**
     * Guards observeAndRunStartupFlow so it runs once per fragment instance; while it is false, a
     * successful car resource also triggers connectToCar.
     */
    private var startupFlowStarted = false
    private var localeViewModel: LocaleViewModel? = null

    lateinit var dateAndTimeFormatter: DateAndTimeFormatter

    private var climateStatusView: PathAnimator? = null

    lateinit var statisticsManager: StatisticsManager

    private val navigatorRef: WeakReference<Navigator> get() = navigator
    private lateinit var rootView: View
    private var lifecycleComponent: Job? = null
    /**
     * Last closure state shown; null means not known yet, which makes updateClosureState request
     * the status instead of sending a lock or unlock command.
     */
    private var closureState: CarControlViewModel.ClosureState? = null
    /**
     * Last battery UI state received; it is reset to null when the car becomes active, so the next
     * state counts as fresh and error handling dims the section while it stays null.
     */
    private var batteryState: BatteryState? = null
    /**
     * Must be true for a completed MotionLayout transition to reapply the charging animations
     * through applyAnimationState.
     */
    private var isStatusReady = false
    private var pathAnimator: PathAnimator? = null

    /**
     * Both view models are scoped to the activity, so other fragments in the same activity share
     * these instances and their LiveData.
     */
    private val climateViewModel: ClimateViewModel by activityViewModels()
    private val batteryViewModel: BatteryViewModel by activityViewModels()
    /**
     * Starts as Off, so a first Off status from the car counts as no change and is not redrawn,
     * while a first On status is stored and redrawn.
     */
    private var climateState: ClimateStatusModel? = ClimateStatusModel(CarControlViewModel.ClimateState.Off)
    /**
     * Path names in the climate status drawable; updateClimateStatusUI fades them to 0.7 when
     * climate is on and to 0 when it is off.
     */
    private val closureSensorNames: List<String> = listOf("sunroofStatus", "frontWindow", "rearRightWindow", "rearLeftWindow", "frontRightWindow", "frontLeftWindow", "tailgateClimateStatus")
    /**
     * All four handlers post to the main looper, so their callbacks run on the UI thread.
     * removeCallbacks clears each one with a null token, which drops every pending callback and
     * message.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val animationHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the 30-second battery loading timeout that blinkAnimator posts when it starts; a
     * battery status error or a cancel of that animator clears it.
     */
    private val delayHandler = Handler(Looper.getMainLooper()) // Create a handler instance
    /**
     * Holds the 30-second DoorsLoadingTimeout that collapseAnimator posts when it starts; that
     * animator's cancel clears only this handler.
     */
    private val doorsDelayHandler = Handler(Looper.getMainLooper())

    /**
     * Package-internal accessors that hand private state to code outside the class by fragment
     * argument. The handler and animator names do not line up one to one: climateDelayHandlerOf
     * returns mainHandler, climateLoadingAnimatorOf returns alphaAnimator and
     * doorsLoadingAnimatorOf returns collapseAnimator.
     */
    companion object {
        fun newInstance(): CarControlMainFragment = CarControlMainFragment()

        // Checks isInitialized first, because navigator is lateinit and reading it before onAttach
        // would throw UninitializedPropertyAccessException.
        internal fun navigatorOrNull(f: CarControlMainFragment) = if (f::navigator.isInitialized) f.navigator else null
        internal fun valueAnimatorOrNull(f: CarControlMainFragment) = f.currentValueAnimator
        internal fun batteryDelayHandlerOf(f: CarControlMainFragment) = f.delayHandler
        internal fun batteryLoadingAnimatorOf(f: CarControlMainFragment) = f.blinkAnimator
        internal fun climateDelayHandlerOf(f: CarControlMainFragment) = f.mainHandler
        internal fun climateLoadingAnimatorOf(f: CarControlMainFragment) = f.alphaAnimator
        internal fun doorsDelayHandlerOf(f: CarControlMainFragment) = f.doorsDelayHandler
        internal fun doorsLoadingAnimatorOf(f: CarControlMainFragment) = f.collapseAnimator
        internal fun handleViewModelEvent(f: CarControlMainFragment, message: StateMessage) = f.showErrorOrInfo(message)
        internal fun batteryStateOf(f: CarControlMainFragment) = f.batteryState
        internal fun closureStateOf(f: CarControlMainFragment) = f.closureState
        internal fun showBatteryInactive(f: CarControlMainFragment) = f.startChargeAlphaAnimation()
        internal fun showClimateInactive(f: CarControlMainFragment) = f.applyClimateInactiveState()
        internal fun refreshBatteryStatusUI(f: CarControlMainFragment) = f.updateBatteryStatusUI()
        internal fun updateClimateStatus(f: CarControlMainFragment) = f.updateClimateStatusUI()
        internal fun refreshStatusDetails(f: CarControlMainFragment) = f.updateClosureStatusUI()
        // Goes to the private instance method of the same name, which only calls
        // refreshBatteryStatus: it starts the amp spinner and requests the amp limit.
        internal fun runExpandClimate(f: CarControlMainFragment) = f.runExpandClimate(f)

        // Copies the animated alpha to the amp labels, the bottom bar and the given text view. The
        // right label and the bottom bar use !!, so they must be in the layout whenever this
        // update listener runs.
        private fun updateTextAlphas(fragment: CarControlMainFragment, textView: TextView?, animator: ValueAnimator) {
            fragment.view?.findViewById<TextView>(R.id.cc_upper_amp_left_label)?.alpha = animator.animatedValue as Float
            fragment.view?.findViewById<TextView>(R.id.cc_upper_amp_right_label)!!.alpha =
                    animator.animatedValue as Float
            fragment.view?.findViewById<View>(R.id.cc_upper_amp_fabs_bottom_bar)!!.alpha =
                    animator.animatedValue as Float
            textView?.alpha = animator.animatedValue as Float
        }

        private fun updateMainViewAlphas(fragment: CarControlMainFragment, animator: ValueAnimator, valueAnimator: ValueAnimator) {
            fragment.view?.findViewById<TextView>(R.id.cc_upper_amp_right_label)!!.alpha =
                    animator.animatedValue as Float
            fragment.view?.findViewById<ImageView>(R.id.cc_upper_amp_batterycharge_nest)!!.alpha =
                    animator.animatedValue as Float
            fragment.view?.findViewById<TextView>(R.id.cc_upper_amp_left_label)?.alpha = animator.animatedValue as Float
            fragment.view?.findViewById<TextView>(R.id.cc_upper_amp_dash_view)?.alpha =
                    animator.animatedValue as Float
            fragment.view?.findViewById<View>(R.id.cc_upper_amp_fabs_bottom_bar)?.alpha =
                    animator.animatedValue as Float
        }
    }

    /**
     * Path names in the door status drawable, in trunk, front-left, front-right, rear-left,
     * rear-right order; handleDoorsOpenState fades all of them to 0.7 for the unlocked state.
     */
    private val doorStatusKeys = listOf(
            "tailgateStatus", /* 1 trunk */
            "frontLeftDoorStatus", /* 2 fl */
            "frontRightDoorStatus", /* 3 fr */
            "rearLeftDoorStatus", /* 4 bl */
            "rearRightDoorStatus", /* 5 br */
    )

    /**
     * Cancels the charging animators when any transition of cc_main_ML starts, so they do not run
     * while the layout moves, and brings back the right one when the transition completes.
     */
    private inner class MotionTransitionListener : MotionLayout.TransitionListener {
        override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
            animatorSet?.cancel()
            valueAnimator?.cancel()
        }

        override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {

        }

        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            if (isStatusReady) applyAnimationState()
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
            
        }

    }

    /**
     * Holds only the 5-second auto-dismiss of the state banner; showErrorOrInfo and onCloseClick
     * clear it first, so an older message's timer cannot hide a newer banner.
     */
    private var dismissHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * False while the climate view model reports loading; set from the loading observer in
     * observeAndRunStartupFlow.
     */
    private var autoRefreshEnabled = true

    /**
     * Debounces amp-limit submission: each plus or minus tap drops the pending submit and posts a
     * new one.
     */
    private val delayHandler2 = Handler(Looper.getMainLooper())

    /**
     * Used as the amp spinner through setSpinnerRunning. Its alpha runs between 0.35 and 0.15
     * every 750 ms and reverses forever, so it never ends by itself and only cancel stops it.
     */
    private val doorsAnimator: ValueAnimator = ValueAnimator.ofFloat(0.35f, 0.15f).apply {
        duration = 750
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Each view fades once to 0.15 over 750 ms and stays there while the pulse runs;
                // the lock buttons stop taking clicks until the animator is cancelled.
                view?.findViewById<TextView>(ViewIds.lockStatusText)?.animate()?.setDuration(750)?.alpha(0.15f)?.start()
                view?.findViewById<RelativeLayout>(ViewIds.unlockButton)?.animate()?.setDuration(750)?.alpha(0.15f)?.start()
                view?.findViewById<RelativeLayout>(ViewIds.lockButton)?.animate()?.setDuration(750)?.alpha(0.15f)?.start()
                view?.findViewById<RelativeLayout>(ViewIds.lockButton)?.isClickable = false
                view?.findViewById<RelativeLayout>(ViewIds.unlockButton)?.isClickable = false
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // A second listener handles cancel alone. Because the animator repeats forever, cancel is
        // the only way the buttons become clickable again and the views return to full alpha.
        addListener(object:Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {
                view?.findViewById<RelativeLayout>(ViewIds.lockButton)?.isClickable = true
                view?.findViewById<RelativeLayout>(ViewIds.unlockButton)?.isClickable = true
                view?.findViewById<TextView>(ViewIds.lockStatusText)?.animate()?.alpha(1f)?.start()
                view?.findViewById<RelativeLayout>(ViewIds.unlockButton)?.animate()?.alpha(1f)?.start()
                view?.findViewById<RelativeLayout>(ViewIds.lockButton)?.animate()?.alpha(1f)?.start()
            }

            override fun onAnimationRepeat(animation: Animator) {}

        })

        // Each frame puts the current pulse value on the amps text and both amp buttons.
        addUpdateListener { animation -> onAmpsControlsAlphaUpdate(animation) }
    }

    /**
     * The close button and the OK button of the data-sharing guide both just run the lambda that
     * moves the error layout back to its start state.
     */
    private fun onDataSharingGuideCloseClicked(closeDataSharingGuide: () -> Unit, clickedView: View) {
        closeDataSharingGuide()
    }

    /**
     * Wired to lockRL clicks. It only acts when the lock feature is available, and it turns off
     * pull-to-refresh so the swipe gesture does not fight the expanded doors panel.
     */
    private fun onLockDetailsRefresh(layout: SwipeRefreshLayout, clickedView: View) {
        if (isLocked == true) {
            (activity?.application as TelmenoApplication).statisticsManager.trackScreenView("App:carcontrol:lock_unlock_details")
            layout.isEnabled = false
            expandDoors()
        }
    }

    private fun onDataSharingGuideConfirmClicked(closeDataSharingGuide: () -> Unit, clickedView: View) {
        closeDataSharingGuide()
    }

    /**
     * Wired to unlockRL clicks. When climate is supported it turns off pull-to-refresh and expands
     * the climate panel.
     */
    private fun onUnlockRefresh(layout: SwipeRefreshLayout, clickedView: View) {
        if (climateEnabled == true) {
            layout.isEnabled = false
            expandClimate()
        }
    }

    /**
     * Registers the startup observers once. Observers on viewLifecycleOwner are removed before new
     * ones are added, so each stream ends up with a single observer from this screen.
     */
    private fun observeAndRunStartupFlow() {
        if (startupFlowStarted) {
            Logger.log("Has run startup flow already, ignoring invocation")
            return
        }
        Logger.log("Remove and start observing for LiveData")
        // The flag is set before any observer is added, so a second successful car resource that
        // arrives during setup returns at once.
        startupFlowStarted = true
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.isRefreshing = false
        // While the climate view model loads, auto refresh is off and the next-timer label gives
        // way to the spinner.
        climateViewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            autoRefreshEnabled = loading?.loading != true
            updateLoadingSpinner(loading)
        }
        // Drops any earlier observers this view owner put on these streams, for example from
        // setupClimateState, before the flow adds its own.
        carControlVM.carActiveLiveData.removeObservers(viewLifecycleOwner)
        carControlVM.closureStateLiveDataFlow.removeObservers(viewLifecycleOwner)
        carControlVM.functionsAvailabilityLiveDataFlow.removeObservers(viewLifecycleOwner)
        carControlVM.vehicleLiveData.removeObservers(viewLifecycleOwner)
        carControlVM.getCarInfoLiveDataFlow().removeObservers(viewLifecycleOwner)
        carControlVM.climateStatusLiveData.removeObservers(viewLifecycleOwner)
        // On each vehicle change, climate timers and battery setup are refreshed only when
        // BuildVariant.isEnabled() returns true.
        carControlVM.vehicleLiveData.observe(viewLifecycleOwner) {
            if (BuildVariant.isEnabled()) {
                Logger.log("Call the setup for VMs to initialize necessities")
                climateViewModel.refreshTimersForActiveCar()
                batteryViewModel.setup()
            }
        }
        // When the car becomes active, the cached closure and battery states are cleared so the
        // next values count as changes; the climate and doors pulses then start and car
        // information is requested.
        carControlVM.carActiveLiveData.observe(viewLifecycleOwner) { connected ->
            if (connected) {
                closureState = null
                batteryState = null
                setSecondaryAnimating(true)
                setOverlayAnimating(true)
                GlobalScope.launch {
                    carControlVM.requestCarInformation2()
                }
            } else if (carControlVM.connectionStatusLiveData.value is ConnectionState.Disconnected) {
                // Shown only when the car is inactive and the connection status already holds
                // Disconnected; an inactive car with any other status shows nothing.
                showErrorOrInfo(
                    BaseViewModel.StateMessage(
                        isCritical = true,
                        titleResId = R.string.cc_could_not_connect_to_car,
                        stateMessageAction = BaseViewModel.StateMessageAction.Close
                    )
                )
            }
        }
        // The feature flags drive the three section setups, car information sets the charging
        // flags and requests supported functions, and climate statuses go to
        // onClimateStateChanged.
        carControlVM.functionsAvailabilityLiveDataFlow.observe(viewLifecycleOwner) { onStartupState(it) }
        carControlVM.getCarInfoLiveDataFlow().observe(viewLifecycleOwner) { onStartupCapabilities(it) }
        carControlVM.climateStatusLiveData.observe(viewLifecycleOwner) { onClimateStateChanged(it) }
        climateViewModel.climateTimerPresentations.observe(viewLifecycleOwner) { updateNextTimerLabel(it) }
        climateViewModel.requestErrorLiveData.observe(viewLifecycleOwner) { showClimateTimerError(it) }
        // Starts the car information request after all observers are in place, so the result is
        // not missed by this screen.
        GlobalScope.launch { carControlVM.requestCarInformation2() }
    }

    /**
     * Acts only when the lock feature is available. It starts alphaAnimator, logs the icon event
     * and toggles the lock based on the last known closure state.
     */
    private fun onLockIconClicked(clickedView: View) {
        if (isLocked == true) {
            setSecondaryAnimating(true)
            (activity?.application as TelmenoApplication).statisticsManager.trackEvent("App:carcontrol", "lock_unlock", "icon")
            updateClosureState()
        }
    }

    /**
     * Goes back to the collapsed start state only if some panel is open or moving; the !! means
     * the view must exist.
     */
    private fun onCollapseClicked(clickedView: View) {
        val motionLayout = view?.findViewById<MotionLayout>(ViewIds.motionLayout)!!
        if (motionLayout.progress > 0f) {
            motionLayout.transitionToStart()
        }
    }

    /**
     * Handles three cases. When collapsed, it expands battery only if a battery state has arrived
     * and battery is available. When the battery panel is shown, it re-enables pull-to-refresh and
     * collapses through toggleBatteryExpanded. With any other panel open, it re-enables
     * pull-to-refresh and collapses directly.
     */
    private fun onBatteryClicked(layout: SwipeRefreshLayout, clickedView: View) {
        val motionLayout = view?.findViewById<MotionLayout>(ViewIds.motionLayout)!!
        if (motionLayout.progress == 0f) {
            if (batteryState != null && batteryAvailable == true) {
                toggleBatteryExpanded()
            }
        } else if (motionLayout.currentState == R.id.battery_expanded_cc_CS) {
            // Collapsing goes through toggleBatteryExpanded so the ampModalShown flag flips back
            // in step with the layout.
            layout.isEnabled = true
            toggleBatteryExpanded()
        } else {
            layout.isEnabled = true
            view?.findViewById<MotionLayout>(ViewIds.motionLayout)!!.transitionToStart()
            // Resume the paused status animation once the layout has collapsed
            if (statusAnimator?.isPaused == true) {
                safeDelay(500L) {
                    statusAnimator?.resume()
                }
            }
        }
    }

    private var lockEnabled: Boolean? = null
    private var chargingEnabled: Boolean? = null
    private var currentObjectAnimator: ObjectAnimator? = null
    private lateinit var carControlVM2: CarControlViewModel2
    /**
     * Throws if read before onCreateView, which assigns userViewModel.
     */
    private val userVM: UserViewModel get() = userViewModel!!
    private lateinit var translationsVM: TranslationViewModel
    private val localeVM: LocaleViewModel get() = localeViewModel!!
    /**
     * Set in onAttach from the host activity; it is a weak reference, so get() may return null and
     * every navigation call here is null-safe.
     */
    private lateinit var navigator: WeakReference<Navigator>
    private lateinit var viewModelProvider: ViewModelProvider
    /**
     * Toggle flag for the battery expansion, flipped by toggleBatteryExpanded;
     * applyAnimationState, the text color logic and onAmpRetryClick all read it.
     */
    private var ampModalShown = false

    private val climateViewModelLazy: ClimateViewModel by activityViewModels()
    /**
     * While true, each start of alphaAnimator schedules a 30-second timeout that shows the climate
     * no-value state.
     */
    private var firstLaunch = true

    /**
     * Unlike the icon click, the detail row is not gated on the lock feature flag; it starts
     * alphaAnimator, logs a detail_view event and toggles the lock state.
     */
    private fun onLockUnlockDetailClick(v: View)
    {
        setSecondaryAnimating(true)
        (activity?.application as TelmenoApplication).statisticsManager.trackEvent(
            "App:carcontrol", "lock_unlock", "detail_view")
        updateClosureState()
    }

    /**
     * Plays the startup transition first; the three section setups run 500 ms later, in lock,
     * climate, battery order.
     */
    private fun onStartupState(it: VehicleFeatures)
    {
        view?.findViewById<MotionLayout>(ViewIds.startupMotionLayout)!!.transitionToEnd()
        safeDelay(500L) {
            setupLockUnlockState(it.isLockEnabled)
            setupClimateState(it.isSolvezaEnabled)
            setupBatteryState(it.isBatteryChargeStatusEnabled)
        }
    }

    /**
     * Acts only when climate is supported: it starts collapseAnimator, logs the icon event and
     * toggles climate from the last known state.
     */
    private fun onStartClimateIconClick(v: View){
        if(climateEnabled == true)
        {
            setOverlayAnimating(true)
            (activity?.application as TelmenoApplication).statisticsManager.trackEvent(
                "App:carcontrol", "start_climate", "icon")
            updateClimateState()
        }
    }

    /**
     * A null batteryChargeStatus turns the charging animations off; a null market is passed on as
     * an empty string to the supported-functions request.
     */
    private fun onStartupCapabilities(it: CarInformation)
    {
        animationsEnabled = it.batteryChargeStatus ?: false
        electricInlet = it.electricInletType
        GlobalScope.launch { carControlViewModel.requestSupportedFunctions2(it.market ?: "") }
    }

    /**
     * Not gated on climateEnabled, unlike the icon; it starts collapseAnimator, logs a detail_view
     * event and toggles climate.
     */
    private fun onStartClimateDetailClick(v: View){
        setOverlayAnimating(true)
        (activity?.application as TelmenoApplication).statisticsManager.trackEvent(
            "App:carcontrol", "start_climate", "detail_view")
        updateClimateState()
    }

    /**
     * Marks the car inactive and offline, clears the climate loading flag and retries SDK
     * initialisation one second later.
     */
    private fun onOfflineState(it: Boolean?)
    {
        climateLoading = false
        carControlVM.carActiveLiveData.setValue(false)
        carControlVM.connectionStatusLiveData.setValue(ConnectionState.Disconnected(DisconnectedReason.Offline))
        safeDelay(1000L) { GlobalScope.launch { carControlVM.retryInitDallefenSdk() } }
    }

    /**
     * Opens the climate timers screen on the back stack with a right-to-left slide.
     */
    private fun onClimateTimersClick(v: View){
        navigator.get()?.loadFragment(ClimateTimersFragment.newInstance(), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
    }

    /** The car settings screen: the paired cars and the devices paired with the active one. */
    private fun onCarSettingsClick(v: View) {
        navigator.get()?.loadFragment(CarSettingsFragment(), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
    }

    /**
     * Only true hides the next-timer text and shows the spinner. False and null only hide the
     * spinner; the text comes back when updateNextTimerLabel sets it visible again.
     */
    private fun updateLoadingSpinner(data: LoadingState?)
    {
        val showLoading = data?.loading
        if (showLoading == true) {
            Logger2.log("Show loading spinner beside next-timer-up")
            view?.findViewById<TextView>(ViewIds.nextTimerTV)?.visibility = View.INVISIBLE
            view?.findViewById<View>(ViewIds.nextTimerSpinner)?.visibility = View.VISIBLE
        } else if (showLoading == false) {
            Logger2.log("Hide the loading spinner")
            view?.findViewById<View>(ViewIds.nextTimerSpinner)?.visibility = View.INVISIBLE
        } else if (showLoading == null) {
            Logger2.log("Hide the loading spinner here as well")
            view?.findViewById<View>(ViewIds.nextTimerSpinner)?.visibility = View.INVISIBLE
        }
    }

    private fun onAmpRetryClick(v: View) {
        if(!ampModalShown  &&  batteryState != null) {
            toggleBatteryExpanded()
        }
    }

    /**
     * Picks the label text. An empty list gives an empty label. A list where no timer is active
     * gives the OFF text. Otherwise the label shows the formatted time of the first timer marked
     * nextUp. A null list, or a list with an active timer but none marked nextUp, ends with an
     * empty label.
     */
    private fun updateNextTimerLabel(timerInfo: List<ClimateTimerPresentation>?)
    {
        var nextTimer: ClimateTimerPresentation?
        var nextTimeString = ""

        // Example: a list of two timers that are both inactive skips this branch, allGone becomes
        // true and the label reads the translated OFF string.
        if (timerInfo != null && timerInfo.isEmpty()) {
            Logger2.log("Livedata got an EMPTY list of timers, returning EMPTY string")
        } else {
            // For a null list, allGone is null rather than true, so control falls to the nextUp
            // search, which also yields null and leaves the label empty.
            val allGone = timerInfo?.let { it.none { timerInfo2 -> timerInfo2.active } }
            if (allGone == true) {
                // No timer is active, so the label shows the OFF text
                Logger2.log("No active timer, returning OFF string")
                nextTimeString = translationsVM.translate(R.string.general_off)
            } else {
                nextTimer = timerInfo?.firstOrNull { it.nextUp }
                val nextTimerTime = nextTimer?.time
                Logger2.log("Maybe no timer has nextup as a value? $nextTimerTime")

                timerInfo?.let {
                    nextTimer?.let {
                        nextTimeString = dateAndTimeFormatter.formatLocalTime(it.time)
                    }
                }
            }
        }
        // Always made visible and set to graphite, which also clears the red color that
        // showClimateTimerError may have set.
        view?.findViewById<TextView>(ViewIds.nextTimerTV)?.text = nextTimeString
        view?.findViewById<TextView>(ViewIds.nextTimerTV)?.visibility = View.VISIBLE
        context?.let { salesContext ->
            view?.findViewById<TextView>(ViewIds.nextTimerTV)!!.setTextColor(ContextCompat.getColor(salesContext, R.color.black_graphite))
        }
    }

    /**
     * Builds a geo URI centred on the last known location, or on 0,0 when there is none, with a
     * query for EV charging stations.
     */
    private fun onEvChargingMapClick(v: View) {
        val loc = userVM.getLastLocation()
        val uriString = "geo:${loc?.latitude ?: 0}, ${loc?.longitude ?: 0}?q=EV charging stations"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
        // Limits the intent to the maps application package, so no app chooser is shown.
        intent.setPackage("com.google.android.apps.maps")
        startActivity(intent)
    }

    /**
     * Ignores null messages and reacts only to climate timer request errors, which put a short
     * no-response text in red on the next-timer label.
     */
    private fun showClimateTimerError(errorMessage: BaseViewModel.StateMessage?) {
        when (errorMessage?.requestType ?: return) {
            BaseViewModel.RequestType.RequestClimateTimers -> {
                view?.findViewById<TextView>(ViewIds.nextTimerTV)!!.text =
                    translationsVM.translate(R.string.ct_error_no_response_short)

                context?.let { context ->
                    view?.findViewById<TextView>(ViewIds.nextTimerTV)!!.setTextColor(
                        ContextCompat.getColor(context, R.color.red_cinnabar)
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * Opens the battery schedule screen on the back stack with a right-to-left slide.
     */
    private fun onBatteryScheduleClick(v: View) {
        navigator.get()?.loadFragment(BatteryScheduleFragment(),true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
    }

    /**
     * Called from setupBatteryState whenever battery is available; amp limit values go to
     * showAmpLimit and upcoming battery timers go to updateUpcomingLabel.
     */
    private fun observeViewModels() {

        batteryViewModel.getAmpLimitLiveData().observe(viewLifecycleOwner) {
            showAmpLimit(it)
        }

        batteryViewModel.getBatteryTimerLiveData().observe(viewLifecycleOwner) {
            updateUpcomingLabel(it)
        }
    }

    /**
     * Makes the amp modal visible first and starts its transition 10 ms later, on a later
     * main-loop pass than the visibility change.
     */
    private fun onAmpInfoClick(ampModalML: MotionLayout, v:View)
    {
        ampModalML.visibility = View.VISIBLE
        statisticsManager.trackScreenView("App:carcontrol:info_amp")
        safeDelay(10L) { ampModalML.transitionToEnd() }
    }

    /**
     * Shows the amp limit as the number followed by " A", resets the info text to its normal
     * dimmed color and stops the amp spinner started by refreshBatteryStatus or resetBatteryView.
     */
    private fun showAmpLimit(charginAmp: Int?) {
        val ampInfoTV = view?.findViewById<TextView>(ViewIds.ampInfoTV)!!
        ampInfoTV.text = translationsVM.translate(R.string.cc_amp_settings_set_limit)
        ampInfoTV.animateTextColor(R.color.black_graphite_60)
        view?.findViewById<TextView>(ViewIds.ampValueTV)!!.text = "$charginAmp A"
        setSpinnerRunning(false)
    }

    private fun onAmpModalDismiss(ml:MotionLayout, v: View)
    {
        ml.transitionToStart()
    }

    /**
     * Three cases for the upcoming label. A null entry shows the no-response error in red. An
     * entry that formats to null shows OFF in dimmed graphite. Otherwise the formatted time shows
     * in graphite.
     */
    private fun updateUpcomingLabel(it: ScheduleEntry?) {
        val upComingTV = view?.findViewById<TextView>(ViewIds.upComingTV)!!

        if (it != null) {
            val chargingScheduleState = it.formatTime(dateAndTimeFormatter)
            if (chargingScheduleState != null) {
                upComingTV.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black_graphite
                    )
                )
                upComingTV.text = chargingScheduleState
            } else {
                upComingTV.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black_graphite_60
                    )
                )
                upComingTV.text = translationsVM.translate(R.string.general_off)
            }
        } else {
            upComingTV.text = translationsVM.translate(R.string.ct_error_no_response)
            upComingTV.animateTextColor(R.color.red_cinnabar, 600L)
        }
        // Whatever the case, the refresh indicator stops and the overlay fades out.
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.isRefreshing = false
        setOverlayVisible(false)
    }

  /**
   * Throws if read before onCreateView assigns carsAdminViewModel.
   */
  private val carsAdminVM: CarsAdminViewModel get() = carsAdminViewModel!!

  /**
   * Pulse built by setupClimateLoadingAnim; setSecondaryAnimating starts and stops it.
   */
  private var alphaAnimator: ValueAnimator? = null
  /**
   * Pulse built by setupDoorsLoadingAnim; setOverlayAnimating starts and stops it.
   */
  private var collapseAnimator: ValueAnimator? = null
  /**
   * Pulse built by setupBatteryLoadingAnim; setPrimaryAnimating starts and stops it.
   */
  private var blinkAnimator: ValueAnimator? = null

  /**
   * Fills the shared state banner from a StateMessage, tracks it as an error event and shows it.
   * Non-critical messages hide themselves after five seconds.
   */
  private fun showErrorOrInfo(stateMessage: BaseViewModel.StateMessage) {
    // Without a context the fragment is detached, so nothing is tracked or shown.
    context ?: return
    val application = activity?.application as TelmenoApplication
    val statisticsManager = application.statisticsManager
    // The event label is the resource entry name of the title; when there is no title it falls
    // back to UNKNOWN_ERROR.
    val errorCode =
        stateMessage.titleResId?.let { application.resources.getResourceEntryName(it) }
            ?: "UNKNOWN_ERROR"
    statisticsManager.trackEvent("App:carcontrol", "error_event", errorCode)

    // Drops the previous banner's pending auto-dismiss before this message takes the banner over.
    dismissHandler.removeCallbacksAndMessages(null)

    val motionLayout = view?.findViewById<MotionLayout>(ViewIds.motion_layout)
    val icon = view?.findViewById<ImageView>(ViewIds.action_icon)
    val text = view?.findViewById<TextView>(ViewIds.action_text)
    val button = view?.findViewById<RelativeLayout>(ViewIds.action_container)
    val errorText = view?.findViewById<TextView>(ViewIds.message_text)

    // Prefers the body text and falls back to the title; when both are null the text is set to
    // null.
    errorText?.text = (stateMessage.bodyResId ?: stateMessage.titleResId)?.let { translationsVM.translate(it) }
    // Critical messages get full-opacity text and the warning triangle; other messages get 0.6
    // alpha and the info icon.
    errorText?.alpha = if (stateMessage.isCritical) 1f else 0.6f

    val iconRes =
        if (!stateMessage.isCritical) R.drawable.ic_info_i else R.drawable.ic_warning_triangle
    // Non-critical messages hide themselves after a delay, except the login and Bluetooth prompts
    var shouldDismiss = !stateMessage.isCritical

    var textVisibility = View.INVISIBLE
    var iconVisibility = View.GONE

    // Each action sets its own label and click handler. Login and TurnOnBluetooth keep the banner
    // up until the user acts. GrantBluetoothPermission shows only the close icon on the container.
    when (stateMessage.stateMessageAction) {
      BaseViewModel.StateMessageAction.Login -> {
        text?.text = translationsVM.translate(R.string.general_login)
        text?.setOnClickListener { onLoginClick(motionLayout, it)}
        shouldDismiss = false
        textVisibility = View.VISIBLE
      }
      BaseViewModel.StateMessageAction.TurnOnBluetooth -> {
        text?.text = translationsVM.translate(R.string.cc_bluetooth_enable)
        text?.setOnClickListener { onEnableBluetoothClick(motionLayout, it) }
        shouldDismiss = false
        textVisibility = View.VISIBLE
      }
      // Retry keeps shouldDismiss as computed, so a non-critical retry banner still hides itself
      // after five seconds.
      BaseViewModel.StateMessageAction.Retry -> {
        text?.text = translationsVM.translate(R.string.feed_btn_retry)
        text?.setOnClickListener { onRetryClick(stateMessage, it) }
        textVisibility = View.VISIBLE
      }
      BaseViewModel.StateMessageAction.GrantBluetoothPermission -> {
        button?.setOnClickListener { onCloseClick(motionLayout, it)}
        textVisibility = View.GONE
        iconVisibility = View.VISIBLE
      }
      BaseViewModel.StateMessageAction.TurnOnDataSharing -> {
        text?.text = translationsVM.translate(R.string.general_help)
        text?.setOnClickListener { handleTurnOnDataSharingClicked() }
        textVisibility = View.VISIBLE
      }
      else -> {}
    }

    text?.visibility = textVisibility
    icon?.visibility = iconVisibility

    // The action container is shown whenever its label or its icon is visible, and hidden
    // otherwise.
    when {
      text?.isVisible == true -> {button?.isVisible = true}
      icon?.isVisible == true -> {button?.isVisible = true}
      else -> {button?.isVisible = false}
    }

    view?.findViewById<ImageView>(ViewIds.state_icon)?.setImageResource(iconRes)

    // The dismiss is posted on dismissHandler, so the next message or a close click can cancel it.
    if (shouldDismiss) {
      safeDelay(5_000L, dismissHandler) {
        motionLayout?.transitionToEnd()
      }
    }
    // In this banner layout the end state is hidden and the start state is shown; a banner already
    // fully hidden slides back in, and one in any other position is left where it is.
    if (motionLayout?.progress == 1f) {
      motionLayout?.transitionToStart()
    }
  }

  /**
   * Replaces any earlier observer on the remove-device stream, so each removal is handled once.
   */
  private fun observeRemoteRemoval() {
    val vm: CarControlViewModel = carControlVM
    vm.removeDeviceLiveData.removeObservers(viewLifecycleOwner)
    vm.removeDeviceLiveData.observe(viewLifecycleOwner) { handleRemoteRemoval(it) }
  }

  /**
   * Ignores null. When the removed device leaves no vehicle selected, the car-control tab is
   * hidden, the tab position moves to 1 and the panels collapse 500 ms later.
   */
  private fun handleRemoteRemoval(vehicleInfo: VehicleInfo?) {
    vehicleInfo ?: return
    if (!carsAdminVM.isVehicleSelected()) {
      navigator.get()?.toggleCarControl(false)
      navigator.get()?.setTabPosition(1)
      safeDelay(500L) { disconnect() }
    }
  }

  /**
   * The translation resource only acts as a trigger; updateLabels reads every string through
   * translate.
   */
  private fun observeResources() {
    translationsVM.getTranslations().observe(viewLifecycleOwner) { updateLabels(it) }
  }

  /**
   * Needs the activity's fragment manager. It hides the banner first and shows the login sheet 350
   * ms later.
   */
  private fun onLoginClick(motionLayout: MotionLayout?, view: View) {
    val manager = activity?.supportFragmentManager ?: return
    motionLayout?.transitionToEnd()
    safeDelay(350L) {
      LoginBottomSheet.newInstance().show(manager, "login_bottom_sheet")
    }
  }

  /**
   * Asks the default Bluetooth adapter to enable itself. The end-of-motion action is registered
   * before the banner starts hiding, so the panels collapse once the banner is fully hidden.
   */
  private fun onEnableBluetoothClick(motionLayout: MotionLayout?, view: View) {
    BluetoothAdapter.getDefaultAdapter().enable()
    motionLayout?.let {
      it.runOnMotionEnd { disconnect() }
    }
    motionLayout?.transitionToEnd()
  }

  /**
   * Runs the message's retry action in a GlobalScope coroutine; a null action does nothing.
   */
  private fun onRetryClick(stateMessage: BaseViewModel.StateMessage, view: View) {
    GlobalScope.launch { stateMessage.retryAction?.invoke() }
  }

    private var debouncing:                Boolean         = false
    private var lifecycleObserver:         Job?           = null

    // * Labels
    private fun updateLabels(resource: Resource<*>) {
        // Sets every translated label on the screen. Each lookup uses !!, so all these views must
        // be in the inflated layout, and localeVM must already have been assigned in onCreateView.
        val tm = translationsVM

        /* ── section titles ─────────────────────────────── */
        view?.findViewById<TextView>(ViewIds.clm_climate_section_title)!!.text = tm.translate(R.string.carcontrol_climate_title)
        view?.findViewById<TextView>(ViewIds.clm_climate_status_off)!!.text = tm.translate(R.string.carcontrol_climate_status_off)
        view?.findViewById<TextView>(ViewIds.clm_climate_status_on)!!.text = tm.translate(R.string.carcontrol_climate_status_active)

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
        val locale = localeVM.getSelectedLocale().value

        // The US, KR and JP locales get amp steps 4 to 6; every other locale, and a null selected
        // locale, gets steps 1 to 3.
        if (locale != null &&
            locale.isUsKrJp) {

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
        // The charging status message is always cleared here, not translated.
        view?.findViewById<TextView>(ViewIds.clm_charging_status_message)!!.text = ""
        view?.findViewById<TextView>(ViewIds.clm_turn_off_ongoing_text)!!.text = tm.translate(R.string.cc_loading_connecting_to_car)
    }

    /**
     * Cancels the pending auto-dismiss and hides the banner at once.
     */
    private fun onCloseClick(motionLayout: MotionLayout?, view: View) {
        dismissHandler.removeCallbacksAndMessages(null)
        motionLayout?.transitionToEnd()
    }

    /**
     * Click and touch listeners are set up before the remote-removal observer is registered.
     */
    private fun observeCarControlState() {
        setupUIListeners()
        observeRemoteRemoval()
    }

    /**
     * Returns the color change as a lambda instead of applying it, so the caller can run it right
     * away or only after a text-color fade ends.
     */
    private fun setCustomAttributes(constraintSet: ConstraintSet, color: Int): () -> Unit =
        { constraintSet.setColorValue(ViewIds.climateStatusTV, "textColor", color) }

    /**
     * A one-shot listener: it removes itself on the first global layout of the anchor and then
     * reapplies the charging animation state to the laid-out views.
     */
    private fun chargingLayoutListener(anchor: View, fragment: CarControlMainFragment, view: View) =
        object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                anchor.viewTreeObserver.removeOnGlobalLayoutListener(this)
                fragment.applyAnimationState()
            }
        }

    /**
     * Behaves the same as chargingLayoutListener; only the anchor view differs.
     */
    private fun expandedChargingLayoutListener(anchor: View, fragment: CarControlMainFragment, view: View) =
        chargingLayoutListener(anchor, fragment, view)

    /**
     * Wires listeners and error streams before any SDK work, so failures reported during init
     * reach the banners.
     */
    private fun observeVmInitSDK() {
        observeCarControlState()

        // Lock, unlock, closure and climate request messages go to handleCarControlRequest.
        carControlVM
            .stateMessages2
            .observe(viewLifecycleOwner) { handleCarControlRequest(it) }

        // Battery view model errors go to handleClimateRequest, which handles battery status and
        // amp limit failures.
        batteryViewModel
            .getErrorEvents()
            .observe(viewLifecycleOwner) { handleClimateRequest(it) }

        // Each car resource result goes to onCarResourceResult; the first success starts the
        // startup flow.
        carControlVM
            .resultLiveData
            .observe(viewLifecycleOwner) { onCarResourceResult(it) }

        if (carsAdminVM.isVehicleSelected()) {
            // Runs SDK init in GlobalScope with true as its argument; the value of that flag is
            // defined by the view model.
            GlobalScope.launch { carControlVM.initDallefenSdk(true) }

            // * Show the disabled-bluetooth message after 20 seconds if bluetooth is off
            if (!BluetoothAdapter
                    .getDefaultAdapter()
                    .isEnabled
            ) {
                // If Bluetooth was off at setup time, a critical banner with a turn-on action
                // appears 20 seconds later; whether Bluetooth is still off by then is not checked
                // again.
                safeDelay(20000L) {
                    showErrorOrInfo(
                        StateMessage(
                        isCritical             = true,
                        bodyResId              = R.string.cc_bluetooth_is_deactivated,
                        stateMessageAction     = BaseViewModel.StateMessageAction.TurnOnBluetooth
                    ))
                }
            }
        } else {
            // With no vehicle selected, all three loading pulses stop.
            setAllAnimating(false)
        }
    }

    /**
     * This single-argument overload opens the data-sharing guide.
     */
    private fun onEnableBluetoothClick(view: View) {
        handleTurnOnDataSharingClicked()
    }

    /**
     * Stops the loading pulse of the section whose request failed, then shows the message. Every
     * request type reaches the banner, including types that are only logged.
     */
    private fun handleCarControlRequest(
        stateMessage: StateMessage
    ) {
        when (stateMessage.requestType) {

            RequestType.Lock,
            RequestType.Unlock,
            RequestType.RequestClosureStatus -> {
                // Lock, unlock and closure status failures clear animationHandler and stop
                // alphaAnimator.
                animationHandler     .removeCallbacksAndMessages(null)
                setSecondaryAnimating(false)
                // If no closure state has ever arrived, the failure leaves the dimmed inactive
                // styling in place of a stale state.
                if (closureState==null) { applyClimateInactiveState() }
            }

            RequestType.StartClimate,
            RequestType.StopClimate -> {
                // Climate start and stop failures clear mainHandler, which holds the climate
                // timeout, and stop collapseAnimator.
                mainHandler.removeCallbacksAndMessages(null)
                setOverlayAnimating(false)
            }

            else -> Logger.log(
                "Requestype " + stateMessage.requestType +
                    " is not handled at the moment: ")
        }

        // Shown 500 ms later, so the pulse cancel callbacks have restored alpha before the banner
        // appears.
        safeDelay(500L) { showErrorOrInfo(stateMessage) }
    }

    /**
     * Starts or cancels the doors animator, which serves as the amp spinner here.
     */
    private fun setSpinnerRunning(running: Boolean) {
        if (running) doorsAnimator.start() else doorsAnimator.cancel()
    }

    /**
     * Handles battery view model errors. Null is ignored, amp limit failures go to the amp info
     * text, and battery status failures stop blinkAnimator and show a banner. Other types are only
     * logged and show no banner.
     */
    private fun handleClimateRequest(stateMessage: StateMessage?) {
        if (stateMessage == null) return
        when (stateMessage.requestType) {

            RequestType.RequestAmpLimit,
            RequestType.SetAmpLimit  -> showAmpError(stateMessage)

            RequestType.RequestBatteryStatus        -> {
                // Clears the battery timeout before blinkAnimator is cancelled, so a timeout
                // posted at its start cannot fire after the error.
                delayHandler.removeCallbacksAndMessages(null)
                setPrimaryAnimating(false)
                // A failure before any battery state arrived dims the battery section and resets
                // its value text.
                if (batteryState==null) { startChargeAlphaAnimation() }
                safeDelay(500L) { showErrorOrInfo(stateMessage) }
            }

            else -> Logger.log(
                "Requestype " + stateMessage.requestType +
                " is not handled at the moment: "
            )
        }
    }

    /**
     * Keeps the UiListenersRefresh from being scheduled more than once after expanding the
     * battery; a pull-to-refresh in any state other than the battery panel resets it.
     */
    private var batteryExpandScheduled = false

    private var activeJob: Job? = null

    /**
     * Chooses the charging animation. Example: charging with animationsEnabled and no amp modal
     * runs currentValueAnimator; the same with the modal shown runs animatorSet. When the car is
     * not charging or animationsEnabled is false, both are cancelled.
     */
    private fun applyAnimationState() {
        if (isBatteryExpanded() && animationsEnabled) {
            if (!ampModalShown) {
                animatorSet?.cancel()
                currentValueAnimator?.startAnimatorIfNotRunning()
            } else {
                currentValueAnimator?.cancel()
                animatorSet?.startAnimatorSetIfNotRunning()
            }
        } else if (!isBatteryExpanded()) {
            // isBatteryExpanded implies animationsEnabled, so this branch covers every case the
            // first branch does not.
            animatorSet?.cancel()
            currentValueAnimator?.cancel()
        }
    }

    // Reloads the observed data once the car resource has been loaded successfully
    private fun onCarResourceResult(resource: CarResource<*>) {
        // Any status other than SUCCESS is ignored.
        if (resource.status == CarResource.Status.SUCCESS) {
            // Once for each screen, the active car (else the car selected last, its ad id kept in the
            // settings) reports to this screen's view model.
            if (!startupFlowStarted) carControlVM.connectToCar(carControlVM.vehicle?.telmenoVehicleInfo ?: carsAdminVM.getVehicles()
                .firstOrNull { it.telmenoVehicleInfo.vin.advertising == carControlVM.client?.selectedCarAdId }?.telmenoVehicleInfo)
            // Called on every success; the startupFlowStarted guard inside makes later calls
            // return at once.
            observeAndRunStartupFlow()
        }
    }

    /**
     * Flips the battery expansion from ampModalShown. Example: with the flag false, it selects the
     * default-to-battery transition and plays it to the end, schedules UiListenersRefresh once,
     * sets the flag true and tracks "expand"; the next call plays to the start and tracks
     * "collapse".
     */
    private fun toggleBatteryExpanded() {
        if (!ampModalShown) {
            view!!.findViewById<MotionLayout>(ViewIds.motionLayout)
                .setTransition(R.id.transition_cc_default_to_battery)
            view!!.findViewById<MotionLayout>(ViewIds.motionLayout).transitionToEnd()
            if (!batteryExpandScheduled) {
                batteryExpandScheduled = true
                // UiListenersRefresh runs 500 ms after the first expansion, and not again until a
                // refresh clears batteryExpandScheduled.
                safeDelay(500L, block = UiListenersRefresh(this))
            }
        } else {
            view!!.findViewById<MotionLayout>(ViewIds.motionLayout).transitionToStart()
        }

        ampModalShown = !ampModalShown
        val state = if (ampModalShown) "expand" else "collapse"
        (activity?.application as TelmenoApplication).statisticsManager.trackEvent(
            "App:carcontrol",
            "battery_details",
            state
        )
    }

    /**
     * Requests battery info and closure status in one coroutine, then posts the current climate
     * status again so its observers run once more.
     */
    private fun refreshCarData() {
        GlobalScope.launch {
            batteryViewModel.requestBatteryInfo()
            carControlVM.requestClosureStatus2()
            // onClimateStateChanged sees the same value again, so an On status only refreshes the
            // remaining time and an Off status changes nothing.
            carControlVM.climateStatusLiveData.value?.let { carControlVM.climateStatusLiveData.postValue(it) }
        }
    }

    /**
     * A null value clears the text; otherwise the translated format has its placeholder filled
     * with the number, for example 12 gives the format with "12" in place.
     */
    private fun showTimeRemaining(timeRemaining: Int?) {
        val timeRemainingFormat = translationsVM.translate(R.string.cc_climate_time_remaining_format)
        val timeRemainingText = if (timeRemaining != null) {
            timeRemainingFormat.fillPlaceholders(
                timeRemaining.toString()
            )
        } else {
            ""
        }
        view!!.findViewById<TextView>(ViewIds.climateTimeRemainingText).text = timeRemainingText
    }

    /**
     * Each tap changes the limit in the view model and shows it at once, then restarts a
     * 1.5-second timer. Example: three taps 500 ms apart end in a single submit 1.5 s after the
     * last tap.
     */
    private fun setupClickListeners() {
        view!!.findViewById<RelativeLayout>(ViewIds.increaseAmpsButton).setOnClickListener {
            batteryViewModel.increaseAmp()
            view!!.findViewById<TextView>(ViewIds.ampsText).text = "${batteryViewModel.getAmpLimit2()} A"
            // Submit the new value only after the user stopped tapping for a moment
            delayHandler2.removeCallbacksAndMessages(null)
            delayHandler2.postDelayed({ resetBatteryView() }, 1500L)
        }
        view!!.findViewById<RelativeLayout>(ViewIds.decreaseAmpsButton).setOnClickListener {
            batteryViewModel.decreaseAmp()
            view!!.findViewById<TextView>(ViewIds.ampsText).text = "${batteryViewModel.getAmpLimit2()} A"
            delayHandler2.removeCallbacksAndMessages(null)
            delayHandler2.postDelayed({ resetBatteryView() }, 1500L)
        }
    }

    /**
     * Controls blinkAnimator, the battery pulse. cancel only calls the listeners if the animator
     * had been started, so cancelling an idle pulse restores nothing.
     */
    private fun setPrimaryAnimating(animating: Boolean) {
        if (!animating) {
            blinkAnimator?.cancel()
        } else {
            blinkAnimator?.start()
        }
    }

    /**
     * Controls alphaAnimator, the pulse built by setupClimateLoadingAnim.
     */
    private fun setSecondaryAnimating(animating: Boolean) {
        if (!animating) {
            alphaAnimator?.cancel()
        } else {
            alphaAnimator?.start()
        }
    }

    /**
     * Controls collapseAnimator, the pulse built by setupDoorsLoadingAnim.
     */
    private fun setOverlayAnimating(animating: Boolean) {
        if (!animating) {
            collapseAnimator?.cancel()
        } else {
            collapseAnimator?.start()
        }
    }

    /**
     * Starts or stops all three section pulses together; the doors animator used as the amp
     * spinner is left alone.
     */
    private fun setAllAnimating(animating: Boolean) {
        if (!animating) {
            blinkAnimator?.cancel()
            collapseAnimator?.cancel()
            alphaAnimator?.cancel()
        } else {
            blinkAnimator?.start()
            collapseAnimator?.start()
            alphaAnimator?.start()
        }
    }

    /**
     * Visible puts the overlay at full opacity, hides its icon and turns off clicks on the
     * container; hiding fades the overlay out and the icon in and turns clicks back on. Each view
     * uses !!, so all three must exist.
     */
    private fun setOverlayVisible(visible: Boolean) {
        val overlayView = view?.findViewById<View>(ViewIds.overlayView)
        val overlayIcon = view?.findViewById<ImageView>(ViewIds.overlayIcon)
        val overlayContainer = view?.findViewById<ConstraintLayout>(ViewIds.overlayContainer)
        if (visible) {
            overlayContainer!!.isClickable = false
            overlayIcon!!.alpha = 0f
            overlayView!!.alpha = 1f
        } else {
            overlayContainer!!.isClickable = true
            overlayIcon!!.animate().alpha(1f).start()
            overlayView!!.animate().alpha(0f).start()
        }
    }

    /**
     * Starts the amp spinner and submits the amp limit; showAmpLimit or showAmpError stops the
     * spinner when the result arrives.
     */
    private fun resetBatteryView() {
        setSpinnerRunning(true)
        batteryViewModel.setAmpLimit()
    }

    /**
     * Writes the battery level, status word and indicator color 500 ms after being called, using
     * the state captured at call time.
     */
    @SuppressLint("SetTextI18n")
    private fun updateBatteryStatusUI() {
        var collapseCS: ConstraintSet? = null
        var expandCS: ConstraintSet? = null
        val motionId = view?.findViewById<MotionLayout>(ViewIds.motionLayout)

        if (motionId != null) {
            // The battery-expanded and default constraint sets both get the status text made
            // visible, so it stays visible when either set is applied in a transition.
            collapseCS = motionId.getConstraintSet(R.id.battery_expanded_cc_CS)
            expandCS = motionId.getConstraintSet(R.id.default_cc_CS)
        }

        // The state is captured before the delay, so a batteryState change during the 500 ms does
        // not mix into this update.
        val mb = batteryState
        if (mb != null) {
            val levelText = view?.findViewById<TextView>(ViewIds.batteryLevelText)
            val statusText = view?.findViewById<TextView>(ViewIds.batteryStatusText)
            val indicatorText = view?.findViewById<TextView>(ViewIds.batteryIndicatorText)
            val isLow = mb.showIsLow
            safeDelay(500L) {
                val isCharging = mb.charging
                // toInt truncates, so a level of 79.6 is shown as 79%.
                levelText?.text = "${mb.chargeLevel.toInt()}%"
                // Order matters: when batteryAvailable is not true the status is IDLE even while
                // charging. Example: available, not charging and low gives LOW LEVEL with a red
                // indicator.
                statusText?.text = when {
                    (batteryAvailable != true) -> "IDLE"
                    isCharging -> "CHARGING"
                    isLow -> "LOW LEVEL"
                    else -> "LEVEL OK"
                }
                statusText?.visibility = View.VISIBLE
                indicatorText?.setTextColor(
                    when {
                        (batteryAvailable != true) -> Color.GRAY
                        isCharging -> Color.BLACK
                        isLow -> Color.RED
                        else -> Color.BLACK
                    }
                )
                collapseCS?.setVisibility(ViewIds.batteryStatusText, View.VISIBLE)
                expandCS?.setVisibility(ViewIds.batteryStatusText, View.VISIBLE)
            }
        }
    }

    private fun updateClimateState() {
        // Switch the climate off when it is on, otherwise switch it on
        GlobalScope.launch {
            // The field is read inside the coroutine, so the command follows the state known when
            // the coroutine runs.
            val climateState = this@CarControlMainFragment.climateState
            if (climateState?.climateState == CarControlViewModel.ClimateState.On) {
                carControlVM.climateOff2()
            } else {
                carControlVM.climateOn2()
            }
        }
    }

    // Applies the animated alpha value to the amps text and both amps buttons
    private fun onAmpsControlsAlphaUpdate(animator: ValueAnimator) {
        val ampsText = view?.findViewById<TextView>(ViewIds.ampsText)
        if (ampsText != null) {
            ampsText.alpha = animator.animatedValue as Float
        }
        val decreaseButton = view?.findViewById<RelativeLayout>(ViewIds.decreaseAmpsButton)
        if (decreaseButton != null) {
            decreaseButton.alpha = animator.animatedValue as Float
        }
        val increaseButton = view?.findViewById<RelativeLayout>(ViewIds.increaseAmpsButton)
        if (increaseButton != null) {
            increaseButton.alpha = animator.animatedValue as Float
        }
    }

    /**
     * Redraws the climate section from climateState. On gives orange with white text and slides
     * views in from the top; anything else gives yellow with graphite text and slides them in from
     * the bottom. The flippers switch to child 1 for On and to child 0 otherwise.
     */
    private fun updateClimateStatusUI() {
        val ctx = this.context ?: return
        // A null climateState or a null inner state counts as off.
        val isOn = climateState?.climateState == CarControlViewModel.ClimateState.On

        val textColorResId: Int
        // textColorResId is assigned inside the same branch that chooses the background color, so
        // both always match the same isOn value.
        val stateColorResId: Int = if (isOn) {
            textColorResId = R.color.white
            R.color.orange_safety
        } else {
            textColorResId = R.color.black_graphite
            R.color.yellow_paris_daisy
        }

        val layout = requireView()
        val viewFlipper = layout.findViewById<ViewFlipper>(ViewIds.climateFlipper)
        val viewFlipper2 = layout.findViewById<ViewFlipper>(ViewIds.climateSecondaryFlipper)
        val climateAlphaAnim = layout.findViewById<ViewFlipper>(ViewIds.climateStatusFlipper)

        // The branch also returns the status path alpha: 0.7 when on and 0 when off.
        val alpha = if (isOn) {
            viewFlipper.setInAnimation(ctx, R.anim.slide_in_top)
            viewFlipper.setOutAnimation(ctx, R.anim.slide_out_bottom)
            climateAlphaAnim.setInAnimation(ctx, R.anim.slide_in_top)
            climateAlphaAnim.setOutAnimation(ctx, R.anim.slide_out_bottom)
            viewFlipper2.setInAnimation(ctx, R.anim.slide_in_top)
            viewFlipper2.setOutAnimation(ctx, R.anim.slide_out_bottom)
            0.7f
        } else {
            viewFlipper.setInAnimation(ctx, R.anim.slide_in_from_bottom)
            viewFlipper.setOutAnimation(ctx, R.anim.slide_out_top)
            climateAlphaAnim.setInAnimation(ctx, R.anim.slide_in_from_bottom)
            climateAlphaAnim.setOutAnimation(ctx, R.anim.slide_out_top)
            viewFlipper2.setInAnimation(ctx, R.anim.slide_in_from_bottom)
            viewFlipper2.setOutAnimation(ctx, R.anim.slide_out_top)
            0f
        }

        // If climate is On, show the second view with the slide-in/out animations
        viewFlipper.displayedChild = if (isOn) 1 else 0
        viewFlipper2.displayedChild = if (isOn) 1 else 0

        // Animate the icon color with the same state
        val iconView = layout.findViewById<ImageView>(ViewIds.climateIV)
        // The icon tint animates from the opposite state's color to the new text color, for
        // example from graphite to white when climate turns on.
        val fromColor = if (isOn) R.color.black_graphite else R.color.white
        iconView.animateColorFilterChange(fromColor, textColorResId)

        climateAlphaAnim.displayedChild = if (isOn) 1 else 0

        val motionLayout = layout.findViewById<MotionLayout>(ViewIds.carControlMotionLayout)
        // This constraint set gets the status text color as a custom attribute, so the default
        // state keeps the color after transitions.
        val constraintSet = motionLayout.getConstraintSet(R.id.default_cc_CS)


        val contentStatusBarContainer = layout.findViewById<RelativeLayout>(ViewIds.climateContainer)
        // When the container background is not a ColorDrawable, the fade starts from transparent.
        val currentColor =
            (contentStatusBarContainer.background as? ColorDrawable)?.color
                ?: ContextCompat.getColor(
                    ctx,
                    R.color.transparent
                )
        // The fade to the state color takes 500 ms; each frame paints both climate backgrounds.
        val endColor = ContextCompat.getColor(ctx, stateColorResId)
        val backgroundAnimator =
            ValueAnimator.ofObject(ArgbEvaluator(), currentColor, endColor).apply {
                addUpdateListener { animation ->
                    updateBackgroundColor(
                        this@CarControlMainFragment,
                        animation
                    )
                }
                duration = 500L
            }
        backgroundAnimator.start()

        val timeRemainingTextView = layout.findViewById<TextView>(ViewIds.climateStatusTV)
        // The text fade starts from the color shown now, so a fast switch between states continues
        // from the current color without a jump.
        val currentTextColor = timeRemainingTextView.currentTextColor

        val transparentColor: Int = ContextCompat.getColor(ctx, textColorResId)
        val startAnimation =
            setCustomAttributes(constraintSet, transparentColor)

        // Mid-transition and no modal shown: apply at once, otherwise fade the text color first
        if (motionLayout.progress != 0f && !ampModalShown) {
            startAnimation.invoke()
        } else {
            val colorAnimator = ValueAnimator.ofObject(
                ArgbEvaluator(),
                currentTextColor,
                ContextCompat.getColor(
                    ctx,
                    textColorResId
                )
            ).apply {
                addUpdateListener { animation ->
                    updateTextColor(this@CarControlMainFragment, this, animation)
                }
                doOnEnd { startAnimation() }
            }
            colorAnimator.start()
        }

        // The climate status paths fade to 0.7 when on and to 0 when off; they are skipped while
        // climateStatusView is still null.
        climateStatusView?.animatePaths(closureSensorNames, alpha)
        // The remaining time is shown only while climate is on, and cleared otherwise.
        showTimeRemaining(if (isOn) climateState?.timeRemaining else null)
    }

    /**
     * Removes listeners before cancelling, so cancelling the three pulses does not run their
     * restore code. The doors animator keeps its listeners, so its cancel still runs its restore
     * code.
     */
    private fun cancelAnimators() {
        listOf(blinkAnimator, collapseAnimator, alphaAnimator).forEach { animator ->
            animator?.removeAllListeners()
            animator?.cancel()
        }
        // A doors animator that was never started calls no listeners on cancel.
        doorsAnimator.cancel()
    }


    /**
     * Hides both inlet layouts when the car information gave no inlet type; requireView throws if
     * the view is gone when this runs.
     */
    private fun updateChargingVisibility() {
        val visibility = if (electricInlet == null) View.GONE else View.VISIBLE
        val layout = requireView()
        layout.findViewById<RelativeLayout>(ViewIds.electricInletLayout).visibility = visibility
        layout.findViewById<RelativeLayout>(ViewIds.electricInletDetailsLayout).visibility = visibility
    }

    /**
     * Both climate backgrounds get the same animated ARGB value, so they change color together.
     */
    private fun updateBackgroundColor(fragment: CarControlMainFragment, animator: ValueAnimator) {
        fragment.requireView().findViewById<RelativeLayout>(ViewIds.climateBackground)
            .setBackgroundColor(animator.animatedValue as Int)
        fragment.requireView().findViewById<RelativeLayout>(ViewIds.climateStatusBackground)
            .setBackgroundColor(animator.animatedValue as Int)
    }

    /**
     * Clears the five handlers that carry timeouts, the banner dismiss and the animation
     * callbacks.
     */
    private fun removeCallbacks() {
        delayHandler.removeCallbacksAndMessages(null)
        doorsDelayHandler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
        animationHandler.removeCallbacksAndMessages(null)
        dismissHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Each charging image reapplies the animation state once, at its next layout pass.
     */
    private fun registerChargingLayoutListeners() {
        val viewCharging = requireView().findViewById<ImageView>(ViewIds.collapsedChargingIV)
        viewCharging.viewTreeObserver.addOnGlobalLayoutListener(
            chargingLayoutListener(
                viewCharging,
                this,
                viewCharging)
        )
        val viewExpannded = requireView().findViewById<ImageView>(ViewIds.expandedChargingIV)
        viewExpannded.viewTreeObserver.addOnGlobalLayoutListener(
            expandedChargingLayoutListener(
                viewExpannded,
                this,
                viewExpannded)
        )
    }

    /**
     * Puts anim1's current color on the status text and on the accent view.
     */
    private fun updateTextColor(
        fragment: CarControlMainFragment,
        anim1: ValueAnimator,
        anim2: ValueAnimator,
    ) {
        fragment.requireView().findViewById<TextView>(ViewIds.climateStatusTV)
            .setTextColor(anim1.animatedValue as Int)

        fragment.requireView().findViewById<View>(ViewIds.climateAccentView)
            .setBackgroundColor(anim1.animatedValue as Int)

    }


    /**
     * Shows battery values as unavailable: the amp labels fade from the battery icon's current
     * alpha (0 when the icon is missing) to 0.35, the percent view shows only "%" and the value
     * text is emptied.
     */
    private fun startChargeAlphaAnimation() {
        val view = this.view?.findViewById<TextView>(ViewIds.batteryPercentTV)
        // No duration is set, so the animator uses the ValueAnimator default.
        val animator = ValueAnimator.ofFloat(
            this.view?.findViewById<ImageView>(ViewIds.batteryIV)?.alpha ?: 0f,
            0.35f
        ).apply {
            addUpdateListener { updateTextAlphas(this@CarControlMainFragment, view, this@apply) }
        }

        animator.start()

        // requireContext throws if the fragment is detached when this runs.
        view?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_graphite))
        view?.text = "%"

        val textView = this.view?.findViewById<TextView>(ViewIds.batteryValueTV)
        textView?.text = ""
    }

    /**
     * Builds the battery pulse and starts it at once, so the battery section pulses until the
     * first battery state or an error stops it.
     */
    private fun setupBatteryLoadingAnim() {
        val loadingAnimator = ValueAnimator.ofFloat(0.35f, 0.15f).apply {
            duration = 750
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE

            // Start locks the battery views against clicks and focus and schedules the 30-second
            // battery timeout on delayHandler.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    view?.findViewById<ImageView>(ViewIds.batteryIV)?.isClickable = false
                    view?.findViewById<ImageView>(ViewIds.batteryIV)?.isFocusable = false

                    view?.findViewById<View>(ViewIds.batteryButton)?.isClickable = false
                    view?.findViewById<View>(ViewIds.batteryButton)?.isFocusable = false

                    // The timeout receives the fragment; what it shows is up to
                    // BatteryLoadingTimeout.
                    safeDelay(30_000, delayHandler, BatteryLoadingTimeout(this@CarControlMainFragment))
                }

                override fun onAnimationEnd(animator: Animator) = Unit
                override fun onAnimationCancel(animator: Animator) = Unit
                override fun onAnimationRepeat(animator: Animator) = Unit
            })

            addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animator: Animator) = Unit
                override fun onAnimationRepeat(animator: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit

                // Cancel is the only way this infinite pulse stops; it restores clicks, focus and
                // full alpha on the battery views.
                override fun onAnimationCancel(animation: Animator) {
                    view?.findViewById<ImageView>(ViewIds.batteryIV)?.isClickable = true
                    view?.findViewById<ImageView>(ViewIds.batteryIV)?.isFocusable = true
                    view?.findViewById<View>(ViewIds.batteryButton)?.isClickable = true
                    view?.findViewById<View>(ViewIds.batteryButton)?.isFocusable = true
                    view?.findViewById<TextView>(ViewIds.batteryLabelTV)?.animate()?.alpha(1.0f)?.start()
                    view?.findViewById<ImageView>(ViewIds.batteryIV)?.animate()?.alpha(1.0f)?.start()
                    view?.findViewById<TextView>(ViewIds.batteryPercentTV)?.animate()?.alpha(1.0f)?.start()
                    view?.findViewById<TextView>(ViewIds.batteryValueTV)?.animate()?.alpha(1.0f)?.start()
                    view?.findViewById<View>(ViewIds.batteryIndicator)?.animate()?.alpha(1.0f)?.start()

                    // Clears the pending timeout, so a pulse stopped by a real result or error
                    // never also times out.
                    delayHandler.removeCallbacksAndMessages(null)
                }
            })

            addUpdateListener {
                applyFadeAlpha(
                    this@apply,
                    this@CarControlMainFragment,
                    it
                )
            }
        }

        // Stored before starting, so setPrimaryAnimating, cancelAnimators and the companion
        // accessor reach this instance.
        blinkAnimator = loadingAnimator
        loadingAnimator.start()
    }

    private var stateUpdatingJob: Job? = null

    private var svgAnimator: PathAnimator? = null

    /**
     * Door path names animated to 0 by the locked branch of updateClosureStatusUI.
     */
    private val tags = listOf(
        "tailgateStatus", "frontLeftDoorStatus",
        "frontRightDoorStatus", "rearLeftDoorStatus", "rearRightDoorStatus"
    )

    // Toggles the lock state, or asks for the current status when it is not known yet
    private fun updateClosureState() {
        // Locked sends unlock and Unlocked sends lock. Unknown and Open send nothing, and null
        // asks for the current closure status.
        GlobalScope.launch {
            when (closureState) {
                CarControlViewModel.ClosureState.Locked -> carControlVM.unlock2()
                CarControlViewModel.ClosureState.Unlocked -> carControlVM.lock2()
                // With a door open or the state unknown, a tap leaves the state unchanged, so
                // nothing clears the pulse that the click handlers start.
                CarControlViewModel.ClosureState.Unknown -> {
                }
                CarControlViewModel.ClosureState.Open -> {
                }
                // No state known yet, so the tap asks for the status instead of guessing a
                // command.
                null -> carControlVM.requestClosureStatus2()
            }
        }
    }

    /**
     * Redraws the doors section from closureState. Unknown and null return before any view
     * changes.
     */
    private fun updateClosureStatusUI() {
        val context = context ?: return
        val mainView = view

        val doorsFlipper = mainView?.findViewById<ViewFlipper>(R.id.cc_main_doors_flipper)

        val alarmFlipper = mainView?.findViewById<ViewFlipper>(R.id.cc_main_doors_alarm_flipper)

        val deadlockFlipper = mainView?.findViewById<ViewFlipper>(R.id.cc_main_doors_deadlock_flipper)

        val doorsLottie = mainView?.findViewById<LottieAnimationView>(R.id.cc_main_doors_lock_unlock_Lottie)

        // The constraint set of this layout gets the label text color as a custom attribute at the
        // end of the method.
        val motionLayout = mainView?.findViewById<MotionLayout>(R.id.mc_cc_motion_layout)
        val constraintSet = motionLayout?.getConstraintSet(R.id.default_cc_CS)


        val lottieRefreshFreq: Float
        val flipperDirection: Int
        val secondFlipperDirection: Int
        val thirdFlipperDirection: Int
        val statusLabelColor: Int
        val statusLabelTextColor: Int
        var setColorFilter = R.color.black_graphite

        // Each state chooses the Lottie speed, the flipper animations and child indices, the label
        // colors and the tint. A negative speed plays the Lottie backwards.
        when (closureState) {
            CarControlViewModel.ClosureState.Unlocked -> {
                // Unlocked plays the Lottie backwards at 0.4 and fades all door paths in, with
                // hood and tank lid off.
                lottieRefreshFreq = -0.4f
                doorsFlipper?.setInAnimation(context, R.anim.slide_in_from_bottom)
                doorsFlipper?.setOutAnimation(context, R.anim.slide_out_top)
                alarmFlipper?.setInAnimation(context, R.anim.slide_in_from_bottom)
                alarmFlipper?.setOutAnimation(context, R.anim.slide_out_top)
                deadlockFlipper?.setInAnimation(context, R.anim.slide_in_from_bottom)
                deadlockFlipper?.setOutAnimation(context, R.anim.slide_out_top)
                handleDoorsOpenState(false)
                flipperDirection = 1
                secondFlipperDirection = 0
                thirdFlipperDirection = 1
                statusLabelColor = R.color.orange_safety
                statusLabelTextColor = R.color.white
                setColorFilter = R.color.white
            }
            CarControlViewModel.ClosureState.Locked -> {
                lottieRefreshFreq = 0.8f
                doorsFlipper?.setInAnimation(context, R.anim.slide_in_top)
                doorsFlipper?.setOutAnimation(context, R.anim.slide_out_bottom)
                alarmFlipper?.setInAnimation(context, R.anim.slide_in_top)
                alarmFlipper?.setOutAnimation(context, R.anim.slide_out_bottom)
                deadlockFlipper?.setInAnimation(context, R.anim.slide_in_top)
                deadlockFlipper?.setOutAnimation(context, R.anim.slide_out_bottom)
                // Locked fades the five door paths out, shows the Lottie at full alpha and then
                // re-enables it as the lock button.
                svgAnimator?.animatePaths(tags, 0.0f)
                if (doorsLottie != null) {
                    doorsLottie.animate()?.alpha(1f)?.withEndAction {
                        configureLockButton(doorsLottie, constraintSet)
                    }
                }
                flipperDirection = 0
                secondFlipperDirection = 0
                thirdFlipperDirection = 0
                statusLabelColor = R.color.yellow_paris_daisy
                statusLabelTextColor = R.color.black_graphite
            }
            CarControlViewModel.ClosureState.Open -> {
                lottieRefreshFreq = -0.6f
                doorsFlipper?.setInAnimation(context, R.anim.slide_in_from_bottom)
                doorsFlipper?.setOutAnimation(context, R.anim.slide_out_top)
                alarmFlipper?.setInAnimation(context, R.anim.slide_in_from_bottom)
                alarmFlipper?.setOutAnimation(context, R.anim.slide_out_top)
                deadlockFlipper?.setInAnimation(context, R.anim.slide_in_from_bottom)
                deadlockFlipper?.setOutAnimation(context, R.anim.slide_out_top)
                handleDoorsOpenState(true)
                flipperDirection = 1
                secondFlipperDirection = 1
                thirdFlipperDirection = 2
                statusLabelColor = R.color.orange_safety
                statusLabelTextColor = R.color.white
                setColorFilter = R.color.white
            }
            else -> {
                // Unknown or null leaves the screen as it is; no flipper, color or Lottie change
                // happens.
                return
            }
        }

        val backStatusLabelView = mainView?.findViewById<RelativeLayout>(R.id.cc_main_doors_status_label)
        // The label is enabled again after any known state.
        backStatusLabelView?.isEnabled = true


        // The Lottie keeps full alpha in the battery-expanded constraint set too, which
        // applyClimateInactiveState may have dimmed.
        motionLayout?.getConstraintSet(R.id.battery_expanded_cc_CS)?.let {
            it.setAlpha(R.id.cc_main_doors_lock_unlock_Lottie, 1.0f)
        }

        // Frames past 10 are not played in either direction.
        mainView?.findViewById<LottieAnimationView>(R.id.cc_main_doors_lock_unlock_Lottie)?.setMaxFrame(10)


        // The Lottie replays and gets a new tint only when the speed changes. Example: two Locked
        // updates in a row both use 0.8, so the second does not replay.
        if (doorsLottie?.speed != lottieRefreshFreq) {
            doorsLottie?.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) { frameInfo ->
                createTintFilter(context, setColorFilter, frameInfo)
            }
            mainView?.findViewById<LottieAnimationView>(R.id.cc_main_doors_lock_unlock_Lottie)?.speed = lottieRefreshFreq
            mainView?.findViewById<LottieAnimationView>(R.id.cc_main_doors_lock_unlock_Lottie)?.playAnimation()
        }

        // Doors and alarm flippers follow thirdFlipperDirection, the deadlock flipper follows
        // flipperDirection and the icon flipper follows secondFlipperDirection. Example: Open
        // shows child 2, child 2, child 1 and child 1.
        doorsFlipper?.setDisplayedChildSafe(thirdFlipperDirection)
        alarmFlipper?.setDisplayedChildSafe(thirdFlipperDirection)
        deadlockFlipper?.setDisplayedChildSafe(flipperDirection)
        mainView?.findViewById<ViewFlipper>(R.id.cc_main_doors_status_icon_flipper)?.setDisplayedChildSafe(secondFlipperDirection)
        val backgroundView = mainView?.findViewById<RelativeLayout>(R.id.cc_main_doors_status_label)
        // Starts from the label's current color, or from transparent if its background is not a
        // ColorDrawable.
        val bgColor = backgroundView?.background as? ColorDrawable
        val bgStartColor = bgColor?.color ?: ContextCompat.getColor(context, R.color.transparent)
        val bgEndColor = ContextCompat.getColor(context, statusLabelColor)

        // The background fade to the state color starts at once and takes 500 ms.
        val bgUpdatingColor = ValueAnimator.ofObject(ArgbEvaluator(), bgStartColor, bgEndColor).apply {
            addUpdateListener { backgroundView?.setBackgroundColor(it.animatedValue as Int) }
            duration = 500L
            start()
        }

        val tvStatusTextView = mainView?.findViewById<TextView>(R.id.cc_main_doors_status_label_text)
        val textStartColor = tvStatusTextView?.currentTextColor
        val textEndColor = ContextCompat.getColor(context, statusLabelTextColor)

        // Local helper that stores the final text color in the default constraint set, so later
        // transitions keep it.
        fun setCustomAttributes() {
            constraintSet?.setColorValue(R.id.cc_main_doors_status_label_text, "textColor", textEndColor)
        }

        // Fade the status text colour, then apply the custom attributes
        if (motionLayout?.progress == 0.0f || ampModalShown) {
            ValueAnimator.ofObject(ArgbEvaluator(), textStartColor, textEndColor).apply {
                addUpdateListener { applyColorAnimation(this@CarControlMainFragment, it) }
                doOnEnd { setCustomAttributes() }
                start()
            }
        } else {
            setCustomAttributes()
        }

    }

    /**
     * Greys the climate background layout over 500 ms, disables it and dims the climate icon to
     * 0.35. Error and TimeOut show child 2 of the status flipper and NotSupported shows child 3.
     */
    private fun showNoValue(reason: NoValueReason) {
        val context = context ?: return
        val constraintLayout = view?.findViewById<RelativeLayout>(ViewIds.climateBackgroundLayout)
        constraintLayout?.isEnabled = false

        val startColor = ((constraintLayout?.background as? ColorDrawable)?.color
            ?: ContextCompat.getColor(context, R.color.transparent))
        val endColor = ContextCompat.getColor(context, R.color.grey_nurse)
        val evaluator = ArgbEvaluator()
        val backgroundColorAnimator =
            ValueAnimator.ofObject(evaluator, startColor, endColor).apply {
                addUpdateListener { animator ->
                    constraintLayout?.setBackgroundColor(animator.animatedValue as Int)
                }
                duration = 500
            }
        backgroundColorAnimator.start()

        view?.findViewById<ImageView>(ViewIds.climateIcon)
            ?.apply { isEnabled = false }
            ?.animate()
            ?.alpha(0.35f)
            ?.start()


        // The when returns the flipper index directly, so each new reason must also be given an
        // index here.
        when (reason) {
            NoValueReason.Error -> 2
            NoValueReason.TimeOut -> 2
            NoValueReason.NotSupported -> 3
        }.let {
            view?.findViewById<ViewFlipper>(ViewIds.climateStatusFlipper)?.let { vf ->
                vf.setDisplayedChildSafe(it)
            }
        }
    }

    /**
     * Stores availability and, when available, re-observes the battery UI state so there is one
     * observer; otherwise it stops the battery pulse, dims the section and shows a critical
     * banner.
     */
    private fun setupBatteryState(batteryAvailabilty: Boolean) {
        batteryAvailable = batteryAvailabilty
        if (batteryAvailable == true) {
            // Removing first keeps a second call from leaving two observers on the same stream.
            batteryViewModel.getCarUiStateLiveData().removeObservers(viewLifecycleOwner)
            batteryViewModel.getCarUiStateLiveData().observe(viewLifecycleOwner) { state ->
                batteryState = state
                // Each state stops the battery pulse before the refresh, so its cancel restores
                // the views that BatteryStateRefresh then updates.
                setPrimaryAnimating(false)
                BatteryStateRefresh(this).invoke()
                // Inlet visibility is checked again 250 ms after each state, as well as once right
                // away below.
                safeDelay(250L) { updateChargingVisibility() }
            }
            updateChargingVisibility()
            observeViewModels()

        } else {
            // Unavailable battery cancels the pulse before dimming, so the cancel restore does not
            // undo the dim.
            blinkAnimator?.cancel()
            startChargeAlphaAnimation()
            showErrorOrInfo(
                BaseViewModel.StateMessage(
                    isCritical = true,
                    bodyResId = R.string.cc_not_able_to_get_battery_status,
                    stateMessageAction = BaseViewModel.StateMessageAction.Close
                )
            )
        }
    }

    /**
     * Lets the lock Lottie take clicks and focus again and puts it at full alpha in the given
     * constraint set, which may be null.
     */
    private fun configureLockButton(
        lottieAnimationView: LottieAnimationView,
        mainExpandedConstraintSet: ConstraintSet?
    ) {
        lottieAnimationView.apply {
            isEnabled = true
            isClickable = true
            isFocusable = true
        }
        mainExpandedConstraintSet?.setAlpha(R.id.cc_main_doors_lock_unlock_Lottie, 1.0f)
    }


    /**
     * The frame info is not used; every frame gets the same plain color filter built from the
     * color resource.
     */
    private fun createTintFilter(it: Context, colorResource: Int, propertyValue: LottieFrameInfo<ColorFilter>?): ColorFilter {
        return SimpleColorFilter(ContextCompat.getColor(it, colorResource))
    }

    /**
     * Shows the inactive styling. The HVAC background greys over 500 ms and the HVAC Lottie dims
     * to 0.35 and is disabled. The doors title and divider turn graphite and the lock Lottie dims
     * in both constraint sets. The HVAC flipper shows child 4.
     */
    private fun applyClimateInactiveState() {
        val context = context ?: return
        val constraintLayoutHVACExpanded = view?.findViewById<RelativeLayout>(ViewIds.hvacBackgroundLayout)
        constraintLayoutHVACExpanded?.isEnabled = false

        val startColor = ((constraintLayoutHVACExpanded?.background as? ColorDrawable)?.color
            ?: ContextCompat.getColor(context, R.color.transparent))
        val endColor = ContextCompat.getColor(context, R.color.grey_nurse)
        val backgroundColorAnimator =
            ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor).apply {
                addUpdateListener { animator ->
                    constraintLayoutHVACExpanded?.setBackgroundColor(animator.animatedValue as Int)
                }
                duration = 500
            }
        backgroundColorAnimator.start()

        val lottieAnimationViewClimatronWon =
            view?.findViewById<LottieAnimationView>(ViewIds.hvacLottie)!!
        lottieAnimationViewClimatronWon.isEnabled = false

        // Fades from the Lottie's current alpha, so a repeated call does not jump.
        val alphaAnimator = ValueAnimator.ofFloat(lottieAnimationViewClimatronWon.alpha,0.35f).apply{
            addUpdateListener {
                val value = animatedValue as Float
                lottieAnimationViewClimatronWon.alpha = value
            }
        }
        alphaAnimator.start()

        val colorToApply = ContextCompat.getColor(context, R.color.black_graphite)
        // The !! means the main MotionLayout must be in the view.
        val expandedConstraintSet =
            (view?.findViewById<MotionLayout>(ViewIds.mainMotionLayout))!!.getConstraintSet(R.id.battery_expanded_cc_CS)
        val motionLayoutConstraintSet =
            (view?.findViewById<MotionLayout>(ViewIds.mainMotionLayout))!!.getConstraintSet(R.id.default_cc_CS)
        motionLayoutConstraintSet.apply {
            setColorValue(R.id.cc_main_doors_title_TV, "TextColor", colorToApply)
            setColorValue(R.id.cc_main_doors_divider_view, "BackgroundColor", colorToApply)
            setAlpha(R.id.cc_main_doors_lock_unlock_Lottie, 0.35f)
        }
        expandedConstraintSet.apply {
            setAlpha(R.id.cc_main_doors_lock_unlock_Lottie, 0.35f)
        }
        // The default set is applied at once, so the dimmed doors styling appears without waiting
        // for a transition.
        motionLayoutConstraintSet.applyTo(view?.findViewById<ConstraintLayout>(ViewIds.mainMotionLayout))

        // setDisplayedChildSafe is a project helper; index 4 is the inactive child of the HVAC
        // flipper.
        view?.findViewById<ViewFlipper>(ViewIds.hvacFlipper)?.setDisplayedChildSafe(4)
    }

    /**
     * Builds alphaAnimator without starting it; setSecondaryAnimating(true) or
     * setAllAnimating(true) starts it.
     */
    private fun setupClimateLoadingAnim() {
        alphaAnimator = ValueAnimator.ofFloat(0.35f, 0.15f).apply {
            duration = 750
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            // Disable logic
            addListener(object : Animator.AnimatorListener {
                // Start disables the climate icon and button and clears mainHandler. While
                // firstLaunch is true it then posts a 30-second timeout that shows the TimeOut
                // no-value state.
                override fun onAnimationStart(animation: Animator?) {
                    view?.findViewById<ImageView>(ViewIds.climateIcon)?.apply { isClickable = false }
                    view?.findViewById<ImageView>(ViewIds.climateIcon)?.apply { isFocusable = false }
                    view?.findViewById<RelativeLayout>(ViewIds.climateButtonLayout)?.apply { isClickable = false }
                    view?.findViewById<RelativeLayout>(ViewIds.climateButtonLayout)?.apply { isFocusable = false }
                    // Clearing first means a restarted pulse replaces the previous timeout rather
                    // than adding a second one.
                    mainHandler.removeCallbacksAndMessages(null)
                    if (firstLaunch) {
                        this@CarControlMainFragment.safeDelay(30000L, mainHandler) {
                            showNoValue(NoValueReason.TimeOut)
                        }
                    }
                }

                override fun onAnimationEnd(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {}
                // Cancel restores clicks, focus and full alpha on the current flipper children and
                // icons.
                override fun onAnimationCancel(animation: Animator?) {
                    view?.findViewById<ImageView>(ViewIds.climateIcon)?.apply { isClickable = true }
                    view?.findViewById<ImageView>(ViewIds.climateIcon)?.apply { isFocusable = true }
                    view?.findViewById<RelativeLayout>(ViewIds.climateButtonLayout)?.apply { isClickable = true }
                    view?.findViewById<RelativeLayout>(ViewIds.climateButtonLayout)?.apply { isFocusable = true }

                    view?.findViewById<ViewFlipper>(ViewIds.climateValueFlipper)?.currentView?.animate()?.alpha(1f)?.start()
                    view?.findViewById<ViewFlipper>(ViewIds.climateStatusFlipper)?.currentView?.animate()?.alpha(1f)?.start()
                    view?.findViewById<ViewFlipper>(ViewIds.climateDetailFlipper)?.currentView?.animate()?.alpha(1f)?.start()
                    view?.findViewById<View>(ViewIds.climateIndicator)?.animate()?.alpha(1f)?.start()
                    view?.findViewById<TextView>(ViewIds.climateLabel)?.animate()?.alpha(1f)?.start()
                    view?.findViewById<ImageView>(ViewIds.climateIcon)?.animate()?.alpha(1f)?.start()
                    view?.findViewById<ImageView>(ViewIds.climateSecondaryIcon)?.animate()?.alpha(1f)?.start()
                    // Clears the pending TimeOut, so a pulse stopped by a real result never shows
                    // the no-value state.
                    mainHandler.removeCallbacksAndMessages(null)
                }

                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) { }

            })

            // Each frame puts the pulse value on the current value child and on the climate icon.
            addUpdateListener {
                val value = animatedValue as Float
                view?.findViewById<ViewFlipper>(ViewIds.climateValueFlipper)?.currentView?.alpha = value
                view?.findViewById<ImageView>(ViewIds.climateIcon)?.alpha = value
            }
        }
    }

    /**
     * Reason passed to showNoValue; it selects the status flipper child.
     */
    private enum class NoValueReason {
        Error, TimeOut, NotSupported
    }

    /**
     * Handles climate state change
     * @param climate new climate state
     */
    private fun onClimateStateChanged(climate: ClimateStatusModel) {
        // Every climate status stops collapseAnimator first, whether or not the state changed.
        setOverlayAnimating(false)
        // Three cases. Off then Off does nothing. On then On only updates the remaining time. Any
        // change, or a null current state, stores the new value and schedules ClimateStateRefresh
        // after 300 ms.
        if (climateState?.climateState != null && (climateState?.climateState == climate.climateState)) {
            if (climateState?.climateState == ClimateState.On
                && climate.climateState == ClimateState.On
            ) {
                showTimeRemaining(climate.timeRemaining)
            }
        } else {
            // Stored before the delayed refresh, so a repeat of the same state that arrives within
            // the 300 ms is treated as unchanged.
            this.climateState = climate
            safeDelay(300, block = ClimateStateRefresh(this))
        }
    }

    /**
     * Uses the first animator's value for every view; the third parameter is not read.
     */
    private fun applyFadeAlpha(
        animator: ValueAnimator,
        fragment: CarControlMainFragment,
        valueAnimator: ValueAnimator
    ) {
        // The value runs between 0.35 and 0.15 while the battery pulse repeats.
        val value = animator.animatedValue as Float
        fragment.view?.findViewById<ImageView>(IdResources.iv_status_ripple)?.alpha = value
        fragment.view?.findViewById<ViewFlipper>(IdResources.vf_level)?.currentView?.alpha =
            value
        fragment.view?.findViewById<ViewFlipper>(IdResources.vf_status)?.currentView?.alpha = value
        fragment.view?.findViewById<ViewFlipper>(IdResources.vf_status_indicator)?.currentView?.alpha =
            value
        fragment.view?.findViewById<View>(IdResources.view_hold_background)?.alpha = value
        fragment.view?.findViewById<TextView>(IdResources.tv_hold_hint)?.alpha = value
        fragment.view?.findViewById<ImageView>(IdResources.iv_climate_status)?.alpha = value
    }

    /**
     * Updates color of text view and background color of "press and hold"
     * @param fragment [CarControlMainFragment]
     * @param animator [ValueAnimator]
     */
    private fun applyColorAnimation(fragment: CarControlMainFragment, animator: ValueAnimator) {
        fragment.view?.findViewById<TextView>(IdResources.tv_press_hold)
            ?.setTextColor(animator.animatedValue as Int)
        fragment.view?.findViewById<View>(IdResources.view_press_and_hold)
            ?.setBackgroundColor(animator.animatedValue as Int)
    }

    /**
     * Executes [expandDoors] functions
     * @param fragment [CarControlMainFragment]
     */
    private fun runExpandDoors(fragment: CarControlMainFragment) {
        fragment.expandDoors()
    }

    /**
     * Updates alpha of press and hold views
     * @param climateButton [LottieAnimationView]
     * @param fragment [CarControlMainFragment]
     * @param animator [ValueAnimator]
     */
    private fun applyAlphaAnimation(
        climateButton: LottieAnimationView?,
        fragment: CarControlMainFragment,
        animator: ValueAnimator
    ) {
        val value = animator.animatedValue as Float
        climateButton?.alpha = value
        fragment.view?.findViewById<TextView>(IdResources.tv_press_hold)?.alpha = value
        fragment.view?.findViewById<View>(IdResources.view_press_and_hold)?.alpha = value
    }

    /**
     * Handles the case when the vehicle supports climate or not
     * @param supported is climate supported
     */
    private fun setupClimateState(supported: Boolean) {
        // Stored before branching, so the click handlers see the flag even when climate is
        // unsupported.
        climateEnabled = supported
        if (supported) {
            // Removing first keeps a single climate observer even if observeAndRunStartupFlow
            // already added one.
            carControlVM.climateStatusLiveData.removeObservers(viewLifecycleOwner)
            carControlVM.climateStatusLiveData.observe(viewLifecycleOwner) { climate ->
                onClimateStateChanged(climate)
            }
        } else {
            // Unsupported climate stops alphaAnimator, shows the NotSupported flipper child and
            // posts a banner with a close action.
            alphaAnimator?.cancel()
            showNoValue(NoValueReason.NotSupported)
            this.showErrorOrInfo(
                BaseViewModel.StateMessage(
                    titleResId = R.string.cc_not_able_to_get_climate_status,
                    stateMessageAction = BaseViewModel.StateMessageAction.Close
                )
            )
        }
    }

    /**
     * Executes functions of [refreshBatteryStatus]
     * @param fragment [CarControlMainFragment]
     */
    private fun runExpandClimate(fragment: CarControlMainFragment) {
        // Starts the amp spinner and requests the amp limit.
        fragment.refreshBatteryStatus()
    }

    /**
     * Manages the expand climate animations
     */
    private fun expandClimate() {
        // Turns off pull-to-refresh and pauses the charging animators before any motion, so a pull
        // cannot start during the expansion.
        val swipeRefreshLayout =
            view?.findViewById<SwipeRefreshLayout>(IdResources.pull_to_refresh)
        swipeRefreshLayout!!.isEnabled = false
        animatorSet?.pause()
        currentValueAnimator?.pause()
        val motionLayout =
            view?.findViewById<MotionLayout>(IdResources.cc_motion_layout)
        // When collapsed, it selects the climate transition and resumes alphaAnimator once the
        // motion ends.
        if (motionLayout?.progress == 0f) {
            motionLayout?.setTransition(R.id.transition_cc_default_to_climate)
            motionLayout?.runOnMotionEnd {
                alphaAnimator?.resume()
            }
            motionLayout?.transitionToEnd()
        } else {
            // When the battery panel is shown, it collapses battery first and calls itself again
            // at the end of that motion; with any other panel open, nothing expands.
            if (motionLayout?.endState == R.id.battery_expanded_cc_CS) {
                motionLayout?.runOnMotionEnd {
                    expandClimate()
                }
                toggleBatteryExpanded()
            }
        }
    }

    /**
     * Gets [ValueAnimator] of [fragment]
     * @param fragment [CarControlMainFragment]
     * @return [ValueAnimator]
     */
    private fun getLoadingAnimator(fragment: CarControlMainFragment): ValueAnimator? {
        return fragment.blinkAnimator
    }

    /**
     * Manages the expand doors animations
     */
    private fun expandDoors() {
        // Same steps as expandClimate, using the doors transition; the final motion end resumes
        // blinkAnimator.
        val swipeRefreshLayout =
            view?.findViewById<SwipeRefreshLayout>(IdResources.pull_to_refresh)
        swipeRefreshLayout!!.isEnabled = false
        val motionLayout =
            view?.findViewById<MotionLayout>(IdResources.cc_motion_layout)
        animatorSet?.pause()
        currentValueAnimator?.pause()
        // The charging animators stay paused until the touch listener resumes them after a drag.
        if (motionLayout?.progress == 0f) {
            motionLayout?.setTransition(R.id.transition_cc_default_to_doors)
            motionLayout?.runOnMotionEnd {
                blinkAnimator?.resume()
            }
            motionLayout?.transitionToEnd()
        } else {
            // When the battery panel is shown, it collapses battery first and expands doors at the
            // end of that motion.
            if (motionLayout?.endState == R.id.battery_expanded_cc_CS) {
                motionLayout?.runOnMotionEnd {
                    runExpandDoors(this)
                }
                toggleBatteryExpanded()
            }
        }
    }

    /**
     * Sets up the loading animation in the doors section
     */
    private fun setupDoorsLoadingAnim() {
        // Pulses alpha between 0.35 and 0.15 every 750 ms, reversing forever; it is stored in
        // collapseAnimator and started at once.
        val animator = ValueAnimator.ofFloat(35f / 100f, 15f / 100f).apply {
            duration = 750L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                view?.findViewById<LottieAnimationView>(IdResources.climateButton)?.isClickable =
                    false
                view?.findViewById<LottieAnimationView>(IdResources.climateButton)?.isFocusable =
                    false
                view?.findViewById<RelativeLayout>(IdResources.view_hold)?.isClickable = false
                view?.findViewById<RelativeLayout>(IdResources.view_hold)?.isFocusable = false
                // The 30-second DoorsLoadingTimeout goes on doorsDelayHandler, and this animator's
                // cancel removes it.
                safeDelay(
                    30000L,
                    doorsDelayHandler,
                    DoorsLoadingTimeout(this@CarControlMainFragment)
                )
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
                view?.findViewById<LottieAnimationView>(IdResources.climateButton)?.isClickable =
                    true
                view?.findViewById<LottieAnimationView>(IdResources.climateButton)?.isFocusable =
                    true
                view?.findViewById<RelativeLayout>(IdResources.view_hold)?.isClickable = true
                view?.findViewById<RelativeLayout>(IdResources.view_hold)?.isFocusable = true
                view?.findViewById<ViewFlipper>(IdResources.vf_battery_level)?.currentView?.animate()
                    ?.alpha(1f)?.start()
                view?.findViewById<ViewFlipper>(IdResources.vf_climate)?.currentView?.animate()
                    ?.alpha(1f)?.start()
                view?.findViewById<ViewFlipper>(IdResources.vf_climate_indicator)?.currentView?.animate()
                    ?.alpha(1f)?.start()
                view?.findViewById<TextView>(IdResources.tv_press_hold)?.animate()?.alpha(1f)
                    ?.start()
                view?.findViewById<View>(IdResources.view_press_and_hold)?.animate()?.alpha(1f)
                    ?.start()
                view?.findViewById<LottieAnimationView>(IdResources.climateButton)?.animate()
                    ?.alpha(1f)?.start()
                view?.findViewById<ImageView>(IdResources.iv_climate_status_ripple)?.animate()
                    ?.alpha(1f)?.start()
                // The doors timeout has a handler of its own, so the battery timeout stays pending.
                doorsDelayHandler.removeCallbacksAndMessages(null)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        animator.addUpdateListener {
            updateViewsAlpha(
                animator,
                this@CarControlMainFragment,
                it as ValueAnimator,
            )
        }
        // Stored before starting, so setOverlayAnimating and cancelAnimators reach this instance.
        collapseAnimator = animator
        animator.start()
    }

    private lateinit var carControlViewModel: CarControlViewModel

    private var activeGuide: PathAnimator? = null

    /**
     * The result arrives through the amp limit observer or as an amp error, and either one stops
     * the spinner.
     */
    private fun refreshBatteryStatus() {
        setSpinnerRunning(true)
        batteryViewModel.getAmpLimit()
    }

    /**
     * Puts the first animator's current value on the status text, divider, flipper children, lock
     * Lottie and status icon; the third parameter is not read.
     */
    private fun updateViewsAlpha(
        animator: ValueAnimator,
        fragment: CarControlMainFragment,
        updatedAnimator: ValueAnimator
    ) {
        val alpha = animator.animatedValue as Float

        fragment.view?.findViewById<TextView>(ViewIds.statusTV)?.alpha = alpha
        fragment.view?.findViewById<View>(ViewIds.statusDivider)?.alpha = alpha
        fragment.view?.findViewById<ViewFlipper>(ViewIds.statusVF)?.currentView?.alpha = alpha
        fragment.view?.findViewById<LottieAnimationView>(ViewIds.lockLAV)?.alpha = alpha

        fragment.view?.findViewById<ViewFlipper>(ViewIds.secondaryStatusVF)?.currentView?.alpha = alpha

        fragment.view?.findViewById<ViewFlipper>(ViewIds.tertiaryStatusVF)?.currentView?.alpha = alpha
        fragment.view?.findViewById<ImageView>(ViewIds.statusIV)?.alpha = alpha

    }

    /**
     * rootView must be inflated before this call, which onCreateView ensures by calling it right
     * after inflation.
     */
    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            applyWindowInsets(this, view, insets)
        }
    }

    private fun applyWindowInsets(
        fragment: CarControlMainFragment,
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Only a positive top inset pads the main layout and the header; no left, right or bottom
        // padding is applied.
        if (insets.systemWindowInsetTop > 0) {
            fragment.view?.findViewById<MotionLayout>(ViewIds.cc_main_ML)!!
                .setPadding(0, insets.systemWindowInsetTop, 0, 0)
            fragment.view?.findViewById<RelativeLayout>(ViewIds.headerRL)!!
                .setPadding(0, insets.systemWindowInsetTop, 0, 0)
        }
        // The insets are returned as they came, so child views also receive them.
        return insets
    }

    /**
     * Stores the lock feature flag in isLocked. When true it re-observes closure states so there
     * is one observer; when false it stops collapseAnimator, applies the inactive styling and
     * shows a critical doors banner.
     */
    private fun setupLockUnlockState(stateCreated: Boolean) {
        isLocked = stateCreated
        if (stateCreated) {
            carControlViewModel.closureStateLiveDataFlow.removeObservers(
                viewLifecycleOwner
            )
            carControlViewModel.closureStateLiveDataFlow.observe(
                viewLifecycleOwner
            ) { state ->
                onClosureStateChanged(
                    this,
                    newClosureState = state
                )
            }
        } else {
            collapseAnimator?.cancel()
            applyClimateInactiveState()

            showErrorOrInfo(
                BaseViewModel.StateMessage(
                    true,
                    bodyResId = R.string.cc_not_able_to_get_status_of_doors,
                    stateMessageAction = BaseViewModel.StateMessageAction.Close
                )
            )


        }
    }

    /**
     * Stops alphaAnimator on every closure update. It stores the state and schedules
     * LockUnlockStateRefresh after 300 ms when no state was known, when the previous state was
     * Open or when the state changed.
     */
    private fun onClosureStateChanged(
        fragment: CarControlMainFragment,
        newClosureState: CarControlViewModel.ClosureState
    ) {
        fragment.setSecondaryAnimating(false)
        val currentClosureState = fragment.closureState
        // Open is always redrawn, even Open after Open, so a change in which doors are open still
        // updates the paths. Example: Locked after Locked schedules nothing.
        if (currentClosureState == null || currentClosureState == CarControlViewModel.ClosureState.Open || currentClosureState != newClosureState) {
            fragment.closureState = newClosureState
            fragment.safeDelay(
                300L,
                block = LockUnlockStateRefresh(fragment)
            )
        }
    }

    /**
     * True only while the car is charging and animationsEnabled is set; the layout's actual
     * expanded state plays no part.
     */
    private fun isBatteryExpanded(): Boolean {
        return batteryState?.charging == true && animationsEnabled
    }

    /**
     * The !! means cc_main_ML must exist when this is called from onViewCreated.
     */
    private fun observeLayoutChanges() {
        val mainLayout = view?.findViewById<View>(ViewIds.cc_main_ML)!!
        mainLayout.viewTreeObserver.addOnGlobalLayoutListener(
            DoorsWrapperLayoutListener(
                mainLayout,
                this
            )
        )
    }

    /**
     * Stops the amp spinner, turns the info text red, shows the unit "A" at 0.6 alpha and picks
     * the message. Example: a SetAmpLimit failure with no body shows the set-error text; any other
     * type falls back to the get-error text.
     */
    private fun showAmpError(message: BaseViewModel.StateMessage) {
        setSpinnerRunning(false)

        val ampInfoTV = view?.findViewById<TextView>(ViewIds.ampInfoTV)
        val ampUnitTV = view?.findViewById<TextView>(ViewIds.ampUnitTV)
        ampInfoTV!!.animateTextColor(R.color.red_cinnabar)
        ampUnitTV!!.text = "A"
        ampUnitTV.animate().alpha(0.6f).start()
        val defaultRes = when (message.requestType) {
            BaseViewModel.RequestType.SetAmpLimit -> R.string.cc_amp_error_set
            else -> R.string.cc_amp_error_get
        }
        ampInfoTV.text =
            translationViewModel.translate(
                (message.bodyResId
                    ?: defaultRes))
    }

    /**
     * The status info flipper fades children in and out; the !! requires the flipper to be
     * present.
     */
    private fun setupFlipperAnimations() {
        context?.let { context ->
            view?.findViewById<ViewFlipper>(ViewIds.statusInfoVF)!!
                .let { flipper ->
                    flipper.setInAnimation(context, R.anim.fade_in)
                    flipper.setOutAnimation(context, R.anim.fade_out)
                }
        }
    }

    /**
     * True, used for Open, fades each door path to 0.7 if that door is open or to 0 if closed, and
     * fades the lock Lottie to 0.35 and makes it not clickable. False, used for Unlocked, fades
     * all five door paths in, hood and tank lid out, and brings the Lottie back to full alpha and
     * clickable.
     */
    private fun handleDoorsOpenState(shouldAnimateLottie: Boolean) {
        val doorStatuses = carControlViewModel.getDoorStatuses2()

        val targetAlpha = if (shouldAnimateLottie) {
            doorStatuses.forEach { (key, isOpen) ->
                activeGuide?.animatePaths(
                    pathNames = listOf(key),
                    endValue = if (isOpen) 0.7f else 0f
                )
                if (key == "tankLidStatus") {
                    activeGuide?.animatePaths(
                        pathNames = listOf(key),
                        endValue = if (isOpen) 0.7f else 0f
                    )
                }
            }
            0.35f
        } else {
            activeGuide?.animatePaths(
                pathNames = doorStatusKeys,
                endValue = 0.7f
            )
            activeGuide?.animatePaths(
                pathNames = listOf("hoodStatus"),
                endValue = 0f
            )
            activeGuide?.animatePaths(
                pathNames = listOf("tankLidStatus"),
                endValue = 0f
            )
            activeGuide?.animatePaths(
                pathNames = listOf("tankLidStatus"),
                endValue = 0f
            )
            1.0f
        }

        val lottieView =
            view?.findViewById<LottieAnimationView>(ViewIds.lockLAV)
        // With a door open the lock Lottie cannot be clicked or focused; in the unlocked state it
        // can.
        lottieView?.isClickable = !shouldAnimateLottie
        lottieView?.isFocusable = !shouldAnimateLottie


        // Fades from the Lottie's current alpha, or from 0 when it is missing, to the target.
        ValueAnimator.ofFloat(lottieView?.alpha ?: 0f, targetAlpha).apply {
            addUpdateListener {
                animateAlpha(
                    lottieView = lottieView,
                    value = it
                )
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}

                // The target alpha is set again 300 ms after the fade ends.
                override fun onAnimationEnd(animation: Animator) {
                    this@CarControlMainFragment.safeDelay(
                        300L,
                        block = { lottieView?.alpha = targetAlpha }
                    )
                }
            })
            start()
        }
    }

    private fun animateAlpha(
        lottieView: LottieAnimationView?,
        value: ValueAnimator
    ) {
        lottieView?.alpha = value.animatedValue as Float
    }

    private fun setupUIListeners() {
        // Refresh listener
        val refreshLayout = view?.findViewById<SwipeRefreshLayout>(ViewIds.refreshSRL)!!
        // Pull-to-refresh goes to onRefreshTriggered, which uses staggered requests while the
        // battery panel is shown.
        refreshLayout.setOnRefreshListener {
            onRefreshTriggered(
                this,
                refreshLayout
            )
        }

        // navigatorRef.get()!! requires the host Navigator to still be reachable when listeners
        // are wired.
        val touchListener = CarTouchListener(navigatorRef.get()!!)

        // The lock and unlock rows get the drag listener and click listeners; the touch listener
        // returns false except while a drag moves the layout, so plain taps still reach the click
        // handlers.
        view?.findViewById<RelativeLayout>(ViewIds.lockRL)!!
            .setOnTouchListener(
                touchListener
            )
        view?.findViewById<RelativeLayout>(ViewIds.unlockRL)!!
            .setOnTouchListener(
                touchListener
            )
        view?.findViewById<View>(ViewIds.ampRetryV)!!.setOnClickListener {
            ignoreClick(it)
        }

        view?.findViewById<RelativeLayout>(ViewIds.lockRL)!!
            .setOnClickListener {
                onLockDetailsRefresh(refreshLayout, it)
            }

        view?.findViewById<RelativeLayout>(ViewIds.unlockRL)!!
            .setOnClickListener {
                onUnlockRefresh(refreshLayout, it)
            }

        view?.findViewById<LottieAnimationView>(ViewIds.lockLAV)!!
            .setOnClickListener {
                onLockIconClicked(it)
            }
        view?.findViewById<ImageView>(ViewIds.collapseIV)!!.setOnClickListener {
            onCollapseClicked(it)
        }

        // Refresh button
        view?.findViewById<ImageView>(ViewIds.refreshIV)!!.setOnClickListener {
            // The refresh icon goes to onBatteryClicked, which expands, collapses or toggles the
            // battery panel.
            onBatteryClicked(refreshLayout, it)
        }

        view?.findViewById<RelativeLayout>(ViewIds.lockUnlockDetailRL)!!.setOnClickListener {
            onLockUnlockDetailClick(it)
        }

        view?.findViewById<ImageView>(ViewIds.climateIV)!!.setOnClickListener {
            onStartClimateIconClick(it)
        }
        view?.findViewById<RelativeLayout>(ViewIds.climateDetailRL)!!.setOnClickListener {
            onStartClimateDetailClick(it)
        }
        view?.findViewById<ConstraintLayout>(ViewIds.climateTimersCL)!!.setOnClickListener {
            onClimateTimersClick(it)
        }
        view?.findViewById<ImageView>(ViewIds.carSettingsIV)!!.setOnClickListener {
            onCarSettingsClick(it)
        }

        view?.findViewById<View>(ViewIds.ampRetryV)!!.setOnClickListener {
            onAmpRetryClick(it)
        }

        view?.findViewById<ConstraintLayout>(ViewIds.chargingMapCL)!!
            .setOnClickListener {
                onEvChargingMapClick(it)
            }

        setupClickListeners()

        view?.findViewById<ConstraintLayout>(ViewIds.batteryScheduleCL)!!.setOnClickListener {
            onBatteryScheduleClick(it)
        }

        // Amp modal setup
        val ampModalML = view?.findViewById<MotionLayout>(ViewIds.ampModalML)!!
        // With repeats allowed, AmpModalToggle runs at the end of every amp modal motion, not only
        // the first.
        ampModalML.runOnMotionEnd(
            allowRepeats = true,
            action = AmpModalToggle(ampModalML, this)
        )

        view?.findViewById<ImageView>(ViewIds.ampInfoIV)!!
            .setOnClickListener {
                onAmpInfoClick(ampModalML, it)
            }

        view?.findViewById<RelativeLayout>(ViewIds.ampModalBackgroundRL)!!.setOnClickListener {
            onAmpModalDismiss(ampModalML, it)
        }

        // Lets transitions of the main layout cancel and reapply the charging animations.
        view?.findViewById<MotionLayout>(ViewIds.cc_main_ML)!!
            .setTransitionListener(MotionTransitionListener())
    }

    /**
     * With the battery panel shown, battery info, closure status and the amp limit are requested
     * at 500, 1000 and 1500 ms. Otherwise the expand flag is cleared, alphaAnimator and
     * blinkAnimator start, the indicator stops and refreshCarData requests everything at once.
     */
    private fun onRefreshTriggered(
        fragment: CarControlMainFragment,
        refreshLayout: SwipeRefreshLayout
    ) {
        // With the battery panel expanded, the refresh runs as delayed steps
        if (fragment.view?.findViewById<MotionLayout>(ViewIds.cc_main_ML)!!.currentState
            == R.id.battery_expanded_cc_CS
        ) {
            // The indicator stays spinning on this path; updateUpcomingLabel stops it when a
            // battery timer value arrives.
            fragment.safeDelay(500L) { fragment.batteryViewModel.requestBatteryInfo() }
            fragment.safeDelay(1000L) { GlobalScope.launch { fragment.carControlVM.requestClosureStatus2() } }
            fragment.safeDelay(1500L) { fragment.refreshBatteryStatus() }
        } else {
            // Clearing the flag lets the next battery expansion schedule UiListenersRefresh again.
            fragment.batteryExpandScheduled = false
            fragment.setSecondaryAnimating(true)
            fragment.setPrimaryAnimating(true)
            refreshLayout.isRefreshing = false
            fragment.refreshCarData()
        }
    }

	/**
	 * Main-thread scope behind coroutineContext; cancel() in onDestroy cancels it. The
	 * GlobalScope.launch calls in this class are not its children, so cancel() does not stop them.
	 */
	private val scope = MainScope()

	/**
	 * Builds the data-sharing help guide, adds it to the error container and expands the outer
	 * error layout in two motions.
	 */
	private fun handleTurnOnDataSharingClicked() {
        statisticsManager.trackScreenView("App:carcontrol:info_datasharing")

		// The parent is passed only for layout parameters and the view is not attached here;
		// addView below attaches it.
		val guide = getLayoutInflater().inflate(
			R.layout.view_datasharing_error,
			getView()?.findViewById<ViewGroup>(ViewIds.error_outer_ML),
			false
		)

		// The guide fills its container, overriding whatever parameters the inflated root had.
		guide.setLayoutParams(
			RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT)
		)

		// Titles and steps are translated; the step numbers 1 to 6 are fixed strings.
		translationsVM.let {
			(guide.findViewById<TextView>(ViewIds.datasharing_title_TV)).text =
				it.translate(R.string.cc_datasharing_guide_title)
			(guide.findViewById<TextView>(ViewIds.datasharing_subtitle_TV)).text =
				it.translate(R.string.cc_datasharing_guide_subtitle)
			(guide.findViewById<TextView>(ViewIds.datasharing_number_1_TV)).text = "1."
			(guide.findViewById<TextView>(ViewIds.datasharing_step_1_TV)).text =
				it.translate(R.string.cc_datasharing_guide_1)
			(guide.findViewById<TextView>(ViewIds.datasharing_number_2_TV)).text = "2."
			(guide.findViewById<TextView>(ViewIds.datasharing_step_2_TV)).text =
				it.translate(R.string.cc_datasharing_guide_2)
			(guide.findViewById<TextView>(ViewIds.datasharing_number_3_TV)).text = "3."
			(guide.findViewById<TextView>(ViewIds.datasharing_step_3_TV)).text =
				it.translate(R.string.cc_datasharing_guide_3)
			(guide.findViewById<TextView>(ViewIds.datasharing_number_4_TV)).text = "4."
			(guide.findViewById<TextView>(ViewIds.datasharing_step_4_TV)).text =
				it.translate(R.string.cc_datasharing_guide_4)
			(guide.findViewById<TextView>(ViewIds.datasharing_number_5_TV)).text = "5."
			(guide.findViewById<TextView>(ViewIds.datasharing_step_5_TV)).text =
				it.translate(R.string.cc_datasharing_guide_5)
			(guide.findViewById<TextView>(ViewIds.datasharing_number_6_TV)).text = "6."
			(guide.findViewById<TextView>(ViewIds.datasharing_step_6_TV)).text =
				it.translate(R.string.cc_datasharing_guide_6)
			(guide.findViewById<TextView>(ViewIds.datasharing_footer_TV)).text =
				it.translate(R.string.cc_datasharing_guide_footer)
			(guide.findViewById<TextView>(ViewIds.datasharing_ok_TV)).text = it.translate(R.string.general_ok)
		}

		val errorOuterML = getView()?.findViewById<MotionLayout>(ViewIds.error_outer_ML)
		// Both guide buttons close by moving the outer error layout back to its start state.
		val closeDataSharingGuide: () -> Unit = {
			errorOuterML?.transitionToStart()
		}
		guide.findViewById<RelativeLayout>(ViewIds.datasharing_ok_RL)
			.setOnClickListener { view -> onDataSharingGuideConfirmClicked(closeDataSharingGuide, view) }
		guide.findViewById<RelativeLayout>(ViewIds.datasharing_close_RL)
			.setOnClickListener { view -> onDataSharingGuideCloseClicked(closeDataSharingGuide, view)  }

        // The !! means the error container must be in the view.
        getView()!!.findViewById<RelativeLayout>(ViewIds.error_container_RL).addView(guide)

		// The end action is registered before the first transition, so when that motion ends the
		// tab bar turns white and the expanded transition plays.
		if (errorOuterML != null) {
			errorOuterML.runOnMotionEnd {
				navigator.get()?.animateTabLayoutBgColor(R.color.white)
                errorOuterML?.setTransition(R.id.transition_cc_outer_showing_to_expanded)
                errorOuterML?.transitionToEnd()
			}
		}

		// The first motion shows the guide; the action registered above then expands it.
		errorOuterML?.transitionToEnd()
	}

	/**
	 * True when the main layout has any progress above 0, that is while a panel is open or moving;
	 * false without a view.
	 */
	override fun isActive(): Boolean {
		return getView()?.findViewById<MotionLayout>(ViewIds.cc_main_ML)?.let {
			return it.progress > 0F
		} ?: false
	}

	/**
	 * The host activity must implement Navigator; otherwise attach fails with ClassCastException.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context !is Navigator) {
			throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
		}

		// A weak reference, so holding the navigator here does not keep the activity alive.
		navigator = WeakReference(context)
	}

	/**
	 * Fetches activity-scoped view models before inflating, because later setup reads them through
	 * lateinit fields and non-null getters.
	 */
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {

		// Created from the activity, so these instances are shared with other fragments of the
		// same activity.
		viewModelProvider = ViewModelProvider(activity as FragmentActivity)
			.apply {
				carControlViewModel = get(CarControlViewModel::class.java)
				translationsVM = get(TranslationViewModel::class.java)
				carsAdminViewModel = get(CarsAdminViewModel::class.java)
				localeViewModel = get(LocaleViewModel::class.java)
			}

		// The climate view model is told a vehicle is set each time the view is created.
		climateViewModel.onVehicleSet()
		userViewModel = viewModelProvider.get(UserViewModel::class.java)

		// Not attached to the container; the fragment manager attaches the returned view.
		this.rootView = inflater.inflate(R.layout.fragment_car_control_main, container, false)

		// Set after inflation because the insets listener is registered on rootView.
		setupWindowInsets()

		return rootView

	}

	/**
	 * Runs in onDestroy, not onDestroyView, and stops the pulses, clears the handlers and cancels
	 * the main scope.
	 */
	override fun onDestroy() {
		super.onDestroy()
		// Listeners are removed before cancelling, so their restore code does not run during
		// teardown.
		cancelAnimators()
		removeCallbacks()
		cancel()
	}

	/**
	 * The pulses are built before observeVmInitSDK, which may stop them at once when no vehicle is
	 * selected.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The battery and doors pulses start at once; the climate pulse is only built.
		setupBatteryLoadingAnim()
		setupDoorsLoadingAnim()
		setupClimateLoadingAnim()
		registerChargingLayoutListeners()
		observeLayoutChanges()
		observeResources()
		setupFlipperAnimations()
		// Observers and SDK init are wired here; the path animators below are created afterwards,
		// and their uses before this point are null-safe.
		observeVmInitSDK()

		// Animates paths of the door status drawable in that image view; the !! requires the image
		// to exist.
		activeGuide = PathAnimator(context, R.drawable.ic_door_statuses,
			getView()?.findViewById<ImageView>(ViewIds.cc_main_doors_status_IV)!!)

		climateStatusView =
			PathAnimator(context, R.drawable.ic_climate_status,
				getView()?.findViewById<ImageView>(ViewIds.cc_main_climate_status_IV)!!)

	}

	/**
	 * Collapses whatever is open: the battery panel through toggleBatteryExpanded so ampModalShown
	 * flips too, and any other panel by a direct transition to start.
	 */
	override fun disconnect() {
		getView()?.findViewById<MotionLayout>(ViewIds.cc_main_ML)
			?.let { layout: MotionLayout ->
				if (layout.endState == R.id.battery_expanded_cc_CS) {
					toggleBatteryExpanded()
				}
				else {
					layout.transitionToStart()
				}
			}
	}

	/**
	 * Lets a vertical drag on the lock rows move the main MotionLayout by hand, then snaps it open
	 * or closed on release.
	 */
	private inner class CarTouchListener(private val navigator: Navigator) :
		View.OnTouchListener {
		
        /**
         * Looked up once when the listener is created, which happens after the view exists in
         * setupUIListeners.
         */
        private val layout = getView()?.findViewById<MotionLayout>(ViewIds.cc_main_ML)

		private var startY = 0f
		private var isDragging = false
		/**
		 * End state when the touch began; a drag that started from the battery panel does not snap
		 * on release.
		 */
		private var previousEndState: Int? = null

		@SuppressLint("ClickableViewAccessibility")
		override fun onTouch(view: View, event: MotionEvent): Boolean {

			when (event.action) {

				// Records where the gesture began for the distance measurement.
				MotionEvent.ACTION_DOWN -> {

					previousEndState = layout!!.endState
					startY = event.rawY
				}

				MotionEvent.ACTION_MOVE -> {
					// The three section pulses pause while dragging, so their frame updates do not
					// fight the manual progress changes.
					collapseAnimator?.pause()
					alphaAnimator?.pause()
					getLoadingAnimator(this@CarControlMainFragment)?.pause()

					val context = this@CarControlMainFragment.context
					if (context != null) {
						// The drag range is a third of the value returned by
						// AppUtils.getMaxScreenDimension.
						val screenHeight = AppUtils.getMaxScreenDimension(context)
						// dragging over a third of the screen covers the whole transition
						val max = screenHeight / 3
						// Only a layout that is already partly or fully open follows the finger; a
						// collapsed layout ignores the drag.
						if (layout!!.progress > 0.0f && layout.progress <= 1.0f) {
							// Example: with a dimension of 2400 the range is 800, so dragging 200
							// px down from fully open sets progress to 1 minus 0.25, which is
							// 0.75.
							val progress: Float = abs(event.rawY - startY) / max
							if (event.rawY > startY) {
								layout.progress = 1f - progress
							} else {
								// Dragging up opens by distance, but only while progress is below
								// 0.9.
								if (layout.progress < 0.9f) {
									layout.progress = progress
								}
							}
							isDragging = true
							return true
						}
					}
				}

				MotionEvent.ACTION_UP -> {
					// A fresh lookup here, though the layout field holds the same view.
					val layout = getView()?.findViewById<MotionLayout>(ViewIds.cc_main_ML)!!
					// A fully open layout passes the release on, so taps on an open panel still
					// click.
					if (layout.progress == 1F) {
						return false
					}

					// Snaps past 0.7 to open and otherwise closes and re-enables pull-to-refresh,
					// then resumes every paused animator.
					if (isDragging && previousEndState != R.id.battery_expanded_cc_CS) {
						isDragging = false
						// Example: released at 0.8 it completes the opening; released at 0.5 it
						// collapses.
						if (layout.progress > 0.7f) {
							layout.transitionToEnd()
                        } else {
                            getView()!!.findViewById<SwipeRefreshLayout>(
                                ViewIds.cc_main_swipe_refresh
                            ).isEnabled = true
                            layout.transitionToStart()
						}
						// Only animators paused by the drag are resumed; stopped ones stay
						// stopped.
						collapseAnimator?.apply {
							if (isPaused) resume()
						}
						alphaAnimator?.apply {
							if (isPaused) resume()
						}
						getLoadingAnimator(this@CarControlMainFragment)?.apply {
							if (isPaused) resume()
						}
						currentValueAnimator?.apply {
							if (isPaused) resume()
						}
						return true
					}
				}
			}
			// Returning false when no drag was handled lets the click listeners on the same rows
			// run.
			return false
		}
	}

	/**
	 * No-op click handler.
	 */
	private fun ignoreClick(view: View) { }

	/**
	 * The fragment's own coroutines run on the main-thread scope created above.
	 */
	override val coroutineContext: CoroutineContext
		get() = scope.coroutineContext
}
