package com.telmeno.explore.ui.car

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.ColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import com.airbnb.lottie.LottieAnimationView
import com.telmeno.explore.R
import com.telmeno.explore.ViewIds
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.runDelayed
import com.telmeno.explore.ui.runDelayedOnHandler
import com.telmeno.explore.ui.showChild
import com.telmeno.explore.viewmodels.BaseViewModel
import com.telmeno.explore.viewmodels.BatteryViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.galrebex.vocmosdk.api.entities.ElectricInlet
import kotlinx.coroutines.CoroutineScope

class CarControlMainFragment : HiltCarControlMainFragment(), PairingController, CoroutineScope {
    // Assigned in the class initializer
    private val doorsAnimator: ValueAnimator
    /**
     * Null until setupBatteryState runs; only true takes the observing branch.
     */
    private var batteryAvailable: Boolean? = null
    private var carsAdminViewModel: CarControlViewModel? = null
    private var alphaAnimator: ValueAnimator? = null
    private var animatorSet: AnimatorSet? = null
    private var blinkAnimator: ValueAnimator? = null
    private var electricInlet: ElectricInlet? = null
    private var climateLoading = false
    private var batteryState: BatteryState? = null
    private val batteryViewModel: BatteryViewModel by activityViewModels()

    /**
     * Both handlers run on the main looper, so delayed callbacks may touch views directly.
     */
    private var dismissHandler = Handler(Looper.getMainLooper())

    private val delayHandler2 = Handler(Looper.getMainLooper())

    private inner class MotionTransitionListener : MotionLayout.TransitionListener {
        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
        }

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            // A starting motion transition cancels the pulse and the charge animators so they
            // don't keep writing alpha to views being moved.
            animatorSet?.cancel()
            alphaAnimator?.cancel()
        }

        override fun onTransitionTrigger(motionLayout: MotionLayout?, startId: Int, isForward: Boolean, progress: Float) {
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, stateId: Int) {
            // The animation state is rebuilt only after a transition has settled and the status is
            // ready; otherwise the last-set state is left as is.
            if (isStatusReady()) {
                refreshAnimationState()
            }
        }
    }

    private fun showNoValue(reason: NoValueReason) {
        val context = context ?: return
        val constraintLayout = view?.findViewById<RelativeLayout>(ViewIds.climateBackgroundLayout)
        constraintLayout?.isEnabled = false

        // The fade starts from the colour now shown when the background is a ColorDrawable,
        // otherwise from transparent, so there is no jump.
        val startColor = ((constraintLayout?.background as? ColorDrawable)?.color
            ?: i1.b_2.d(context, R.color.transparent))
        val endColor = i1.b_2.d(context, R.color.grey_nurse)
        val evaluator = ArgbEvaluator()
        val backgroundColorAnimator =
            ValueAnimator.ofObject(evaluator, startColor, endColor).apply {
                addUpdateListener { animator ->
                    constraintLayout?.setBackgroundColor(animator.animatedValue as Int)
                }
                // 500 ms fade to grey_nurse, matching applyClimateInactiveState.
                duration = 500
            }
        backgroundColorAnimator.start()

        view?.findViewById<ImageView>(ViewIds.climateIcon)
            ?.apply { isEnabled = false }
            ?.animate()
            ?.alpha(0.35f)
            ?.start()


        // Maps the reason to a climateStatusFlipper child: Error and TimeOut share child 2,
        // NotSupported uses 3. The when is exhaustive, so a new reason needs a branch here.
        when (reason) {
            NoValueReason.Error -> 2
            NoValueReason.TimeOut -> 2
            NoValueReason.NotSupported -> 3
        }.let {
            view?.findViewById<ViewFlipper>(ViewIds.climateStatusFlipper)?.let { vf ->
                vf.showChild(it)
            }
        }
    }

    private fun setupBatteryState(batteryAvailabilty: Boolean) {
        batteryAvailable = batteryAvailabilty
        if (batteryAvailable == true) {
            batteryViewModel.batteryStateUpdates().o(viewLifecycleOwner)
            batteryViewModel.batteryStateUpdates().i(viewLifecycleOwner) { state ->
                batteryState = state
                setPrimaryAnimating(false)
                // Each state update stops the primary animation at once and refreshes charging
                // visibility 250 ms later.
                runDelayed(250L) { updateChargingVisibility() }
            }
            // Refreshes immediately as well, using whatever batteryState holds before the first
            // update arrives.
            updateChargingVisibility()
            observeViewModels()

        } else {
            blinkAnimator?.cancel()
            startChargeAlphaAnimation()
            showErrorOrInfo(
                BaseViewModel.StateMessage(
                    isCritical = true,
                    bodyResId = R.string.cc_not_able_to_get_battery_status,
                    retryAction = BaseViewModel.StateMessageAction.Close
                )
            )
        }
    }

    private fun configureLockButton(
        lottieAnimationView: LottieAnimationView,
        mainExpandedConstraintSet: ConstraintSet?
    ) {
        lottieAnimationView.apply {
            isEnabled = true
            isClickable = true
            isFocusable = true
        }
        mainExpandedConstraintSet?.Q(R.id.cc_main_doors_lock_unlock_Lottie, 1.0f)
    }


    private fun updateBackgroundColors(
        cs: com.telmeno.explore.ui.car.CarControlMainFragment,
        animator: ValueAnimator,
        va: ValueAnimator?
    ) {
        // Both hvac layouts take the same animated value, which must be an Int colour or the cast
        // throws.
        cs.view
            ?.findViewById<RelativeLayout>(ViewIds.hvacBackgroundLayout)
            ?.apply { setBackgroundColor(animator.animatedValue as Int) }
        cs.view.run {
            this?.findViewById<RelativeLayout>(ViewIds.hvacSecondaryBackgroundLayout)
                ?.apply { setBackgroundColor(animator.animatedValue as Int) }
        }
    }

    private fun createTintFilter(it: Context, colorResource: Int, propertyValue: b3.b_2<ColorFilter>?): ColorFilter {
        return q2.o_2(i1.b_2.d(it, colorResource))
    }

    private fun applyClimateInactiveState() {
        val context = context ?: return
        val constraintLayoutHVACExpanded = view?.findViewById<RelativeLayout>(ViewIds.hvacBackgroundLayout)
        constraintLayoutHVACExpanded?.isEnabled = false

        val startColor = ((constraintLayoutHVACExpanded?.background as? ColorDrawable)?.color
            ?: i1.b_2.d(context, R.color.transparent))
        val endColor = i1.b_2.d(context, R.color.grey_nurse)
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

        // Fades from the current alpha to 0.35, so a repeat call starts where the last one
        // stopped; no duration is set, so ValueAnimator's default applies.
        val alphaAnimator = ValueAnimator.ofFloat(lottieAnimationViewClimatronWon.alpha,0.35f).apply{
            addUpdateListener {
                val value = animatedValue as Float
                lottieAnimationViewClimatronWon.alpha = value
            }
        }
        alphaAnimator.start()

        val colorToApply = i1.b_2.d(context, R.color.black_graphite)
        val expandedConstraintSet =
            (view?.findViewById<MotionLayout>(ViewIds.mainMotionLayout))!!.S(R.id.battery_expanded_cc_CS)
        val motionLayoutConstraintSet =
            (view?.findViewById<MotionLayout>(ViewIds.mainMotionLayout))!!.S(R.id.default_cc_CS)
        motionLayoutConstraintSet.apply {
            R(R.id.cc_main_doors_title_TV, "TextColor", colorToApply)
            R(R.id.cc_main_doors_divider_view, "BackgroundColor", colorToApply)
            // The lock Lottie gets 0.35f in both the default and expanded sets, against 1.0f in
            // configureLockButton.
            Q(R.id.cc_main_doors_lock_unlock_Lottie, 0.35f)
        }
        expandedConstraintSet.apply {
            Q(R.id.cc_main_doors_lock_unlock_Lottie, 0.35f)
        }
        motionLayoutConstraintSet.i(view?.findViewById<ConstraintLayout>(ViewIds.mainMotionLayout))

        // Child 4 of hvacFlipper is the one shown for the inactive climate state.
        view?.findViewById<ViewFlipper>(ViewIds.hvacFlipper)?.showChild(4)
    }

    private fun setupClimateLoadingAnim() {
        alphaAnimator = ValueAnimator.ofFloat(0.35f, 0.15f).apply {
            duration = 750
            // With INFINITE and REVERSE the alpha goes 0.35 → 0.15 → 0.35, 750 ms per leg (1.5 s
            // per cycle). It never ends by itself, so the controls are re-enabled only in
            // onAnimationCancel.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            // Disable logic
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    view?.findViewById<ImageView>(ViewIds.climateIcon)?.apply { isClickable = false }
                    view?.findViewById<ImageView>(ViewIds.climateIcon)?.apply { isFocusable = false }
                    view?.findViewById<RelativeLayout>(ViewIds.climateButtonLayout)?.apply { isClickable = false }
                    view?.findViewById<RelativeLayout>(ViewIds.climateButtonLayout)?.apply { isFocusable = false }
                    // Clearing every pending callback on mainHandler first means at most one
                    // timeout is queued, however often the pulse restarts. It also drops anything
                    // else posted to that handler.
                    mainHandler.removeCallbacksAndMessages(null)
                    if (firstRun) {
                        // Only on the first run: if the pulse is still going after 30000 ms (30
                        // s), the climate tile falls back to the time-out state.
                        this@CarControlMainFragment.runDelayedOnHandler(30000L, mainHandler) {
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
                // Restores clickability and focus, and fades every climate child back to full
                // alpha, undoing both the start listener and the update listener.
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
                    // Cancelling is the normal way the pulse stops, so any pending time-out is
                    // dropped here and never overrides a value that has arrived.
                    mainHandler.removeCallbacksAndMessages(null)
                }

                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) { }

            })

            addUpdateListener {
                val value = animatedValue as Float
                view?.findViewById<ViewFlipper>(ViewIds.climateValueFlipper)?.currentView?.alpha = value
                view?.findViewById<ImageView>(ViewIds.climateIcon)?.alpha = value
            }
        }
    }

    private enum class NoValueReason {
        Error, TimeOut, NotSupported
    }

}
