package com.telmeno.explore.ui.car

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.j0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.ViewIds
import com.telmeno.explore.common.BuildVariant
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.ClimateStatusModel
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.runDelayed
import com.telmeno.explore.ui.views.PathAnimator
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.BaseViewModel
import com.telmeno.explore.viewmodels.BatteryViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel2
import com.telmeno.explore.viewmodels.ClimateViewModel
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import com.galrebex.vocmosdk.api.entities.ElectricInlet
import di.a_2
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CarControlMainFragment : HiltCarControlMainFragment(), PairingController, CoroutineScope by MainScope() {
    private var currentValueAnimator: ValueAnimator? = null
    private var valueAnimator: ValueAnimator? = null
    private var nextValueAnimator: ValueAnimator? = null
    /**
     * Null means the car has not reported yet. Checks compare with true, so an unknown value is
     * handled like false.
     */
    private var isLocked: Boolean? = null
    private var climateEnabled: Boolean? = null
    private var batteryAvailable: Boolean? = null
    private var climateLoading: Boolean = false
    private var statusAnimator: ValueAnimator? = null
    private var objectAnimator: ObjectAnimator? = null
    private var animatorSet: AnimatorSet? = null
    private var isChargingVisible: Boolean = false
    private var animationsEnabled = false
    private var carsAdminViewModel: CarControlViewModel2? = null
    private var electricInlet: ElectricInlet? = null
    private var userViewModel: UserViewModel? = null
    private var translationViewModel: TranslationViewModel? = null
    private lateinit var carControlVM: CarControlViewModel
    private var startupFlowStarted = false
    private var localeViewModel: LocaleViewModel? = null

    lateinit var dateAndTimeFormatter: DateAndTimeFormatter

    private var climateStatusView: PathAnimator? = null

    lateinit var statisticsManager: StatisticsManager

    private var navigatorRef: WeakReference<Navigator>? = null
    private var rootView: View? = null
    private var lifecycleComponent: j0_2? = null
    private var closureState: CarControlViewModel.ClosureState? = null
    private var batteryState: BatteryState? = null
    private var isStatusReady = false
    private var pathAnimator: PathAnimator? = null

    private val climateViewModel: ClimateViewModel by activityViewModels()
    private val batteryViewModel: BatteryViewModel by activityViewModels()
    /**
     * Starts as Off rather than null, so climate reads as off until the first real state arrives.
     */
    private var climateState: ClimateStatusModel? = ClimateStatusModel(CarControlViewModel.ClimateState.Off)
    private val closureSensorNames: List<String> = listOf("sunroofStatus", "frontWindow", "rearRightWindow", "rearLeftWindow", "frontRightWindow", "frontLeftWindow", "tailgateClimateStatus")
    private val mainHandler = Handler(Looper.getMainLooper())
    private val animationHandler = Handler(Looper.getMainLooper())
    private val delayHandler = Handler(Looper.getMainLooper()) // Create a handler instance

    companion object {
        fun newInstance(): CarControlMainFragment = CarControlMainFragment()
    }

    private val doorStatusKeys = listOf(
            "tailgateStatus", /* 1 trunk */
            "frontLeftDoorStatus", /* 2 fl */
            "frontRightDoorStatus", /* 3 fr */
            "rearLeftDoorStatus", /* 4 bl */
            "rearRightDoorStatus", /* 5 br */
    )

    private inner class MotionTransitionListener : MotionLayout.TransitionListener {
        override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
            // Running status animations are cancelled as soon as the layout starts moving, so they
            // do not animate views that are being repositioned.
            animatorSet?.cancel()
            valueAnimator?.cancel()
        }

        override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {

        }

        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            // Animations restart only after the first status has arrived. Before that there is
            // nothing to animate.
            if (isStatusReady) refreshAnimationState()
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
            
        }

    }

    private var dismissHandler: Handler = Handler(Looper.getMainLooper())

    private var autoRefreshEnabled = true

    private val delayHandler2 = Handler(Looper.getMainLooper())

    /**
     * Pulses between 0.35 and 0.15 every 750 ms and repeats forever, so it never ends by itself.
     * Only cancel() gives the lock controls back their full alpha and clickability; onAnimationEnd
     * leaves them as they are.
     */
    private val doorsAnimator: ValueAnimator = ValueAnimator.ofFloat(0.35f, 0.15f).apply {
        duration = 750
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // view is null before the view exists or after it is gone, so these calls then do
                // nothing.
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

        addUpdateListener { animation -> onOverlayAnimationUpdate(animation) }
    }

    private fun onDataSharingGuideCloseClicked(closeDataSharingGuide: () -> Unit, clickedView: View) {
        closeDataSharingGuide()
    }

    private fun onLockDetailsRefresh(layout: SwipeRefreshLayout, clickedView: View) {
        // Acts only when the car is known to be locked. Swipe refresh is disabled while the doors
        // panel is expanded.
        if (isLocked == true) {
            (activity?.application as TelmenoApplication).statisticsManager.trackScreenView("App:carcontrol:lock_unlock_details")
            layout.isEnabled = false
            expandDoors()
        }
    }

    private fun onDataSharingGuideConfirmClicked(closeDataSharingGuide: () -> Unit, clickedView: View) {
        closeDataSharingGuide()
    }

    private fun onUnlockRefresh(layout: SwipeRefreshLayout, clickedView: View) {
        // Same rule for climate: only an enabled climate expands, and refresh stays off while it
        // is open.
        if (climateEnabled == true) {
            layout.isEnabled = false
            expandClimate()
        }
    }

    private fun observeAndRunStartupFlow() {
        // Guards the observer setup so it runs once per fragment instance. A second call only
        // logs.
        if (startupFlowStarted) {
            a_2.h("Has run startup flow already, ignoring invocation")
            return
        }
        a_2.h("Remove and start observing for LiveData")
        startupFlowStarted = true
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.isRefreshing = false
        carControlVM.loading.observe(viewLifecycleOwner) { loading ->
            autoRefreshEnabled = !loading
            showLoading(loading)
        }
        // Observers are dropped before being added again, so one owner never holds two copies and
        // handlers never fire twice. loading is observed without being removed first.
        carControlVM.connected.removeObservers(viewLifecycleOwner)
        carControlVM.doorsStatus.removeObservers(viewLifecycleOwner)
        carControlVM.vehicleStatus.removeObservers(viewLifecycleOwner)
        carControlVM.vehicle.removeObservers(viewLifecycleOwner)
        carControlVM.chargingStatus.removeObservers(viewLifecycleOwner)
        carControlVM.batteryStatus.removeObservers(viewLifecycleOwner)
        carControlVM.climateActive.removeObservers(viewLifecycleOwner)
        carControlVM.vehicle.observe(viewLifecycleOwner) {
            // setup runs again on every vehicle emission, and only when the build variant enables
            // it.
            if (BuildVariant.isEnabled()) {
                a_2.a("Call the setup for VMs to initialize necessities")
                climateViewModel.setup()
                batteryViewModel.setup()
            }
        }
        carControlVM.connected.observe(viewLifecycleOwner) { connected ->
            if (connected) {
                // Cached closure and battery state are cleared on reconnect, so values from before
                // the connection are not shown while the new status loads.
                closureState = null
                batteryState = null
                showLockLoading(true)
                showClimateLoading(true)
                GlobalScope.launch {
                    carControlVM.refreshStatus()
                }
            } else if (carControlVM.isConnecting == false) {
                showStateMessage(
                    BaseViewModel.StateMessage(
                        isError = true,
                        messageResId = R.string.cc_could_not_connect_to_car,
                        action = BaseViewModel.StateMessageAction.Close
                    )
                )
            }
        }
        carControlVM.vehicleStatus.observe(viewLifecycleOwner) { onVehicleStatusChanged(it) }
        carControlVM.chargingStatus.observe(viewLifecycleOwner) { onChargingStatusChanged(it) }
        carControlVM.climateActive.observe(viewLifecycleOwner) { onClimateActiveChanged(it) }
        climateViewModel.climateState.observe(viewLifecycleOwner) { onClimateStateChanged(it) }
        climateViewModel.climateTimers.observe(viewLifecycleOwner) { onClimateTimersChanged(it) }
        climateViewModel.stateMessage.observe(viewLifecycleOwner) { onClimateStateMessage(it) }
        // This refresh always runs at startup. A connected emission starts one more.
        carControlVM.refreshStatus()
    }

    private fun onLockIconClicked(clickedView: View) {
        // Only a locked car reacts to the icon. Loading is shown before the toggle, so the state
        // is covered until the result arrives.
        if (isLocked == true) {
            showLockLoading(true)
            (activity?.application as TelmenoApplication).statisticsManager.trackEvent("App:carcontrol", "lock_unlock", "icon")
            toggleLock()
        }
    }

    private fun onCollapseClicked(clickedView: View) {
        // Throws if the view or the motion layout is missing.
        val motionLayout = view?.findViewById<MotionLayout>(ViewIds.motionLayout)!!
        if (motionLayout.progress > 0f) {
            motionLayout.k0()
        }
    }

    private fun onBatteryClicked(layout: SwipeRefreshLayout, clickedView: View) {
        val motionLayout = view?.findViewById<MotionLayout>(ViewIds.motionLayout)!!
        // Progress 0 means nothing is expanded. Battery details open only when a battery state
        // exists and the battery is available.
        if (motionLayout.progress == 0f) {
            if (batteryState != null && batteryAvailable == true) {
                toggleBatteryDetails()
            }
        } else if (motionLayout.currentState == R.id.battery_expanded_cc_CS) {
            layout.isEnabled = true
            toggleBatteryDetails()
        } else {
            layout.isEnabled = true
            view?.findViewById<MotionLayout>(ViewIds.motionLayout)!!.k0()
            // Resume the paused status animation once the layout has collapsed
            if (statusAnimator?.isPaused == true) {
                // The 500 ms delay lets the layout settle before the paused status animation
                // continues.
                runDelayed(500L) {
                    statusAnimator?.resume()
                }
            }
        }
    }
}
