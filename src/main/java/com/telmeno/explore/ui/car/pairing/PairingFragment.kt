/*
 * Runs the car pairing screen. It waits for the car-control SDK to report its status through
 * carControlViewModel, then starts pairing either for the VIN in the arguments or by open
 * discovery. It then follows PairingViewModel's state and error LiveData: it fills the vehicle
 * list, moves the MotionLayout from scanning to verification to show the PIN, and navigates to the
 * success screen or back. The view models are activity-scoped and so shared with other screens,
 * which is why onDestroy resets the pairing one. The host must be a Navigator, and every view
 * lookup assumes onCreateView has already run.
 */
package com.telmeno.explore.ui.car.pairing

import android.animation.Animator
import android.animation.ValueAnimator
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dates.AnimationHelper
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.carcontrol_core.CarResource
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.animateTextColor
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.common.polestarguide.TelmenoGuideFragment
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.ui.views.SnackBarMsg
import com.telmeno.explore.utils.applyWindowInsets
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.PairingViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import com.telmeno.explore.viewmodels.VehicleViewModel
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import com.galrebex.vocmosdk.api.entities.error.ScanningError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class PairingFragment : Fragment(), PairingController {
    /**
     * Builds the arguments bundle: a null VIN leads to open discovery, and a non-null one makes
     * loadVehicleFromArgs call startWithVin with it.
     */
    companion object Factory {
        /**
         * Read in loadVehicleFromArgs once the SDK reports SUCCESS.
         */
        private const val VIN_TO_PAIR_ARG = "com.telmeno.explore.ui.car.pairing.PairingFragment.VIN_TO_PAIR_ARG"
        /**
         * Read only in navigateBack, where only an explicit true changes the status bar handling.
         */
        private const val COMING_FROM_YOU_ARG = "comingFromYou"

        fun newInstance(vinToPair: String? = null, isComingFromYou: Boolean = false): PairingFragment {
            return PairingFragment().apply {
                this.arguments = Bundle().apply {
                    putString(VIN_TO_PAIR_ARG, vinToPair)
                    putBoolean(COMING_FROM_YOU_ARG, isComingFromYou)
                }
            }
        }
    }
    /**
     * Assigned in onCreateView before setupInsets runs, because the insets listener is installed
     * on it.
     */
    private lateinit var rootView: View

    /**
     * Created in setupViews and refilled with each Scanning state's vehicle list; tapping an entry
     * selects that car and goes back.
     */
    private var vehicleAdapter: VehicleListAdapter? = null
    /** Set once the list of cars shows: from then on the user picks the car from it. */
    private var vehicleListShown = false
    /**
     * Activity-scoped, so these instances and their state outlive this fragment and are seen by
     * the other fragments of the same activity.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    private val pairingViewModel: PairingViewModel by activityViewModels()
    private val translationViewModel: TranslationViewModel by activityViewModels()
    private val vehicleViewModel: VehicleViewModel by activityViewModels()
    private val carControlViewModel: CarControlViewModel by activityViewModels()
    private lateinit var statisticsManager: StatisticsManager
    /**
     * Held weakly, so every navigation goes through get()?. and is silently skipped once the
     * activity is gone.
     */
    private lateinit var navigator: WeakReference<Navigator>

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // All navigation depends on the host, so a host that is not a Navigator fails right at
        // attach time.
        if (context !is Navigator) {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }

        navigator = WeakReference<Navigator>(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.animateStatusBarColor(R.color.transparent)
        setLightStatusBar(activity, false)
        rootView = inflater
            .inflate(R.layout.fragment_pairing, container, false)
        setupInsets()
        // The cast throws if there is no activity or if the application is not a
        // TelmenoApplication.
        statisticsManager = (activity?.application as TelmenoApplication).getStatisticsManagerCompat()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets on onDestroy rather than onDestroyView, so the shared pairing state is cleared
        // only when the fragment itself is destroyed.
        pairingViewModel.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These steps call view!!, which is non-null only after onCreateView has returned
        // rootView.
        bindTexts()
        setupViews()
        observeViewModels()
        // The observer is registered before SDK init is launched, so the init result reaches
        // onCarResourceChanged. A SUCCESS there is what starts pairing.
        carControlViewModel.getCarResource().observe(viewLifecycleOwner, { onCarResourceChanged(it) })
        // The coroutine is not tied to the fragment's lifecycle and is not cancelled with it. Its
        // outcome is seen only through the observed car resource.
        GlobalScope.launch {
            carControlViewModel.initDallefenSdk(false)
        }
        // Starts the fade-in 600 ms later. startScanningAnimation returns early if the view is
        // gone by then.
        Handler(Looper.getMainLooper()).postDelayed({ startScanningAnimation() }, 600)
        statisticsManager.trackScreenView("App:carcontrol:scanning")
    }

    /**
     * Called through PairingController; leaves the screen the same way Cancel does, minus the
     * reset.
     */
    override fun disconnect() {
        navigateBack()
    }

    /**
     * Always reports this controller as active.
     */
    override fun isActive() = true

    private fun setupInsets() {
        // Captured by the listener so the inset is added only on the first dispatch with a
        // non-zero top. Example: a 16 px margin and a 24 px inset give 40. A second pass would
        // read the applied 40 from the layout params and give 64.
        var consumed = false
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            // Push the title below the status bar once, in every constraint set of the motion layout
            if (insets.systemWindowInsetTop > 0 && !consumed) {
                consumed = true
                // The listener runs on rootView, which has become the fragment's view by the time
                // insets are dispatched.
                val pairingML = view!!.findViewById<MotionLayout>(R.id.pairingML)
                val baseSet = pairingML.getConstraintSet(R.id.pairing_scanning_base_CS)
                val verificationSet = pairingML.getConstraintSet(R.id.pairing_verification_CS)
                val multipleScanningSet = pairingML.getConstraintSet(R.id.pairing_multiple_scanning_CS)
                val titleTV = view!!.findViewById<View>(R.id.pairing_title_TV)
                val titleTopMargin = (titleTV.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                multipleScanningSet.setMargin(R.id.pairing_title_TV, ConstraintSet.TOP, titleTopMargin + insets.systemWindowInsetTop)
                verificationSet.setMargin(R.id.pairing_title_TV, ConstraintSet.TOP, titleTopMargin + insets.systemWindowInsetTop)
                baseSet.setMargin(R.id.pairing_title_TV, ConstraintSet.TOP, titleTopMargin + insets.systemWindowInsetTop)
                // Only the base set is applied now; the other two take effect when the
                // MotionLayout transitions into them.
                baseSet.applyTo(pairingML)
            }
            // The insets are returned as they came, so child views such as pairing_accept_title_TV
            // still receive them.
            insets
        }
    }

    private fun setupViews() {
        // Called with the tapped vehicle; pairing continues in the view model while this screen
        // returns to the previous one.
        vehicleAdapter = VehicleListAdapter {
            pairingViewModel.selectVehicle(it.getPairingInfo())
            navigator.get()?.goBack()
        }
        // The padding is always recomputed from the initial top padding, so repeated dispatches do
        // not stack the inset.
        view!!.findViewById<View>(R.id.pairing_accept_title_TV).applyWindowInsets { view, insets, initialPadding ->
            view.setPadding(view.paddingLeft, insets.systemWindowInsetTop + initialPadding.top, view.paddingRight, view.paddingBottom)
        }
        view!!.findViewById<RelativeLayout>(R.id.pairingVerifyYesRL).setOnClickListener { onAcceptClicked(this, it) }
        view!!.findViewById<RelativeLayout>(R.id.pairingVerifyNoRL).setOnClickListener { onNoMatchClicked(this, it) }
        view!!.findViewById<TextView>(R.id.pairingHowToTV).setOnClickListener { onHowToClicked(this, it) }
        view!!.findViewById<TextView>(R.id.pairingCancelTV).setOnClickListener { onCancelClicked(this, it) }
    }

    /**
     * The outcome comes back through the state observer; for example, LocallyAcceptedSecret leads
     * to showConnectedState.
     */
    private fun onAcceptClicked(fragment: PairingFragment, it: View?) {
        fragment.pairingViewModel.acceptSecret()
    }

    private fun onNoMatchClicked(fragment: PairingFragment, it: View?) {
        fragment.pairingViewModel.declineSecret()
        // Idle stops the SDK's scan, so the new discovery finds the cars it was connected to again.
        fragment.pairingViewModel.reset()
        // Scanning starts over from scratch, and the title returns to the connect header used in
        // the verification step.
        fragment.pairingViewModel.startDiscovery()
        fragment.view!!.findViewById<TextView>(R.id.pairing_title_TV).text = fragment.translationViewModel.translate(R.string.you_verifypair_header_connect)
        // Also sets vehicleListShown, so later single-vehicle results are no longer auto-selected.
        fragment.showMultiVehicleScan()
    }

    private fun onCancelClicked(fragment: PairingFragment, it: View?) {
        // Clears the shared pairing state before leaving so the next screen does not inherit an
        // in-progress pairing.
        fragment.pairingViewModel.reset()
        fragment.navigateBack()
    }

    private fun onHowToClicked(fragment: PairingFragment, it: View) {
        // The guide opens only when the press animation finishes, not on the tap itself.
        AnimationHelper.createPressAnimator(it) {
            fragment.showGuideScreen()
        }.start()
    }

    private fun onCarResourceChanged(resource: CarResource<*>) {
        when (resource.status) {
            CarResource.Status.SUCCESS -> {
                // A zero delay still posts to the main looper, so pairing starts after the current
                // message finishes.
                scheduleVehicleLoad(0)
            }
            else -> {
                val message =
                    SnackBarMsg(body = translationViewModel.translate(R.string.cc_not_able_to_init_sdk))
                navigator.get()?.showBottomSheet(message)
                navigator.get()?.backToTabs()
            }
        }
    }

    private fun scheduleVehicleLoad(delay: Long) {
        Handler(Looper.getMainLooper()).postDelayed({
            loadVehicleFromArgs(this)
        }, delay)
    }

    private fun loadVehicleFromArgs(it: PairingFragment) {
        // A missing arguments bundle or a missing VIN both lead to open discovery.
        val vin = arguments?.getString(VIN_TO_PAIR_ARG)
        if (vin != null) {
            pairingViewModel.startWithVin(vin)
        } else {
            pairingViewModel.startDiscovery()
        }
    }

    private fun observeViewModels() {
        // Every pairing error is routed to showPairingError.
        pairingViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            onPairingErrorChanged(this, it)
        }
        pairingViewModel.getState().observe(viewLifecycleOwner) { state ->
            onPairingStateChanged(this, state)
        }
    }

    /**
     * Uses two when blocks: the first handles list updates and auto-selection while scanning, and
     * the second handles verification and outcome states. Any state not named in a block does
     * nothing there.
     */
    private fun onPairingStateChanged(fragment: PairingFragment, pairingState: PairingState) {
        when (pairingState) {
            is PairingState.Idle, is PairingState.Initiating -> {}
            is PairingState.Scanning -> {
                // A null vehicle list leaves the adapter's current list unchanged.
                pairingState.getPairingController().vehicles?.let {
                    vehicleAdapter?.setVehicles(it)
                }
                fragment.selectSingleVehicle(pairingState)
            }
            is PairingState.ScanFailed -> {}
            is PairingState.Pairing -> {}
            is PairingState.InitiatingFailed -> {}
            is PairingState.Failed -> {}
            else -> {}
        }
        when (pairingState) {
            is PairingState.DisplayingSecret -> {
                fragment.showVerificationState(pairingState)
            }
            is PairingState.SecretDeclined -> {
                // A declined secret resets the shared state and leaves the screen.
                fragment.pairingViewModel.reset()
                fragment.navigateBack()
            }
            is PairingState.LocallyAcceptedSecret -> {
                fragment.showConnectedState()
            }
            is PairingState.VehiclePaired -> {
                fragment.showSuccessState(pairingState)
            }
            else -> {}
        }
    }

    private fun onPairingErrorChanged(fragment: PairingFragment, it: DallefenError) {
        fragment.showPairingError(it)
    }

    private fun showVerificationState(pairingState: PairingState) {
        // The transition must be set before transitionToEnd, otherwise the MotionLayout would run
        // whatever transition it currently has.
        view!!.findViewById<MotionLayout>(R.id.pairingML).setTransition(
            R.id.transition_scanning_to_verification
        )
        view!!.findViewById<TextView>(R.id.pairing_title_TV).text = translationViewModel.translate(R.string.you_verifypair_header_connect)
        //from scanning to verification
        view!!.findViewById<MotionLayout>(R.id.pairingML).transitionToEnd()
        // Shows the controller's PIN so the user can compare it with the code shown in the car.
        view!!.findViewById<AppCompatTextView>(R.id.pairingVerifyCodeTV).text = pairingState.getPairingController().pin
    }

    private fun showPairingError(it: DallefenError) {
        val scanningInstructionsTV = view?.findViewById<TextView>(R.id.pairingScanningInstructionTV)
        // Recorded once for every error, whatever its type.
        statisticsManager.trackEvent("App:carcontrol", "pairing_failed")

        when (it) {
            is ScanningError.BluetoothAdapterError -> {
                val pairingHowToTV = view!!.findViewById<TextView>(R.id.pairingHowToTV)
                scanningInstructionsTV!!.animateTextColor(R.color.red_cinnabar) {
                    scanningInstructionsTV.text = translationViewModel.translate(R.string.you_car_settings_error_ble)
                }
                pairingHowToTV.text = translationViewModel.translate(R.string.you_scan_turn_on_bluetooth_cta)
                pairingHowToTV.setOnClickListener(null)
                // onRetryClicked gets the same two views, so it can restore their text and
                // listener afterwards.
                pairingHowToTV.setOnClickListener { onRetryClicked(scanningInstructionsTV, pairingHowToTV, this@PairingFragment, it) }
            }
            is ScanningError.LocationAdapterError -> {
                scanningInstructionsTV!!.animateTextColor(R.color.red_cinnabar) {
                    scanningInstructionsTV.text = translationViewModel.translate(R.string.cc_no_location_access_permission)
                }
            }
            else -> {
                scanningInstructionsTV!!.animateTextColor(R.color.red_cinnabar) {
                    scanningInstructionsTV.text = translationViewModel.translate(R.string.general_error_try_again)
                }
            }
        }
    }

    /**
     * Two things happen independently. After the press animation, Bluetooth enabling is requested
     * and the texts and guide listener are restored. Separately, 1500 ms after the tap, not after
     * the animation, discovery restarts.
     */
    private fun onRetryClicked(scanningInstructionsTV: TextView, pairingHowToTV: TextView, fragment: PairingFragment, it: View) {
        AnimationHelper.createPressAnimator(it) {
            // getDefaultAdapter returns null on devices without Bluetooth, in which case the
            // enable request is skipped.
            BluetoothAdapter.getDefaultAdapter()?.enable()
            scanningInstructionsTV.animateTextColor(R.color.black_graphite_60) {
                scanningInstructionsTV.text = fragment.translationViewModel.translate(R.string.you_scan_enable_pairing)
            }
            pairingHowToTV.text = fragment.translationViewModel.translate(R.string.you_pairing_how_cta)
            pairingHowToTV.setOnClickListener(null)
            pairingHowToTV.setOnClickListener { clickedHowToTV ->
                AnimationHelper.createPressAnimator(clickedHowToTV) {
                    fragment.showGuideScreen()
                }.start()
            }
        }.start()
        Handler(Looper.getMainLooper()).postDelayed({
            resetPairing(fragment)
        }, 1500)
    }

    private fun resetPairing(fragment: PairingFragment) {
        // Always restarts by discovery, even if this fragment was opened with a VIN.
        fragment.pairingViewModel.startDiscovery()
    }

    private fun showConnectedState() {
        // Makes the accept CTA tappable and focusable and fades it to 0.9 alpha.
        view!!.findViewById<RelativeLayout>(R.id.pairingAcceptCtaRL).run {
            isClickable = true
            isFocusable = true
        }
        view!!.findViewById<TextView>(R.id.pairingCancelTV).isEnabled = true
        view!!.findViewById<RelativeLayout>(R.id.pairingAcceptCtaRL).animate().alpha(0.9f).start()
    }

    /**
     * Acts only when exactly one vehicle was found and the list of cars has not been shown: an
     * unpaired one is paired right away, an already paired one opens the multi-vehicle scan. With
     * zero or several vehicles nothing happens.
     */
    private fun selectSingleVehicle(pairingState: PairingState) {
        //Auto selects a single vehicle if there is one vehicle in the pairing screen
        if (!vehicleListShown && pairingState.getPairingController().vehicles?.size == 1) {
            pairingState.getPairingController().vehicles
                ?.firstOrNull()?.let { vehicle ->
                    if (vehicle.getAlreadyPaired()) {
                        showMultiVehicleScan()
                    } else {
                        pairingViewModel.selectVehicle(vehicle.getPairingInfo())
                    }
                }
        }
    }

    private fun startScanningAnimation() {
        // This runs 600 ms after view creation, so it returns quietly if the view has been torn
        // down.
        val scanningIV = view?.findViewById<ImageView>(R.id.pairingScanningIV) ?: return
        val pairingML = view?.findViewById<MotionLayout>(R.id.pairingML) ?: return
        // The alpha is written into the base constraint set and reapplied on every frame.
        val c = pairingML.getConstraintSet(R.id.pairing_scanning_base_CS)
        // No duration is set, so the animator uses ValueAnimator's default length for the 0 to 1
        // fade.
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { updateScanningAlpha(c, scanningIV, pairingML, it) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // The endless rotation starts only after the fade completes.
                    startRotation()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }.also {
            it.start()
        }
    }

    private fun updateScanningAlpha(c: ConstraintSet, scanningIV: ImageView, pairingML: MotionLayout, it: ValueAnimator) {
        c.setAlpha(scanningIV.id, it.animatedValue as Float)
        c.applyTo(pairingML)
    }

    private fun startRotation() {
        // Spins the image around its own centre, one full turn every 2500 ms, for as long as it
        // runs. It is stopped only by clearAnimation in showSuccessState.
        val rotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.duration = 2500
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()

        view?.findViewById<ImageView>(R.id.pairingScanningIV)?.startAnimation(rotateAnimation)
    }

    private fun showSuccessState(pairingState: PairingState) {
        // If the controller has no status, none of the success steps happen.
        val car = pairingState.getPairingController().status
        car?.let {
            view!!.findViewById<ImageView>(R.id.pairingScanningIV).clearAnimation()
            pairingViewModel.reset()
            // The third argument is the number of vehicles in vehicleViewModel, sent as a string.
            statisticsManager.trackEvent("App:carcontrol", "pairing_success", vehicleViewModel.getVehicles().size.toString())
            // The short delay lets the reset and tracking happen before the success screen
            // replaces this one.
            Handler().postDelayed({
                navigateToSuccess(car)
            }, 500)
        }
    }

    private fun showGuideScreen() {
        navigator.get()?.let {
            it.loadFragment(
                TelmenoGuideFragment.newInstance(false, R.color.transparent),
                true,
                Navigator.TransitionAnimation.SLIDE_BOTTOM_TOP
            )
        }
    }
    private fun showMultiVehicleScan() {
        // Set before navigating, so selectSingleVehicle stops auto-picking from then on.
        vehicleListShown = true
        navigator.get()?.let {
            it.loadFragment(
                MultiVehicleScanFragment.newInstance(),
                true,
                Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT,
                false
            )
        }
    }

    private fun bindTexts() {
        // Every string goes through translationViewModel rather than being read straight from
        // resources.
        with(translationViewModel) {
            view!!.apply {
                findViewById<TextView>(R.id.pairing_title_TV).text =
                    translate(R.string.you_pairing_scanning_header)
                findViewById<AppCompatTextView>(R.id.pairing_accept_title_TV).text =
                    translate(R.string.pairing_verification_complete_pairing_title)
                findViewById<AppCompatTextView>(R.id.pairingSuccessBodyTV).text =
                    translate(R.string.pairing_verification_complete_pairing_body_copy)
                findViewById<TextView>(R.id.pairingHowToTV).text =
                    translate(R.string.you_pairing_how_cta)
                findViewById<TextView>(R.id.pairingVerifyAcceptTV).text =
                    translate(R.string.you_verifypair_accept_cta)
                findViewById<TextView>(R.id.pairingVerifyRejectTV).text =
                    translate(R.string.you_verifypair_no_match_cta)
                findViewById<TextView>(R.id.pairingVerifyHeaderTV).text =
                    translate(R.string.you_verifypair_title)
                findViewById<TextView>(R.id.pairingVerifyBodyTV).text =
                    translate(R.string.you_verifypair_body)
                findViewById<TextView>(R.id.pairingScanningMsgTV).text =
                    translate(R.string.you_scan_in_progress)
                findViewById<TextView>(R.id.pairingScanningInstructionTV).text =
                    translate(R.string.you_scan_enable_pairing)
                findViewById<TextView>(R.id.pairingVerifySelectCodeTV).text =
                    translate(R.string.you_verifypair_select_matching_code)
                findViewById<TextView>(R.id.pairingVerifyExplanationTV).text =
                    translate(R.string.you_verifypair_your_code_explanation)
                findViewById<TextView>(R.id.pairingCancelTV).text =
                    translate(R.string.general_cancel)
            }
        }
    }

    private fun navigateBack() {
        // Null when there are no arguments; only an explicit true counts as coming from the You
        // flow.
        val midFlow: Boolean? = arguments?.getBoolean(COMING_FROM_YOU_ARG)
        // The status bar is made light when no vehicle is selected or when the screen was opened
        // mid-flow. Example: with a vehicle selected and no flag, it is set to not light.
        setLightStatusBar(activity, !vehicleViewModel.isVehicleSelected() || midFlow == true)
        if (midFlow == true) {
            activity.animateStatusBarColor(R.color.statusbar_faded)
        }
        navigator.get()?.goBack()
    }

    /**
     * Passes car.vin.advertising on to the success screen.
     */
    private fun navigateToSuccess(car: VehicleInfo) {
        navigator.get()?.let {
            it.loadFragment(
                SuccessfulParingFragment.newInstance(car.vin.advertising),
                true,
                Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT
            )
        }
    }
}
