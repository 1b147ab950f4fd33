/*
 * Shows a service-request form for one car and submits it, using the VIN and model passed through
 * newInstance's arguments. onAttach keeps the host activity as a weakly held Navigator.
 * onCreateView reads the arguments, gets the statistics manager and activity-scoped view models,
 * inflates the layout and pads it below the status bar. onViewCreated keeps submit disabled until
 * the message has text, starts observing the booking result, and fills the labels. A submit swaps
 * the form for a progress view and calls bookService; onBookingResult swaps them back and opens
 * ThankYouFragment or ContactSupportFragment.
 */
package com.telmeno.explore.ui.service

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.ContactSupportFragment
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.ServiceBookingViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import java.lang.ref.WeakReference

class ServiceBookingFragment : Fragment() {

    companion object Factory {
        /**
         * Stores the VIN and model in the argument bundle under "VIN_NR" and "CAR_MODEL", the same
         * keys onCreateView reads back; Android keeps fragment arguments when it recreates the
         * fragment.
         */
        fun newInstance(selectedCarVinNr: String, selectedCarModel: String): ServiceBookingFragment {
            val fragment = ServiceBookingFragment()

            val args = Bundle()
            args.putString("VIN_NR", selectedCarVinNr)
            args.putString("CAR_MODEL", selectedCarModel)
            fragment.setArguments(args)

            return fragment
        }
    }

    private lateinit var rootView: View
    private var vinNr: String? = null
    private var carModel: String? = null
    private lateinit var serviceBookingViewModel: ServiceBookingViewModel
    private lateinit var localeViewModel: LocaleViewModel
    private lateinit var userViewModel: UserViewModel
    private lateinit var translationViewModel: TranslationViewModel
    /**
     * Every navigation call goes through get()?., so once the reference is cleared those calls are
     * silently skipped.
     */
    private lateinit var navigator: WeakReference<Navigator>
    private lateinit var statisticsManager: StatisticsManager
    /**
     * Not saved in the instance state, so a recreated fragment starts at false and can track the
     * field entry again.
     */
    private var fieldEntryTracked: Boolean = false

    private fun observeBookingResult() {
        // Observing with the view lifecycle owner removes the observer when the view is destroyed;
        // getViewLifecycleOwner throws before a view exists, which is why this runs from
        // onViewCreated.
        serviceBookingViewModel.resetBookServiceResult().observe(getViewLifecycleOwner()) { isSuccess -> onBookingResult(isSuccess) }
    }

    /**
     * Reverses the visibility swap done in onSubmitClick, then picks the next screen: true opens
     * ThankYouFragment, false opens ContactSupportFragment.
     */
    private fun onBookingResult(isSuccess: Boolean) {
        requireView().findViewById<LinearLayout>(ViewIds.serviceBookingForm).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.serviceBookingProgress).visibility = View.INVISIBLE

        if (isSuccess) {
            statisticsManager.trackEvent("App:you:polestarid:yourservice", "service_form_success")
            navigator.get()?.loadFragment(ThankYouFragment(), true, Navigator.TransitionAnimation.DEFAULT)
        } else {
            navigator.get()?.loadFragment(ContactSupportFragment(), true, Navigator.TransitionAnimation.DEFAULT)
        }
    }

    // Tracks the first time the message field gains focus
    private fun onFieldFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus && !fieldEntryTracked) {
            fieldEntryTracked = true
            statisticsManager.trackEvent("App:you:polestarid:yourservice", "service_form_field_entry")
        }
    }

    private fun bindTexts() {
        requireView().findViewById<TextView>(ViewIds.serviceBookingHeader).setText(translationViewModel.translate(R.string.repair_header))
        requireView().findViewById<TextView>(ViewIds.serviceBookingExplanation).setText(translationViewModel.translate(R.string.repair_explonation_text))
        requireView().findViewById<TextInputEditText>(ViewIds.serviceBookingMessageInput).setHint(translationViewModel.translate(R.string.repair_message_title))
        requireView().findViewById<TextView>(ViewIds.serviceBookingSendText).setText(translationViewModel.translate(R.string.repair_request_send_cta))
        // The translated subtitle and the car model are joined with one space, so the label reads
        // as the subtitle followed by the model name.
        val affectedCarInfo = "${translationViewModel.translate(R.string.repair_affected_car_subtitle)} ${carModel}"
        requireView().findViewById<TextView>(ViewIds.serviceBookingAffectedCar).setText(affectedCarInfo)
    }

    private fun setupSubmitClick() {
        requireView().findViewById<RelativeLayout>(ViewIds.serviceBookingSendButton).setOnClickListener { onSubmitClick(it) }
    }

    /**
     * Reads the user info and selected locale from their current values only, so both must already
     * be loaded when the button is tapped.
     */
    private fun onSubmitClick(v: View) {
        statisticsManager.trackEvent("App:you:polestarid:yourservice", "service_form_submit")
        requireView().findViewById<TextInputEditText>(ViewIds.serviceBookingMessageInput).clearFocus()
        requireView().findViewById<LinearLayout>(ViewIds.serviceBookingForm).visibility = View.INVISIBLE
        requireView().findViewById<View>(ViewIds.serviceBookingProgress).visibility = View.VISIBLE
        val userData = userViewModel.getUserInfoState().value?.data
        val selectedLocale = localeViewModel.getSelectedLocale().value?.code
        val vin = vinNr
        // If any of the three is missing, contact support opens without calling bookService;
        // isNullOrBlank lets the compiler treat vin as non-null in the else branch.
        if (userData == null || selectedLocale == null || vin.isNullOrBlank()) navigator.get()?.loadFragment(ContactSupportFragment(), true, Navigator.TransitionAnimation.DEFAULT)
        else serviceBookingViewModel.bookService(
            vin,
            selectedLocale,
            requireView().findViewById<TextInputEditText>(ViewIds.serviceBookingMessageInput).text.toString()
        )
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets -> onApplyWindowInsets(v, insets) }
    }

    // Keeps the content below the status bar
    private fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the top padding is set, and a zero inset leaves the earlier padding in place. The
        // insets are returned unconsumed, so child views still receive them.
        if (insets.systemWindowInsetTop > 0) {
            rootView.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        }

        return insets
    }

    /**
     * onViewCreated calls this with false, so the button starts disabled and faded; the text
     * watcher then toggles it.
     */
    private fun setSubmitEnabled(isEnabled: Boolean) {
        requireView().findViewById<RelativeLayout>(ViewIds.serviceBookingSendButton).isEnabled = isEnabled
        // Alpha for the button background and for its label
        val (bkgAlpha, tvAlpha) = if (isEnabled) Pair(1f, 1f) else Pair(0.6f, 0.35f)
        requireView().findViewById<RelativeLayout>(ViewIds.serviceBookingSendButton).animate().alpha(bkgAlpha).setDuration(500)
        requireView().findViewById<TextView>(ViewIds.serviceBookingSendText).animate().alpha(tvAlpha).setDuration(500)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws a ClassCastException when the host activity does not implement Navigator, so this
        // fragment only works inside such an activity.
        if (context is Navigator) {
            navigator = WeakReference(context)
        } else {
            throw ClassCastException("${context.toString()} should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument leaves the field null; a null or blank VIN sends the user to contact
        // support on submit.
        vinNr = arguments?.getString("VIN_NR")
        carModel = arguments?.getString("CAR_MODEL")
        // The host activity's application must be TelmenoApplication, or this cast throws.
        statisticsManager = (getActivity()?.getApplication() as TelmenoApplication).getStatisticsManagerCompat()

        // The view models are scoped to the activity, so they hold the same instances as the
        // activity's other fragments.
        val activity = getActivity() as FragmentActivity
        translationViewModel = ViewModelProvider(activity).get(TranslationViewModel::class.java!!)
        userViewModel = ViewModelProvider(activity).get(UserViewModel::class.java!!)
        localeViewModel = ViewModelProvider(activity).get(LocaleViewModel::class.java!!)
        serviceBookingViewModel = ViewModelProvider(activity).get(ServiceBookingViewModel::class.java)

        rootView = inflater.inflate(R.layout.fragment_service_booking, container, false)
        setupWindowInsets()
        // Asks the host to dispatch insets again, so the listener just installed on the new view
        // receives them.
        navigator.get()?.let { it.requestApplyInsets() }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSubmitEnabled(false)

        // Any non-empty text enables submit, even spaces only. For example, typing "a" gives
        // length 1 and enables it; deleting it gives length 0 and disables it again.
        requireView().findViewById<TextInputEditText>(ViewIds.serviceBookingMessageInput).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                setSubmitEnabled(editable.toString().length > 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<TextInputEditText>(ViewIds.serviceBookingMessageInput).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> onFieldFocusChanged(v, hasFocus) }
        // Runs each time the view is created, so returning to this screen tracks another screen
        // view.
        statisticsManager.trackScreenView("App:you:polestarid:yourservice")
        observeBookingResult()
        bindTexts()
        setupSubmitClick()
    }

}
