package com.telmeno.explore.ui.car

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.activityViewModels
import com.telmeno.explore.R
import com.telmeno.explore.ViewIds
import com.telmeno.explore.model.ClimateStatusModel
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.safeDelay
import com.telmeno.explore.ui.animateColorFilterTo
import com.telmeno.explore.ui.views.PathAnimator
import com.telmeno.explore.viewmodels.BatteryViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.galrebex.vocmosdk.api.entities.ElectricInlet
import compat.ContextColorUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Fragment for the car control screen, with climate, charging and battery-loading states. Its
 * animations and pending handler callbacks are kept in fields so they can be stopped together.
 */
class CarControlMainFragment : HiltCarControlMainFragment(), PairingController, CoroutineScope {
    companion object {
        fun newInstance() = CarControlMainFragment()
    }

    private var animatorSet: AnimatorSet? = null
    private var blinkAnimator: ValueAnimator? = null
    private var collapseAnimator: ValueAnimator? = null
    private var alphaAnimator: ValueAnimator? = null
    private var isChargingVisible = false
    private var animationsEnabled = false
    private var ampModalShown = false
    private var electricInlet: ElectricInlet? = null

    /**
     * All three handlers post to the main looper, so their callbacks run on the UI thread.
     * removeCallbacks clears each one with a null token, which drops every pending callback and
     * message.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val animationHandler = Handler(Looper.getMainLooper())
    private val delayHandler = Handler(Looper.getMainLooper())

    private var climateStatusView: PathAnimator? = null
    private val closureSensorNames = listOf(
        "sunroofStatus",
        "frontWindow",
        "rearRightWindow",
        "rearLeftWindow",
        "frontRightWindow",
        "frontLeftWindow",
        "tailgateClimateStatus"
    )

    private val batteryViewModel: BatteryViewModel by activityViewModels()
    /**
     * Starts as Off, so the first UI update before any status arrives shows the off styling.
     */
    private var climateState: ClimateStatusModel? =
        ClimateStatusModel(climateState = CarControlViewModel.ClimateState.Off)

    private inner class MotionTransitionListener : MotionLayout.TransitionListener {

        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float,
        ) = Unit

        override fun onTransitionStarted(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
        ) {
            // A new transition cancels the running animators so they do not keep animating views
            // that MotionLayout is moving.
            getAnimatorSet(this@CarControlMainFragment)?.cancel()
            getValueAnimator(this@CarControlMainFragment)?.cancel()
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float,
        ) = Unit

        override fun onTransitionCompleted(
            motionLayout: MotionLayout?,
            currentId: Int,
        ) {
            // Animations are refreshed only once status is ready, so a finished transition before
            // data arrives changes nothing.
            if (isStatusReady(this@CarControlMainFragment)) {
                refreshAnimationState(this@CarControlMainFragment)
            }
        }
    }

    private fun updateClimateStatusUI() {
        val ctx = this.context ?: return
        val isOn = climateState?.climateState == CarControlViewModel.ClimateState.On

        val textColorResId: Int
        // textColorResId is assigned in both branches, so the val is definitely set before use.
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

        // Slide directions flip with the state: on slides in from the top, off from the bottom.
        // The value returned here is the alpha for the closure paths, 0.7 when on and 0 when off.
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
        // The icon colour animates from the opposite state's colour to the target text colour.
        val fromColor = if (isOn) R.color.black_graphite else R.color.white
        animateColorFilterTo(iconView, fromColor, textColorResId)

        climateAlphaAnim.displayedChild = if (isOn) 1 else 0

        val motionLayout = layout.findViewById<MotionLayout>(ViewIds.carControlMotionLayout)
        val constraintSet = motionLayout.S(R.id.default_cc_CS)


        val contentStatusBarContainer = layout.findViewById<RelativeLayout>(ViewIds.climateContainer)
        // Starts the fade from the current background colour when it is a ColorDrawable, otherwise
        // from transparent, so the colour does not jump.
        val currentColor =
            (contentStatusBarContainer.background as? ColorDrawable)?.color
                ?: ContextColorUtils.getColor(
                    ctx,
                    R.color.transparent
                )
        val endColor = ContextColorUtils.getColor(ctx, stateColorResId)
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
        val currentTextColor = timeRemainingTextView.currentTextColor

        // This is the resolved text colour for the new state.
        val transparentColor: Int = ContextColorUtils.getColor(ctx, textColorResId)
        val startAnimation =
            setCustomAttributes(constraintSet, transparentColor)

        // Mid-transition and no modal shown: apply at once, otherwise fade the text color first
        if (motionLayout.progress != 0f && !ampModalShown) {
            startAnimation.invoke()
        } else {
            val colorAnimator = ValueAnimator.ofObject(
                ArgbEvaluator(),
                currentTextColor,
                ContextColorUtils.getColor(
                    ctx,
                    textColorResId
                )
            ).apply {
                addUpdateListener { animation ->
                    updateTextColor(this@CarControlMainFragment, this, animation)
                }
                // startAnimation is given to the end listener, so in this branch it follows the
                // text-colour fade.
                addListener(animatorEndListener(startAnimation))
            }
            colorAnimator.start()
        }

        climateStatusView?.setPathsAlpha(closureSensorNames, alpha)
        // Time remaining is passed only while climate is on. Off always passes null.
        showTimeRemaining(if (isOn) climateState?.timeRemaining else null)
    }

    private fun cancelAnimators() {
        // Listeners are removed before cancel, so cancel callbacks, such as the battery re-enable
        // listener, do not run when animators are stopped here.
        listOf(blinkAnimator, collapseAnimator, alphaAnimator).forEach { animator ->
            animator?.removeAllListeners()
            animator?.cancel()
        }
    }


    private fun updateChargingVisibility() {
        // Both charging layouts are hidden whenever there is no electric inlet.
        val visibility = if (electricInlet == null) View.GONE else View.VISIBLE
        val layout = requireView()
        layout.findViewById<RelativeLayout>(ViewIds.electricInletLayout).visibility = visibility
        layout.findViewById<RelativeLayout>(ViewIds.electricInletDetailsLayout).visibility = visibility
    }

    private fun updateBackgroundColor(fragment: CarControlMainFragment, animator: ValueAnimator) {
        // Both backgrounds get the same animated colour on every frame.
        fragment.requireView().findViewById<RelativeLayout>(ViewIds.climateBackground)
            .setBackgroundColor(animator.animatedValue as Int)
        fragment.requireView().findViewById<RelativeLayout>(ViewIds.climateStatusBackground)
            .setBackgroundColor(animator.animatedValue as Int)
    }

    private fun removeCallbacks() {
        delayHandler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
        animationHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Global layout listeners fire on every layout pass of the view tree until they are removed.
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

    private fun updateTextColor(
        fragment: CarControlMainFragment,
        anim1: ValueAnimator,
        anim2: ValueAnimator,
    ) {
        // The status text and the accent view share one animated colour.
        fragment.requireView().findViewById<TextView>(ViewIds.climateStatusTV)
            .setTextColor(anim1.animatedValue as Int)

        fragment.requireView().findViewById<View>(ViewIds.climateAccentView)
            .setBackgroundColor(anim1.animatedValue as Int)

    }


    private fun startChargeAlphaAnimation() {
        val view = this.view?.findViewById<TextView>(ViewIds.batteryPercentTV)
        // Fades from the battery icon's current alpha, or from 0 if there is no view, down to
        // 0.35. That is also the start value of the loading animator.
        val animator = ValueAnimator.ofFloat(
            this.view?.findViewById<ImageView>(ViewIds.batteryIV)?.alpha ?: 0f,
            0.35f
        ).apply {
            addUpdateListener { updateTextAlpha(this@CarControlMainFragment, view, this@apply) }
        }

        animator.start()

        view?.setTextColor(ContextColorUtils.getColor(requireContext(), R.color.black_graphite))
        // Only the percent sign stays while the value text is cleared.
        view?.text = "%"

        val textView = this.view?.findViewById<TextView>(ViewIds.batteryValueTV)
        textView?.text = ""
    }

    private fun setupBatteryLoadingAnim() {
        val loadingAnimator = ValueAnimator.ofFloat(0.35f, 0.15f).apply {
            duration = 750
            // Runs 0.35 to 0.15 and back, 750 ms each way, and never ends on its own. Only a
            // cancel stops it, so the cleanup sits in onAnimationCancel.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    // Battery taps are disabled while loading.
                    view?.findViewById<ImageView>(ViewIds.batteryIV)?.isClickable = false
                    view?.findViewById<ImageView>(ViewIds.batteryIV)?.isFocusable = false

                    view?.findViewById<View>(ViewIds.batteryButton)?.isClickable = false
                    view?.findViewById<View>(ViewIds.batteryButton)?.isFocusable = false

                    // Schedules the loading timeout 30 s after the animation starts.
                    safeDelay(this@CarControlMainFragment, 30_000, getDelayHandler(this@CarControlMainFragment), onBatteryLoadingTimeout(this@CarControlMainFragment))
                }

                override fun onAnimationEnd(animator: Animator) = Unit
                override fun onAnimationCancel(animator: Animator) = Unit
                override fun onAnimationRepeat(animator: Animator) = Unit
            })

            addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animator: Animator) = Unit
                override fun onAnimationRepeat(animator: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit

                // Re-enables battery taps and fades every battery view back to full alpha. It then
                // clears pending delayed callbacks, so the timeout does not fire after loading has
                // been cancelled.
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

                    getDelayHandler(this@CarControlMainFragment).removeCallbacksAndMessages(null)
                }
            })

            addUpdateListener {
                updateFadeAlpha(
                    this@CarControlMainFragment,
                    this@apply,
                    it
                )
            }
        }

        // Stored in blinkAnimator so cancelAnimators can stop the infinite loop.
        blinkAnimator = loadingAnimator
        loadingAnimator.start()
    }

}
