/*
 * Runs the pickup-and-delivery step of service booking. The user types an address or asks for the
 * current location, picks an autocomplete prediction, and the screen reacts to view-model LiveData
 * for the resolved address, the range check, the workshop list and the workshop-selected event.
 * Arguments written by newInstance supply the car VIN, a fallback workshop name and distance, and
 * the flow type. onViewCreated then disables Continue and wires texts, the list, listeners and
 * observers in that order. Continue is enabled by a successful range check or by loaded workshops.
 * Clicking it passes address and workshop to ServiceBookingViewModel, whose event then navigates
 * back or to support through the weakly held Navigator.
 */
package com.telmeno.explore.ui.service

import android.Manifest
import android.content.Context
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.material.textfield.TextInputEditText
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.UserModel
import com.telmeno.explore.model.Workshop
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.ContactSupportFragment
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.hideKeyboard
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.ui.support.SupportFragment
import com.telmeno.explore.ui.views.CustomTextInputLayout
import com.telmeno.explore.ui.views.SnackBarMsg
import com.telmeno.explore.ui.views.SnackBarMsgType
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.ServiceBookingFlowEnum
import com.telmeno.explore.viewmodels.ServiceBookingViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import app.dates.AnimationHelper
import app.dates.checkPlaceholders
import app.dates.fillPlaceholders
import app.dates.parseDate
import diagnostics.Logger2
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

/**
 * Screen for the pickup & delivery flow: lets the user enter a pickup address, checks whether pickup
 * is available for it and otherwise offers to continue with drop off or to contact support.
 */
class ServicePuDFragment : Fragment(), PlacePredictionListener, PairingController {

    /**
     * All view models are assigned in onCreateView from an activity-scoped provider, so they must
     * not be touched before that and are shared with other fragments of the same activity.
     */
    private lateinit var userViewModel: UserViewModel
    private lateinit var localeViewModel: LocaleViewModel
    private lateinit var serviceBookingViewModel: ServiceBookingViewModel
    private lateinit var translationViewModel: TranslationViewModel
    private lateinit var statisticsManager: StatisticsManager

    /**
     * Assigned in onCreateView; the insets listener pads this view.
     */
    private lateinit var rootView: View

    /**
     * Set in onAttach from the host activity; every navigation call goes through get()?, so a
     * cleared reference turns navigation into a no-op instead of a crash.
     */
    private lateinit var navigatorRef: WeakReference<Navigator>
    /**
     * Created in setupAddressList; it stays null before onViewCreated, hence the safe call in
     * onAddressesChanged.
     */
    private var addressesAdapter: AddressesAdapter? = null

    /**
     * Written both by the selected-workshop LiveData and by the first loaded workshop, so
     * whichever fires last wins; when set, it takes precedence over the name and distance
     * arguments.
     */
    private var selectedWorkshop: Workshop? = null
    /**
     * Both values are set only in onAddressResolved, and only when the address has a first address
     * line; Continue falls back to support while either is null.
     */
    private var selectedLatLng: LatLng? = null
    private var selectedAddressLine: String? = null
    private var selectedCarVin: String? = null

    /**
     * Fallbacks used for texts and distance whenever selectedWorkshop is null.
     */
    private var selectedWorkshopName: String? = null
    private var selectedWorkshopDistance: Double? = null

    /**
     * True between picking a prediction and refocusing the address field; while true, incoming
     * predictions are not shown.
     */
    private var addressSelected = false
    /**
     * SERVICE_POINT_FIRST switches the body and explanation texts in applyPickupState.
     */
    private var flowType =  ServiceBookingFlowEnum.UNKNOWN

    /**
     * Outcome of the last successful range check; starts true and only decides whether
     * useCurrentLocation sends the extra out-of-range event.
     */
    private var inRange : Boolean = true

    /**
     * Fails fast when the host is not a Navigator, so navigatorRef is always initialised before
     * onCreateView runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            navigatorRef = WeakReference(context)
        } else {
            throw ClassCastException(
                "$context should implement ${Navigator::class.simpleName}"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This throws unless the application is a TelmenoApplication.
        statisticsManager = (activity?.application as TelmenoApplication).getStatisticsManagerCompat()

        // The cast fails when the fragment has no activity at this point.
        val activity = this.activity as FragmentActivity
        val viewModelProvider = ViewModelProvider(activity)
        translationViewModel = viewModelProvider.get(TranslationViewModel::class.java)
        serviceBookingViewModel = viewModelProvider.get(ServiceBookingViewModel::class.java)
        userViewModel = viewModelProvider.get(UserViewModel::class.java)
        localeViewModel = viewModelProvider.get(LocaleViewModel::class.java)

        selectedCarVin = arguments?.getString(SELECTED_CAR_VIN)
        selectedWorkshopName = arguments?.getString(SELECTED_WS_NAME)
        // newInstance stores 0.0 for a null distance, so this is 0.0 rather than null in that
        // case; it is null only when arguments are missing.
        selectedWorkshopDistance = arguments?.getDouble(SELECTED_WS_DISTANCE)
        flowType = ServiceBookingFlowEnum.fromState(arguments?.getString(SELECTED_FLOW_KEY))

        rootView = inflater.inflate(R.layout.fragment_service_pud, container, false)
        // The listener is registered before insets are requested, so the re-dispatched insets
        // reach it.
        setupWindowInsets()
        navigatorRef.get()?.requestApplyInsets()

        return rootView
    }

    /**
     * setupAddressList runs before observeViewModels so the adapter exists if LiveData delivers
     * predictions immediately on observe.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statisticsManager.trackEvent(
            "App:you:polestarid:servicebooking",
            "servicing_pickup_start"
        )
        // Continue starts disabled; only the range check or loaded workshops enable it.
        requireView().findViewById<LinearLayout>(ViewIds.pud_confirm_LL).isEnabled = false
        applyPickupTexts()
        setupAddressList()
        setupListeners()
        observeViewModels()
    }

    private fun onSelectedWorkshopChanged(workshopData: Workshop?) {
        selectedWorkshop = workshopData
    }

    /**
     * Only the first workshop matters: a non-empty list selects it and may enable Continue, while
     * an empty list shows a toast and leaves selectedWorkshop unchanged.
     */
    private fun onWorkshopsLoaded(workshops: List<Workshop>) {
        // we check & are interested only on the first workshop
        val workshop = workshops.firstOrNull()
        if (workshop != null) {
            selectedWorkshop = workshop
            statisticsManager.trackEvent(
                "App:you:polestarid:servicebooking",
                "servicing_pickup_found"
            )

            // The spinner is hidden in both branches, so a finished load never leaves it showing.
            requireView().findViewById<RelativeLayout>(ViewIds.pud_spinner_wrapper_RL).visibility =
                View.GONE
            val addressText = requireView().findViewById<TextInputEditText>(ViewIds.pud_pickup_address_TIET)
            // Continue is enabled only if an address is already typed; with a blank field it stays
            // disabled.
            if (addressText.text.toString().isNotBlank()) {
                Handler(Looper.getMainLooper()).postDelayed({
                    // The delay outlives the view if the user leaves within 500 ms, so the view is
                    // checked before requireView would throw.
                    if (view != null) enableContinueButtonDelayed()
                }, 500)
            }
        } else {
            // Empty result: hide the spinner, report the missing options and tell the user.
            requireView().findViewById<RelativeLayout>(ViewIds.pud_spinner_wrapper_RL).visibility =
                View.GONE
            statisticsManager.trackEvent(
                "App:you:polestarid:servicebooking",
                "servicing_pickup_no_options"
            )
            Toast.makeText(
                context,
                getString(R.string.service_and_repair_no_suitable_workshop_error),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    private fun enableContinueButtonDelayed() {
        setContinueButtonState(true)
    }

    /**
     * Sets the header and disclaimer once, then applies the default (in-range) state texts.
     */
    private fun applyPickupTexts() {
        val t: (Int) -> String = translationViewModel::translate
        requireView().findViewById<TextView>(ViewIds.pud_header_TV).text =
            t(R.string.bookservice_arrange_pickup_and_delivery)
        requireView().findViewById<TextView>(ViewIds.pud_disclaimer_TV).text =
            t(R.string.pud_delivery_and_fees_disclaimer)
        applyPickupState()

    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            onApplyWindowInsets(v, insets)
        }
    }

    /**
     * Only the top inset is applied as padding, and only when it is positive; a zero inset leaves
     * earlier padding in place. The insets are returned unconsumed so children still receive them.
     */
    private fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (insets.systemWindowInsetTop > 0) {
            // Apply top padding only
            rootView.setPadding(
                0,
                insets.systemWindowInsetTop,
                0,
                0
            )
        }
        return insets
    }

    private fun setupListeners() {
        // The end icon of the address field triggers the current-location lookup.
        requireView().findViewById<CustomTextInputLayout>(ViewIds.pud_pickup_address_TIL)
            .setEndIconOnClickListener { v -> onEndIconClick(v) }
        val addressText = requireView().findViewById<TextInputEditText>(ViewIds.pud_pickup_address_TIET)
        addressText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A search runs only when the replaced and inserted lengths differ. Typing one
                // character gives before 0 and count 1, so it searches; replacing three selected
                // characters with three new ones gives 3 and 3, so it does not.
                if (before != count) {
                    userViewModel.searchAddress(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        // Losing focus does nothing here; only gaining focus reopens the list.
        addressText.setOnFocusChangeListener { v, hasFocus ->
            onAddressFocusChanged(
                v,
                hasFocus
            )
        }

        // The click reaches onContinueClicked even while disabled, which then checks isEnabled
        // itself.
        requireView().findViewById<LinearLayout>(ViewIds.pud_confirm_LL)
            .setOnClickListener { v -> onContinueClicked(v) }

        requireView().findViewById<TextView>(ViewIds.pud_continue_with_dropoff_TV)
            .setOnClickListener { v -> onContinueWithDropoffClicked(v) }

        requireView().findViewById<TextView>(ViewIds.pud_contact_support_TV)
            .setOnClickListener { v -> onContactSupportClicked(v) }
    }

    private fun onEndIconClick(view: View) {
        useCurrentLocation()
    }

    private fun onAddressFocusChanged(view: View, hasFocus: Boolean) {
        // The list is looked up before the delay and may be null if the view is already gone.
        val recyclerView = this.view?.findViewById<RecyclerView>(ViewIds.pud_addresses_RV)
        // Refocusing starts a new pick: Continue is disabled and addressSelected is reset, so
        // predictions flow into the list again.
        if (hasFocus) {
            setContinueButtonState(false)
            addressSelected = false
            Handler(Looper.getMainLooper()).postDelayed({
                showAddressList(recyclerView)
            }, 250)
        }
    }

    /**
     * Runs delayed, so both views are accessed through safe calls in case the view was destroyed.
     */
    private fun showAddressList(recyclerView: RecyclerView?) {
        view?.findViewById<ImageView>(ViewIds.pud_addresses_IV)?.visibility = View.VISIBLE
        recyclerView?.visibility =
            View.VISIBLE
        recyclerView?.scheduleLayoutAnimation()
    }

    /**
     * Snapshots the user, locale, address, coordinates, workshop and VIN. If any is null it opens
     * ContactSupportFragment; otherwise it hands pickup and workshop to the view model, whose
     * result arrives through onBookingFlowResult.
     */
    private fun onContinueClicked(view: View) {
        if (view.isEnabled) {
            val currentUser: UserModel? =  userViewModel.getUserInfoState().value?.data
            val currentLocale = localeViewModel.getSelectedLocale().value?.code
            val selectedAddress = selectedAddressLine
            val selectedWs = selectedWorkshop
            val currentLatLng = selectedLatLng
            val currentCarVin = selectedCarVin
            Logger2.debug("Trying to create a pud-booking for ${currentUser?.email} with $selectedCarVin at ${selectedWs?.name} on $currentLocale")

            if (currentUser == null || currentLocale == null || selectedWs == null || currentCarVin == null || selectedAddress == null || currentLatLng == null) {
                //fallback to support-state
                navigatorRef.get()?.loadFragment(
                    ContactSupportFragment(),
                    addToBackStack = true,
                    transitionAnimation = Navigator.TransitionAnimation.DEFAULT
                )
            } else {
                statisticsManager.trackEvent(
                    "App:you:polestarid:servicebooking",
                    "servicing_pickup_select"
                )
                // The address line is split on commas without trimming, so "a, b, c" becomes ["a",
                // " b", " c"].
                val addressLines = selectedAddress.split(",")
                serviceBookingViewModel.setPickupLocation(addressLines, currentLatLng)
                // The pickup location is set before the workshop selection, which is what triggers
                // the workshop-selected event.
                serviceBookingViewModel.setSelectedWorkshop(selectedWs, currentCarVin)
            }
        }
    }

    private fun onContinueWithDropoffClicked(view: View) {

        // The work runs in the animator's end callback, so the analytics event, state advance and
        // back navigation happen only after the shrink animation.
        AnimationHelper.createShrinkAnimator(view) {
            statisticsManager.trackEvent(
                "App:you:polestarid:servicebooking:outofrange",
                "servicing_continue_with_dropoff",
                "pickup"
            )
            // Advances the booking flow before leaving, so the previous screen sees the next
            // state.
            serviceBookingViewModel.goToNextState()
            navigatorRef.get()?.goBack()
        }.start()
    }

    private fun onContactSupportClicked(view: View) {
        AnimationHelper.createShrinkAnimator(view) {
            statisticsManager.trackEvent(
                "App:you:polestarid:servicebooking:outofrange",
                "servicing_out_of_range_support_click",
                "pickup"
            )
            // The VIN may be null here; it is passed through unchanged.
            navigatorRef.get()?.loadFragment(
                SupportFragment.newInstance(selectedCarVin),
                addToBackStack = true,
                transitionAnimation = Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT
            )
        }.start()
    }

    private fun setupAddressList() {
        addressesAdapter = AddressesAdapter(statisticsManager, this, true)
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.pud_addresses_RV)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it can skip full relayouts.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = addressesAdapter
    }

    /**
     * Called by the adapter through PlacePredictionListener. It sets addressSelected first so
     * later predictions do not repopulate the list, then shows the spinner and requests the place
     * details. The resolved address comes back through getLastAddress into onAddressResolved.
     */
    override fun onPredictionSelected(
        clickedAddress: AutocompletePrediction,
        position: Int
    ) {
        addressSelected = true
        val animation = requireView().findViewById<RelativeLayout>(ViewIds.pud_spinner_wrapper_RL)
        animation.visibility = View.VISIBLE
        userViewModel.fetchPlaceDetails(clickedAddress.placeId)
        clearAddressFocus()
    }

    /**
     * A true argument, passed when the range check reports availability, restores the default
     * texts. A false one switches to the out-of-range layout with dropoff and support options.
     */
    private fun updateOutOfRangeState(showAsOutOfRange: Boolean) {
        val t: (Int) -> String = translationViewModel::translate
        if (showAsOutOfRange) {
            applyPickupState()
        } else {
            // Precedence is the workshop maxDistance, then the argument distance, then 0.0,
            // multiplied by 1000; for example, 25.0 becomes 25000.0 passed to formatDistance.
            val maxDistanceMeters =
                (selectedWorkshop?.maxDistance ?: selectedWorkshopDistance ?: 0.0) * 1000
            val formattedDistance =
                serviceBookingViewModel.dateAndTimeFormatter.formatDistance(maxDistanceMeters)

            requireView().findViewById<TextView>(ViewIds.pud_title_TV).text =
                t(R.string.pud_not_available_out_of_range_format).fillPlaceholders(
                    formattedDistance
                )
            requireView().findViewById<TextView>(ViewIds.pud_body_TV).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.pud_disclaimer_TV).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.pud_confirm_TV).text =
                t(R.string.pud_confirm_new_address)
            requireView().findViewById<TextView>(ViewIds.pud_explanation_TV).text =
                t(R.string.pud_reenter_address_explanation)
            requireView().findViewById<TextView>(ViewIds.pud_explanation_TV).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.pud_contact_support_TV).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.pud_continue_with_dropoff_TV).visibility = View.VISIBLE
            requireView().findViewById<TextInputEditText>(ViewIds.pud_pickup_address_TIET).hint =
                t(R.string.pud_enter_new_address_hint)
            // Records the out-of-range screen view, tagged as coming from pickup.
            statisticsManager.trackScreenViewWithParams(
                "App:you:polestarid:servicebooking:outofrange",
                Pair("item_id", "pickup")
            )
        }
    }

    /**
     * The flag drives both clickability and look: enabled shows full opacity, disabled fades to
     * 0.35. Passing animate false applies the change with zero duration.
     */
    private fun setContinueButtonState(isVisible: Boolean, animate: Boolean = true) {
        val alpha = if (isVisible) 1f else 0.35f
        val continueButton = requireView().findViewById<LinearLayout>(ViewIds.pud_confirm_LL)
        continueButton.isEnabled = isVisible
        continueButton.animate()
            .setDuration(if (animate) 250 else 0).alpha(alpha).start()
    }

    private fun useCurrentLocation() {
        context?.let {
            val fine = ContextCompat.checkSelfPermission(it, "android.permission.ACCESS_FINE_LOCATION")
            val coarse = ContextCompat.checkSelfPermission(it, "android.permission.ACCESS_COARSE_LOCATION")
            // Zero is PackageManager.PERMISSION_GRANTED, so either fine or coarse permission is
            // enough to start location updates.
            if (fine == 0 || coarse == 0) {
                // After a failed range check, using GPS counts as confirming a new address for
                // analytics.
                if (!inRange) {
                    statisticsManager.trackEvent(
                        "App:you:polestarid:servicebooking:outofrange",
                        "servicing_confirm_new_address",
                        "pickup"
                    )
                }
                statisticsManager.trackEvent(
                    "App:you:polestarid:servicebooking",
                    "servicing_workshop_gps"
                )
                userViewModel.requestLocationUpdates()
            } else {
                // request the location permission
                activity?.let {
                    // Only fine location is requested, with 5987 as the request code.
                    ActivityCompat.requestPermissions(
                        it,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        5987
                    )
                }
            }
        }
    }

    /**
     * Uses view? so it tolerates a destroyed view. Clearing focus does not reopen the list,
     * because onAddressFocusChanged acts only on gaining focus.
     */
    private fun clearAddressFocus() {
        val addressText = view?.findViewById<TextInputEditText>(ViewIds.pud_pickup_address_TIET)
        addressText?.clearFocus()
        addressText?.hideKeyboard()
        // The list is hidden after 250 ms, matching the delay used when showing it.
        Handler(Looper.getMainLooper()).postDelayed({
            hideAddressList()
        }, 250)
    }

    private fun hideAddressList() {
        view?.findViewById<RecyclerView>(ViewIds.pud_addresses_RV)?.visibility =
            View.GONE
        view?.findViewById<ImageView>(ViewIds.pud_addresses_IV)?.visibility =
            View.GONE
    }

    /**
     * Resets the default pickup texts and hides the dropoff and support options that
     * updateOutOfRangeState shows.
     */
    private fun applyPickupState() {
        val t: (Int) -> String = translationViewModel::translate
        requireView().findViewById<TextView>(ViewIds.pud_title_TV).text =
            t(R.string.pud_enter_address_title)
        requireView().findViewById<TextView>(ViewIds.pud_confirm_TV).text =
            t(R.string.pud_confirm)
        requireView().findViewById<TextInputEditText>(ViewIds.pud_pickup_address_TIET).hint =
            t(R.string.pud_enter_address_hint)
        requireView().findViewById<TextView>(ViewIds.pud_contact_support_TV).text =
            t(R.string.pud_contact_support)
        requireView().findViewById<TextView>(ViewIds.pud_continue_with_dropoff_TV).text =
            t(R.string.pud_continue_with_dropoff)

        requireView().findViewById<TextView>(ViewIds.pud_body_TV).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.pud_disclaimer_TV).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.pud_contact_support_TV).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.pud_continue_with_dropoff_TV).visibility = View.GONE
        // In the service-point-first flow, the explanation names the workshop and its delivery
        // distance. An unknown workshop name becomes an empty string, and the distance falls back
        // to 0.0 as in updateOutOfRangeState.
        if (flowType == ServiceBookingFlowEnum.SERVICE_POINT_FIRST) {
            requireView().findViewById<TextView>(ViewIds.pud_body_TV).text =
                t(R.string.pud_we_will_contact_you)
            val explanationTemplate =
                t(R.string.pud_delivery_distance_explanation_format)
            val workshopName = selectedWorkshop?.name ?: selectedWorkshopName
            val maxDistanceMeters =
                (selectedWorkshop?.maxDistance ?: selectedWorkshopDistance ?: 0.0) * 1000
            val formattedDistance =
                serviceBookingViewModel.dateAndTimeFormatter.formatDistance(maxDistanceMeters)
            requireView().findViewById<TextView>(ViewIds.pud_explanation_TV).text =
                explanationTemplate.fillPlaceholders(workshopName ?: "", formattedDistance)
        } else {
            // Other flows use the nearest-workshop body and hide the explanation.
            requireView().findViewById<TextView>(ViewIds.pud_body_TV).text =
                t(R.string.pud_nearest_workshop_body)
            requireView().findViewById<TextView>(ViewIds.pud_explanation_TV).visibility = View.GONE
        }
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * the callbacks' requireView calls run only while a view exists.
     */
    private fun observeViewModels() {
        userViewModel.getPlacePredictions().observe(this.viewLifecycleOwner, this::onAddressesChanged)
        serviceBookingViewModel.getRangeCheckDone().observe(this.viewLifecycleOwner, this::onLoadingChanged)
        serviceBookingViewModel.getRangeCheckResult().observe(this.viewLifecycleOwner, this::onBookingResource)
        userViewModel.getLastAddress().observe(this.viewLifecycleOwner, this::onAddressResolved)
        serviceBookingViewModel.getSelectedWorkshopLive().observe(this.viewLifecycleOwner, this::onSelectedWorkshopChanged)
        serviceBookingViewModel.getWorkshops().observe(this.viewLifecycleOwner, this::onWorkshopsLoaded)
        serviceBookingViewModel.getWorkshopSelectedEvent().observe(this.viewLifecycleOwner, this::onBookingFlowResult)
    }

    private fun onAddressesChanged(addresses: List<AutocompletePrediction>) {
        // Predictions that arrive after an address was picked are dropped until the field is
        // focused again.
        if (!addressSelected) {
            addressesAdapter?.updateData(addresses)
            requireView().findViewById<RecyclerView>(ViewIds.pud_addresses_RV)
                .scheduleLayoutAnimation()
        }
    }

    private fun onLoadingChanged(loading: Boolean?) {
        val loadingView = requireView().findViewById<View>(ViewIds.pud_spinner_wrapper_RL)
        // The spinner becomes visible only when the value is exactly false; true or null hides it.
        loadingView.setVisible(loading == false)
    }


    /**
     * Handles the one-shot result of setSelectedWorkshop: success returns to the previous screen,
     * failure opens support. A null value is ignored.
     */
    private fun onBookingFlowResult(resultData: ServiceBookingViewModel.WorkshopSelectedEventData?) {
        if (resultData != null) {
            if (resultData.success) {
                navigatorRef.get()?.goBack()
            } else {
                navigatorRef.get()?.loadFragment(
                    ContactSupportFragment(),
                    addToBackStack = true,
                    transitionAnimation = Navigator.TransitionAnimation.DEFAULT
                )
            }
            // The event is cleared after handling so that re-observing it does not navigate a
            // second time.
            serviceBookingViewModel.clearWorkshopSelectedEvent()
        }
    }

    private fun onBookingResource(result: Resource<Boolean>?) {
        when (result?.status) {
            Resource.Status.SUCCESS -> {
                // A null data value counts as unavailable, so it leads to the out-of-range layout
                // and a disabled Continue.
                val available = result.data == true
                updateOutOfRangeState(available)
                setContinueButtonState(available)
                inRange = available
            }

            // An error disables Continue and shows the message in a bottom sheet; a null message
            // becomes an empty body.
            Resource.Status.ERROR -> {
                Logger2.error("Something bad happened here ${result.message} how to handle errors in check?")
                setContinueButtonState(false)
                val title = translationViewModel.translate(R.string.error_general)
                val bsModel = SnackBarMsg(
                    title,
                    result.message ?: "",
                    SnackBarMsgType.Information
                )
                navigatorRef.get()?.showBottomSheet(bsModel)
            }

            // no action is needed
            else -> {}
        }
    }

    /**
     * Only the first address line is used; a null address or a missing line leaves all state
     * unchanged.
     */
    private fun onAddressResolved(address: Address?) {
        if (address != null) {
            val addressLine = address.getAddressLine(0)
            if (addressLine != null) {
                selectedLatLng = LatLng(address.latitude, address.longitude)
                selectedAddressLine = addressLine
                serviceBookingViewModel.setAddress(address)
                val addressText = requireView().findViewById<TextInputEditText>(ViewIds.pud_pickup_address_TIET)
                // A focused field is only unfocused. Otherwise the line is written into the field,
                // which fires the TextWatcher search when the length changes; while
                // addressSelected is true, those predictions are ignored.
                if (addressText.hasFocus()) {
                    clearAddressFocus()
                } else {
                    addressText.setText(addressLine, TextView.BufferType.EDITABLE)
                }
            }
        }
    }

    /**
     * Argument keys shared by newInstance and onCreateView.
     */
    companion object {
        private const val SELECTED_WS_NAME = "selectedWSName"
        private const val SELECTED_WS_DISTANCE = "selectedWSDistance"
        private const val SELECTED_CAR_VIN = "selectedCarVin"
        private const val SELECTED_FLOW_KEY = "selectedFlowKey"

        /**
         * A null distance is stored as 0.0, and the flow is stored as its state string, which
         * onCreateView maps back with fromState.
         */
        fun newInstance(
            carVin: String?,
            selectedFlow: ServiceBookingFlowEnum,
            selectedWSName: String?,
            selectedWSDistance: Double?
        ) =
            ServicePuDFragment().apply {
                arguments = Bundle().apply {
                    putString(SELECTED_CAR_VIN, carVin)
                    putString(SELECTED_WS_NAME, selectedWSName)
                    putDouble(SELECTED_WS_DISTANCE, selectedWSDistance ?: 0.0)
                    putString(SELECTED_FLOW_KEY, selectedFlow.state)

                }
            }
    }

    /**
     * Called through PairingController: it steps the booking flow back and leaves the screen, in
     * that order.
     */
    override fun disconnect() {
        serviceBookingViewModel.resetToPreviousState()
        navigatorRef.get()?.goBack()
    }

    override fun isActive(): Boolean {
        // always stays active
        return true
    }
}
