/*
 * Shows the selected car's VIN, lets the user dial a roadside assistance number, and after a
 * permissions request looks up and shows the device's address and coordinates. Data reaches the
 * views through LiveData observers on activity-scoped view models: translations, a phone number
 * resource, and a looking-up flag that triggers the location display. onCreateView must run first,
 * because it sets rootView, the VIN and the permissions requester that onViewCreated and the click
 * handlers use. The coordinate texts depend on latFormat and longFormat, which are set only when
 * translations emit. Attaching to a context that does not implement Navigator throws.
 */
package com.telmeno.explore.ui.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.NetworkClient
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.setGone
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.utils.permissions.Feature
import com.telmeno.explore.utils.permissions.PermissionsRequester
import com.telmeno.explore.utils.permissions.createPermissionsRequester
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.TelmenoAssistanceViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.dates.AnimationHelper
import app.dates.checkPlaceholders
import app.dates.fillPlaceholders
import app.dates.parseDate
import diagnostics.Logger2
import java.lang.ref.WeakReference
import java.math.RoundingMode
import java.text.DecimalFormat

@AndroidEntryPoint
class TelmenoAssistanceFragment : HiltSupportFragment(), PairingController {
    /**
     * The view models are scoped to the activity, so their LiveData and lookup state are shared
     * with other fragments in the same activity.
     */
    private val userViewModel by activityViewModels<UserViewModel>()
    private val localeViewModel by activityViewModels<LocaleViewModel>()
    private val translationViewModel by activityViewModels<TranslationViewModel>()
    private val telmenoAssistanceViewModel by activityViewModels<TelmenoAssistanceViewModel>()

    /**
     * Read from the arguments in onCreateView and possibly replaced in onViewCreated;
     * showVinSection and bindSelectedVin use the final value.
     */
    private lateinit var selectedCarVin: String
    /**
     * These are translated templates with placeholders, set in bindTexts. onLocationAvailable
     * reads them, so a lookup result arriving before the first translations emission would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var latFormat: String
    private lateinit var longFormat: String
    private lateinit var rootView: View
    /**
     * The weak reference keeps the fragment from holding the context alive. Every use goes through
     * get()?., so a cleared reference silently skips the call.
     */
    private lateinit var navigator: WeakReference<Navigator>
    private lateinit var assistancePermissionsRequester: PermissionsRequester
    /**
     * Replaced only when a SUCCESS phone resource arrives; ERROR and LOADING keep the previous
     * value.
     */
    private var phoneNumber = ""

    companion object {
        /**
         * Stores the VIN under "VIN_NR", the same key onCreateView reads back.
         */
        fun newInstance(selectedCarVin: String) =
            TelmenoAssistanceFragment().apply {
                    arguments = Bundle().apply {
                        putString("VIN_NR", selectedCarVin)
                    }
                }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            navigator = WeakReference(context)
        } else {
            throw ClassCastException(context.toString() + " should implement " + Navigator::class.simpleName)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument gives an empty string, which onViewCreated may replace and which
        // hides the VIN row.
        selectedCarVin = arguments?.getString("VIN_NR") ?: ""
        rootView = inflater.inflate(R.layout.fragment_telmeno_assistance, container, false)
        // The requester is created here so it exists before setupClickListeners wires the location
        // button to it.
        assistancePermissionsRequester = createPermissionsRequester(Feature.Assistance)
        // The inset listener is installed on the inflated root, and the navigator is then asked to
        // dispatch insets again so that the listener runs.
        applyWindowInsets()
        navigator.get()?.requestApplyInsets()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fall back to the only car of the user when no VIN was passed in
        if (selectedCarVin.isEmpty() && userViewModel.getCarsData().value.let{ carsData -> carsData?.data?.size == 1 }) {
            selectedCarVin = userViewModel.getCarsData().value?.data?.firstOrNull()?.carName ?: ""
        }
        // showVinSection must run after the fallback above so that it sees the final VIN.
        // bindSelectedVin runs after observeViewModels, so the location wrapper ends up with
        // isActivated false.
        showVinSection()
        observeViewModels()
        bindSelectedVin()
        setupClickListeners()

        NetworkClient.instance.statisticsManager.trackScreenView(
            "App:you:polestarassistance"
        )
    }

    /**
     * Besides showing the VIN, this clears the activated state that observeViewModels set on the
     * location wrapper.
     */
    private fun bindSelectedVin() {
        (rootView.findViewById<TextView>(ViewIds.telmeno_assistance_vin_value_TV)).text = selectedCarVin
        (rootView.findViewById<LinearLayout>(ViewIds.telmeno_assistance_get_location_wrapper_LL)).isActivated = false
    }

    /**
     * Runs on every translations emission. It resets the latitude and longitude labels to their
     * raw templates, so a locale change after a lookup replaces the shown coordinates.
     */
    private fun bindTexts() {
        (rootView.findViewById<TextView>(ViewIds.telmeno_assistance_header_TV)).text = translationViewModel.translate(R.string.telmeno_assistance_header)
        (rootView.findViewById<TextView>(ViewIds.telmeno_assistance_call_title_TV)).text = translationViewModel.translate(R.string.telmeno_assistance_call_title)
        (rootView.findViewById<TextView>(ViewIds.telmeno_assistance_call_info_TV)).text = translationViewModel.translate(R.string.telmeno_assistance_call_info_body)
        (rootView.findViewById<TextView>(ViewIds.telmeno_assistance_call_button_TV)).text = translationViewModel.translate(R.string.telmeno_assistance_call_title)
        (rootView.findViewById<TextView>(ViewIds.telmeno_assistance_vin_label_TV)).text = translationViewModel.translate(R.string.telmeno_assistance_your_vin)
        (rootView.findViewById<TextView>(ViewIds.telmeno_assistance_get_location_TV)).text = translationViewModel.translate(R.string.telmeno_assistance_get_position_cta)
        (rootView.findViewById<TextView>(ViewIds.telmeno_assistance_address_label_TV)).text = translationViewModel.translate(R.string.telmeno_assistance_your_address)
        (rootView.findViewById<TextView>(ViewIds.telmeno_assistance_position_label_TV)).text = translationViewModel.translate(R.string.telmeno_assistance_your_position)
        // The templates are kept so that onLocationAvailable can fill them with formatted numbers
        // later.
        latFormat = translationViewModel.translate(R.string.telmeno_assistance_pos_lat_format)
        longFormat = translationViewModel.translate(R.string.telmeno_assistance_pos_long_format)
        (rootView.findViewById<TextView>(ViewIds.telmeno_assistance_latitude_TV)).text = latFormat
        (rootView.findViewById<TextView>(ViewIds.telmeno_assistance_longitude_TV)).text = longFormat
    }

    private fun setupClickListeners() {
        (rootView.findViewById<LinearLayout>(ViewIds.telmeno_assistance_call_LL)).setOnClickListener {
            onCallClicked(it)
        }
        (rootView.findViewById<LinearLayout>(ViewIds.telmeno_assistance_get_location_wrapper_LL)).setOnClickListener {
            onLocationClicked(it)
        }
    }

    private fun onCallClicked(view: View) {
        AnimationHelper.createPressAnimator(view) {}.start()
        NetworkClient.instance.statisticsManager.trackEvent(
            "App:you:polestarassistance",
            "telmeno_assistance_call"
        )
        // An empty phoneNumber still builds a "tel:" URI with no digits.
        dialNumber(phoneNumber)
    }

    private fun onLocationClicked(view: View) {
        AnimationHelper.createPressAnimator(view) {}.start()
        context?.let {
            // When permission is granted, the lookup starts 1000 ms later on the main looper.
            assistancePermissionsRequester.start(
                it,
                navigator,
                onSuccess = {
                    Handler(Looper.getMainLooper()).postDelayed({
                        refreshAfterDelay()
                    }, 1000)
                })
        }
    }

    private fun refreshAfterDelay() {
        // The result arrives through the getLookingUp observer, which calls onLocationAvailable.
        userViewModel.lookUpLocation()
    }

    /**
     * The VIN row is hidden for a blank VIN, and the resolved-location block stays hidden until a
     * lookup succeeds.
     */
    private fun showVinSection() {
        (requireView().findViewById<View>(ViewIds.telmeno_assistance_vin_LL)).setGone(selectedCarVin.isBlank())
        (requireView().findViewById<ConstraintLayout>(ViewIds.location_resolved_block_LL)).visibility = View.GONE
    }

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            applyInsets(view, insets)
        }
    }

    private fun applyInsets(view: View, insets: WindowInsetsCompat) : WindowInsetsCompat {
        // Only a positive top inset changes the header. For example, a 24 px status bar sets the
        // top padding to 24 and the bottom to 0, while start and end keep their values.
        if (insets.systemWindowInsetTop > 0) {
            with (requireView().findViewById<LinearLayout>(ViewIds.telmeno_assistance_header_LL)) {
                setPadding(
                    paddingStart,
                    insets.systemWindowInsetTop,
                    paddingEnd,
                    0
                )
            }
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    override fun disconnect() {
        // Restores a light status bar and the faded colour before leaving the screen.
        setLightStatusBar(activity, true)
        activity.animateStatusBarColor(R.color.statusbar_faded)
        navigator.get()?.goBack()
    }

    override fun isActive(): Boolean {
        return true
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they stop delivering once this view is
     * destroyed.
     */
    private fun observeViewModels() {
        translationViewModel.getTranslations().observe(viewLifecycleOwner) {
            onLocaleChanged(it)
        }
        userViewModel.getRoadsideAssistancePhoneData().observe(viewLifecycleOwner) {
            onPhoneNumberResource(it)
        }
        userViewModel.getLookingUp().observe(viewLifecycleOwner) {
            onLocationAvailable(it)
        }
        (requireView().findViewById<LinearLayout>(ViewIds.telmeno_assistance_get_location_wrapper_LL)).isActivated = true
    }

    /**
     * The resource content is ignored; bindTexts reads every string again from
     * translationViewModel.
     */
    private fun onLocaleChanged(resource: Resource<*>) {
        bindTexts()
    }

    /**
     * Maps the resource status to the call row's enabled state. Only SUCCESS with non-empty data
     * enables it, while null or empty data, ERROR and LOADING disable it.
     */
    private fun onPhoneNumberResource(resource: com.telmeno.explore.network.Resource<String?>) {
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                if (resource.data.isNullOrEmpty()) {
                    Logger2.error(resource.message ?: "Error getting telmeno assistance phone number")
                    (requireView().findViewById<LinearLayout>(ViewIds.telmeno_assistance_call_LL)).isEnabled = false
                } else {
                    Logger2.info("Assistance phone number set to ${resource.data}")
                    (requireView().findViewById<LinearLayout>(ViewIds.telmeno_assistance_call_LL)).isEnabled = true
                }
                // A null number is stored as an empty string.
                phoneNumber = resource.data ?: ""
            }
            Resource.Status.ERROR -> {
                Logger2.error(resource.message ?: "Error getting telmeno assistance phone number")
                (requireView().findViewById<LinearLayout>(ViewIds.telmeno_assistance_call_LL)).isEnabled = false
            }
            Resource.Status.LOADING -> {
                Logger2.info("Still loading somehow")
                (requireView().findViewById<LinearLayout>(ViewIds.telmeno_assistance_call_LL)).isEnabled = false
            }
        }
    }

    private fun onLocationAvailable(lookingUp: Boolean?) {
        // A null value does nothing. A false value skips the display but is still cleared below.
        if (lookingUp != null) {
            if (lookingUp) {
                // These are snapshot reads of the current values; later changes to them do not
                // re-trigger this method.
                val lastAddress = userViewModel.getLastAddress().value
                val lastLatLng = userViewModel.getLastLatLng().value

                // Only the first line of the address is shown.
                if (lastAddress != null) {
                    (requireView().findViewById<TextView>(ViewIds.telmeno_assistance_address_TV)).text =
                        lastAddress.getAddressLine(0)
                }

                if (lastLatLng != null) {
                    // The pattern always gives six decimals and may omit the integer digit. For
                    // example, 12.5 becomes "12.500000" and 0.25 becomes ".250000". The decimal
                    // separator follows the default locale.
                    val formatter = DecimalFormat("#.000000")
                    formatter.roundingMode = RoundingMode.HALF_UP

                    (requireView().findViewById<TextView>(ViewIds.telmeno_assistance_latitude_TV)).text = latFormat.fillPlaceholders(
                        formatter.format(lastLatLng.latitude)
                    )

                    (requireView().findViewById<TextView>(ViewIds.telmeno_assistance_longitude_TV)).text = longFormat.fillPlaceholders(
                        formatter.format(lastLatLng.longitude)
                    )
                }

                (requireView().findViewById<View>(ViewIds.telmeno_assistance_get_location_wrapper_LL)).setGone(lookingUp)
                (requireView().findViewById<View>(ViewIds.location_resolved_block_LL)).setVisible(lookingUp)
            }
            // Called for any non-null value, true or false, once that value has been handled.
            userViewModel.clearLookingUp()
        }
    }


    private fun dialNumber(number: String) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = Uri.parse("tel:$number")
        startActivity(callIntent)
    }
}
