package com.telmeno.explore.ui.car

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.j0
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.telmeno.explore.IdResources
import com.telmeno.explore.R
import com.telmeno.explore.model.ClimateStatusModel
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.animateMotionLayout
import com.telmeno.explore.ui.runAfterDelay
import com.telmeno.explore.ui.safeDelay
import com.telmeno.explore.ui.views.PathAnimator
import com.telmeno.explore.viewmodels.BaseViewModel
import com.telmeno.explore.viewmodels.BatteryViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel.ClimateState
import com.telmeno.explore.viewmodels.CarControlViewModel2
import kotlinx.coroutines.CoroutineScope

// Excerpt: this file shows one section of CarControlMainFragment. It covers the expansion of the
// climate and door panels, the climate state handling, and the animations for the door loading
// state and the fading of views. Members used here but declared in other sections:
//   val isStatusReady: Boolean
//   fun refreshAnimationState()
//   private fun showErrorOrInfo(message: BaseViewModel.StateMessage)
//   private fun toggleBatteryExpanded()
//   private fun showTimeRemaining(minutes: Int?)
//   private fun setOverlayAnimating(animating: Boolean)
//   private fun showNoValue(reason: NoValueReason)
//   fun resetClimateView()
//   private fun refreshBatteryStatus()
//   private fun updateViewsAlpha(animator: ValueAnimator, fragment: CarControlMainFragment, animator1: ValueAnimator)
//   override val coroutineContext
class CarControlMainFragment : HiltCarControlMainFragment(), PairingController, CoroutineScope {

    /**
     * Callbacks posted here run on the UI thread, so their view access is on the main thread.
     */
    private val delayHandler = Handler(Looper.getMainLooper())

    private var animatorSet: AnimatorSet? = null
    private var activeJob: j0? = null
    private var alphaAnimator: ValueAnimator? = null
    private var collapseAnimator: ValueAnimator? = null
    private var blinkAnimator: ValueAnimator? = null
    private var currentValueAnimator: ValueAnimator? = null
    /**
     * This stays null until setupClimateState runs, then holds whether climate is supported.
     */
    private var climateEnabled: Boolean? = null
    private val closureSensorNames: List<String> = listOf(
        "sunroofStatus",
        "frontWindow",
        "rearRightWindow",
        "rearLeftWindow",
        "frontRightWindow",
        "frontLeftWindow",
        "tailgateClimateStatus"
    )
    /**
     * This starts as Off, so a first emission that is also Off counts as unchanged and schedules
     * no refresh.
     */
    private var climateState: ClimateStatusModel? = ClimateStatusModel(ClimateState.Off)

    private lateinit var carControlVM: CarControlViewModel
    private val batteryViewModel by activityViewModels<BatteryViewModel>()
    private var carsAdminViewModel: CarControlViewModel2? = null

    private var climateStatusView: PathAnimator? = null

    private enum class NoValueReason {
        Error,
        TimeOut,
        NotSupported
    }

    private inner class MotionTransitionListener : MotionLayout.TransitionListener {
        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
        }

        override fun onTransitionStarted(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int
        ) {
            // Looping status animations are stopped so they do not set alpha values while views
            // move between layout states.
            animatorSet?.cancel()
            currentValueAnimator?.cancel()
        }

        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            // Animations restart only when status data is ready, otherwise they would run on empty
            // values.
            if (isStatusReady) refreshAnimationState()
        }
    }

    /**
     * Handles climate state change
     * @param climate new climate state
     */
    private fun onClimateStateChanged(climate: ClimateStatusModel) {
        setOverlayAnimating(false)
        // A null stored state never matches, so it always takes the else branch and is replaced.
        // When the state is unchanged, only the On-to-On case does any work: it refreshes the
        // remaining time without restarting the climate animation.
        if (climateState?.climateState != null && (climateState?.climateState == climate.climateState)) {
            if (climateState?.climateState == ClimateState.On
                && climate.climateState == ClimateState.On
            ) {
                showTimeRemaining(climate.timeRemaining)
            }
        } else {
            this.climateState = climate
            // A new state is stored at once, but the view refresh runs 300 ms later.
            runAfterDelay(300, actionRefreshClimateState())
        }
    }

    private fun applyFadeAlpha(
        animator: ValueAnimator,
        fragment: CarControlMainFragment,
        valueAnimator: ValueAnimator
    ) {
        // The animator must produce Float values, for example from ofFloat. Any other type throws
        // ClassCastException. The same alpha is applied to every status view that exists.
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
        // The animator must produce Int colour values, such as those from ofArgb, or the cast
        // throws.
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
        // The animator must produce Float values, or the cast throws.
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
        climateEnabled = supported
        if (supported) {
            // Clearing earlier observers first means calling this again does not register a second
            // observer, which would handle each climate update twice.
            carControlVM.climateStatusLiveData.removeObservers(viewLifecycleOwner)
            carControlVM.climateStatusLiveData.observe(viewLifecycleOwner) { climate ->
                onClimateStateChanged(climate)
            }
        } else {
            alphaAnimator?.cancel()
            // Unsupported climate shows the no-value state, plus a temporary message the user can
            // close.
            showNoValue(NoValueReason.NotSupported)
            this.showErrorOrInfo(
                BaseViewModel.StateMessage(
                    isTemporary = true,
                    titleRes = R.string.cc_not_able_to_get_climate_status,
                    action = BaseViewModel.StateMessageAction.Close
                )
            )
        }
    }

    /**
     * Executes functions of [refreshBatteryStatus]
     * @param fragment [CarControlMainFragment]
     */
    private fun runExpandClimate(fragment: CarControlMainFragment) {
        fragment.refreshBatteryStatus()
    }

    /**
     * Manages the expand climate animations
     */
    private fun expandClimate() {
        val swipeRefreshLayout =
            view?.findViewById<SwipeRefreshLayout>(IdResources.pull_to_refresh)
        // This throws if the fragment has no view, so it must only be called while the view
        // exists.
        swipeRefreshLayout!!.isEnabled = false
        // The status animations are paused here. Once the transition starts,
        // MotionTransitionListener cancels them.
        animatorSet?.pause()
        currentValueAnimator?.pause()
        val motionLayout =
            view?.findViewById<MotionLayout>(IdResources.cc_motion_layout)
        // Progress 0 means the layout sits at its start state, so the doors or climate transition
        // can run directly. From any other state the call does nothing unless the battery panel is
        // expanded.
        if (motionLayout?.progress == 0f) {
            motionLayout?.setTransition(R.id.transition_cc_default_to_climate)
            motionLayout?.animateMotionLayout {
                alphaAnimator?.resume()
            }
            motionLayout?.i0()
        } else {
            // The battery panel is collapsed first. The callback then resets the climate view once
            // that animation finishes.
            if (motionLayout?.endState == R.id.battery_expanded_cc_CS) {
                motionLayout?.animateMotionLayout {
                    resetClimateView()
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
        // This may return null if the blink animator has not been created.
        return fragment.blinkAnimator
    }

    /**
     * Manages the expand doors animations
     */
    private fun expandDoors() {
        val swipeRefreshLayout =
            view?.findViewById<SwipeRefreshLayout>(IdResources.pull_to_refresh)
        // This throws if the fragment has no view, so it must only be called while the view
        // exists.
        swipeRefreshLayout!!.isEnabled = false
        val motionLayout =
            view?.findViewById<MotionLayout>(IdResources.cc_motion_layout)
        // The status animations are paused here. Once the transition starts,
        // MotionTransitionListener cancels them.
        animatorSet?.pause()
        currentValueAnimator?.pause()
        if (motionLayout?.progress == 0f) {
            motionLayout?.setTransition(R.id.transition_cc_default_to_doors)
            motionLayout?.animateMotionLayout {
                blinkAnimator?.resume()
            }
            motionLayout?.i0()
        } else {
            // The battery panel is collapsed first. The callback then calls expandDoors again,
            // which now starts from progress 0.
            if (motionLayout?.endState == R.id.battery_expanded_cc_CS) {
                motionLayout?.animateMotionLayout {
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
        // Alpha swings between 0.35 and 0.15 over 750 ms, then reverses, so one full pulse takes
        // 1.5 s.
        val animator = ValueAnimator.ofFloat(35f / 100f, 15f / 100f).apply {
            duration = 750L
            // INFINITE repeat means onAnimationEnd never fires by itself. The controls are
            // re-enabled only on cancel, so this animator must be cancelled through
            // collapseAnimator.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Both the climate button and the hold view stay non-clickable and non-focusable
                // while the doors are loading.
                view?.findViewById<LottieAnimationView>(IdResources.climateButton)?.isClickable =
                    false
                view?.findViewById<LottieAnimationView>(IdResources.climateButton)?.isFocusable =
                    false
                view?.findViewById<RelativeLayout>(IdResources.view_hold)?.isClickable = false
                view?.findViewById<RelativeLayout>(IdResources.view_hold)?.isFocusable = false
                // A 30 s timeout is armed on the main-looper handler each time the loading pulse
                // starts.
                safeDelay(
                    30000L,
                    delayHandler,
                    DoorsLoadingTimeoutAction(this@CarControlMainFragment)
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
                // The null token removes every pending callback and message on delayHandler, not
                // just the doors timeout.
                delayHandler.removeCallbacksAndMessages(null)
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
        collapseAnimator = animator
        animator.start()
    }

    companion object {
        fun newInstance(): CarControlMainFragment {
            return CarControlMainFragment()
        }
    }
}
