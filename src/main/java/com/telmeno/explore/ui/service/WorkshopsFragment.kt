/*
 * Runs the workshop-selection step of service booking. The user either types an address or taps
 * the locate icon, and the fragment turns that into a location and a list of nearby workshops.
 * Typed text goes to UserViewModel.searchAddress, and the place predictions it returns fill the
 * address list; picking a prediction fetches its place details and stores the address in
 * ServiceBookingViewModel. The locate path checks location permission and then asks UserViewModel
 * to look up the device location. Each new LatLng can trigger a workshop fetch, and the booking
 * view model's selection event either goes back or opens the support screen.
 */
package com.telmeno.explore.ui.service

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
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
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.telmeno.explore.model.Workshop
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.ContactSupportFragment
import com.telmeno.explore.ui.hideKeyboard
import com.telmeno.explore.ui.setGone
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.ui.views.CustomTextInputLayout
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.ServiceBookingFlowEnum
import com.telmeno.explore.viewmodels.ServiceBookingViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import androidx.core.content.ContextCompat
import diagnostics.Logger2
import app.dates.checkPlaceholders
import app.dates.fillPlaceholders
import app.dates.parseDate
import java.lang.ref.WeakReference

/**
 * Lets the user pick a workshop near a searched address or the current location.
 */
class WorkshopsFragment : Fragment(), ServiceOptionListener, PlacePredictionListener {

    companion object Factory {
        /**
         * Creates a new instance with the selected car and booking flow in its arguments.
         */
        fun createInstance(
            selectedCarVinNr: String,
            selectedCarModel: String,
            serviceBookingFlow: ServiceBookingFlowEnum
        ) = WorkshopsFragment().apply {
            // These keys must match the ones read back in onCreateView; the flow enum travels as
            // its state string and is turned back into the enum with fromState.
            arguments = Bundle().apply {
                putString("VIN_NR", selectedCarVinNr)
                putString("CAR_MODEL", selectedCarModel)
                putString("BOOKING_FLOW", serviceBookingFlow.state)
            }
        }
    }

    /**
     * Held weakly and set in onAttach, so every navigator.get() may return null, and the
     * navigation call is then skipped.
     */
    private lateinit var navigator: WeakReference<Navigator>
    private lateinit var userVM: UserViewModel
    private lateinit var localeVM: LocaleViewModel
    private lateinit var translationVM: TranslationViewModel
    private lateinit var serviceBookingVM: ServiceBookingViewModel
    /**
     * Set by onWorkshopSelected and cleared whenever the workshops-loaded flag emits;
     * onSubmitClick cannot proceed while it is null.
     */
    private var selectedWorkshop: Workshop? = null
    /**
     * Comes from the fragment arguments; onSubmitClick needs it to be non-null before handing over
     * the workshop.
     */
    private var vinNumber: String? = null
    /**
     * Only onLocateClick sets this to true. Once it is true, every new LatLng fetches workshops
     * even when the field is empty, and every resolved address overwrites the field text.
     */
    private var useCurrentLocation = false
    /**
     * Set when a prediction is picked and cleared when the address field regains focus; while
     * true, text changes do not start a search.
     */
    private var addressSelectionInProgress = false
    private lateinit var rootView: View
    private lateinit var statisticsManager: StatisticsManager
    private lateinit var addressesAdapter: AddressesAdapter
    private lateinit var workshopsAdapter: WorkshopsAdapter


    override fun onPredictionSelected(clickedAddress: AutocompletePrediction, position: Int) {
        // keeps onTextChanged() from starting another search while the chosen address is filled in
        addressSelectionInProgress = true
        // Clearing focus means onAddressFocusChanged does not see hasFocus true here, so the flag
        // set above stays true until the user taps the field again.
        view!!.findViewById<TextInputEditText>(ViewIds.bookservice_workshops_address_TIET).apply {
            clearFocus()
        }
        // hides the keyboard right away
        view!!.findViewById<View>(ViewIds.bookservice_workshops_address_TIET).hideKeyboard()
        // selects the prediction after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            selectPrediction(clickedAddress)
        }, 250)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a Navigator, because submit, the support screen and going back all run
        // through it; any other host fails at attach time with ClassCastException.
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
        vinNumber = arguments?.getString("VIN_NR")
        arguments?.getString("CAR_MODEL")
        ServiceBookingFlowEnum.fromState(arguments?.getString("BOOKING_FLOW"))

        statisticsManager =
            ((activity?.application) as TelmenoApplication).getStatisticsManagerCompat()

        // The view models are scoped to the activity, so any other fragment of the same activity
        // gets the same instances and the same state, such as the selected address and the
        // workshops.
        val viewModelProvider = ViewModelProvider(activity as FragmentActivity)
        translationVM = viewModelProvider[TranslationViewModel::class.java]
        userVM = viewModelProvider[UserViewModel::class.java]
        localeVM = viewModelProvider[LocaleViewModel::class.java]
        serviceBookingVM = viewModelProvider[ServiceBookingViewModel::class.java]

        rootView = inflater.inflate(R.layout.fragment_service_booking_workshops, container, false)
        // The insets listener is installed before the navigator is asked to re-apply insets, so
        // the padding from applyInsetsPadding is in place when the first dispatch arrives.
        applyWindowInsets()
        navigator.get()?.requestApplyInsets()
        return rootView
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Logger2.log("Permissions callback with $requestCode and $grantResults")
        // 5987 is the same request code that fetchCurrentLocation uses. Only the first result is
        // checked, which is the single fine-location permission requested; on a grant the location
        // lookup is retried, and on a denial nothing happens.
        if (requestCode == 5987) {
            // our request code matched!
            if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                fetchCurrentLocation()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupRecyclerViews must run before observeViewModels, because the observers call the
        // lateinit adapters; submit starts hidden until a workshop is picked.
        setupRecyclerViews()
        setSubmitEnabled(false)
        statisticsManager.trackScreenView("App:you:polestarid:servicebooking:workshop")
        observeViewModels()
        bindLocalizedText()
        setupViewListeners()
    }

    private fun setupViewListeners() {
        view!!.findViewById<RelativeLayout>(ViewIds.bookservice_submit_wrapper_RL).setOnClickListener {
            onSubmitClick(it)
        }
        view!!.findViewById<TextInputEditText>(ViewIds.bookservice_workshops_address_TIET).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                this.onAddressFocusChanged(v, hasFocus)
            }
        view!!.findViewById<CustomTextInputLayout>(ViewIds.bookservice_workshops_address_layout).setEndIconOnClickListener {
            onLocateClick(it)
        }
        // Text set in code also fires this watcher, so only the addressSelectionInProgress flag
        // keeps a filled-in prediction from starting a new search.
        view!!.findViewById<TextView>(ViewIds.bookservice_workshops_address_TIET).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // before != count skips edits that replace text of the same length. Swapping one
                // letter for another gives before=1, count=1 and no search, while typing one
                // letter gives before=0, count=1 and searches.
                if (before != count && !addressSelectionInProgress) {
                    userVM.searchAddress(s.toString())
                }
            }

        })
    }

    /**
     * The submit label shows the confirm format filled with this workshop's name, and that label
     * stays until bindLocalizedText runs again.
     */
    override fun onWorkshopSelected(clickedWorkshop: Workshop, position: Int) {
        selectedWorkshop = clickedWorkshop
        view!!.findViewById<TextView>(ViewIds.submit_button_text).text =
            translationVM.translate(R.string.bookservice_workshops_confirm_format).fillPlaceholders(
                clickedWorkshop.name
            )
        setSubmitEnabled(true)
    }

    /**
     * Proceeds only when the user info data, the locale code, the selected workshop and the VIN
     * are all non-null. In that case it only hands the workshop to ServiceBookingViewModel and
     * returns, and the result comes back through onBookingEvent. If any of them is null, it opens
     * the support screen instead.
     */
    private fun onSubmitClick(view: View) {
        userVM.getUserInfoState().value?.data?.let { usrMo ->
            localeVM.getSelectedLocale().value?.code?.let { lg ->
                selectedWorkshop?.let { wrk ->
                    vinNumber?.let {
                        serviceBookingVM.setSelectedWorkshop(wrk)
                        return
                    }
                }
            }
        }

        navigator.get()?.loadFragment(
            ContactSupportFragment(),
            true,
            Navigator.TransitionAnimation.DEFAULT
        )
    }

    /**
     * Regaining focus clears the selection flag so that typing searches again, and the address
     * list is shown again after 250 ms.
     */
    private fun onAddressFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            addressSelectionInProgress = false
            // shows the address list after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                revealWorkshopList()
            }, 250)
        }
    }

    /**
     * Shows the address list and its background image; onWorkshopsLoaded hides both again.
     */
    private fun revealWorkshopList() {
        view!!.findViewById<ImageView>(ViewIds.addresses_background_image).setVisibility(View.VISIBLE)
        view!!.findViewById<RecyclerView>(ViewIds.addresses_recycler_view).setVisibility(View.VISIBLE)
        // animates the list appearance
        view!!.findViewById<RecyclerView>(ViewIds.addresses_recycler_view).scheduleLayoutAnimation()
    }

    /**
     * Focus is cleared before the delayed lookup, and the location fetch then runs on the main
     * looper 300 ms after the tap.
     */
    private fun onLocateClick(v: View) {
        statisticsManager.trackEvent(
            "App:you:polestarid:servicebooking",
            "servicing_workshop_gps"
        )
        useCurrentLocation = true
        view!!.findViewById<TextInputEditText>(ViewIds.bookservice_workshops_address_TIET).apply {
            if (hasFocus()) {
                clearFocus()
                hideKeyboard()
            }
        }
        Handler(Looper.getMainLooper()).postDelayed({
            onLocateDelayElapsed()
        }, 300)
    }

    private fun onLocateDelayElapsed() {
        fetchCurrentLocation()
    }

    /**
     * Both lists use vertical linear layouts. The workshop adapter gets the translation view model
     * and the booking date formatter for its rows, and the address adapter reports picks back
     * through onPredictionSelected.
     */
    private fun setupRecyclerViews() {
        addressesAdapter = AddressesAdapter(statisticsManager, this)
        view!!.findViewById<RecyclerView>(ViewIds.addresses_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@WorkshopsFragment.context)
            setHasFixedSize(true)
            adapter = addressesAdapter
        }
        workshopsAdapter = WorkshopsAdapter(this, translationVM, serviceBookingVM.dateAndTimeFormatter)
        view!!.findViewById<RecyclerView>(ViewIds.workshops_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@WorkshopsFragment.context)
            setHasFixedSize(true)
            adapter = workshopsAdapter
        }
    }

    /**
     * The enabled state and the visibility of the submit wrapper follow the same flag, so
     * disabling submit also hides it.
     */
    private fun setSubmitEnabled(enabled: Boolean) {
        view!!.findViewById<RelativeLayout>(ViewIds.bookservice_submit_wrapper_RL).isEnabled = enabled
        view!!.findViewById<View>(ViewIds.bookservice_submit_wrapper_RL).setVisible(enabled)
    }

    /**
     * Either fine or coarse permission is enough to go on. Only when both are missing does it
     * request fine location with code 5987 and return; the result comes back through
     * onRequestPermissionsResult, which calls this method again. With no context attached, nothing
     * happens.
     */
    private fun fetchCurrentLocation() {
        context?.run {
            if ((ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED)
            ) {
                Logger2.log("No location permissions received, fragment asks for them")
                activity?.run {
                    this@WorkshopsFragment.requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ),
                        5987
                    )
                }
                return
            }
            Logger2.log("Where are we at?")
            userVM.lookUpLocation()
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it stops together with the view; this
     * matters because each handler below dereferences view!!.
     */
    private fun observeViewModels() {
        userVM.getPlacePredictions().observe(viewLifecycleOwner) {
            // The observed list is copied into a mutable list before it is passed to the adapter.
            onAddressesLoaded(it.toMutableList())
        }
        serviceBookingVM.getWorkshops().observe(viewLifecycleOwner) {
            onWorkshopsLoaded(it)
        }
        serviceBookingVM.getWorkshopsLoaded().observe(viewLifecycleOwner) {
            onBookingLoadingChanged(it)
        }
        serviceBookingVM.getWorkshopSelectedEvent().observe(viewLifecycleOwner) {
            onBookingEvent(it)
        }
        serviceBookingVM.getSelectedAddress().observe(viewLifecycleOwner) {
            onSelectedAddressChanged(it)
        }
        userVM.getLastLatLng().observe(viewLifecycleOwner) {
            onLocationUpdated(it)
        }
        userVM.getLastAddress().observe(viewLifecycleOwner) {
            onAddressResolved(it)
        }
        userVM.getLookingUp().observe(viewLifecycleOwner) {
            onRefreshFlagChanged(it)
        }
    }

    /**
     * The field text is read before the address list is hidden. Its non-blank state tells the
     * adapter whether an address was entered, for example "Main St" gives true and an empty field
     * gives false.
     */
    private fun onWorkshopsLoaded(workshops: List<Workshop>) {
        val addressText = view!!.findViewById<TextInputEditText>(ViewIds.bookservice_workshops_address_TIET).text.toString()
        view!!.findViewById<RecyclerView>(ViewIds.addresses_recycler_view).setVisibility(View.GONE)
        view!!.findViewById<ImageView>(ViewIds.addresses_background_image).setVisibility(View.GONE)
        workshopsAdapter.setWorkshops(workshops, addressText.isNotBlank())
    }

    /**
     * Any non-null emission, true or false, drops the current selection and hides submit. It then
     * clears the flag through the view model, so that each value is handled as a one-time signal.
     */
    private fun onBookingLoadingChanged(isLoading: Boolean?) {
        isLoading?.let {
            selectedWorkshop = null
            setSubmitEnabled(false)
            view!!.findViewById<View>(ViewIds.workshops_loading_progressBar)
                .setGone(it)
            serviceBookingVM.clearWorkshopsLoaded()
        }
    }

    /**
     * On success, isPuD decides how many screens to go back: 2 when it is true, 1 otherwise. On
     * failure the support screen opens. The event is cleared in both cases.
     */
    private fun onBookingEvent(data: ServiceBookingViewModel.WorkshopSelectedEventData?) {
        data?.let {
            if (it.success) {
                statisticsManager.trackEvent(
                    "App:you:polestarid:servicebooking",
                    "servicing_workshop_select"
                )
                navigator.get()?.goBack(if (it.isPuD) 2 else 1)
            } else {
                navigator.get()?.loadFragment(
                    ContactSupportFragment(),
                    true,
                    Navigator.TransitionAnimation.DEFAULT
                )
            }

            serviceBookingVM.clearWorkshopSelectedEvent()
        }
    }

    /**
     * Writes the stored address into the field; a null or blank value is also cleared in the view
     * model.
     */
    private fun onSelectedAddressChanged(address: String?) {
        view!!.findViewById<TextInputEditText>(ViewIds.bookservice_workshops_address_TIET)
            .setText(address, TextView.BufferType.EDITABLE)
        if (address.isNullOrBlank()) {
            serviceBookingVM.clearSelectedAddress()
        }
    }

    /**
     * A location leads to a workshop fetch only when the field has text or the locate icon was
     * used. For example, with an empty field and no locate tap, an incoming LatLng is ignored.
     */
    private fun onLocationUpdated(lng: LatLng?) {
        lng?.let {
            Logger2.log("Last known location is at lat:${it.latitude} and long:${it.longitude}")
            val text = view!!.findViewById<TextInputEditText>(ViewIds.bookservice_workshops_address_TIET).text
            if (!text.isNullOrBlank() || useCurrentLocation) {
                serviceBookingVM.fetchWorkshopsAt(lng)
            }
        }
    }

    /**
     * Only on the locate path is the resolved first address line written into the field; a null
     * address sets null text.
     */
    private fun onAddressResolved(address: Address?) {
        if (useCurrentLocation) {
            view!!.findViewById<TextInputEditText>(ViewIds.bookservice_workshops_address_TIET)
                .setText(address?.getAddressLine(0), TextView.BufferType.EDITABLE)
        }
    }

    /**
     * The looking-up flag is only acknowledged and cleared here; its value drives nothing else in
     * this fragment.
     */
    private fun onRefreshFlagChanged(flag: Boolean?) {
        flag?.let {
            userVM.clearLookingUp()
        }
    }

    private fun onAddressesLoaded(addresses: MutableList<AutocompletePrediction>) {
        addressesAdapter.updateData(addresses)
        // animates the list appearance
        view!!.findViewById<RecyclerView>(ViewIds.addresses_recycler_view).scheduleLayoutAnimation()
    }

    /**
     * The prediction's placeId goes to fetchPlaceDetails. The full text, passed with a null style
     * so it is unstyled, is stored as the selected address, and onSelectedAddressChanged shows it
     * back in the field.
     */
    private fun selectPrediction(clickedAddress: AutocompletePrediction) {
        userVM.fetchPlaceDetails(clickedAddress.placeId)
        serviceBookingVM.setSelectedAddress(clickedAddress.getFullText(null).toString())
    }


    /**
     * This resets the submit label to the plain confirm text; onWorkshopSelected later replaces it
     * with the workshop-specific label.
     */
    private fun bindLocalizedText() {
        view!!.findViewById<TextView>(ViewIds.workshops_title_text).text =
            translationVM.translate(R.string.bookservice_select_workshop)
        view!!.findViewById<TextInputEditText>(ViewIds.bookservice_workshops_address_TIET).hint =
            translationVM.translate(R.string.bookservice_workshops_your_address)
        view!!.findViewById<TextView>(ViewIds.submit_button_text).text =
            translationVM.translate(R.string.bookservice_workshops_confirm)
    }

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            applyInsetsPadding(v, insets)
        }
    }


    /**
     * The insets are returned unchanged rather than consumed, so child views still receive them;
     * whenever the top inset is applied, the left, right and bottom padding are set to 0.
     */
    private fun applyInsetsPadding(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Only the top padding is set, and only when insets.systemWindowInsetTop is above zero. Otherwise the
        // existing padding stays.
        if (insets.systemWindowInsetTop > 0) {
            rootView.setPadding(
                0,
                insets.systemWindowInsetTop,
                0,
                0
            )
        }
        return insets
    }

}
