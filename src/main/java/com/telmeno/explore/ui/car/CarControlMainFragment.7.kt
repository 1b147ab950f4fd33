package com.telmeno.explore.ui.car

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.lifecycle.j0_2
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.telmeno.explore.R
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.setDisplayedChildSafe
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.ui.views.PathAnimator
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import com.galrebex.vocmosdk.api.entities.ElectricInlet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * This fragment shows the car's lock, door and alarm state and sends lock or unlock commands
 * depending on the last known closure state.
 */
class CarControlMainFragment : HiltCarControlMainFragment(), PairingController,
    CoroutineScope {

    private var electricInlet: ElectricInlet? = null

    private var userViewModel: UserViewModel? = null

    private var stateUpdatingJob: j0_2? = null

    private lateinit var localeViewModel: LocaleViewModel

    lateinit var dateAndTimeFormatter: DateAndTimeFormatter

    private lateinit var carControlVM: CarControlViewModel

    private var closureState: CarControlViewModel.ClosureState? = null

    /**
     * While this flag is set, the status text colour is always faded, whatever the motion
     * progress.
     */
    private var ampModalShown = false

    private var svgAnimator: PathAnimator? = null

    /**
     * There is one path tag for the tailgate and each of the four doors, and they are animated
     * together when the car locks.
     */
    private val tags = listOf(
        "tailgateStatus", "frontLeftDoorStatus",
        "frontRightDoorStatus", "rearLeftDoorStatus", "rearRightDoorStatus"
    )

    // Toggles the lock state, or asks for the current status when it is not known yet
    private fun updateClosureState() {
        GlobalScope.launch {
            when (closureState) {
                CarControlViewModel.ClosureState.Locked -> carControlVM.unlock2()
                CarControlViewModel.ClosureState.Unlocked -> carControlVM.lock2()
                // Unknown and Open send no command. Only a null state asks the car for its closure
                // status.
                CarControlViewModel.ClosureState.Unknown -> {
                }
                CarControlViewModel.ClosureState.Open -> {
                }
                null -> carControlVM.requestClosureStatus2()
            }
        }
    }

    private inner class MotionTransitionListener : MotionLayout.TransitionListener {

        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
        }

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            // Running alpha and colour animators are stopped when a transition starts, so they do
            // not keep writing view properties while the layout moves.
            this@CarControlMainFragment.animatorSet?.cancel()
            this@CarControlMainFragment.valueAnimator?.cancel()
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            // The animation state is rebuilt after a transition only if the status is ready.
            if (this@CarControlMainFragment.isStatusReady()) {
                this@CarControlMainFragment.refreshAnimationState()
            }
        }
    }

    private fun updateClosureStatusUI() {
        // Without a context nothing is updated. The other views may be missing and are then
        // skipped one by one.
        val context = context ?: return
        val mainView = view

        val doorsFlipper = mainView?.findViewById<ViewFlipper>(R.id.cc_main_doors_flipper)

        val alarmFlipper = mainView?.findViewById<ViewFlipper>(R.id.cc_main_doors_alarm_flipper)

        val deadlockFlipper = mainView?.findViewById<ViewFlipper>(R.id.cc_main_doors_deadlock_flipper)

        val doorsLottie = mainView?.findViewById<LottieAnimationView>(R.id.cc_main_doors_lock_unlock_Lottie)

        val motionLayout = mainView?.findViewById<MotionLayout>(R.id.mc_cc_motion_layout)
        // configureLockButton and the text colour step both write to this set.
        val constraintSet = motionLayout?.S(R.id.default_cc_CS)


        val lottieRefreshFreq: Float
        val flipperDirection: Int
        val secondFlipperDirection: Int
        val thirdFlipperDirection: Int
        val statusLabelColor: Int
        val statusLabelTextColor: Int
        // This tint stays in effect only for Locked. Unlocked and Open switch it to white.
        var setColorFilter = R.color.black_graphite

        when (closureState) {
            CarControlViewModel.ClosureState.Unlocked -> {
                // A negative speed plays the Lottie backwards. Locked plays it forwards at 0.8,
                // while Unlocked and Open play it backwards at different rates.
                lottieRefreshFreq = -0.4f
                // Unlocked and Open slide the flippers in from the bottom, while Locked slides
                // them in from the top.
                doorsFlipper?.setInAnimation(context, R.anim.slide_in_from_bottom)
                doorsFlipper?.setOutAnimation(context, R.anim.slide_out_top)
                alarmFlipper?.setInAnimation(context, R.anim.slide_in_from_bottom)
                alarmFlipper?.setOutAnimation(context, R.anim.slide_out_top)
                deadlockFlipper?.setInAnimation(context, R.anim.slide_in_from_bottom)
                deadlockFlipper?.setOutAnimation(context, R.anim.slide_out_top)
                updateDoorsAlpha(false)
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
                // Locked runs the path animation for all five closures in tags at 0.
                svgAnimator?.animatePaths(tags, 0.0f)
                if (doorsLottie != null) {
                    // For Locked, the lock button is configured only once the Lottie has faded to
                    // full opacity.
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
                updateDoorsAlpha(true)
                flipperDirection = 1
                secondFlipperDirection = 1
                thirdFlipperDirection = 2
                statusLabelColor = R.color.orange_safety
                statusLabelTextColor = R.color.white
                setColorFilter = R.color.white
            }
            else -> {
                // Unknown and null leave every view as it is, because nothing past this point
                // runs.
                return
            }
        }

        val backStatusLabelView = mainView?.findViewById<RelativeLayout>(R.id.cc_main_doors_status_label)
        backStatusLabelView?.isEnabled = true


        motionLayout?.S(R.id.battery_expanded_cc_CS)?.let {
            it.Q(R.id.cc_main_doors_lock_unlock_Lottie, 1.0f)
        }

        // Lottie playback is capped at frame 10.
        mainView?.findViewById<LottieAnimationView>(R.id.cc_main_doors_lock_unlock_Lottie)?.setMaxFrame(10)


        // Only when the speed changes is the tint callback re-registered and playback restarted,
        // so repeating an update for the same state does not replay the lock animation.
        if (doorsLottie?.speed != lottieRefreshFreq) {
            doorsLottie?.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) { frameInfo ->
                createTintFilter(context, setColorFilter, frameInfo)
            }
            mainView?.findViewById<LottieAnimationView>(R.id.cc_main_doors_lock_unlock_Lottie)?.speed = lottieRefreshFreq
            mainView?.findViewById<LottieAnimationView>(R.id.cc_main_doors_lock_unlock_Lottie)?.p()
        }

        // Child indices per state are 1/0/1 for Unlocked, 0/0/0 for Locked and 2/1/1 for Open.
        // Doors and alarm share one index, while deadlock and the status icon each take their own.
        doorsFlipper?.setDisplayedChildSafe(thirdFlipperDirection)
        alarmFlipper?.setDisplayedChildSafe(thirdFlipperDirection)
        deadlockFlipper?.setDisplayedChildSafe(flipperDirection)
        mainView?.findViewById<ViewFlipper>(R.id.cc_main_doors_status_icon_flipper)?.setDisplayedChildSafe(secondFlipperDirection)
        val backgroundView = mainView?.findViewById<RelativeLayout>(R.id.cc_main_doors_status_label)
        val bgColor = backgroundView?.background as? ColorDrawable
        // If the label background is not a plain colour, the fade starts from transparent.
        val bgStartColor = bgColor?.color ?: ContextCompat.getColor(context, R.color.transparent)
        val bgEndColor = ContextCompat.getColor(context, statusLabelColor)

        val bgUpdatingColor = ValueAnimator.ofObject(ArgbEvaluator(), bgStartColor, bgEndColor).apply {
            addUpdateListener { updateBackgroundColors(this@CarControlMainFragment, this, it) }
            // The label background fades over 500 ms.
            duration = 500L
            start()
        }

        val tvStatusTextView = mainView?.findViewById<TextView>(R.id.cc_main_doors_status_label_text)
        val textStartColor = tvStatusTextView?.currentTextColor
        val textEndColor = ContextCompat.getColor(context, statusLabelTextColor)

        fun setCustomAttributes() {
            constraintSet?.setColorValue(R.id.cc_main_doors_status_label_text, "textColor", textEndColor)
        }

        // Fade the status text colour, then apply the custom attributes
        if (motionLayout?.progress == 0.0f || ampModalShown) {
            ValueAnimator.ofObject(ArgbEvaluator(), textStartColor, textEndColor).apply {
                addUpdateListener { applyColorAnimation(this@CarControlMainFragment, it) }
                // The end colour goes into constraintSet only after the fade has finished.
                doOnEnd { setCustomAttributes() }
                start()
            }
        } else {
            setCustomAttributes()
        }

    }

    companion object {

        fun newInstance() = CarControlMainFragment()

        /**
         * Each listed view takes the animator's current value as its alpha. The value is cast to
         * Float, so the animator must run over floats.
         */
        private fun updateTextAlphas(fragment: CarControlMainFragment, textView: TextView?, animator: ValueAnimator) {
            fragment.view?.findViewById<TextView>(R.id.cc_upper_amp_left_label)?.alpha = animator.animatedValue as Float
            fragment.view?.findViewById<TextView>(R.id.cc_upper_amp_right_label)!!.alpha =
                    animator.animatedValue as Float
            fragment.view?.findViewById<View>(R.id.cc_upper_amp_fabs_bottom_bar)!!.alpha =
                    animator.animatedValue as Float
            textView?.alpha = animator.animatedValue as Float
        }

        /**
         * This sets the same alpha on every upper amp view, including the battery charge nest and
         * the dash view.
         */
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

}
