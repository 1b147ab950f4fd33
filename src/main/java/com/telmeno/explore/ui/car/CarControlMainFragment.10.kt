package com.telmeno.explore.ui.car

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.j0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.lottie.LottieAnimationView
import com.telmeno.explore.R
import com.telmeno.explore.ViewIds
import com.telmeno.explore.model.ClimateStatusModel
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateTextColor
import com.telmeno.explore.ui.doAfterLayout
import com.telmeno.explore.ui.launchDelayed
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.views.PathAnimator
import com.telmeno.explore.viewmodels.BaseViewModel
import com.telmeno.explore.viewmodels.BatteryViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel2
import com.telmeno.explore.viewmodels.ClimateViewModel
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel

import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

class CarControlMainFragment : TelmenoBaseFragment(), PairingController, CoroutineScope {

    private var statusAnimator: ValueAnimator? = null

    private var collapseAnimator: ValueAnimator? = null

    /**
     * This stays null until setupLockUnlockState runs, then records whether a state was created.
     */
    private var isLocked: Boolean? = null

    private lateinit var localeViewModel: LocaleViewModel
    private lateinit var translationViewModel: TranslationViewModel
    private lateinit var carControlViewModel: CarControlViewModel
    private lateinit var navigatorRef: WeakReference<Navigator>
    private lateinit var rootView: View

    private var activeJob: j0_2? = null

    /**
     * This is null until the first closure update, so the first update is always applied.
     */
    private var closureState: CarControlViewModel.ClosureState? = null

    private var batteryState: BatteryState? = null

    private var carsAdminViewModel: CarControlViewModel2? = null

    private var ampModalShown = false

    private var activeGuide: PathAnimator? = null

    private val climateViewModel: ClimateViewModel by activityViewModels()
    private val batteryViewModel: BatteryViewModel by activityViewModels()

    /**
     * Climate starts as Off until a real status arrives.
     */
    private var climateState: ClimateStatusModel =
    ClimateStatusModel(
        CarControlViewModel.ClimateState.Off
    )

    private val mainHandler = Handler(Looper.getMainLooper())

    private val doorStatusKeys = listOf(
        "tailgateStatus",
        "frontLeftDoorStatus",
        "frontRightDoorStatus",
        "rearLeftDoorStatus",
        "rearRightDoorStatus"
    )

    private inner class MotionTransitionListener : MotionLayout.TransitionListener {
        override fun onTransitionChange(
            layout: MotionLayout,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
        }

        override fun onTransitionStarted(layout: MotionLayout, fromId: Int, toId: Int) {
            // A MotionLayout transition starting cancels both running animators, so they do not
            // keep changing views while the layout moves them.
            animatorSet?.cancel()
            valueAnimator?.cancel()
        }

        override fun onTransitionTrigger(
            layout: MotionLayout,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
        }

        override fun onTransitionCompleted(layout: MotionLayout, currentId: Int) {
            // The animation state is refreshed after a transition only once isStatusReady() is
            // true; before that, completed transitions change nothing.
            if (isStatusReady()) {
                refreshAnimationState()
            }
        }
    }

    private val delayHandler = Handler(Looper.getMainLooper())

    private var batteryExpandScheduled = false

    private var animationsEnabled: Boolean = false

    private fun refreshBatteryStatus() {
        // The spinner starts before the fetch; showAmpError turns it off when the request fails.
        setSpinnerRunning(true)
        batteryViewModel.fetchAmpLimit()
    }

    private fun updateViewsAlpha(
        animator: ValueAnimator,
        fragment: CarControlMainFragment,
        updatedAnimator: ValueAnimator
    ) {
        // The animator must produce Float values; any other type makes this cast throw.
        val alpha = animator.animatedValue as Float

        fragment.view?.findViewById<TextView>(ViewIds.statusTV)?.alpha = alpha
        fragment.view?.findViewById<View>(ViewIds.statusDivider)?.alpha = alpha
        // Only the flipper's visible child fades. Other children keep their alpha until they are
        // shown.
        fragment.view?.findViewById<ViewFlipper>(ViewIds.statusVF)?.currentView?.alpha = alpha
        fragment.view?.findViewById<LottieAnimationView>(ViewIds.lockLAV)?.alpha = alpha

        fragment.view?.findViewById<ViewFlipper>(ViewIds.secondaryStatusVF)?.currentView?.alpha = alpha

        fragment.view?.findViewById<ViewFlipper>(ViewIds.tertiaryStatusVF)?.currentView?.alpha = alpha
        fragment.view?.findViewById<ImageView>(ViewIds.statusIV)?.alpha = alpha

    }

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
        // Padding is applied only when m() is positive, and the same value pads the top of both
        // layouts.
        if (insets.m() > 0) {
            fragment.view?.findViewById<MotionLayout>(ViewIds.cc_main_ML)!!
                .setPadding(0, insets.m(), 0, 0)
            fragment.view?.findViewById<RelativeLayout>(ViewIds.headerRL)!!
                .setPadding(0, insets.m(), 0, 0)
        }
        // The insets are returned unchanged rather than consumed.
        return insets
    }

    private fun setupLockUnlockState(stateCreated: Boolean) {
        isLocked = stateCreated
        if (stateCreated) {
            // Existing observers are removed before observing again, so repeated calls with true
            // leave a single observer on the closure state.
            carControlViewModel.getClosureStateLiveData().removeObservers(
                viewLifecycleOwner
            )
            carControlViewModel.getClosureStateLiveData().observe(
                viewLifecycleOwner
            ) { state ->
                onClosureStateChanged(
                    this,
                    newClosureState = state
                )
            }
        } else {
            // When no status is available, the collapse animation is stopped, climate shows as
            // inactive, and a closable door-status message appears.
            collapseAnimator?.cancel()
            applyClimateInactiveState()

            showErrorOrInfo(
                BaseViewModel.StateMessage(
                    true,
                    bodyResId = R.string.cc_not_able_to_get_status_of_doors,
                    closeAction = BaseViewModel.StateMessageAction.Close
                )
            )


        }
    }

    private fun onClosureStateChanged(
        fragment: CarControlMainFragment,
        newClosureState: CarControlViewModel.ClosureState
    ) {
        // Secondary animating stops on every closure update, including ones skipped below.
        fragment.setSecondaryAnimating(false)
        val currentClosureState = fragment.closureState
        // The new state is applied when there is no earlier state, when the earlier one was Open,
        // or when it differs. A repeated Open therefore refreshes again, while a repeated non-Open
        // state is skipped.
        if (currentClosureState == null || currentClosureState == CarControlViewModel.ClosureState.Open || currentClosureState != newClosureState) {
            fragment.closureState = newClosureState
            // The lock/unlock refresh runs 300 ms later instead of inside the observer callback.
            fragment.launchDelayed(
                300L,
                block = fragment.refreshLockUnlockStateAction()
            )
        }
    }

    private fun isBatteryExpanded(): Boolean {
        // This is false when batteryState is null, not charging, or animations are disabled.
        return batteryState?.isCharging == true && animationsEnabled
    }

    private fun observeLayoutChanges() {
        val mainLayout = view?.findViewById<View>(ViewIds.cc_main_ML)!!
        mainLayout.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutListenerAction(
                mainLayout,
                this
            )
        )
    }

    private fun showAmpError(message: BaseViewModel.StateMessage) {
        setSpinnerRunning(false)

        val ampInfoTV = view?.findViewById<TextView>(ViewIds.ampInfoTV)
        val ampUnitTV = view?.findViewById<TextView>(ViewIds.ampUnitTV)
        ampInfoTV!!.animateTextColor(R.color.red_cinnabar)
        ampUnitTV!!.text = "A"
        ampUnitTV.animate().alpha(0.6f).start()
        // A set request falls back to the set error, and every other request type to the get
        // error. A bodyResId on the message takes precedence over both.
        val defaultRes = when (message.requestType) {
            BaseViewModel.RequestType.SetAmpLimit -> R.string.cc_amp_error_set
            else -> R.string.cc_amp_error_get
        }
        ampInfoTV.text =
            translationViewModel.getTranslation(
                (message.bodyResId
                    ?: defaultRes))
    }

    private fun setupFlipperAnimations() {
        // Flipper animations are set only while the fragment has a context.
        context?.let { context ->
            view?.findViewById<ViewFlipper>(ViewIds.statusInfoVF)!!
                .let { flipper ->
                    flipper.setInAnimation(context, R.anim.fade_in)
                    flipper.setOutAnimation(context, R.anim.fade_out)
                }
        }
    }

    private fun handleDoorsOpenState(shouldAnimateLottie: Boolean) {
        val doorStatuses = carControlViewModel.getDoorStatuses()

        // The lock icon fades to 0.35 while door paths are animated, and to 1.0 otherwise. For
        // example, one open door shows that door path at 0.7 and the icon at 0.35.
        val targetAlpha = if (shouldAnimateLottie) {
            doorStatuses.forEach { (key, isOpen) ->
                activeGuide?.animatePaths(
                    pathKeys = listOf(key),
                    targetAlpha = if (isOpen) 0.7f else 0f
                )
                if (key == "tankLidStatus") {
                    activeGuide?.animatePaths(
                        pathKeys = listOf(key),
                        targetAlpha = if (isOpen) 0.7f else 0f
                    )
                }
            }
            0.35f
        } else {
            // With no door animation, all five door paths are shown at 0.7, and the hood and tank
            // lid paths are hidden.
            activeGuide?.animatePaths(
                pathKeys = doorStatusKeys,
                targetAlpha = 0.7f
            )
            activeGuide?.animatePaths(
                pathKeys = listOf("hoodStatus"),
                targetAlpha = 0f
            )
            activeGuide?.animatePaths(
                pathKeys = listOf("tankLidStatus"),
                targetAlpha = 0f
            )
            activeGuide?.animatePaths(
                pathKeys = listOf("tankLidStatus"),
                targetAlpha = 0f
            )
            1.0f
        }

        val lottieView =
            view?.findViewById<LottieAnimationView>(ViewIds.lockLAV)
        // The lock icon takes clicks and focus only when door paths are not being animated.
        lottieView?.isClickable = !shouldAnimateLottie
        lottieView?.isFocusable = !shouldAnimateLottie


        // The fade starts from the icon's current alpha, or from 0 when the view is gone.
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

                // Each finished fade schedules the same handler again after 300 ms with the same
                // target alpha.
                override fun onAnimationEnd(animation: Animator) {
                    this@CarControlMainFragment.launchDelayed(
                        300L,
                        block = handleDoorsOpenStateAction(
                            targetAlpha = targetAlpha
                        )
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
        refreshLayout.setOnRefreshListener {
            onRefreshTriggered(
                this,
                refreshLayout
            )
        }

        // The navigator is read once at setup, so both touch listeners hold whatever get()
        // returned then, possibly null.
        val touchListener = NavigatorTouchListener(navigatorRef.get())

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
                onLockDetailsRefresh(this, refreshLayout, it)
            }

        view?.findViewById<RelativeLayout>(ViewIds.unlockRL)!!
            .setOnClickListener {
                onUnlockRefresh(this, refreshLayout, it)
            }

        view?.findViewById<LottieAnimationView>(ViewIds.lockLAV)!!
            .setOnClickListener {
                onLockIconClicked(this, it)
            }
        view?.findViewById<ImageView>(ViewIds.collapseIV)!!.setOnClickListener {
            collapseMotionLayout(this, it)
        }

        // Refresh button
        view?.findViewById<ImageView>(ViewIds.refreshIV)!!.setOnClickListener {
            onRefreshProgressChanged(this, refreshLayout, it)
        }

        view?.findViewById<RelativeLayout>(ViewIds.lockUnlockDetailRL)!!.setOnClickListener {
            onLockUnlockDetailClick(this, it)
        }

        view?.findViewById<ImageView>(ViewIds.climateIV)!!.setOnClickListener {
            onStartClimateIconClick(this, it)
        }
        view?.findViewById<RelativeLayout>(ViewIds.climateDetailRL)!!.setOnClickListener {
            onStartClimateDetailClick(this, it)
        }
        view?.findViewById<ConstraintLayout>(ViewIds.climateTimersCL)!!.setOnClickListener {
            onClimateTimersClick(this, it)
        }

        view?.findViewById<View>(ViewIds.ampRetryV)!!.setOnClickListener {
            onAmpRetryClick(this, it)
        }

        view?.findViewById<ConstraintLayout>(ViewIds.chargingMapCL)!!
            .setOnClickListener {
                onEvChargingMapClick(this, it)
            }

        setupClickListeners()

        view?.findViewById<ConstraintLayout>(ViewIds.batteryScheduleCL)!!.setOnClickListener {
            onBatteryScheduleClick(this, it)
        }

        // Amp modal setup
        val ampModalML = view?.findViewById<MotionLayout>(ViewIds.ampModalML)!!
        // The amp modal is configured only after it has been laid out.
        ampModalML.doAfterLayout(
            fitsSystemWindows = true,
            block = updateAmpModalAction(ampModalML)
        )

        view?.findViewById<ImageView>(ViewIds.ampInfoIV)!!
            .setOnClickListener {
                onAmpInfoClick(ampModalML, this, it)
            }

        view?.findViewById<RelativeLayout>(ViewIds.ampModalBackgroundRL)!!.setOnClickListener {
            onAmpModalDismiss(ampModalML, it)
        }

        view?.findViewById<MotionLayout>(ViewIds.cc_main_ML)!!
            .setTransitionListener(MotionTransitionListener())
    }

    private fun onRefreshTriggered(
        fragment: CarControlMainFragment,
        refreshLayout: SwipeRefreshLayout
    ) {
        // With the battery panel expanded, the refresh runs as delayed steps
        if (fragment.view?.findViewById<MotionLayout>(ViewIds.cc_main_ML)!!.currentState
            == R.id.battery_expanded_cc_CS
        ) {
            fragment.launchDelayed(500L, block = fragment.refreshStepAction(1))
            fragment.launchDelayed(1000L, block = fragment.refreshStepAction(2))
            fragment.launchDelayed(1500L, block = fragment.refreshStepAction(3))
        } else {
            // Otherwise the pending battery expansion is cleared, both animations start, and the
            // swipe spinner is hidden before the car data reloads.
            fragment.batteryExpandScheduled = false
            fragment.setSecondaryAnimating(true)
            fragment.setPrimaryAnimating(true)
            refreshLayout.isRefreshing = false
            fragment.refreshCarData()
        }
    }



}
