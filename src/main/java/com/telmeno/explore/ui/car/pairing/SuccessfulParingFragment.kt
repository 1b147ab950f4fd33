/*
 * Drives the screen shown after a car is paired. The user names the car, the fragment connects to
 * it by its advertising id, and a MotionLayout then animates either to the PAK activation screen
 * or straight to the welcome screen. onCreateView installs inset handling and creates the
 * permission requester. onViewCreated picks the first transition, fills the translated texts,
 * wires the listeners and starts the observers, in that order. On the PAK screen, activation asks
 * for digital-key permissions and watches dallefenPairedVehicle, and pairingStatus then drives the
 * loading, success and error states through activity-scoped view models.
 */
package com.telmeno.explore.ui.car.pairing

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dates.AnimationHelper
import app.dates.fillPlaceholders
import app.prefs.PreferencesStore
import com.google.android.material.internal.TextWatcherAdapter
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.carcontrol_core.TelmenoVehicle
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.car.PakCarGuideFragment
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.hideKeyboard
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.ui.views.SnackBarMsg
import com.telmeno.explore.ui.views.SnackBarMsgType
import com.telmeno.explore.utils.permissions.Feature
import com.telmeno.explore.utils.permissions.PermissionsRequester
import com.telmeno.explore.utils.permissions.createPermissionsRequester
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel2
import com.telmeno.explore.viewmodels.PaKViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import com.galrebex.vocmosdk.api.entities.DeviceRole
import com.galrebex.vocmosdk.utils.logging.Logger
import diagnostics.Logger2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Implements PairingController so a host can call disconnect to stop watching the paired vehicle
 * and to cancel and reset PAK pairing. isActive returns true unconditionally.
 */
@SuppressLint("SetTextI18n")
class SuccessfulParingFragment : Fragment(), PairingController {

    /**
     * Inflated in onCreateView and used as the target of the insets listener. Other methods look
     * their views up through requireView instead.
     */
    private lateinit var rootView: View
    /**
     * Set in onAttach from the host activity and held weakly. Every use goes through get() with a
     * null-safe call, so the call is skipped once the reference is cleared.
     */
    private lateinit var navigator: WeakReference<Navigator>
    /**
     * Makes setupInsets change the constraint sets only on the first dispatch that has a nonzero
     * top inset. Without it, every later dispatch would rewrite and reapply all three sets.
     */
    private var insetsApplied = false

    /**
     * Created in onCreateView for Feature.DigitalKey and started when the user taps activate on
     * the PAK screen.
     */
    private lateinit var digitalKeyPermissionsRequester: PermissionsRequester

    /**
     * Taken from the application in onCreateView, so it is ready before any listener or observer
     * wired in onViewCreated can fire.
     */
    private lateinit var statisticsManager: StatisticsManager

    /**
     * The view models are scoped to the activity, so pairing status, the vehicle list and
     * translations are shared with the activity's other fragments.
     */
    private val translationViewModel by activityViewModels<TranslationViewModel>()

    private val carControlViewModel by activityViewModels<CarControlViewModel>()

    private val paKViewModel by activityViewModels<PaKViewModel>()

    /**
     * Stores and reads the alias for each advertising id.
     */
    private val aliasViewModel by activityViewModels<CarControlViewModel2>()

    /**
     * Read when the alias is confirmed; its isPakEnabled flag decides whether the PAK screen
     * follows.
     */
    private val userViewModel by activityViewModels<UserViewModel>()

    /**
     * Translated template for the characters-left hint. It stays empty until populateTexts runs,
     * and AliasTextWatcher reads it on every edit.
     */
    private var charsLeftTemplate: String = ""

    override fun disconnect() { cleanUpPairing() }
    override fun isActive(): Boolean { return true }

    companion object {
        /**
         * Bundle key for the id passed to newInstance. Its value is compared against
         * telmenoVehicleInfo.vin.advertising wherever the fragment needs to match a vehicle.
         */
        private const val ARG_ADV_ID = "com.telmeno.explore.ui.car.pairing.SuccessfulParingFragment.ARG_ADV_ID"
        /**
         * Use this factory rather than the constructor. Alias saving, alias tracking and the
         * welcome titles all read ARG_ADV_ID from the arguments, and each of them is skipped when
         * the key is missing.
         */
        fun newInstance(vin: String): SuccessfulParingFragment {
            val frag = SuccessfulParingFragment()
            frag.arguments = Bundle().apply {
                putString(ARG_ADV_ID, vin)
            }
            return frag
        }

        /**
         * Rewrites the hint on each change with 12 minus the current text length. For example, 5
         * typed characters put "7 " into the template.
         */
        class AliasTextWatcher(private val view: TextView, private val fragment: SuccessfulParingFragment) : TextWatcherAdapter() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                view.text = fragment.charsLeftTemplate.fillPlaceholders(
                    "${12 - charSequence.length} " )
            }
        }

    }

    /**
     * Moves the MotionLayout from the PAK screen to the welcome screen and enables the welcome
     * button, which setupListeners leaves disabled. It first drops the dallefenPairedVehicle
     * observers, so a late pairing result can no longer call startPakPairing.
     */
    private fun showWelcomeTransition() {
        paKViewModel.dallefenPairedVehicle.removeObservers(viewLifecycleOwner)
        with(requireView()) {
            val monionLayout = findViewById<MotionLayout>(ViewIds.successfulpairing_motion_layout)
            monionLayout.setTransition(R.id.successful_pairing_pak_to_welcome_transition)
            monionLayout.transitionToEnd()
            findViewById<RelativeLayout>(ViewIds.successfulpairing_welcome_btn_RL).isEnabled = true
        }
    }

    /**
     * Runs when the alias is confirmed. It registers two observers and then triggers a vehicle
     * refresh, whose result flows through them. The vehicle-list observer saves the alias, sets
     * the welcome title and connects to the vehicle with the matching advertising id. The
     * carActive observer then waits for a connection to that same car and, after 1.5 s, animates
     * to the PAK screen or the welcome screen depending on showPakScreen.
     */
    private fun onConfirmAlias(advertisingInput: String?, showPakScreen: Boolean) {
        // Existing observers are removed first, so repeated taps on confirm do not stack duplicate
        // observers that would each start the transition.
        carControlViewModel.carActiveLiveData.removeObservers(viewLifecycleOwner)
        carControlViewModel.carActiveLiveData.observe(viewLifecycleOwner) { connected ->
            val advertisedName = carControlViewModel.vehicle?.telmenoVehicleInfo?.vin?.advertising
            // Only a connection to the car this screen was opened for counts. A connected flag for
            // another vehicle, or a null vehicle, leaves the screen on the alias step.
            if (connected && advertisedName == advertisingInput) {
                // The delayed block runs on the main looper, but the view may be gone by then,
                // which is why the view lookups inside are null-safe.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        activity?.let { act ->
                            act.runOnUiThread {
                                // Confirm becomes non-clickable so the alias cannot be confirmed
                                // again during the transition. The connecting overlay that was
                                // faded in below is faded back out.
                                view?.findViewById<RelativeLayout>(ViewIds.successfulpairing_confirm_alias_RL)?.isClickable = false
                                view?.findViewById<RelativeLayout>(ViewIds.successfulpairing_connecting_RL)?.animate()?.alpha(0f)?.start()
                            }
                            setLightStatusBar(act, false)
                            view?.findViewById<MotionLayout>(ViewIds.successfulpairing_motion_layout)?.let {
                                if (showPakScreen) {
                                    it.setTransition(R.id.successful_pairing_alias_to_pak_transition)
                                } else {
                                    it.setTransition(R.id.successful_pairing_alias_to_welcome_transition)
                                    // The welcome button is enabled here only on the direct path;
                                    // on the PAK path showWelcomeTransition enables it later.
                                    view?.findViewById<RelativeLayout>(ViewIds.successfulpairing_welcome_btn_RL)?.isEnabled = true
                                }
                                it.transitionToEnd()
                            }
                        }
                    }, 1500)
            }
        }
        carControlViewModel.vehiclesResourceLiveData.removeObservers(viewLifecycleOwner)
        carControlViewModel.vehiclesResourceLiveData.observe(viewLifecycleOwner) { vehicleListResource ->
            @Suppress("UNCHECKED_CAST")
            arguments?.getString(ARG_ADV_ID)?.let { advId ->
                var alias = requireView().findViewById<AppCompatEditText>(ViewIds.successfulpairing_alias_ET).text.toString()
                // An empty field falls back to the fixed model name, which is then both stored as
                // the alias and shown in the welcome title.
                if (alias.isEmpty()) {
                    alias = "Telmeno 2" // default to non-tranlatable model name
                }

                aliasViewModel.addVehicle(alias, advId)
                aliasViewModel.removeVehicle(advId)
                val welcomeStringTmpl = translationViewModel.translate(R.string.you_cc_connected_welcome_title)
                requireView().findViewById<TextView>(ViewIds.successfulpairing_welcome_title_TV).text =
                    welcomeStringTmpl.fillPlaceholders(alias)
            }

            // A null data list is treated as empty. In that case find returns null and
            // connectToCar receives null vehicle info.
            val vehicleList = vehicleListResource.data as List<TelmenoVehicle>? ?: emptyList()
            val vehicleInfo = vehicleList.find { it.telmenoVehicleInfo.vin.advertising == advertisingInput }?.telmenoVehicleInfo
            carControlViewModel.connectToCar(vehicleInfo)
            navigator.get()?.setBottomNavVisible(true, true)
        }
        // Fades the connecting overlay to 0.9 alpha and refreshes the vehicles only when that fade
        // ends, launching the refresh in a coroutine. The observers above are therefore registered
        // before the list or the connection state arrives.
        requireView().findViewById<RelativeLayout>(ViewIds.successfulpairing_connecting_RL).animate().alpha(0.9f)
            .withEndAction {
                GlobalScope.launch {
                    carControlViewModel.refreshVehicles()
                }
            }

    }
    /**
     * Writes every translated label on the alias, welcome and PAK screens. It is called from
     * onViewCreated and again on each translations emission, so the labels follow a language
     * change. It also refreshes charsLeftTemplate and sets the hint to the full count of 12,
     * whatever the current alias length.
     */
    private fun populateTexts() {
        with (translationViewModel) {
            requireView().findViewById<TextView>(ViewIds.successfulpairing_title_TV).text =
                translate(R.string.you_paired_success_title)
            val successMsgStringResource = translate(R.string.you_paired_success_message)
            // The success message embeds the name of the phone's default Bluetooth adapter.
            val systemDeviceName = BluetoothAdapter.getDefaultAdapter().name
            requireView().findViewById<TextView>(ViewIds.successfulpairing_message_TV).text =
                successMsgStringResource.fillPlaceholders(
                    systemDeviceName)
            requireView().findViewById<TextView>(ViewIds.successfulpairing_confirm_alias_TV).text =
                translate(R.string.you_paired_confirm_name_cta)

            charsLeftTemplate = translate(R.string.general_chars_left)

            requireView().findViewById<TextView>(ViewIds.successfulpairing_chars_left_TV).text =
                charsLeftTemplate.fillPlaceholders("12" )
            requireView().findViewById<TextView>(ViewIds.successfulpairing_start_explore_TV).text =
                translate(R.string.you_cc_connected_welcome_start_explore)
            requireView().findViewById<TextView>(ViewIds.successfulpairing_welcome_btn_TV).text =
                translate(R.string.you_polestarid_welcome_btn)


            requireView().findViewById<TextView>(ViewIds.successfulpairing_pak_title_TV).text =
                translate(R.string.digital_key_explanation_title)
            requireView().findViewById<TextView>(ViewIds.successfulpairing_pak_subtitle_TV).text =
                translate(R.string.digital_key_explanation_general_subtitle)
            requireView().findViewById<TextView>(ViewIds.successfulpairing_pak_body_TV).text =
                translate(R.string.digital_key_explanation_general_body)
            requireView().findViewById<TextView>(ViewIds.successfulpairing_pak_how_it_works_TV).text =
                translate(R.string.digital_key_how_it_works_cta)


            requireView().findViewById<TextView>(ViewIds.successfulpairing_pak_activate_TV).text =
                translate(R.string.digital_key_activate_cta)
            requireView().findViewById<TextView>(ViewIds.successfulpairing_pak_later_TV).text =
                translate(R.string.general_do_it_later)
            requireView().findViewById<TextView>(ViewIds.pak_waiting_later_TV).text =
                translate(R.string.general_do_it_later)
            requireView().findViewById<TextView>(ViewIds.pak_waiting_message_TV).text =
                translate(R.string.digital_key_waiting_for_ble)
        }
    }

    /**
     * Must be registered before requestApplyInsets in onCreateView so the first dispatch is
     * caught. The new margin is the wrapper's layout margin plus the status bar height; for
     * example, 16 px plus a 24 px inset gives 40 px.
     */
    private fun setupInsets() {
        // Once, moves the text wrapper down by the top inset in the alias and welcome constraint sets
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->

            if (insets.systemWindowInsetTop > 0) {
                if (!insetsApplied) {
                    insetsApplied = true
                    with(requireView()) {
                        val monionLayout = findViewById<MotionLayout>(ViewIds.successfulpairing_motion_layout)
                        val setAliasPakScreenCS =
                            monionLayout.getConstraintSet(R.id.cs_successful_pairing_alias_CS)
                        val setAliasDatePickerPakScreenCS =
                            monionLayout.getConstraintSet(R.id.cs_successful_pairing_welcome_CS)
                        // The PAK set gets no margin change but is still applied between the two
                        // changed sets. The alias set is applied last, so its constraints are the
                        // ones in effect afterwards.
                        val setPakScreen = monionLayout.getConstraintSet(R.id.successful_pairing_pak_CS)
                        val view = findViewById<View>(ViewIds.successfulpairing_text_info_wrapper_LL)
                        val statusBarHeight = insets.systemWindowInsetTop
                        // Uses 0 when the wrapper's layout params carry no margins.
                        val defaultTopMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                        val animationTopMargin = defaultTopMargin + statusBarHeight
                        setAliasDatePickerPakScreenCS.setMargin(R.id.successfulpairing_text_info_wrapper_LL, ConstraintSet.TOP, animationTopMargin)
                        setAliasPakScreenCS.setMargin(R.id.successfulpairing_text_info_wrapper_LL, ConstraintSet.TOP, animationTopMargin)
                        setAliasDatePickerPakScreenCS.applyTo(monionLayout)
                        setPakScreen.applyTo(monionLayout)
                        setAliasPakScreenCS.applyTo(monionLayout)
                    }
                }
            }

            // Returns the insets as received, without changing them.
            insets
        }
    }

    /**
     * Wires every click, focus and text listener on the three screens. It reads the advertising id
     * from the arguments once, for the confirm handler. It must run after populateTexts, because
     * the text watcher formats with charsLeftTemplate.
     */
    private fun setupListeners() {
        with(requireView()) {

            val alias = findViewById<AppCompatEditText>(ViewIds.successfulpairing_alias_ET)
            val editHint = findViewById<TextView>(ViewIds.successfulpairing_chars_left_TV)

            findViewById<RelativeLayout>(ViewIds.successfulpairing_welcome_btn_RL).apply {
                // Starts disabled, so the welcome button cannot be used until a transition to the
                // welcome screen enables it.
                isEnabled = false
                setOnClickListener {
                    navigator.get()?.backToTabs()
                }
            }

            findViewById<RelativeLayout>(ViewIds.successfulpairing_pak_activate_RL).apply {
                setOnClickListener {
                    Logger2.debug("Clicked on activate PAK scanning")
                    Logger.facade.error("---|Telmeno App-->|---", "Clicked on activate PAK scanning")
                    // The button disables itself when the press animation ends, so a second tap
                    // cannot start another permission request; onDenied enables it again.
                    AnimationHelper.createPressAnimator(this) {
                        isEnabled = false
                        startScanIfPermissionsAreGiven()
                    }.start()
                }
            }


            findViewById<LinearLayout>(ViewIds.successfulpairing_pak_how_it_works_LL).apply {
                setOnClickListener {
                    navigator.get()?.loadFragment(
                        PakCarGuideFragment.createInstance(), true, Navigator.TransitionAnimation.SLIDE_BOTTOM_TOP
                    )
                }
            }
            // Skipping cancels PAK pairing in the view model and goes straight to the welcome
            // screen.
            findViewById<LinearLayout>(ViewIds.successfulpairing_pak_later_LL).apply {
                setOnClickListener{
                    paKViewModel.cancelPakPairing()
                    showWelcomeTransition()
                }
            }
            // Works the same as skipping, but it also hides the waiting overlay that LOADING
            // shows.
            findViewById<LinearLayout>(ViewIds.pak_waiting_later_LL).apply {
                setOnClickListener{
                    paKViewModel.cancelPakPairing()
                    requireView().findViewById<ConstraintLayout>(ViewIds.successfulpairing_pak_waiting_CL).visibility = ConstraintLayout.GONE
                    showWelcomeTransition()
                }
            }

            val advertisingInput = arguments?.getString(ARG_ADV_ID)

           // Tracks whether the alias already stored for this id equals the translated default
           // title, then confirms the alias. A missing advertising id skips the tracking but still
           // calls onConfirmAlias with null.
           findViewById<RelativeLayout>(ViewIds.successfulpairing_confirm_alias_RL).setOnClickListener {

               advertisingInput?.let {
                   var isPs2Vehicle = "no"
                   aliasViewModel.getVehicleAlias(it)?.let { vehicleAlias ->
                        translationViewModel.translate(R.string.welcome_ps2_title).let { ps2Alias ->
                            if(vehicleAlias == ps2Alias)
                            {
                                isPs2Vehicle = "yes"
                            }
                        }
                   }
                   statisticsManager.trackEvent(
                       "App:carcontrol",
                       "pairing_car_standard_name",
                       isPs2Vehicle
                   )
               }

               // The PAK screen is offered only when the user details report isPakEnabled as true;
               // null details or a null flag count as false.
               val dallefenPairingFlow = userViewModel.getUserDetailsState().value?.isPakEnabled == true
               onConfirmAlias(advertisingInput, dallefenPairingFlow)
           }

            // The editor action clears focus, hides the keyboard and fades the hint out after 400
            // ms. It returns true, so the action counts as handled.
            alias.setOnEditorActionListener { _, _, _ ->
                alias.clearFocus()
                alias.hideKeyboard()
                editHint.animate().alpha(0f).setStartDelay(400).start()
                return@setOnEditorActionListener true
            }

            // The hint shows only while the field has focus, using the same 400 ms start delay.
            alias.setOnFocusChangeListener { _, hasFocus ->
                editHint.animate().alpha(if(hasFocus) 1f else 0f).setStartDelay(400).start()
            }

            alias.addTextChangedListener(AliasTextWatcher(editHint, this@SuccessfulParingFragment))
        }
    }

    /**
     * Shows and enables the later button on the waiting screen, then asks for digital-key
     * permissions. On success it waits 300 ms, tracks the device role, and starts scanning. The
     * role maps ADMIN to owner, USER to guest, and any other or null role to unknown. On denial it
     * enables the activate button that the click handler disabled.
     */
    private fun startScanIfPermissionsAreGiven() {
        requireView().findViewById<LinearLayout>(ViewIds.pak_waiting_later_LL).visibility = LinearLayout.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.pak_waiting_later_LL).isEnabled = true
        val context = requireContext()
        digitalKeyPermissionsRequester.start(
            context,
            navigator,
            onSuccess = {
                Handler(Looper.getMainLooper()).postDelayed(
                {
                    val vehicleName = when (carControlViewModel.vehicle?.telmenoVehicleInfo?.deviceRole) {
                        DeviceRole.ADMIN -> "owner"
                        DeviceRole.USER -> "guest"
                        else -> "unknown"
                    }
                    statisticsManager.trackEventWithParams(
                        "App:pak",
                        "dallefen_activate_digitalkey_click",
                        "item_id" to vehicleName
                    )
                    startScanning()
                },
                300)
            },
            onDenied = {
                requireView().findViewById<RelativeLayout>(ViewIds.successfulpairing_pak_activate_RL).isEnabled = true
            })
    }

    /**
     * Starts the key manager first and then observes its result; observeScanResults also marks
     * pairing as loading.
     */
    private fun startScanning() {
        Logger2.info("Starting scanning")
        paKViewModel.startPhoneAsKeyManager()
        observeScanResults()
    }

    /**
     * Reached through disconnect. It uses viewLifecycleOwner, so it needs the fragment's view to
     * exist when it is called.
     */
    private fun cleanUpPairing() {
        paKViewModel.dallefenPairedVehicle.removeObservers(viewLifecycleOwner)
        paKViewModel.cancelPakPairing()
        paKViewModel.resetPakState()
    }

    /**
     * Marks pairing as loading, which the pairingStatus observer turns into the waiting overlay,
     * and then waits for a paired vehicle. A result moves on only when it is paired and
     * pairingCancelled is exactly false; null does not count. The observer then removes itself so
     * startPakPairing runs once, and it hides the later button.
     */
    private fun observeScanResults() {
        paKViewModel.markPairingLoading()
        paKViewModel.dallefenPairedVehicle.observe(viewLifecycleOwner) {
            it?.let { dallefenPhoneAsKeyAPI ->
                if(dallefenPhoneAsKeyAPI.isPaired && paKViewModel.pairingCancelled.value == false)
                {
                    paKViewModel.dallefenPairedVehicle.removeObservers(viewLifecycleOwner)
                    requireView().findViewById<LinearLayout>(ViewIds.pak_waiting_later_LL).isEnabled = false
                    requireView().findViewById<LinearLayout>(ViewIds.pak_waiting_later_LL).visibility = LinearLayout.INVISIBLE
                    paKViewModel.startPakPairing()
                }
            }
        }
    }

    /**
     * All observers here are tied to the view lifecycle, so they stop when the view is destroyed.
     */
    private fun observeViewModels() {
        paKViewModel.pairedState.observe(viewLifecycleOwner) {
            Logger2.debug("pak activated is set to $it")
        }

        paKViewModel.pairingStatus.observe(viewLifecycleOwner) {
            when (it) {
                // On success it tracks the event and resets the PAK state. After 1.5 s it disables
                // the PAK controls, hides the waiting overlay, switches the welcome texts to their
                // PAK-connected versions and shows the welcome screen.
                Resource.Status.SUCCESS -> {
                    (activity?.application as TelmenoApplication)
                        .getStatisticsManagerCompat().trackEvent("App:pak", "pak_pairing_success", "dallefen")
                    Logger2.debug("PAK pairing process was great success after dallefen pairing")
                    paKViewModel.resetPakState()
                    Handler(Looper.getMainLooper()).postDelayed({
                        activity?.runOnUiThread {
                            view?.run {
                                findViewById<LinearLayout>(ViewIds.successfulpairing_pak_later_LL).isEnabled = false
                                findViewById<LinearLayout>(ViewIds.successfulpairing_pak_how_it_works_LL).isEnabled = false
                                findViewById<RelativeLayout>(ViewIds.successfulpairing_pak_activate_RL).isEnabled = false
                                findViewById<ConstraintLayout>(ViewIds.successfulpairing_pak_waiting_CL).visibility = ConstraintLayout.GONE

                                findViewById<TextView>(ViewIds.successfulpairing_start_explore_TV).text =
                                    translationViewModel.translate(R.string.you_pak_connected_welcome_start_explore)
                                arguments?.getString(ARG_ADV_ID)?.let { advId ->
                                    val name = aliasViewModel.getVehicleAlias(advId) ?: "Telmeno 2" // default to non-tranlatable model name
                                    val welcomeStringTmpl = translationViewModel.translate(R.string.you_pak_connected_welcome_title)
                                    requireView().findViewById<TextView>(ViewIds.successfulpairing_welcome_title_TV).text =
                                        welcomeStringTmpl.fillPlaceholders(name)
                                }

                                showWelcomeTransition()
                            }
                        }
                    }, 1500)
                }

                // On error it restores the PAK controls that LOADING locked. A pairingCancelled
                // value of false reports a failure snackbar, true tracks a cancel by the user, and
                // null does neither. In every case the state is reset afterwards.
                Resource.Status.ERROR -> {
                    with(requireView()) {
                        findViewById<ConstraintLayout>(ViewIds.successfulpairing_pak_waiting_CL).visibility = ConstraintLayout.GONE
                        findViewById<LinearLayout>(ViewIds.successfulpairing_pak_how_it_works_LL).isClickable = true
                        findViewById<RelativeLayout>(ViewIds.successfulpairing_pak_activate_RL).isEnabled = true
                        findViewById<LinearLayout>(ViewIds.successfulpairing_pak_later_LL).isEnabled = true
                        val isCanceled = paKViewModel.pairingCancelled.value
                        if (isCanceled == false) {
                            Logger2.error("ERROR: PAK pairing process failed miserably")
                            (activity?.application as TelmenoApplication)
                                .getStatisticsManagerCompat().trackEvent("App:pak", "pak_pairing_failed", "dallefen")
                            navigator.get()?.showBottomSheet(
                                SnackBarMsg(
                                    body = translationViewModel.translate(R.string.you_car_settings_error_general),
                                    msgType = SnackBarMsgType.Error,
                                    autoHideAfterMs = 2000L
                                )
                            )
                        } else if (isCanceled == true) {
                            Logger2.error("ERROR: PAK pairing process canceled by User")
                            (activity?.application as TelmenoApplication)
                                .getStatisticsManagerCompat().trackEvent("App:pak", "pak_pairing_canceled", "dallefen")
                        }
                        paKViewModel.resetPakState()
                    }
                }

                // Loading locks the PAK controls and shows the waiting overlay; the later button
                // on that overlay can still dismiss it.
                Resource.Status.LOADING -> {
                    with(requireView()) {
                        findViewById<LinearLayout>(ViewIds.successfulpairing_pak_later_LL).isEnabled = false
                        findViewById<RelativeLayout>(ViewIds.successfulpairing_pak_activate_RL).isEnabled = false
                        findViewById<LinearLayout>(ViewIds.successfulpairing_pak_how_it_works_LL).isClickable = false
                        findViewById<ConstraintLayout>(ViewIds.successfulpairing_pak_waiting_CL).visibility = ConstraintLayout.VISIBLE
                    }
                    statisticsManager.trackScreenView("App:carcontrol:pak_preparing")
                }
                else -> {
                    // Intentionally empty
                }
            }
        }

        // Each translations emission rewrites all the labels.
        translationViewModel.getTranslations().observe(viewLifecycleOwner) {
            populateTexts()
        }
    }

    /**
     * Throws if the host is not a Navigator, because navigation, bottom-nav visibility and inset
     * requests all go through it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            navigator = WeakReference(context)
        } else {
            throw ClassCastException("$context should implement ${Navigator::class.qualifiedName}")
        }
    }

    /**
     * The insets listener is installed on rootView before the navigator is asked to reapply
     * insets. The requester and the statistics manager are created here, before onViewCreated
     * wires the listeners that use them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(
            R.layout.fragment_successful_pairing, container, false
        )
        setupInsets()
        navigator.get()?.requestApplyInsets()
        digitalKeyPermissionsRequester = createPermissionsRequester(Feature.DigitalKey)
        statisticsManager = (activity?.application as TelmenoApplication).getStatisticsManagerCompat()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens over the alias
        // field.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Starts with the alias-to-PAK transition; onConfirmAlias may swap it for
        // alias-to-welcome.
        view.findViewById<MotionLayout>(ViewIds.successfulpairing_motion_layout)
            .setTransition(R.id.successful_pairing_alias_to_pak_transition)
        view.findViewById<RelativeLayout>(ViewIds.successfulpairing_pak_activate_RL).isActivated = true
        view.findViewById<RelativeLayout>(ViewIds.successfulpairing_pak_activate_RL).isEnabled = true
        // Creates or fetches the preferences store for this context; the result is not kept.
        context?.let { PreferencesStore.getOrCreate(it) }
        // populateTexts must run before setupListeners so that charsLeftTemplate is filled before
        // the watcher formats with it.
        populateTexts()
        setupListeners()
        observeViewModels()
    }
}
