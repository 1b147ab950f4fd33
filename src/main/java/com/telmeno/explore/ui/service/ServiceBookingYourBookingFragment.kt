/*
 * Shows the details of an existing service booking: workshop, time slot, chosen activities, notes,
 * an optional pickup-and-delivery address and a map pin for the workshop. newInstance flattens the
 * ServiceBooking into an argument bundle, and onCreateView reads that bundle back into fields,
 * inflates the layout, fills the activities list and installs an insets listener. onViewCreated
 * then sets visibility, labels, the action button and the map, all through the rootView inflated
 * earlier, so those helpers depend on onCreateView having run first. The booking passed to the
 * constructor is also held directly, and it decides whether the action button opens the cancel
 * screen, dials the workshop or only logs.
 */
package com.telmeno.explore.ui.service

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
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
import com.telmeno.explore.ui.setGone
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.ServiceBookingViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import com.telmeno.explore.ui.common.ServiceListAdapter
import app.dates.AnimationHelper
import diagnostics.Logger
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

class ServiceBookingYourBookingFragment(val serviceBooking: ServiceBooking) : Fragment() {
    private lateinit var rootView: View
    /**
     * These fields mirror the argument bundle and are filled only in onCreateView; if arguments is
     * null they keep these defaults, so the bound TextViews get null text and isPud stays false.
     */
    private var workshopName: String? = null
    private var workshopAddress: String? = null
    private var workshopLocation: LatLng? = null
    private var workshopPhone: String? = null
    private var timeslotDate: String? = null
    private var timeslotTime: String? = null
    private var activities: Array<String>? = null
    private var serviceAdditionalInfo: String? = null
    private var isPud = false
    private var pudAddress: Array<String>? = null

    private lateinit var translationVM: TranslationViewModel
    /**
     * Held weakly, so get() can return null; every use goes through ?., and those calls then do
     * nothing.
     */
    private lateinit var navigator: WeakReference<Navigator>
    private lateinit var statisticsManager: StatisticsManager

    companion object {
        /**
         * Builds the bundle that onCreateView reads back. IS_PUD is true whenever the
         * pickup-and-delivery object exists, even if its address list is null, in which case
         * PUD_ADDRESS is an empty array. For example, a pickup address of ["Main St 1", "12345
         * Town"] is stored as a two-element array.
         */
        fun newInstance(serviceBooking: ServiceBooking, dateTimeFormatter: DateAndTimeFormatter) =
            ServiceBookingYourBookingFragment(serviceBooking).apply {
                arguments = Bundle().apply {
                    putString("WORKSHOP_ID", serviceBooking.workshopId)
                    putString("WORKSHOP_NAME", serviceBooking.workshopName)
                    putString("WORKSHOP_ADDRESS", serviceBooking.workshopAddress)
                    putParcelable("WORKSHOP_LOCATION", serviceBooking.workshopLatLng)
                    putString("WORKSHOP_PHONE_NUMBER", serviceBooking.workshopPhoneNumber)
                    putStringArray("ACTIVITIES", serviceBooking.activities.map { it.heading }.toTypedArray())
                    // The date is formatted only when startDate is set; otherwise the screen shows
                    // "-".
                    putString("TIMESLOT_DATE", serviceBooking.startDate?.let { dateTimeFormatter.formatDate(it) } ?: "-")
                    putString("TIMESLOT_TIME", dateTimeFormatter.formatTimeRange("-", serviceBooking.startDate, serviceBooking.endDate))
                    putBoolean("IS_PUD", serviceBooking.serviceBookingPuDData != null)
                    putStringArray("PUD_ADDRESS", serviceBooking.serviceBookingPuDData?.pickupAddress?.toTypedArray() ?: arrayOf<String>())
                    putString("SERVICE_ADDITIONAL_INFO", serviceBooking.additionalActivityInfo)
                }
            }
    }

    /**
     * The host must implement Navigator, because it is used to request insets and to push the
     * cancel screen; any other host makes attaching fail with ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            navigator = WeakReference(context)
        } else {
            throw ClassCastException(context.toString() + " should implement " + Navigator::class.simpleName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The keys read here must match the ones written in newInstance; a key with no entry
        // yields null, or false for IS_PUD.
        arguments?.also {
            val vinNumber = it.getString("VIN_NR")
            val carModel = it.getString("CAR_MODEL")
            val workshopId = it.getString("WORKSHOP_ID")
            workshopName = it.getString("WORKSHOP_NAME")
            workshopAddress = it.getString("WORKSHOP_ADDRESS")
            workshopLocation = it.getParcelable("WORKSHOP_LOCATION")
            workshopPhone = it.getString("WORKSHOP_PHONE_NUMBER")
            activities = it.getStringArray("ACTIVITIES")
            serviceAdditionalInfo = it.getString("SERVICE_ADDITIONAL_INFO")
            timeslotDate = it.getString("TIMESLOT_DATE")
            timeslotTime = it.getString("TIMESLOT_TIME")
            isPud = it.getBoolean("IS_PUD", false)
            pudAddress = it.getStringArray("PUD_ADDRESS")
        }

        // This requires an attached activity whose application is TelmenoApplication; otherwise
        // the cast throws.
        statisticsManager = (activity?.application as TelmenoApplication).getStatisticsManagerCompat()

        // The view models come from the activity-scoped provider, so this fragment gets the same
        // TranslationViewModel instance as other fragments of that activity. The cast fails if the
        // fragment is not attached.
        val parentActivity = activity as FragmentActivity
        val viewModelProvider = ViewModelProvider(parentActivity)
        translationVM = viewModelProvider.get(TranslationViewModel::class.java)
        val userViewModel= viewModelProvider.get(UserViewModel::class.java)
        val localeViewModel = viewModelProvider.get(LocaleViewModel::class.java)
        val serviceBookingViewModel = viewModelProvider.get(ServiceBookingViewModel::class.java)

        // rootView must be assigned before setupActivitiesList and setupInsets, and before any
        // code in onViewCreated, because all of them look up views through it.
        rootView = inflater.inflate(R.layout.fragment_service_booking_your_info, container, false)
        // Inflate the layout for this fragment

        setupActivitiesList(activities, rootView)

        setupInsets()

        // Asks the host to dispatch insets again, so the listener installed just above gets the
        // current values instead of waiting for the next change.
        navigator.get()?.requestApplyInsets()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so coming back to this screen from the back stack records
        // another screen view.
        statisticsManager.trackScreenView("App:you:polestarid:servicebooking:viewbooking")
        updateCancelVisibility()
        showPudDetails()
        bindLabels()
        setupClickListeners()
        setupMap(savedInstanceState)

    }

    /**
     * The MapView lifecycle is forwarded by hand: onCreate gets the saved state, the async request
     * is queued, then onResume is called at once. onMapReady runs later, when the map object is
     * delivered.
     */
    private fun setupMap(savedInstanceState: Bundle?) {
        rootView.findViewById<MapView>(ViewIds.bookservice_your_booking_map_MV).apply {
            this.onCreate(savedInstanceState)
            this.getMapAsync { googleMap ->
                this@ServiceBookingYourBookingFragment.onMapReady(googleMap)
            }
            this.onResume()
        }
    }

    private fun setupInsets() {
        // Returns the insets unconsumed, so child views still receive them. A top inset of zero
        // leaves the padding as it was, so padding set on an earlier pass remains.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            val rootView = this@ServiceBookingYourBookingFragment.rootView
            // Only the top inset is applied, as padding on the root view.
            if(insets.systemWindowInsetTop > 0) {
                rootView.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            }
            insets
        }
    }

    private fun setupClickListeners() {
        // Uses the same condition that updateCancelVisibility uses for showing this wrapper, so
        // the button is enabled exactly when it is shown.
        rootView.findViewById<RelativeLayout>(ViewIds.bookservice_submit_wrapper_RL).isEnabled = serviceBooking.canCancel() || serviceBooking.workshopPhoneNumber.isNotEmpty()
        rootView.findViewById<RelativeLayout>(ViewIds.bookservice_submit_wrapper_RL).setOnClickListener { view ->
            AnimationHelper.createPressAnimator(view) {}.start()
            // Cancel wins over calling. A booking that can be cancelled and also has a phone
            // number opens the cancel screen, and the dial branch is taken only when cancelling is
            // not allowed.
            if(serviceBooking.canCancel()) {
                navigator.get()?.loadFragment(
                    ServiceBookingCancelFragment.newInstance(serviceBooking),
                    true, Navigator.TransitionAnimation.DEFAULT
                )
            } else if (serviceBooking.workshopPhoneNumber.isNotEmpty()){
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. The number comes from the workshopPhone field read from the arguments,
                // while the branch condition checks the booking object's field.
                val callIntent = Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:" + workshopPhone)
                )
                startActivity(callIntent)
            } else {
                // Reached only when the booking can't be cancelled and has no phone number. In
                // that case updateCancelVisibility has hidden the wrapper, and the line above has
                // disabled it.
                Logger.logWarning("The cancel button should not have been visible here")
            }
        }
    }

    /**
     * Fixed labels go through translationVM.translate, and booking values are copied straight from
     * the bundle fields. isPud switches the title and subtitle to their pickup-and-delivery
     * variants.
     */
    private fun bindLabels() {
        val translationBundle = translationVM

        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_header_TV).text = translationBundle.translate(R.string.bookservice_your_booking_header)
        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_title_TV).text = if (!isPud) { translationBundle.translate(R.string.bookservice_your_booking_title) } else { translationBundle.translate(
            R.string.bookservice_your_pud_booking_title) }
        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_key_subtitle_TV).text = translationBundle.translate(R.string.bookservice_your_booking_key_subtitle)
        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_subtitle_TV).text = if (!isPud) {
            translationBundle.translate(R.string.bookservice_your_booking_subtitle)
        } else { translationBundle.translate(R.string.bookservice_confirm_pickup_subtitle) }

        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_service_type_TV).text = translationBundle.translate(R.string.bookservice_confirm_service_type)
        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_selected_workshop_TV).text = translationBundle.translate(R.string.bookservice_confirm_selected_workshop)
        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_date_and_time_TV).text = translationBundle.translate(R.string.bookservice_confirm_date_and_time)

        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_cannot_cancel_explanation_TV).text = translationBundle.translate(R.string.bookservice_your_booking_call_to_cancel_info)
        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_change_cancel_explanation_TV).text = translationBundle.translate(R.string.bookservice_your_booking_cancel_info)

        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_workshop_name_TV).text = workshopName
        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_workshop_address_TV).text = workshopAddress
        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_workshop_phone_TV).text = workshopPhone
        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_date_TV).text = timeslotDate
        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_time_TV).text = timeslotTime
        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_notes_value_TV).text = serviceAdditionalInfo

        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_notes_title_TV).text = translationBundle.translate(R.string.bookservice_confirm_notes_title)
        rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_notes_message_TV).text = translationBundle.translate(R.string.bookservice_confirm_notes_message)

        // The button text follows the same priority as the click listener: cancel first, then
        // call, otherwise empty text.
        rootView.findViewById<TextView>(ViewIds.bookservice_submit_TV).text = when {
            serviceBooking.canCancel() -> translationBundle.translate(R.string.bookservice_your_booking_cancel_cta)
            serviceBooking.workshopPhoneNumber.isNotEmpty() -> translationBundle.translate(R.string.bookservice_your_booking_call_to_cancel_cta)
            else -> ""
        }
    }

    /**
     * A single flag drives all three views: the cannot-cancel text goes through setGone, and the
     * change/cancel text and the action button go through setVisible.
     */
    private fun updateCancelVisibility() {
        val shouldDisplayMessage = serviceBooking.canCancel() || serviceBooking.workshopPhoneNumber.isNotEmpty()

        rootView.findViewById<View>(ViewIds.bookservice_your_booking_cannot_cancel_explanation_TV).setGone(shouldDisplayMessage)
        rootView.findViewById<View>(ViewIds.bookservice_your_booking_change_cancel_explanation_TV).setVisible(shouldDisplayMessage)
        rootView.findViewById<View>(ViewIds.bookservice_submit_wrapper_RL).setVisible(shouldDisplayMessage)
    }
    
    /**
     * The adapter receives the array as it is, so it may be null when the bundle had no ACTIVITIES
     * entry. The rootView parameter shadows the field, because this is called from onCreateView
     * right after inflation.
     */
    private fun setupActivitiesList(activities: Array<String>?, rootView:View) {
        val activitiesAdapter = ServiceListAdapter(activities)
        rootView.findViewById<RecyclerView>(R.id.bookservice_your_booking_service_type_values_RV).apply {
            layoutManager = LinearLayoutManager(this@ServiceBookingYourBookingFragment.context)
            setHasFixedSize(false)
            itemAnimator = DefaultItemAnimator()
            adapter = activitiesAdapter
        }
    }

    /**
     * Does nothing unless isPud is set. With one address line, only the main text is set. With
     * more lines, the first goes to the main text and the rest are joined with ", ", so ["A", "B",
     * "C"] shows "A" and "B, C". With an empty or null array, neither text is set, but all four
     * views are still made visible.
     */
    private fun showPudDetails() {
        if (isPud == true) {
            rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_pud_title_TV).text = translationVM.translate(R.string.bookservice_confirm_pickup_and_delivery)
            if (pudAddress?.size == 1) {
                rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_pud_address_TV).text = pudAddress?.get(0)
            }
            if ((pudAddress?.size ?: 0) > 1) {
                rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_pud_address_TV).text = pudAddress?.get(0)
                rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_pud_address_extra_TV).text = pudAddress?.drop(1)?.joinToString()
            }
            rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_pud_address_TV).visibility = View.VISIBLE
            rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_pud_address_extra_TV).visibility = View.VISIBLE
            rootView.findViewById<TextView>(ViewIds.bookservice_your_booking_pud_title_TV).visibility = View.VISIBLE
            rootView.findViewById<View>(ViewIds.bookservice_your_booking_pud_divider).visibility = View.VISIBLE
        }
    }

    /**
     * Style failure is only logged and the map is still used. The pin position prefers the stored
     * workshopLocation and falls back to geocoding the address. When workshopAddress is null, no
     * camera move or marker happens even if a location was stored.
     */
    private fun onMapReady(googleMap: GoogleMap?) {
        try {
            // Initializing first also makes BitmapDescriptorFactory usable, which getMarkerIcon
            // needs below.
            MapsInitializer.initialize(context)
            // setMapStyle returns a Boolean; a null map gives null, which is not true, so that
            // case is logged as a style failure too.
            if (googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.telmeno_map_style)) != true) {
                Logger.logError("Map style failed!")
            }
            workshopAddress?.let {
                val latLng = workshopLocation ?: geocodeLocation(it)
                latLng?.let {
                    val cameraPosition = CameraPosition.builder().apply {
                        target(latLng)
                        zoom(15f)
                    }
                    googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.build()))
                    // A detached fragment has no context, so the marker is skipped while the
                    // camera has already been moved.
                    context?.let { context ->
                        googleMap?.addMarker(
                            MarkerOptions().apply {
                                position(latLng)

                                icon(
                                    getMarkerIcon(
                                        context,
                                        R.drawable.ic_telmeno_map_marker
                                    )
                                )
                            }
                        )
                    }
                }
            }
        } catch (e: GooglePlayServicesNotAvailableException) {
            // Only this exception is caught here; geocoding errors are handled inside
            // geocodeLocation.
            Logger.logError("${e.message} ---> ${e.stackTrace} ")
        }
    }

    /**
     * Runs Geocoder synchronously on whichever thread calls it, which here is the map-ready
     * callback. It asks for up to 5 matches and uses only the first.
     */
    private fun geocodeLocation(locationName: String): LatLng?
    {
        val geocoder = Geocoder(context)
        return try {
            // A null result returns null at once. An empty list makes addressList[0] throw, and
            // the catch below turns that into null as well.
            val addressList = geocoder.getFromLocationName(locationName, 5)?:return null
            val location = addressList[0]
            LatLng(location.latitude, location.longitude)
        } catch (e: Exception) {
            // Any failure, such as an I/O error from the geocoding service, means no location, and
            // onMapReady then places no pin.
            return null
        }
    }

    /**
     * Rasterizes a drawable resource into a marker icon at its intrinsic size. It returns null
     * only when the resource can't be loaded. createBitmap needs a positive width and height, so
     * the drawable must report a real intrinsic size.
     */
    private fun getMarkerIcon(context: Context, @DrawableRes id: Int): BitmapDescriptor? {
        // below line is use to generate a drawable.
        val vectorDrawable = ContextCompat.getDrawable(context, id) ?: return null

        // below line is use to set bounds to our vector drawable.
        vectorDrawable.setBounds(
            0,
            0,
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )

        // below line is use to create a bitmap for our
        // drawable which we have added.
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )

        // below line is use to add bitmap in our canvas.
        val canvas = Canvas(bitmap)

        // below line is use to draw our
        // vector drawable in canvas.
        vectorDrawable.draw(canvas)

        // BitmapDescriptorFactory needs the maps library initialized, which onMapReady does before
        // calling this.
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

}
