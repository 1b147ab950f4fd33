/*
 * Shows a scanning screen while phone-as-key pairing runs, and drives that pairing through two
 * view models scoped to the activity. When the view is created it translates its texts, resets the
 * pairing state and marks it loading. It then waits for the paired vehicle to report isPaired
 * before it stops observing and calls startPakPairing. The combined status decides what the screen
 * does: loading fades in and spins the scan image, while success and error each log an event,
 * reset the state and go back, and error also shows a bottom sheet. onStop cancels pairing, so
 * stopping the screen ends the attempt.
 */
package com.telmeno.explore.ui.car

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dates.AnimationHelper
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.views.SnackBarMsg
import com.telmeno.explore.ui.views.SnackBarMsgType
import com.telmeno.explore.viewmodels.PaKViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.galrebex.phoneaskey.impl.PhoneAsKeyDevice
import com.galrebex.vocmosdk.utils.logging.Logger
import java.lang.ref.WeakReference

class PakCarScanningFragment : Fragment() {

    companion object {
        fun createInstance() = PakCarScanningFragment()
    }

    private lateinit var statisticsManager: StatisticsManager

    /**
     * Held weakly, and every use goes through get()?, so once the host is cleared each navigation
     * call is skipped without error.
     */
    private lateinit var navigator: WeakReference<Navigator>

    /**
     * Shared with the rest of the host activity, so pairing state survives this fragment and must
     * be reset explicitly.
     */
    private val pakViewModel: PaKViewModel by activityViewModels()
    private val translationViewModel: TranslationViewModel by activityViewModels()

    /**
     * The host must implement Navigator; any other host fails here at attach time, before any view
     * exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            navigator = WeakReference(context)
        } else {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        activity?.animateStatusBarColor(R.color.transparent)
        // Must be set before onViewCreated, which tracks the screen view through it.
        statisticsManager =
            (activity?.application as TelmenoApplication).getStatisticsManagerCompat()
        return inflater.inflate(R.layout.fragment_pak_car_scanning, container, false)
    }

    override fun onStop() {
        // Runs whenever the fragment stops, so an attempt in progress is cancelled even when the
        // app only goes to the background.
        pakViewModel.cancelPakPairing()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the inflated view, so it can only run here and not in onCreateView.
        setupInsetsPadding()

        // Translate
        requireView().findViewById<TextView>(ViewIds.pakScanningHeader).text = translationViewModel.translate(
            R.string.you_car_scanning_header
        )
        requireView().findViewById<TextView>(ViewIds.pakScanningPreparingText).text = translationViewModel.translate(
            R.string.you_pak_preparing_digital_key
        )
        requireView().findViewById<TextView>(ViewIds.pakScanningSubtitle).text = translationViewModel.translate(
            R.string.you_car_scanning_subtitle
        )
        requireView().findViewById<TextView>(ViewIds.pakScanningHowItWorks).text = translationViewModel.translate(
            R.string.you_car_scanning_how_digital_key_works_cta
        )

        // Setup listeners
        requireView().findViewById<TextView>(ViewIds.pakScanningHowItWorks).setOnClickListener {
            onHowItWorksClicked(it)
        }
        // Registered before the reset and loading calls below, so status changes they cause reach
        // onPairingStatusChanged.
        pakViewModel.combinedStatus.observe(viewLifecycleOwner, ::onPairingStatusChanged)

        // Reset pairing state and start again:
        pakViewModel.resetPakState()
        // Runs after the reset, so pairing always starts from a cleared state when the view is
        // recreated.
        observePairing()
        statisticsManager.trackScreenView("App:carcontrol:pak_scanning")
    }

    private fun observePairing() {
        pakViewModel.markPairingLoading()
        // LiveData hands its current value to a new active observer, so a vehicle that is already
        // paired triggers onPairingResult straight away.
        pakViewModel.dallefenPairedVehicle.observe(viewLifecycleOwner, ::onPairingResult)
    }

    private fun onPairingResult(phoneAsKeyDevice: PhoneAsKeyDevice?) {
        // A null device and an unpaired device both fall through, which leaves the observer
        // waiting for a later emission.
        if (phoneAsKeyDevice?.isPaired == true) {
            // Removes every observer this owner has on that LiveData, so later emissions cannot
            // call startPakPairing a second time.
            pakViewModel.dallefenPairedVehicle.removeObservers(viewLifecycleOwner)
            pakViewModel.startPakPairing(2000L)
        }
    }

    private fun onHowItWorksClicked(v: View) {
        // Navigation is handed to the shrink animator as its callback, so the guide opens only
        // through that animation and slides in from the bottom.
        AnimationHelper.createShrinkAnimator(v) {
            navigator.get()?.loadFragment(
                PakCarGuideFragment.createInstance(),
                true,
                Navigator.TransitionAnimation.SLIDE_BOTTOM_TOP
            )
        }.start()
    }

    /**
     * A null status, or any status other than the three handled here, falls into the empty branch.
     */
    private fun onPairingStatusChanged(pairingStatus: Resource.Status?) {
        when (pairingStatus) {
            Resource.Status.SUCCESS -> {
                (activity?.application as TelmenoApplication)
                    .getStatisticsManagerCompat().trackEvent("App:pak", "pak_pairing_success", "manage")

                Logger.facade.error("---|Telmeno App-->|---", "PAK: PakScanfragment paired successfully")
                // On success the screen goes back first and resets the shared state afterwards, so
                // the next time it opens it starts clean.
                navigator.get()?.goBack()
                pakViewModel.resetPakState()
            }
            Resource.Status.ERROR -> {
                (activity?.application as TelmenoApplication)
                    .getStatisticsManagerCompat().trackEvent("App:pak", "pak_pairing_failed", "manage")

                Logger.facade.debug("---|Telmeno App-->|---", "PAK: PakScanfragment failed pairing")
                navigator.get()?.showBottomSheet(
                    SnackBarMsg(
                        title = translationViewModel.translate(R.string.you_car_settings_digital_key),
                        body = translationViewModel.translate(R.string.you_car_settings_error_general),
                        msgType = SnackBarMsgType.Error,
                        autoHideAfterMs = 2000L
                    )
                )
                // On error the order is reversed: the state is reset before going back, and the
                // bottom sheet hides itself after 2000 ms.
                pakViewModel.resetPakState()
                navigator.get()?.goBack()
            }
            Resource.Status.LOADING -> {
                Logger.facade.error("---|Telmeno App-->|---", "PAK: PakScanfragment is pairing...")
                // Each LOADING emission restarts this fade to full opacity after a 700 ms delay,
                // and the end action starts the endless rotation.
                requireView().findViewById<ImageView>(ViewIds.pakScanningImage).animate()
                    .alpha(1f)
                    .setStartDelay(700)
                    .withEndAction(::onScanFadeInEnd)
                    .start()
            }
            else -> {/* Do nothing */
            }
        }
    }

    private fun onScanFadeInEnd() {
        startRotationAnimation()
    }

    /**
     * Pads the header by the top system window inset
     */
    private fun setupInsetsPadding() {
        // The listener goes on the root layout, but the padding it sets is on the header title.
        val constraint = requireView().findViewById<ConstraintLayout>(ViewIds.pakScanningRoot)
        val title = requireView().findViewById<TextView>(ViewIds.pakScanningHeader)
        ViewCompat.setOnApplyWindowInsetsListener(constraint) { v, insets ->
            applyTopInset(title, v, insets)
        }
    }


    private fun applyTopInset(
        title: TextView,
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // A zero inset leaves the title's padding as the layout set it. A top inset of 63 px sets
        // the top padding to 63 px, replacing the old value rather than adding to it.
        if (insets.systemWindowInsetTop > 0) {
            title.setPadding(
                title.paddingStart,
                insets.systemWindowInsetTop,
                title.paddingRight,
                title.paddingBottom
            )
        }
        // Returns the insets unchanged.
        return insets
    }

    private fun startRotationAnimation() {
        // Turns a full 360 degrees about the image's centre, because 0.5 is relative to the view's
        // own size. Each turn takes 2500 ms, and a missing view skips the animation.
        RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 2500
            // -1 equals Animation.INFINITE, so the spin repeats until the view's animation is
            // cleared.
            repeatCount = -1
            interpolator = LinearInterpolator()
        }.also { rotateAnimation ->
            view?.findViewById<ImageView>(ViewIds.pakScanningImage)?.startAnimation(rotateAnimation)
        }
    }

}
