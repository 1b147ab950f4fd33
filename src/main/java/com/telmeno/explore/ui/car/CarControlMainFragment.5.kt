package com.telmeno.explore.ui.car

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.j0_2
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.ViewIds
import com.telmeno.explore.carcontrol_core.CarResource
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.runAfterDelay
import com.telmeno.explore.ui.startAnimatorIfNotRunning
import com.telmeno.explore.ui.startAnimatorSetIfNotRunning
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import textformat.fillPlaceholders

class CarControlMainFragment :
    BaseCarControlFragment(),
    PairingController,
    CoroutineScope {

    private var batteryExpandScheduled = false

    private var animatorSet: AnimatorSet? = null
    private var objectAnimator: ObjectAnimator? = null
    private var currentValueAnimator: ValueAnimator? = null

    private var blinkAnimator: ValueAnimator? = null

    private var collapseAnimator: ValueAnimator? = null

    private var alphaAnimator: ValueAnimator? = null

    private var animationsEnabled = false

    private lateinit var userViewModel: UserViewModel
    private lateinit var translationsVM: TranslationViewModel
    private lateinit var carControlVM: CarControlViewModel
    private lateinit var localeViewModel: LocaleViewModel

    lateinit var statisticsManager: StatisticsManager

    private var activeJob: j0_2? = null

    private var batteryState: BatteryState? = null

    private var ampModalShown = false

    private val mainHandler = Handler(Looper.getMainLooper())
    private val animationHandler = Handler(Looper.getMainLooper())
    private val delayHandler = Handler(Looper.getMainLooper())
    private val doorStatusKeys = listOf(
        "tailgateStatus",
        "frontLeftDoorStatus",
        "frontRightDoorStatus",
        "rearLeftDoorStatus",
        "rearRightDoorStatus"
    )
    private var dismissHandler = Handler(Looper.getMainLooper())
    private var autoRefreshEnabled = true
    private val delayHandler2 = android.os.Handler(Looper.getMainLooper())

    private inner class MotionTransitionListener : MotionLayout.TransitionListener {
        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        }

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            // Stop running animations when a transition starts
            animatorSet?.cancel()
            currentValueAnimator?.cancel()
        }

        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            // Re-apply the animation state once the transition has completed
            if (isStatusReady) {
                applyAnimationState()
            }
        }
    }

    private fun applyAnimationState() {
        // When expanded, exactly one of the two animations runs: currentValueAnimator without the
        // amps modal, animatorSet with it. When expanded with animations disabled, neither branch
        // runs, so running animators are left as they are.
        if (isBatteryExpanded() && animationsEnabled) {
            if (!ampModalShown) {
                animatorSet?.cancel()
                currentValueAnimator?.startAnimatorIfNotRunning()
            } else {
                currentValueAnimator?.cancel()
                animatorSet?.startAnimatorSetIfNotRunning()
            }
        } else if (!isBatteryExpanded()) {
            animatorSet?.cancel()
            currentValueAnimator?.cancel()
        }
    }

    // Reloads the observed data once the car resource has been loaded successfully
    private fun onCarResourceResult(resource: CarResource<*>) {
        if (resource.status == CarResource.Status.SUCCESS) {
            startObservingLiveData()
        }
    }

    private fun toggleBatteryExpanded() {
        if (!ampModalShown) {
            // Throws if called after the fragment's view is destroyed.
            view!!.findViewById<MotionLayout>(ViewIds.motionLayout)
                .setTransition(R.id.transition_cc_default_to_battery)
            view!!.findViewById<MotionLayout>(ViewIds.motionLayout).i0()
            // batteryExpandScheduled is only ever set to true in this class, so runExpandClimate
            // is scheduled at most once per fragment instance.
            if (!batteryExpandScheduled) {
                batteryExpandScheduled = true
                runAfterDelay(500L) {
                    runExpandClimate()
                }
            }
        } else {
            view!!.findViewById<MotionLayout>(ViewIds.motionLayout).k0()
        }

        // The branch above reads the old value; after the flip, true is tracked as "expand" and
        // false as "collapse".
        ampModalShown = !ampModalShown
        val state = if (ampModalShown) "expand" else "collapse"
        (activity?.application as TelmenoApplication).statisticsManagerCompat.track(
            "App:carcontrol",
            "battery_details",
            state
        )
    }

    private fun refreshCarData() {
        // The three refreshes run one after another inside a single coroutine.
        GlobalScope.launch {
            getBatteryViewModel().refreshBatteryStatus()
            carControlVM.requestClosureStatus2()
            getClimateViewModel().refreshClimateStatus()
        }
    }

    private fun showTimeRemaining(timeRemaining: Int?) {
        val timeRemainingFormat = translationsVM.translate(R.string.cc_climate_time_remaining_format)
        // A null value clears the label instead of leaving old text.
        val timeRemainingText = if (timeRemaining != null) {
            timeRemainingFormat.fillPlaceholders(
                timeRemaining.toString()
            )
        } else {
            ""
        }
        view!!.findViewById<TextView>(ViewIds.climateTimeRemainingText).text = timeRemainingText
    }

    private fun setupClickListeners() {
        view!!.findViewById<RelativeLayout>(ViewIds.increaseAmpsButton).setOnClickListener {
            getBatteryViewModel().increaseAmps()
            // The label shows the new value straight away, before anything is submitted.
            view!!.findViewById<TextView>(ViewIds.ampsText).text = "${getBatteryViewModel().currentAmps()} A"
            // Submit the new value only after the user stopped tapping for a moment
            delayHandler2.removeCallbacksAndMessages(null)
            delayHandler2.postDelayed({ resetBatteryView() }, 1500L)
        }
        view!!.findViewById<RelativeLayout>(ViewIds.decreaseAmpsButton).setOnClickListener {
            getBatteryViewModel().decreaseAmps()
            view!!.findViewById<TextView>(ViewIds.ampsText).text = "${getBatteryViewModel().currentAmps()} A"
            delayHandler2.removeCallbacksAndMessages(null)
            delayHandler2.postDelayed({ resetBatteryView() }, 1500L)
        }
    }

    private fun setPrimaryAnimating(animating: Boolean) {
        if (!animating) {
            blinkAnimator?.cancel()
        } else {
            blinkAnimator?.start()
        }
    }

    private fun setSecondaryAnimating(animating: Boolean) {
        if (!animating) {
            alphaAnimator?.cancel()
        } else {
            alphaAnimator?.start()
        }
    }

    private fun setOverlayAnimating(animating: Boolean) {
        if (!animating) {
            collapseAnimator?.cancel()
        } else {
            collapseAnimator?.start()
        }
    }

    /**
     * Both states act on all three animators at once, unlike the single-animator setters above.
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

    private fun setOverlayVisible(visible: Boolean) {
        val overlayView = view?.findViewById<View>(ViewIds.overlayView)
        val overlayIcon = view?.findViewById<ImageView>(ViewIds.overlayIcon)
        val overlayContainer = view?.findViewById<ConstraintLayout>(ViewIds.overlayContainer)
        // Showing is instant, while hiding fades both views. The container only takes clicks while
        // the overlay is hidden. Throws if the view is already gone.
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

    private fun resetBatteryView() {
        // The spinner starts before the submit is issued.
        setSpinnerRunning(true)
        getBatteryViewModel().submitAmps()
    }

    @SuppressLint("SetTextI18n")
    private fun updateBatteryStatusUI() {
        var collapseCS: ConstraintSet? = null
        var expandCS: ConstraintSet? = null
        val motionId = view?.findViewById<MotionLayout>(ViewIds.motionLayout)

        // Without the motion layout, both sets stay null and only the text views are updated.
        if (motionId != null) {
            collapseCS = motionId.S(R.id.battery_expanded_cc_CS)
            expandCS = motionId.S(R.id.default_cc_CS)
        }

        val mb = batteryState
        if (mb != null) {
            val levelText = view?.findViewById<TextView>(ViewIds.batteryLevelText)
            val statusText = view?.findViewById<TextView>(ViewIds.batteryStatusText)
            val indicatorText = view?.findViewById<TextView>(ViewIds.batteryIndicatorText)
            val isLow = mb.isShowIsLow
            // mb and isLow are read before the 500 ms delay, so a newer batteryState assigned
            // meanwhile does not change what this run shows.
            runAfterDelay(500L) {
                // A null status counts as not charging; the match ignores case.
                val isCharging = mb.status?.equals("charging", true) == true
                // A missing level is shown as "0%".
                levelText?.text = mb.level?.let { "$it%" } ?: "0%"
                // Order sets precedence: inactive beats charging, charging beats low. The colour
                // below follows the same order.
                statusText?.text = when {
                    mb.isInActive -> "IDLE"
                    isCharging -> "CHARGING"
                    isLow -> "LOW LEVEL"
                    else -> "LEVEL OK"
                }
                statusText?.visibility = View.VISIBLE
                indicatorText?.setTextColor(
                    when {
                        mb.isInActive -> Color.GRAY
                        isCharging -> Color.BLACK
                        isLow -> Color.RED
                        else -> Color.BLACK
                    }
                )
                // Visibility is also written into both constraint sets, so applying either set
                // keeps the status text shown.
                collapseCS?.setVisibility(ViewIds.batteryStatusText, View.VISIBLE)
                expandCS?.setVisibility(ViewIds.batteryStatusText, View.VISIBLE)
            }
        }
    }

    private fun updateClimateState() {
        // Switch the climate off when it is on, otherwise switch it on
        GlobalScope.launch {
            val climateState = getClimateState()
            // A null state, or any state other than On, switches the climate on.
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
            // The animator must produce Float values, or this cast throws. Each missing view is
            // skipped.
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

    companion object {
        fun newInstance(): CarControlMainFragment = CarControlMainFragment()
    }
}
