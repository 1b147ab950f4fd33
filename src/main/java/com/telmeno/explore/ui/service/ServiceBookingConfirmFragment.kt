/*
 * Shows the confirmation screen after a service booking: workshop, date and time, chosen
 * activities, an optional pickup-and-delivery address and a map marker at the workshop.
 * newInstance flattens a ServiceBooking into a Bundle of strings, arrays and a LatLng.
 * onCreateView reads the Bundle back into fields before inflating, and onViewCreated then fills
 * the views from those fields, so the fields must be set before any bind method runs. Texts come
 * from a TranslationViewModel shared with the activity, and the embedded MapView is driven by hand
 * through this fragment's resume, pause and destroy callbacks. The done button and disconnect both
 * return to the tabs through the Navigator held weakly since onAttach.
 */
package com.telmeno.explore.ui.service

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Geocoder
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.ServiceBooking
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.common.ServiceListAdapter
import com.telmeno.explore.ui.setGone
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.ServiceBookingViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import diagnostics.Logger2
import java.lang.ref.WeakReference

class ServiceBookingConfirmFragment : Fragment(), PairingController, OnMapReadyCallback {

    private lateinit var rootView: View

    /**
     * These fields are filled from arguments in onCreateView and read later by the bind, pickup
     * and map methods; they all stay null when the fragment has no arguments.
     */
    private var workshopName: String? = null
    private var workshopAddress: String? = null
    private var workshopLocation: LatLng? = null
    private var workshopPhone: String? = null
    private var timeslotDate: String? = null
    private var timeslotTime: String? = null
    private var activities: Array<String>? = null
    /**
     * True only when the booking carried pickup-and-delivery data; this choice switches both the
     * pickup section and the subtitle text.
     */
    private var isPud: Boolean = false
    private var pudAddress: Array<String>? = null
    private var additionalInfo: String? = null

    private lateinit var translationVM: TranslationViewModel

    /**
     * The host activity is held weakly, so calls through it quietly do nothing once it is gone.
     */
    private lateinit var navigator: WeakReference<Navigator>

    private lateinit var statisticsManager: StatisticsManager

    companion object {
        /**
         * Every key written here must match the key read in onCreateView, or that field stays
         * null.
         */
        fun newInstance(serviceBooking: ServiceBooking, dateTimeFormatter: DateAndTimeFormatter): ServiceBookingConfirmFragment {
            val fragment = ServiceBookingConfirmFragment()

            val arguments = Bundle()
            arguments.putString("WORKSHOP_ID", serviceBooking.workshopId)
            arguments.putString("WORKSHOP_NAME", serviceBooking.workshopName)
            arguments.putString("WORKSHOP_ADDRESS", serviceBooking.workshopAddress)
            arguments.putParcelable("WORKSHOP_LOCATION", serviceBooking.workshopLatLng)
            arguments.putString("WORKSHOP_PHONE_NUMBER", serviceBooking.workshopPhoneNumber)
            arguments.putStringArray("ACTIVITIES", serviceBooking.activities.map { it.heading }.toTypedArray())
            // A missing start date is stored as "-" so the date row still shows text.
            arguments.putString("TIMESLOT_DATE", serviceBooking.startDate?.let { dateTimeFormatter.formatDate(it) } ?: "-")
            arguments.putString("TIMESLOT_TIME", dateTimeFormatter.formatTimeRange("-", serviceBooking.startDate, serviceBooking.endDate))
            arguments.putBoolean("IS_PUD", serviceBooking.serviceBookingPuDData != null)
            // A missing pickup address is stored as an empty array, so pudAddress is read back
            // non-null but empty; IS_PUD records separately whether pickup data existed.
            arguments.putStringArray("PUD_ADDRESS", serviceBooking.serviceBookingPuDData?.pickupAddress?.toTypedArray() ?: kotlin.emptyArray())
            arguments.putString("ADDITIONAL_INFO", serviceBooking.additionalActivityInfo)
            fragment.arguments = arguments

            return fragment
        }
    }

    private fun geocodeAddress(address: String): LatLng? {
        val coder = Geocoder(requireContext())
        return try {
            // Asks for up to five matches and uses only the first. A null result returns null, and
            // an empty list throws on index 0, which the catch turns into null just like geocoder
            // errors.
            val addressResults = coder.getFromLocationName(address, 5) ?: return null
            val firstAddress = addressResults[0]
            LatLng(firstAddress.latitude, firstAddress.longitude)
        } catch (e: Exception) {
            null
        }
    }

    private fun updatePickupVisibility() {
        if (isPud) {
            requireView().findViewById<TextView>(ViewIds.bookservice_confirm_pickup_title).text = translationVM.translate(R.string.bookservice_confirm_pickup_and_delivery)
            if (pudAddress != null) {
                // The first address line goes in the main field and the rest are joined with ", "
                // in the second, e.g. ["Main St 1", "Town", "Country"] gives "Main St 1" and
                // "Town, Country"; an empty array leaves both texts as inflated.
                if (pudAddress!!.size == 1) requireView().findViewById<TextView>(ViewIds.bookservice_confirm_pickup_address).text = pudAddress!![0]
                if (pudAddress!!.size > 1) requireView().findViewById<TextView>(ViewIds.bookservice_confirm_pickup_address).text = pudAddress!![0]
                if (pudAddress!!.size > 1) requireView().findViewById<TextView>(ViewIds.bookservice_confirm_pickup_address_more).text = pudAddress!!.drop(1).joinToString(", ")
            }

            // All four pickup views are shown whenever isPud is true, even if no address text was
            // set above.
            requireView().findViewById<TextView>(ViewIds.bookservice_confirm_pickup_title).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.bookservice_confirm_pickup_address).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.bookservice_confirm_pickup_address_more).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.bookservice_confirm_pickup_divider).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(ViewIds.bookservice_confirm_pickup_title).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.bookservice_confirm_pickup_address).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.bookservice_confirm_pickup_address_more).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.bookservice_confirm_pickup_divider).visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindConfirmTexts() {
        requireView().findViewById<TextView>(ViewIds.bookservice_confirm_title).text = translationVM.translate(R.string.bookservice_confirm_title)
        requireView().findViewById<TextView>(ViewIds.bookservice_confirm_booking_key_subtitle).text = translationVM.translate(R.string.bookservice_your_booking_key_subtitle)
        // The subtitle wording depends on whether the booking includes pickup and delivery.
        requireView().findViewById<TextView>(ViewIds.bookservice_confirm_subtitle).text =
            if (!isPud) translationVM.translate(R.string.bookservice_confirm_subtitle)
            else translationVM.translate(R.string.bookservice_confirm_pickup_subtitle)
        requireView().findViewById<TextView>(ViewIds.bookservice_confirm_service_type).text = translationVM.translate(R.string.bookservice_confirm_service_type)
        requireView().findViewById<TextView>(ViewIds.bookservice_confirm_selected_workshop).text = translationVM.translate(R.string.bookservice_confirm_selected_workshop)
        requireView().findViewById<TextView>(ViewIds.bookservice_confirm_date_and_time).text = translationVM.translate(R.string.bookservice_confirm_date_and_time)
        requireView().findViewById<TextView>(ViewIds.bookservice_confirm_change_cancel_message).text = translationVM.translate(R.string.bookservice_confirm_change_cancel_message)
        requireView().findViewById<TextView>(ViewIds.bookservice_confirm_workshop_name).text = workshopName
        requireView().findViewById<TextView>(ViewIds.bookservice_confirm_workshop_address).text = workshopAddress
        requireView().findViewById<TextView>(ViewIds.bookservice_confirm_workshop_phone).text = workshopPhone
        requireView().findViewById<TextView>(ViewIds.bookservice_confirm_date).text = timeslotDate
        requireView().findViewById<TextView>(ViewIds.bookservice_confirm_time).text = timeslotTime
        // Non-empty extra info is shown wrapped in double quotes, e.g. abc becomes "abc"; null or
        // empty info hides the view instead.
        if(!additionalInfo.isNullOrEmpty()) {
            requireView().findViewById<TextView>(ViewIds.bookservice_confirm_service_type_additional).text = "\"" + additionalInfo + "\""
        } else {
            requireView().findViewById<View>(ViewIds.bookservice_confirm_service_type_additional).setGone(true)
        }
        requireView().findViewById<TextView>(ViewIds.bookservice_confirm_notes_title).text = translationVM.translate(R.string.bookservice_confirm_notes_title)
        requireView().findViewById<TextView>(ViewIds.bookservice_confirm_notes_message).text = translationVM.translate(R.string.bookservice_confirm_notes_message)
        requireView().findViewById<TextView>(ViewIds.done_button_text).text = translationVM.translate(R.string.done_message)
    }

    private fun setupActivitiesList(activities: Array<String>?, view: View) {
        // The adapter gets the raw array, which is null when the ACTIVITIES argument is absent.
        val adapter = ServiceListAdapter(activities)
        val mLayout = view.findViewById<RecyclerView>(R.id.bookservice_confirm_service_type_values_RV)
        mLayout.layoutManager = LinearLayoutManager(context)
        // Tells RecyclerView that content changes may change its size, so it measures again
        // instead of assuming a fixed size.
        mLayout.setHasFixedSize(false)
        mLayout.itemAnimator = DefaultItemAnimator()
        mLayout.adapter = adapter
    }

    private fun setupNavigateClick() {
        // The function reference sends each tap on the done button to onNavigateClick.
        requireView().findViewById<RelativeLayout>(ViewIds.done_button).setOnClickListener(::onNavigateClick)
    }

    private fun onNavigateClick(view: View) {
        navigator.get()?.backToTabs()
    }

    private fun setupInsets() {
        // rootView must already be assigned when this runs; onCreateView assigns it just before
        // the call.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view: View, insets: WindowInsetsCompat -> onApplyInsets(view, insets) }
    }

    /**
     * Top padding is applied only when insets.systemWindowInsetTop is positive, so a zero value keeps the existing
     * padding. The insets are returned unchanged.
     */
    private fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (insets.systemWindowInsetTop > 0) {
            rootView.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        }
        return insets
    }

    private fun setupMap(savedInstanceState: Bundle?) {
        val mapView = requireView().findViewById<MapView>(ViewIds.bookservice_confirm_map)
        // MapView needs onCreate before getMapAsync, so the saved state from onViewCreated is
        // forwarded first.
        mapView.onCreate(savedInstanceState)
        // The map work happens in this lambda, so the fragment's own onMapReady override is not
        // what drives the map here.
        mapView.getMapAsync { showWorkshopOnMap(mapView, it) }
    }

    /**
     * A stored location wins, and geocoding is only a fallback. Without an address, no camera move
     * or marker happens even if a location was passed. A style failure is only logged. mapView.onResume()
     * runs whether or not Play Services were available.
     */
    private fun showWorkshopOnMap(mapView: MapView, googleMap: GoogleMap?) {
        try {
            // If this throws GooglePlayServicesNotAvailableException, styling, camera and marker
            // are all skipped and the exception is only logged below.
            MapsInitializer.initialize(context)

            // A null map makes success null, which is treated the same as a false result from
            // setMapStyle.
            val success = googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.telmeno_map_style))
            if (success != true) {
                Logger2.log("Map style failed!")
            }
            val address = workshopAddress
            if (address != null) {
                val location = workshopLocation ?: geocodeAddress(address)
                if (location != null) {
                    val position = CameraPosition.builder().apply {
                        target(location)
                        zoom(15f)
                    }.build()
                    val cameraUpdate = CameraUpdateFactory.newCameraPosition(position)
                    googleMap?.moveCamera(cameraUpdate)
                    // The marker is added only while the fragment still has a context, since the
                    // icon is drawn from a resource through that context.
                    context?.let {context -> googleMap?.addMarker(
                        MarkerOptions()
                        .position(location)
                        .icon(bitmapDescriptorFromResource(context, R.drawable.ic_telmeno_map_marker))) }
                }
            }
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger2.log(e.message + " ---> " + e.stackTrace + " ")
        }

        mapView.onResume()
    }

    private fun bitmapDescriptorFromResource(context: Context, resId: Int): BitmapDescriptor? {
        return ContextCompat.getDrawable(context, resId)?.let {
            // A drawable draws only inside its bounds, so they are set to its full intrinsic size,
            // matching the ARGB_8888 bitmap it is painted into.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            val bitmap = Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888)
            it.draw(Canvas(bitmap))
            // This return leaves the whole function from inside let; a missing drawable makes the
            // function return null, and MarkerOptions then falls back to the default marker icon.
            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement Navigator; any other host fails here at attach time with a
        // ClassCastException carrying the host's description.
        if (context !is Navigator) {
            throw ClassCastException(context.toString()+" should implement "+Navigator::class.simpleName)
        }
        navigator = WeakReference(context as Navigator)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.getString("WORKSHOP_ID")
        workshopName = arguments?.getString("WORKSHOP_NAME")
        workshopAddress = arguments?.getString("WORKSHOP_ADDRESS")
        workshopLocation = arguments?.getParcelable("WORKSHOP_LOCATION")
        workshopPhone = arguments?.getString("WORKSHOP_PHONE_NUMBER")
        activities = arguments?.getStringArray("ACTIVITIES")
        timeslotDate = arguments?.getString("TIMESLOT_DATE")
        timeslotTime = arguments?.getString("TIMESLOT_TIME")
        // A missing argument counts as no pickup, so the pickup section is hidden.
        isPud = arguments?.getBoolean("IS_PUD") ?: false
        pudAddress = arguments?.getStringArray("PUD_ADDRESS")
        additionalInfo = arguments?.getString("ADDITIONAL_INFO")

        // Throws if the application is not a TelmenoApplication.
        val app = (activity?.application as TelmenoApplication)
        // The statistics manager must be set here, because onViewCreated uses it right away.
        statisticsManager = app.getStatisticsManagerCompat()

        // Scoping the view models to the activity shares the same instances with other fragments
        // of that activity, so translations come from one place.
        val viewModelProvider = ViewModelProvider(activity as FragmentActivity)
        translationVM = viewModelProvider[TranslationViewModel::class.java]
        val userVM = viewModelProvider[UserViewModel::class.java]
        val localeVM = viewModelProvider[LocaleViewModel::class.java]
        val residencyVM = viewModelProvider[ServiceBookingViewModel::class.java]

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_service_booking_confirm, container, false)
        // This root view is kept for setupInsets and onApplyInsets, which pad it by the top inset.
        rootView = view

        setupActivitiesList(activities, view)

        setupInsets()

        // Asks the host to dispatch insets again so the listener installed just above receives
        // them.
        navigator.get()?.requestApplyInsets()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records one screen view each time the fragment's view is created.
        statisticsManager.trackScreenView("App:you:polestarid:servicebooking:thankyou")
        // These helpers call requireView, which only returns the fragment's view once onCreateView
        // has returned, so they run here rather than there.
        updatePickupVisibility()
        setupMap(savedInstanceState)
        bindConfirmTexts()
        setupNavigateClick()
    }

    /**
     * Leaving the pairing flow goes back to the tabs, the same as the done button.
     */
    override fun disconnect() {
        navigator.get()?.backToTabs()
    }

    override fun onResume() {
        super.onResume()
        // MapView needs its lifecycle forwarded by hand; the safe calls skip this when the view or
        // map is absent.
        view?.findViewById<MapView>(ViewIds.bookservice_confirm_map)?.onResume()
    }

    override fun onPause() {
        // The map is paused before the fragment itself, the reverse of the order in onResume.
        view?.findViewById<MapView>(ViewIds.bookservice_confirm_map)?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Destroys the map along with the fragment view, pairing with the onCreate call in
        // setupMap.
        view?.findViewById<MapView>(ViewIds.bookservice_confirm_map)?.onDestroy()
        super.onDestroyView()
    }

    override fun onMapReady(googleMap: GoogleMap) {
    }

    /**
     * Always reports this controller as active, whatever state the fragment is in.
     */
    override fun isActive() = true
}
