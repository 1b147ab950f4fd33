/*
 * Shows the phone-as-key settings screen for a car and keeps it in step with shared view models.
 * Paired state, connection status and the auto-connect flag arrive from PaKViewModel as LiveData
 * and switch the visible groups and the auto-connect switch. Every string is re-read from
 * TranslationViewModel whenever translations emit. The activate button records a statistics event
 * tagged with the user's role, then runs a permissions requester whose success starts the
 * phone-as-key manager next to the scanning screen. Navigation goes through the Navigator host
 * captured in onAttach, and the requester built in onCreateView must exist before any click
 * reaches startScanIfPermitted.
 */
package com.telmeno.explore.ui.car

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.switchmaterial.SwitchMaterial
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.carcontrol_core.TelmenoVehicle
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.utils.Debounce
import com.telmeno.explore.utils.permissions.Feature
import com.telmeno.explore.utils.permissions.PermissionsRequester
import com.telmeno.explore.utils.permissions.createPermissionsRequester
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.PaKViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.galrebex.phoneaskey.impl.PhoneAsKeyConnectionStatus
import com.galrebex.vocmosdk.api.entities.DeviceRole
import com.galrebex.vocmosdk.utils.logging.Logger
import app.dates.AnimationHelper
import app.prefs.PreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

/**
 * Acts as a PairingController and as a CoroutineScope whose context is taken from the MainScope
 * held in scope.
 */
class PakCarSettingsFragment : Fragment(), PairingController, CoroutineScope {
    /**
     * The scope for coroutines started in this controller.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Use [newInstance] to get a new instance.
     */
    companion object {
        /**
         * Create a instance of this fragment
         *
         * @param car The vehicle.
         *
         * @return An instance of the fragment
         */
        fun newInstance(car: TelmenoVehicle): PakCarSettingsFragment =
            PakCarSettingsFragment()
    }

    /**
     * Assigned in onAttach, so any use before attach throws. Callers use get()?, so a collected
     * host makes navigation a silent no-op.
     */
    private lateinit var navigatorRef: WeakReference<Navigator>

    private val scope: CoroutineScope = MainScope()

    /**
     * activityViewModels hands back the instances owned by the host activity, so state is shared
     * with other fragments of that activity.
     */
    private val paKViewModel: PaKViewModel by activityViewModels()
    private val carControlViewModel: CarControlViewModel by activityViewModels()
    private val translationViewModel: TranslationViewModel by activityViewModels()
    /**
     * Built in onCreateView and needed by startScanIfPermitted.
     */
    private lateinit var digitalKeyPermissionsRequester: PermissionsRequester
    /**
     * Assigned in onViewCreated only when context is non-null.
     */
    private lateinit var statisticsManager: StatisticsManager

    /**
     * The resource payload is ignored: any emission reloads every text.
     */
    private fun onResourceUpdated(resource: Resource<*>) {
        updateTexts()
    }

    /**
     * Three cases: null shows the not-activated group and disables the switch, false shows the
     * same group with the switch enabled, and true shows the connected group. The switch's
     * isEnabled is also written by two other observers, so the last one to fire decides it.
     */
    private fun onActivatedChanged(paired: Boolean?) {
        Logger.instance.log("---|Telmeno App-->|---", "PAK: pak activated is set to $paired")
        requireView().findViewById<View>(ViewIds.pak_car_settings_not_activated_group).setVisible(paired != true)
        requireView().findViewById<View>(ViewIds.pak_car_settings_connected_group).setVisible(paired == true)

        requireView().findViewById<SwitchMaterial>(ViewIds.pak_car_settings_auto_connect_switch).apply {
            isEnabled = paired != null
        }
    }

    /**
     * Any status other than Connected, null included, shows the not-connected text and disables
     * the switch.
     */
    private fun onConnectionStatusChanged(connectionState: PhoneAsKeyConnectionStatus?) {
        requireView().findViewById<TextView>(ViewIds.pak_car_settings_connection_status).apply {
            text = if (connectionState == PhoneAsKeyConnectionStatus.Connected) {
                translationViewModel.translate(R.string.you_car_settings_digital_key_connected)
            } else {
                translationViewModel.translate(R.string.you_car_settings_digital_key_not_connected)
            }
        }

        requireView().findViewById<SwitchMaterial>(ViewIds.pak_car_settings_auto_connect_switch).apply {
            isEnabled = connectionState == PhoneAsKeyConnectionStatus.Connected
        }
    }

    /**
     * Also fires when onSwitchStateChanged changes isChecked from code, so the view model receives
     * back the value it just published.
     */
    private fun onDigitalKeySwitchChanged(button: CompoundButton, isChecked: Boolean) {
        paKViewModel.setAutoConnect(isChecked)
    }

    /**
     * Null leaves the switch unchecked and disabled; true or false enables it and sets the check
     * to match.
     */
    private fun onSwitchStateChanged(enabled: Boolean?) {
        requireView().findViewById<SwitchMaterial>(ViewIds.pak_car_settings_auto_connect_switch).apply {
            isChecked = enabled == true
            isEnabled = enabled != null
        }
    }

    private fun onHowToClicked(view: View) {
        // Navigation happens in the animator's callback, so the press animation plays before the
        // guide is pushed with the bottom-to-top slide.
        AnimationHelper.createPressAnimator(view) {
            navigatorRef.get()?.loadFragment(
                PakCarGuideFragment.createInstance(),
                addToBackStack = true,
                transitionAnimation = Navigator.TransitionAnimation.SLIDE_BOTTOM_TOP
            )
        }.start()
    }

    private fun onActivateClicked(view: View) {
        val vehicle = carControlViewModel.vehicle
        val role: DeviceRole? = vehicle?.telmenoVehicleInfo?.deviceRole
        // ADMIN maps to "owner" and USER to "guest". A missing vehicle, missing info, null role or
        // any other role maps to "unknown".
        val trackingOwner = when (role) {
            DeviceRole.ADMIN -> "owner"
            DeviceRole.USER -> "guest"
            else -> "unknown"
        }

        statisticsManager.trackEventWithParams(
            category = "App:carcontrol:pak_settings",
            action = "manage_activate_digitalkey_click",
            "item_id" to trackingOwner
        )

        // The event is tracked before permissions are checked, so a click counts even if scanning
        // never starts.
        startScanIfPermitted()
    }

    /**
     * Sets all six labels from the current translations. It runs once in onViewCreated and again
     * on each translation emission.
     */
    private fun updateTexts() {
        requireView().apply {
            findViewById<TextView>(ViewIds.pak_car_settings_header).text =
                translationViewModel.translate(R.string.you_car_settings_header)

            findViewById<TextView>(ViewIds.pak_car_settings_title).text =
                translationViewModel.translate(R.string.you_car_settings_title)

            findViewById<TextView>(ViewIds.pak_car_settings_digital_key).text =
                translationViewModel.translate(R.string.you_car_settings_digital_key)

            findViewById<TextView>(ViewIds.pak_car_settings_activate).text =
                translationViewModel.translate(R.string.you_car_settings_activate)

            findViewById<TextView>(ViewIds.pak_car_settings_howto).text =
                translationViewModel.translate(R.string.you_car_settings_howto_use_digital_key)

            findViewById<TextView>(ViewIds.pak_car_settings_how_it_works).text =
                translationViewModel.translate(R.string.you_car_settings_how_digital_key_works_cta)
        }
    }

    /**
     * Always reports active, whatever the lifecycle or connection state.
     */
    override fun isActive(): Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement Navigator makes attach fail with ClassCastException.
        if (context is Navigator) {
            navigatorRef = WeakReference(context)
        } else {
            throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Makes the status bar transparent for this screen; disconnect switches it to the faded
        // color and flips the light flag back.
        activity.animateStatusBarColor(R.color.transparent)
        activity?.let { setLightStatusBar(it, false) }

        // Created here, before the view exists, so it is ready by the time the activate button can
        // be clicked.
        digitalKeyPermissionsRequester = createPermissionsRequester(Feature.DigitalKey)

        return inflater.inflate(R.layout.pak_car_settings_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets()

        context?.let {
            PreferencesStore.getOrCreate(it)
            statisticsManager = (activity?.application as TelmenoApplication).getStatisticsManagerCompat()
        }

        // The activate label is enabled and activated in every state.
        requireView().findViewById<TextView>(ViewIds.pak_car_settings_activate).apply {
            isEnabled = true
            isActivated = true
        }

        // Starts disabled until the paired, connection or auto-connect observers enable it.
        requireView().findViewById<SwitchMaterial>(ViewIds.pak_car_settings_auto_connect_switch).apply {
            isEnabled = false
        }

        // Fills the labels right away instead of waiting for the first translations emission.
        updateTexts()

        // Observers use viewLifecycleOwner, so they detach when the view is destroyed and reattach
        // to a new view. A LiveData that already holds a value delivers it on observe.
        translationViewModel.getTranslations().observe(viewLifecycleOwner) {
            onResourceUpdated(it)
        }

        // observer for pak paired
        paKViewModel.pairedState.observe(viewLifecycleOwner) {
            onActivatedChanged(it)
        }

        // observer for pak connection
        paKViewModel.connectionStatus.observe(viewLifecycleOwner) {
            onConnectionStatusChanged(it)
        }

        // handle changes of auto reconnect toggle, send data to view-model
        requireView().findViewById<SwitchMaterial>(ViewIds.pak_car_settings_auto_connect_switch).apply {
            setOnCheckedChangeListener { button, isChecked ->
                onDigitalKeySwitchChanged(button, isChecked)
            }
        }

        // observe for auto reconnect from view-model
        paKViewModel.autoConnectEnabled.observe(viewLifecycleOwner) {
            onSwitchStateChanged(it)
        }

        // open tutorial
        requireView().findViewById<TextView>(ViewIds.pak_car_settings_how_it_works).apply {
            setOnClickListener {
                onHowToClicked(it)
            }
        }

        requireView().findViewById<TextView>(ViewIds.pak_car_settings_activate).apply {
            // Debounce wraps the handler so that rapid repeated taps are filtered before
            // onActivateClicked runs.
            setOnClickListener(
                Debounce(onClick = {
                    onActivateClicked(it)
                })
            )
        }

        (activity?.application as TelmenoApplication).getStatisticsManagerCompat()
            .trackScreenViewWithParams(screen = "App:carcontrol:pak_settings")
    }

    /**
     * Restores the faded status bar with light icons, then pops back through the navigator when it
     * is still reachable.
     */
    override fun disconnect() {
        activity.animateStatusBarColor(R.color.statusbar_faded)
        activity?.let { setLightStatusBar(it, true) }
        navigatorRef.get()?.goBack()
    }

    private fun applyWindowInsets() {
        requireView().findViewById<ConstraintLayout>(ViewIds.pak_car_settings_root).apply {
            // Only a positive top inset replaces the top padding: a 63px inset gives a top padding
            // of 63, while 0 keeps the existing padding. The insets are returned unconsumed, so
            // child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                if (insets.systemWindowInsetTop > 0) {
                    setPadding(
                        paddingStart,
                        insets.systemWindowInsetTop,
                        paddingRight,
                        paddingBottom
                    )
                }

                insets
            }
        }
    }

    private fun startScanIfPermitted() {
        val context = requireContext()
        // Hands the requester the navigator and animation it needs to show screens. onSuccess
        // starts the phone-as-key manager, and the trailing lambda supplies the scanning fragment
        // to open.
        digitalKeyPermissionsRequester.start(
            context,
            navigatorRef,
            Navigator.TransitionAnimation.SLIDE_BOTTOM_TOP,
            onSuccess = { paKViewModel.startPhoneAsKeyManager() }
        ) { PakCarScanningFragment.createInstance() }
    }
}
