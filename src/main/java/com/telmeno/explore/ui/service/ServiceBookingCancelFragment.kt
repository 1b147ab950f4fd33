/*
 * Shows a confirmation screen that lets the user either cancel a service booking or keep it.
 * onAttach stores the host as a Navigator, and it must run before onCreateView because
 * navigatorRef is lateinit. onCreateView then gets the activity-scoped view models and the
 * statistics manager, inflates the layout and installs the insets listener. onViewCreated observes
 * the cancel result, fills in translated texts and wires the two buttons. A tap on yes starts the
 * request through the view model, and each Resource status it reports updates the button's
 * progress state, the canCancel gate, analytics and navigation.
 */
package com.telmeno.explore.ui.service

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dates.AnimationHelper
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.ServiceBooking
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.ContactSupportFragment
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.ServiceBookingViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import diagnostics.Logger2
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Screen for cancelling a service booking.
 * Allows the user to cancel or keep their booking.
 */
class ServiceBookingCancelFragment : Fragment {

    /**
     * The booking arrives through the constructor; newInstance sets an empty arguments Bundle, so
     * no booking data is stored there.
     */
    val serviceBooking: ServiceBooking

    private lateinit var rootView: View
    private lateinit var serviceBookingViewModel: ServiceBookingViewModel
    private lateinit var userViewModel: UserViewModel
    private lateinit var translationViewModel: TranslationViewModel
    /**
     * Every use goes through get()?., so once the reference has been cleared, navigation calls are
     * silently skipped.
     */
    private lateinit var navigatorRef: WeakReference<Navigator?>
    private lateinit var statisticsManager: StatisticsManager

    /** timestamp for tracking the time it takes for booking to be cancelled */
    private var startTime = Date()

    /**
     * Gates both click handlers. It becomes false on LOADING and SUCCESS and true again on ERROR,
     * so taps on either button are ignored while a request is in flight or after it has succeeded.
     */
    private var canCancel = true

    constructor(serviceBooking: ServiceBooking) : super() {
        this.serviceBooking = serviceBooking
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Navigator fails immediately with ClassCastException,
        // rather than failing later when navigatorRef is read.
        if (context is Navigator) {
            this.navigatorRef = WeakReference(context as Navigator?)
        } else {
            throw ClassCastException(context.toString() + " should implement " + Navigator::class.simpleName)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // If the fragment is detached, activity is null and the cast to a non-null
        // TelmenoApplication throws.
        val app = activity?.application as TelmenoApplication
        statisticsManager = app.getStatisticsManagerCompat()

        // The providers are scoped to the activity, so these view model instances are shared with
        // any other fragment in the same activity.
        val viewModelProvider = ViewModelProvider(activity as FragmentActivity)
        translationViewModel = viewModelProvider.get(TranslationViewModel::class.java)
        userViewModel = viewModelProvider.get(UserViewModel::class.java)
        val localeViewModel = viewModelProvider.get(LocaleViewModel::class.java)
        serviceBookingViewModel = viewModelProvider.get(ServiceBookingViewModel::class.java)
        rootView = inflater.inflate(R.layout.fragment_service_booking_cancel, container, false)

        // The listener is installed before the request on the next lines, so the insets dispatched
        // by that request reach onApplyInsets.
        applyWindowInsets()

        navigatorRef.get()?.requestApplyInsets()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        statisticsManager.trackScreenView("App:you:polestarid:servicebooking:cancelbooking")

        // The enabled state comes from the booking itself, while the canCancel field only guards
        // against repeat taps during a request.
        requireView().findViewById<RelativeLayout>(ViewIds.cancelYesButton).apply {
            isEnabled = serviceBooking.canCancel()
        }

        // Observation starts before the click listeners are set; a result that the shared view
        // model already holds is delivered once the view lifecycle starts.
        observeCancelResult()

        bindTexts()

        setupClickListeners()
    }

    private fun observeCancelResult() {
        serviceBookingViewModel.getCancelBookingResult().observe(viewLifecycleOwner, Observer { result ->
            handleCancelResult(result)
        })
    }

    private fun bindTexts() {
        // Each label is set from a string resource id passed through the translation view model,
        // not through getString.
        val translate: (Int) -> String = translationViewModel::translate

        requireView().findViewById<TextView>(ViewIds.cancelTitle).apply {
            text = translate(R.string.bookservice_cancel_title)
        }

        requireView().findViewById<TextView>(ViewIds.cancelSubtitle).apply {
            text = translate(R.string.bookservice_cancel_subtitle)
        }

        requireView().findViewById<TextView>(ViewIds.cancelYesText).apply {
            text = translate(R.string.bookservice_cancel_yes_cta)
        }

        requireView().findViewById<TextView>(ViewIds.cancelNoText).apply {
            text = translate(R.string.bookservice_cancel_no_cta)
        }
    }

    private fun setupClickListeners() {
        requireView().findViewById<RelativeLayout>(ViewIds.cancelYesButton).apply {
            setOnClickListener { view ->
                onCancelClick(view)
            }
        }

        requireView().findViewById<RelativeLayout>(ViewIds.cancelNoButton).apply {
            setOnClickListener { view ->
                onKeepClick(view)
            }
        }
    }

    /**
     * Prevent UI overlap with the status bar
     */
    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view: View, insets: WindowInsetsCompat ->
            onApplyInsets(view, insets)
        }

    }

    companion object {

        fun newInstance(serviceBooking: ServiceBooking): ServiceBookingCancelFragment {
            return ServiceBookingCancelFragment(serviceBooking).apply {
                arguments = Bundle()
            }
        }

        /**
         * Declared as an extension in the companion so it can reach the fragment's private
         * members. A null result, or a status other than the three handled, changes nothing.
         */
        private fun ServiceBookingCancelFragment.handleCancelResult(result: Resource<*>?) {
            result?.apply {
                when (status) {
                    Resource.Status.SUCCESS -> {
                        requireView().findViewById<TextView>(ViewIds.cancelYesText).apply {
                            visibility = View.VISIBLE
                        }

                        requireView().findViewById<View>(ViewIds.cancelYesProgress).apply {
                            visibility = View.INVISIBLE
                        }

                        canCancel = false

                        // The refresh runs 5000 ms later, and only if a view exists at the moment
                        // of posting.
                        view?.postDelayed({ refreshBookings() }, TimeUnit.SECONDS.toMillis(5))

                        // The value is the milliseconds since the tap: a tap at 10 000 ms and
                        // success at 11 200 ms send 1200.
                        statisticsManager.trackEventWithParams("App:you:polestarid:servicebooking:cancelbooking",
                                "servicing_cancel_complete",
                                "value" to Date().time - startTime.time)

                        navigatorRef.get()?.backToTabs()

                        // Clears the handled result in the view model once it has been processed.
                        serviceBookingViewModel.clearCancelBookingResult()
                    }

                    Resource.Status.ERROR -> {
                        requireView().findViewById<TextView>(ViewIds.cancelYesText).apply {
                            visibility = View.VISIBLE
                        }

                        requireView().findViewById<View>(ViewIds.cancelYesProgress).apply {
                            visibility = View.INVISIBLE
                        }

                        statisticsManager.trackEventWithParams("App:you:polestarid:servicebooking:cancelbooking",
                                "servicing_cancel_error",
                        "value" to Date().time - startTime.time)

                        navigatorRef.get()?.loadFragment(
                                ContactSupportFragment(),
                                true,
                                Navigator.TransitionAnimation.DEFAULT)

                        // Re-opens both buttons so the user can retry or go back after an error.
                        canCancel = true

                        serviceBookingViewModel.clearCancelBookingResult()
                    }

                    // The result is not cleared here, because a final SUCCESS or ERROR is still
                    // expected.
                    Resource.Status.LOADING -> {
                        requireView().findViewById<TextView>(ViewIds.cancelYesText).apply {
                            visibility = View.INVISIBLE
                        }

                        requireView().findViewById<View>(ViewIds.cancelYesProgress).apply {
                            visibility = View.VISIBLE
                        }

                        canCancel = false
                    }
                }
            }
        }

        /**
         * Maps every car to its carName, turning a null car into an empty string, and asks for
         * bookings for that list. If the cars LiveData has no value or no data, no request is
         * made, yet both log lines are still written.
         */
        private fun ServiceBookingCancelFragment.refreshBookings() {
            Logger2.log("Refreshing service booking list after cancellation")

            val carsResource = userViewModel.getCarsData().value

            carsResource?.data?.map {
                it?.carName ?: ""
            }?.let {
                serviceBookingViewModel.listBookingsForVins(it)
            }

            Logger2.log("Service bookings have been refreshed")
        }

        /**
         * startTime is reset before the request, so the tracked duration is measured from this
         * tap. The request starts at once, without waiting for the animation, whose end action is
         * empty.
         */
        private fun ServiceBookingCancelFragment.onCancelClick(view: View) {
            if (canCancel) {
                startTime = Date()

                AnimationHelper.createShrinkAnimator(view) {
                }.start()

                serviceBookingViewModel.cancelBooking(serviceBooking)
            }
        }

        /**
         * Unlike cancel, going back waits until the shrink animation has finished.
         */
        private fun ServiceBookingCancelFragment.onKeepClick(view: View) {
            if (canCancel) {
                AnimationHelper.createShrinkAnimator(view) {
                    navigatorRef.get()?.goBack()
                }.start()
            }
        }

        /**
         * The !! throws if null insets are passed. Only the top inset is used, as top padding on
         * the root, and a zero inset leaves the existing padding unchanged. The same insets object
         * is returned.
         */
        private fun ServiceBookingCancelFragment.onApplyInsets(view: View, insets: WindowInsetsCompat?): WindowInsetsCompat {
            val statusBarInset = insets!!.systemWindowInsetTop

            //Padding on root for status bar
            if (statusBarInset > 0) {
                rootView.setPadding(0, statusBarInset, 0, 0)
            }

            return insets
        }
    }
}
