/*
 * Runs one screen of a service booking, where the user picks service needs, a service point,
 * drop-off or pickup-and-delivery, a date and time slot, agrees to terms and submits. Almost all
 * booking state lives in the activity-scoped ServiceBookingViewModel: user input goes into it
 * through setters, and the fragment redraws itself from the LiveData streams it observes. onAttach
 * captures the Navigator, and onCreateView reads the arguments, gets the view models and builds
 * the three lists. onViewCreated then hides errors, subscribes observers, fills translated labels,
 * wires listeners and builds the confirm dialogs, in that order. Which sections are visible or
 * enabled comes mostly from the display-mode list the view model publishes.
 */
package com.telmeno.explore.ui.service

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.DocumentationConfigurationModel
import com.telmeno.explore.model.DropOffConfirmState
import com.telmeno.explore.model.DropOffDateState
import com.telmeno.explore.model.DropOffInitialState
import com.telmeno.explore.model.DropOffTimeState
import com.telmeno.explore.model.DropOffWorkshopState
import com.telmeno.explore.model.PickupAddressState
import com.telmeno.explore.model.PickupDateState
import com.telmeno.explore.model.PickupTimeState
import com.telmeno.explore.model.PickupWorkshopState
import com.telmeno.explore.model.Section
import com.telmeno.explore.model.SectionDisplayMode
import com.telmeno.explore.model.ServiceBooking
import com.telmeno.explore.model.ServiceBookingState
import com.telmeno.explore.model.Workshop
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.ContactSupportFragment
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.help.HelpFragment
import com.telmeno.explore.ui.help.HelpType
import com.telmeno.explore.ui.setGone
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.ui.support.SupportFragment
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.ServiceBookingFlowEnum
import com.telmeno.explore.viewmodels.ServiceBookingViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import fragment.ProductDetails
import fragment.ServiceBooking2TimeslotsForWorkshopDetails
import app.dates.AnimationHelper
import app.dates.AppUtils
import app.dates.checkPlaceholders
import app.dates.fillPlaceholders
import app.dates.parseDate
import diagnostics.Logger2
import java.lang.ref.WeakReference
import java.util.Date
import java.util.SortedSet

/**
 * Passes itself to the date and time adapters as their listener, so picker taps arrive in
 * onDateSelected and onTimeslotSelected. Through PairingController, disconnect ends the whole
 * booking process and leaves the screen.
 */
class ServiceBookingSelectServiceFragment : Fragment(),
	DatePickerListener, TimeslotListener, PairingController {

	/**
	 * Stores the three values under the keys that onCreateView reads back. The booking flow
	 * travels as its state string and is rebuilt there by ServiceBookingFlowEnum.fromState.
	 */
	companion object Factory {
		fun newInstance(selectedCarVinNr: String, selectedCarModel: String, selectedBookingFlow: ServiceBookingFlowEnum): ServiceBookingSelectServiceFragment {
			val fragment = ServiceBookingSelectServiceFragment()
			val arguments = Bundle()
			arguments.putString("VIN_NR", selectedCarVinNr)
			arguments.putString("CAR_MODEL", selectedCarModel)
			arguments.putString("BOOKING_FLOW", selectedBookingFlow.state)
			fragment.arguments = arguments
			return fragment
		}
	}

	/**
	 * Builders rather than shown dialogs. Only the title, message and a dismissing negative button
	 * are set up front; each caller adds its own positive action just before show(), so one
	 * builder serves both the workshop change and the drop-off path. Both stay null until
	 * createConfirmDialogs runs in onViewCreated.
	 */
	private var pickupConfirmDialog: AlertDialog.Builder? = null
	private var workshopConfirmDialog: AlertDialog.Builder? = null

	/**
	 * Copied from the arguments in onCreateView. Booking, the workshop list and the pickup screen
	 * all need a non-blank VIN, and goToNext also needs a non-blank carModel.
	 */
	private var vinNumber: String? = null
	private var carModel: String? = null
	/**
	 * Created in onCreateView; any use before that throws because the property is not initialised.
	 */
	private lateinit var serviceActivityAdapter: FilterTagAdapter
	private lateinit var timeslotDateAdapter: TimeslotDateAdapter
	private lateinit var timeslotTimeAdapter: TimeslotTimeAdapter

	/**
	 * The inflated layout. It also receives the top window inset as padding, and it is cast to
	 * NestedScrollView when scrolling to an error, so that scrolling only happens if the root is
	 * one.
	 */
	private lateinit var rootView: View

	private lateinit var serviceBookingVM: ServiceBookingViewModel
	private lateinit var localeVM: LocaleViewModel
	private lateinit var userVM: UserViewModel
	private lateinit var translationVM: TranslationViewModel

	/**
	 * Held weakly, so every use goes through get()?. and a call is silently skipped once the host
	 * is gone.
	 */
	private lateinit var navigator: WeakReference<Navigator>
	private lateinit var statisticsManager: StatisticsManager

	/**
	 * Stays UNKNOWN until onCreateView parses the argument. It picks the help text and the
	 * drop-off row layout, and is passed on to the workshop and pickup screens.
	 */
	private var bookingFlow: ServiceBookingFlowEnum = ServiceBookingFlowEnum.UNKNOWN
	/**
	 * Last activity list received, kept so a ServiceActivity display mode arriving later can
	 * decide between the single-item and multi-item layouts.
	 */
	private var activities: List<ProductDetails> = emptyList()
	private var timeslots: List<ProductDetails>? = null
	/**
	 * Mirror of the view model's selected workshop, written only by onServicePointChanged. The
	 * pickup rules, the service point labels and the no-selection error all read it.
	 */
	private var workshop: Workshop? = null
	/**
	 * Derived from the flow state in onPickupSelectionChanged and used only as an analytics label.
	 * It stays None until a drop-off or pickup state has been seen.
	 */
	private var bookOrPickup = DropoffOrPickup.None

	private var termsUrl: String = ""
	private var termsManual: String = ""
	/**
	 * Reset when submit is accepted. An error result reports the elapsed milliseconds since then.
	 */
	private var bookingStartDate: Date = Date()
	/**
	 * Translated template for the failed-booking message, kept so onBookingFailure can fill it
	 * again for each attempt count.
	 */
	private var failedBookingTxt = ""
	/**
	 * Holds the last value from getPudEnabledData. The PickupAndDelivery and PickupSelected
	 * display modes are applied only while it is true.
	 */
	private var hasPickupSelected: Boolean = false

	/**
	 * The host must implement Navigator, otherwise attaching throws, so this fragment can only
	 * live in such an activity.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		when (context) {
			is Navigator -> {
				navigator = WeakReference(context)
			}
			else -> throw ClassCastException(context.toString() + " should implement " + Navigator::class.simpleName)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		vinNumber = arguments?.getString("VIN_NR")
		carModel = arguments?.getString("CAR_MODEL")
		bookingFlow = ServiceBookingFlowEnum.fromState(arguments?.getString("BOOKING_FLOW"))

		// The host's application must be a TelmenoApplication; otherwise this cast throws.
		statisticsManager =
			(activity?.application as TelmenoApplication).getStatisticsManagerCompat()

		// An activity-scoped provider returns the same view model instances to every fragment of
		// this activity that asks, which is how booking state survives moving to and from the
		// workshop and pickup screens.
		val viewModelProvider = ViewModelProvider(activity as FragmentActivity)
		translationVM = viewModelProvider.get(TranslationViewModel::class.java)
		userVM = viewModelProvider.get(UserViewModel::class.java)
		localeVM = viewModelProvider.get(LocaleViewModel::class.java)
		serviceBookingVM = viewModelProvider.get(ServiceBookingViewModel::class.java)

		rootView = inflater.inflate(R.layout.fragment_service_booking_select, container, false)
		// The insets listener is registered before insets are requested, so the dispatched insets
		// reach applyTopInset.
		setupWindowInsets()
		navigator.get()?.requestApplyInsets()

		// The adapter calls back on each selection change, and the full current selection is
		// pushed to the view model, replacing the previous one.
		serviceActivityAdapter = FilterTagAdapter(statisticsManager) {
			submitActivities()
		}
		// setupRecyclerView returns the same RecyclerView, which lets the spacing decoration be
		// chained here.
		setupRecyclerView(rootView.findViewById(R.id.bookservice_needs_selections_RV), serviceActivityAdapter).addItemDecoration(SpacingItemDecoration())

		// The date and time lists are horizontal, and both adapters report taps back to this
		// fragment.
		timeslotDateAdapter = TimeslotDateAdapter(statisticsManager, this)
		setupRecyclerView(rootView.findViewById(R.id.bookservice_select_datepicker_RV), timeslotDateAdapter, true)

		timeslotTimeAdapter = TimeslotTimeAdapter(statisticsManager, this, serviceBookingVM.dateAndTimeFormatter, translationVM)
		setupRecyclerView(rootView.findViewById(R.id.bookservice_select_timepicker_RV), timeslotTimeAdapter, true)

		return rootView
	}

	/**
	 * Observers are bound to viewLifecycleOwner, and LiveData delivers values only once that owner
	 * is started, which comes after this method returns. The blank texts set in applyTranslations
	 * are therefore overwritten by the first values the observers deliver.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		showNoSelectionError(false)
		showNoActivityError(false)
		// onSubmitClicked branches on this activated flag, not on isEnabled, which
		// setConfirmationEnabled drives.
		this.view!!.findViewById<RelativeLayout>(R.id.bookservice_select_book_now_RL).isActivated = true
		statisticsManager.trackScreenView("App:you:polestarid:servicebooking")
		observeViewModel()
		applyTranslations()
		setupListeners()
		createConfirmDialogs()
	}

	// ------------------------------------------------------------------------------//
	// PairingController
	override fun isActive(): Boolean = true

	/**
	 * Restores the light status bar and its faded colour, stops the booking in the view model,
	 * then navigates back.
	 */
	override fun disconnect() {
		setLightStatusBar(activity, true)
		activity.animateStatusBarColor(R.color.statusbar_faded)
		serviceBookingVM.stopServiceBookingProcess()
		navigator.get()?.goBack()
	}

	// ------------------------------------------------------------------------------//
	// private methods
	private fun setupListeners() {
		// Both text fields write the description, so whichever field was typed in last wins.
		// afterTextChanged runs after onTextChanged, and at that point a blank field shows the
		// activity description error.
		view!!.findViewById<TextInputEditText>(R.id.bookservice_describe_input_TIET).addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				showNoActivityError(s.isNullOrBlank())
			}
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				serviceBookingVM.setDescription(s.toString())
			}
		})
		view!!.findViewById<TextInputEditText>(R.id.bookservice_select_additional_input_TIET).addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				showNoActivityError(s.isNullOrBlank())
			}
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				serviceBookingVM.setDescription(s.toString())
			}
		})
		// Here the lookup uses safe calls, so a layout without this row simply gets no listener,
		// while the other rows use !! and require their view.
		view?.findViewById<RelativeLayout>(R.id.bookservice_select_servicepoint_RL)?.setOnClickListener { onPickupClicked(it) }
		view!!.findViewById<RelativeLayout>(R.id.bookservice_select_dropoff_RL).setOnClickListener { onDropOffClicked(it) }
		view!!.findViewById<RelativeLayout>(R.id.bookservice_select_pickup_selected_RL).setOnClickListener { onPickupDeliveryClicked(it) }
		view!!.findViewById<RelativeLayout>(R.id.bookservice_select_pickup_delivery_RL).setOnClickListener { onWorkshopClicked(it) }
		view!!.findViewById<RelativeLayout>(R.id.bookservice_select_book_now_RL).setOnClickListener { onSubmitClicked(it) }
		// The whole drop-or-pickup container opens the help screen. onPickupAvailabilityChanged
		// makes it non-clickable when pickup is not available.
		view!!.findViewById<ConstraintLayout>(R.id.bookservice_select_drop_or_pickup_CL).setOnClickListener { onHelpPickupClicked(it) }
		// Both problem panels include the same inner ids, so each lookup is scoped to its own
		// panel. Retry on timeslots resets the view model to its previous state, while retry on
		// activities reloads the activities.
		view!!.findViewById<View>(R.id.problem_loading_timeslots).apply {
			findViewById<TextView>(R.id.problem_loading_contact_support_TV).setOnClickListener { onProblemContactSupport(it) }
			findViewById<View>(R.id.problem_loading_retry_wrapper_RL).setOnClickListener { onProblemRetry(it) }
		}
		view!!.findViewById<View>(R.id.problem_loading_activities).apply {
			findViewById<TextView>(R.id.problem_loading_contact_support_TV).setOnClickListener { onGeneralContactSupport(it) }
			findViewById<View>(R.id.problem_loading_retry_wrapper_RL).setOnClickListener { onGeneralRetry(it) }
		}
		view!!.findViewById<CheckBox>(R.id.bookservice_select_agreement_CB).setOnClickListener { onAgreementClicked(it) }
		view!!.findViewById<TextView>(R.id.bookservice_select_agreement_TV).setOnClickListener { onPudTermsClicked(it) }
		view!!.findViewById<TextView>(R.id.bookservice_select_terms_TV).setOnClickListener { onTermsClicked(it) }
		// This also fires when onLoanerChanged sets isChecked from code, so a value pushed from
		// the view model is passed straight back through setWantsLoaner.
		view!!.findViewById<SwitchMaterial>(R.id.loaner_car_toggle_SW).setOnCheckedChangeListener { button, checked -> onLoanerToggled(button, checked) }
	}

	/**
	 * Sets every static label through the translation view model. The workshop name and address
	 * and the pickup summary values are blanked here and filled later by the observers.
	 */
	private fun applyTranslations() {
		val translationVM = translationVM
		view!!.findViewById<TextView>(R.id.bookservice_select_servicepoint_title_TV).text = translationVM.translate(R.string.bookservice_select_a_servicepoint)
		view!!.findViewById<TextView>(R.id.bookservice_select_servicepoint_message_TV).text = translationVM.translate(R.string.bookservice_find_service_points)
		view!!.findViewById<TextView>(R.id.bookservice_select_header_subtitle_TV).text = translationVM.translate(R.string.you_owned_car_service_and_repair)
		view!!.findViewById<TextView>(R.id.bookservice_select_header_title_TV).text = translationVM.translate(R.string.service_and_repair_select_title)
		view!!.findViewById<TextView>(R.id.bookservice_needs_title_TV).text = translationVM.translate(R.string.bookservice_select_choose_needs)
		view!!.findViewById<TextView>(R.id.bookservice_describe_title_TV).text = translationVM.translate(R.string.bookservice_describe_how_we_can_help_title)
		view!!.findViewById<TextInputEditText>(R.id.bookservice_describe_input_TIET).hint = translationVM.translate(R.string.bookservice_select_enter_text_hint)
		view!!.findViewById<TextInputEditText>(R.id.bookservice_select_additional_input_TIET).hint = translationVM.translate(R.string.bookservice_add_a_servicepoint_message)
		view!!.findViewById<TextView>(R.id.bookservice_select_drop_or_pickup_TV).text = translationVM.translate(R.string.bookservice_select_drop_or_pickup)
		view!!.findViewById<TextView>(R.id.bookservice_select_book_now_TV).text = translationVM.translate(R.string.bookservice_select_book_now)
		view!!.findViewById<TextView>(R.id.bookservice_select_dropoff_TV).text = translationVM.translate(R.string.bookservice_select_dropoff)
		view!!.findViewById<TextView>(R.id.bookservice_select_workshop_name_TV).text = ""
		view!!.findViewById<TextView>(R.id.bookservice_select_workshop_address_TV).text = ""
		view!!.findViewById<TextView>(R.id.bookservice_select_pickup_delivery_title_TV).text = translationVM.translate(R.string.bookservice_arrange_pickup_and_delivery)
		view!!.findViewById<TextView>(R.id.bookservice_select_pickup_selected_TV).text = translationVM.translate(R.string.bookservice_select_pickup_and_delivery)
		view!!.findViewById<View>(R.id.bookservice_select_pud_summary).findViewById<TextView>(R.id.pud_summary_address_label_TV).text = translationVM.translate(R.string.bookservice_pud_address_label)
		view!!.findViewById<View>(R.id.bookservice_select_pud_summary).findViewById<TextView>(R.id.pud_summary_workshop_label_TV).text = translationVM.translate(R.string.bookservice_pud_workshop_label)
		view!!.findViewById<View>(R.id.bookservice_select_pud_summary).findViewById<TextView>(R.id.pud_summary_address_TV).text = ""
		view!!.findViewById<View>(R.id.bookservice_select_pud_summary).findViewById<TextView>(R.id.pud_summary_workshop_TV).text = ""
		view!!.findViewById<TextView>(R.id.bookservice_select_date_and_time_TV).text = translationVM.translate(R.string.bookservice_select_date_and_time)
		view!!.findViewById<TextView>(R.id.loaner_car_toggle_label_TV).text = translationVM.translate(R.string.bookservice_filter_loaner_times)
		// Worked example: for the label "Terms" (length 5), three spaces are appended, giving
		// length 8. The span covers index 7 to 8, so the third space is drawn as the arrow icon
		// and the two spaces before it form the gap. Without a context the plain label is used.
		val termsLabel = translationVM.translate(R.string.bookservice_terms_and_conditions)
		var termsText: CharSequence = termsLabel
		context?.let {
			val imageChar = ImageSpan(it, R.drawable.ic_arrow_up_right_small_orange_8, ImageSpan.ALIGN_BASELINE)
			termsText = SpannableString("$termsLabel   ").apply {
				setSpan(imageChar, termsLabel.length + 2, termsLabel.length + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
			}
		}
		view!!.findViewById<TextView>(R.id.bookservice_select_terms_TV).text = termsText
		// Same icon trick as the terms label, applied to the pickup-and-delivery terms line.
		val pudTermsLabel = translationVM.translate(R.string.bookservice_pud_confirm_understand_terms)
		var pudTermsText: CharSequence = pudTermsLabel
		context?.let {
			val imageChar = ImageSpan(it, R.drawable.ic_arrow_up_right_small_orange_8, ImageSpan.ALIGN_BASELINE)
			pudTermsText = SpannableString("$pudTermsLabel   ").apply {
				setSpan(imageChar, pudTermsLabel.length + 2, pudTermsLabel.length + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
			}
		}
		view!!.findViewById<TextView>(R.id.bookservice_select_agreement_TV).text = pudTermsText
		view!!.findViewById<View>(R.id.problem_loading_timeslots).apply {
			findViewById<TextView>(R.id.problem_loading_title_TV).text = translationVM.translate(R.string.error_loading_failure_try_again)
			findViewById<TextView>(R.id.problem_loading_retry_submit_TV).text = translationVM.translate(R.string.error_try_reloading)
			findViewById<TextView>(R.id.problem_loading_contact_support_TV).text = translationVM.translate(R.string.customer_care_contact_support)
		}
		view!!.findViewById<View>(R.id.problem_loading_activities).apply {
			findViewById<TextView>(R.id.problem_loading_title_TV).text = translationVM.translate(R.string.general_error_loading_failure_try_again)
			findViewById<TextView>(R.id.problem_loading_retry_submit_TV).text = translationVM.translate(R.string.error_try_reloading)
			findViewById<TextView>(R.id.problem_loading_contact_support_TV).text = translationVM.translate(R.string.customer_care_contact_support)
		}
		view!!.findViewById<TextView>(R.id.bookservice_select_no_selection_error_TV).text = translationVM.translate(R.string.bookservice_select_no_selection_error)
		view!!.findViewById<TextView>(R.id.bookservice_select_no_activity_description_error_TV).text = translationVM.translate(R.string.bookservice_no_activity_description_text_error)
		view!!.findViewById<TextView>(R.id.bookservice_select_no_timeslots_error_TV).text = translationVM.translate(R.string.bookservice_select_no_timeslots_available)
		view!!.findViewById<TextView>(R.id.bookservice_select_no_chosen_timeslot_error_TV).text = translationVM.translate(R.string.bookservice_select_no_date_and_time_error)
		// The template is also shown once here, but the error view's visibility is driven only by
		// onBookingFailure.
		failedBookingTxt = translationVM.translate(R.string.bookservice_select_failed_booking_try_again)
		failedBookingTxt.checkPlaceholders()
		view!!.findViewById<TextView>(R.id.bookservice_select_failed_booking_error_TV).text = failedBookingTxt
		// Comes straight from the arguments; a missing model leaves the text empty.
		view!!.findViewById<TextView>(R.id.bookservice_select_car_model_TV).text = carModel
	}

	/**
	 * Builds each dialog with the fragment's context. The negative button has no listener, so
	 * pressing it only dismisses the dialog.
	 */
	private fun createConfirmDialogs() {
		pickupConfirmDialog = AlertDialog.Builder(context)
		pickupConfirmDialog?.apply {
			setTitle(translationVM.translate(R.string.pud_confirm_selection_title))
			setMessage(translationVM.translate(R.string.pud_confirm_selection_body))
			setNegativeButton(translationVM.translate(R.string.general_no), null)
		}
		workshopConfirmDialog = AlertDialog.Builder(context)
		workshopConfirmDialog?.apply {
			setTitle(translationVM.translate(R.string.pud_confirm_selection_title))
			setMessage(translationVM.translate(R.string.workshop_confirm_selection_body))
			setNegativeButton(translationVM.translate(R.string.general_no), null)
		}
	}

	/**
	 * Routes the root view's insets to applyTopInset.
	 */
	private fun setupWindowInsets() {
		ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
			applyTopInset(view, insets)
		}
	}

	/**
	 * Pads only the top and only when the top inset is positive; left, right and bottom padding
	 * are reset to 0. For example, a 72 px status bar gives 72 px of top padding. The insets are
	 * returned unconsumed, so child views still receive them.
	 */
	private fun applyTopInset(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
		if (insets.systemWindowInsetTop > 0) {
			rootView.setPadding(0, insets.systemWindowInsetTop, 0, 0)
		}
		return insets
	}

	private fun onProblemContactSupport(view: View) {
		navigator.get()?.loadFragment(SupportFragment.newInstance(), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
	}

	/**
	 * Plays the shrink feedback on the retry control, then asks the view model to step back a
	 * state so timeslots can be loaded again.
	 */
	private fun onProblemRetry(view: View) {
		AnimationHelper.createShrinkAnimator(view) {}.start()
		serviceBookingVM.resetToPreviousState()
	}

	private fun onGeneralContactSupport(view: View) {
		navigator.get()?.loadFragment(SupportFragment.newInstance(), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
	}

	/**
	 * Reloads the activity list; the new result arrives through onActivitiesResource.
	 */
	private fun onGeneralRetry(view: View) {
		AnimationHelper.createShrinkAnimator(view) {}.start()
		serviceBookingVM.retryLoadActivities()
	}

	/**
	 * Each click disables the checkbox again. It is re-enabled only by an Agreement display mode
	 * or by the AcceptTerms flaw path in onSubmitClicked. The new checked value is forwarded only
	 * when the view really is a CompoundButton.
	 */
	private fun onAgreementClicked(checkboxView: View) {
		setAgreementEnabled(false)
		val isChecked = (checkboxView as? CompoundButton)?.isChecked
		if (isChecked != null) serviceBookingVM.setAgreedToTerms(isChecked)
	}

	/**
	 * Opens the pickup-and-delivery terms URL stored by onTermsLoaded in an external viewer.
	 */
	private fun onPudTermsClicked(view: View) {
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse(termsManual))
		startActivity(intent)
	}

	/**
	 * Opens the service booking terms URL stored by onTermsLoaded.
	 */
	private fun onTermsClicked(view: View) {
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl))
		startActivity(intent)
	}

	private fun onLoanerToggled(button: CompoundButton, isChecked: Boolean) {
		serviceBookingVM.setWantsLoaner(isChecked)
	}

	/**
	 * Disabled rows still receive clicks here, so the isEnabled check is what ignores them. The
	 * positive action is replaced on every click, so it always navigates through goToNext.
	 */
	private fun onPickupClicked(view: View) {
		if (view.isEnabled) {
			AnimationHelper.createShrinkAnimator(view) {}.start()
			with(AppUtils) { hideKeyboardFromFragment() }
			// A pickup address is already set, so ask before dropping it
			if (!serviceBookingVM.getPickupAddressLine().value.isNullOrBlank()) {
				pickupConfirmDialog?.setPositiveButton(translationVM.translate(R.string.general_yes)) { _, _ ->
					statisticsManager.trackEvent("App:you:polestarid:servicebooking", "servicing_pickup_removed")
					goToNext()
				}
				pickupConfirmDialog?.show()
			} else goToNext()
		}
	}

	/**
	 * Disabling the agreement checkbox counts as hiding its error, because the AcceptTerms flaw is
	 * signalled by enabling it.
	 */
	private fun hideAllErrors() {
		showNoActivityError(false)
		showNoSelectionError(false)
		showNoTimeslotError(false)
		setAgreementEnabled(false)
	}

	/**
	 * Same confirm pattern as onPickupClicked, but proceeds through the view model. Any later
	 * navigation is left to the view model and the observers registered in observeViewModel.
	 */
	private fun onDropOffClicked(view: View) {
		if (view.isEnabled) {
			AnimationHelper.createShrinkAnimator(view) {}.start()
			with(AppUtils) { hideKeyboardFromFragment() }
			if (!serviceBookingVM.getPickupAddressLine().value.isNullOrBlank()) {
				pickupConfirmDialog?.setPositiveButton(translationVM.translate(R.string.general_yes)) { _, _ ->
					statisticsManager.trackEvent("App:you:polestarid:servicebooking", "servicing_pickup_removed")
					serviceBookingVM.proceedFromActivities()
				}
				pickupConfirmDialog?.show()
			} else serviceBookingVM.proceedFromActivities()
		}
	}

	/**
	 * Disabled views are dimmed to 35 % alpha and enabled ones go back to full opacity. Null
	 * entries are skipped, so callers can pass lookups that may fail.
	 */
	private fun setViewsEnabled(enabled: Boolean, vararg views: View?) {
		views.forEach { view ->
			view?.isEnabled = enabled
			view?.alpha = if (enabled) 1f else .35f
		}
	}

	/**
	 * Posted so the scroll runs after the pending layout pass, when a just-shown error has its
	 * position. It scrolls to the error's top offset within its parent.
	 */
	private fun scrollToView(scrollView: NestedScrollView, errorView: View) {
		scrollView.post { scrollView.smoothScrollTo(0, errorView.top) }
	}

	/**
	 * Advances the view model state, without the shrink animation the other rows play.
	 */
	private fun onPickupDeliveryClicked(view: View) {
		if (view.isEnabled) {
			with(AppUtils) { hideKeyboardFromFragment() }
			serviceBookingVM.goToNextState()
		}
	}

	/**
	 * Wired to the pickup-delivery row in setupListeners. Like onPickupDeliveryClicked, it
	 * advances the view model state.
	 */
	private fun onWorkshopClicked(view: View) {
		if (view.isEnabled) {
			AnimationHelper.createShrinkAnimator(view) {}.start()
			with(AppUtils) { hideKeyboardFromFragment() }
			serviceBookingVM.goToNextState()
		}
	}

	/**
	 * With showCheckboxes true: one item shows the single layout and hides the list, while three
	 * items show the list and hide the single layout. With showCheckboxes false both are hidden.
	 */
	private fun setActivityVisibility(data: List<ProductDetails>, showCheckboxes: Boolean) {
		view?.findViewById<LinearLayout>(R.id.market_activities_LL)?.setGone(!showCheckboxes || data.size == 1)
		view?.findViewById<LinearLayout>(R.id.market_activity_single_LL)?.setVisible(showCheckboxes && data.size == 1)
	}

	/**
	 * When the button is activated, it swaps the label for a progress indicator, which
	 * onBookingResult swaps back. Booking then requires loaded car data, a selected locale code
	 * and a non-blank VIN; the first two are only checked, not passed. If any of them is missing,
	 * the contact support screen opens instead.
	 */
	private fun onSubmitClicked(button: View) {
		AnimationHelper.createShrinkAnimator(button) {}.start()
		with(AppUtils) { hideKeyboardFromFragment() }
		if (button.isActivated) {
			bookingStartDate = Date()
			view!!.findViewById<LinearLayout>(R.id.bookservice_select_book_now_LL).visibility = View.INVISIBLE
			view!!.findViewById<View>(R.id.booking_progress_indicator).visibility = View.VISIBLE
			val carInfo = userVM.getCarsData().value?.data
			val country = localeVM.getSelectedLocale().value?.code
			statisticsManager.trackEvent("App:you:polestarid:servicebooking", "servicing_book_click_enabled",
				bookOrPickup.name)

			val vinNumber = vinNumber
			if (carInfo != null && country != null && !vinNumber.isNullOrBlank()) {
				// The main description field wins when it has text; otherwise the additional
				// field's text is sent.
				if (view!!.findViewById<TextInputEditText>(R.id.bookservice_describe_input_TIET).text.isNullOrEmpty()) {
					serviceBookingVM.bookSelectedService(vinNumber, view!!.findViewById<TextInputEditText>(R.id.bookservice_select_additional_input_TIET).text.toString())
				} else {
					serviceBookingVM.bookSelectedService(vinNumber, view!!.findViewById<TextInputEditText>(R.id.bookservice_describe_input_TIET).text.toString())
				}
			} else {
				navigator.get()?.loadFragment(ContactSupportFragment(), true, Navigator.TransitionAnimation.DEFAULT)
			}
		} else {
			// The not-activated path clears all errors, then shows only the one that matches the
			// flaw the view model reports.
			hideAllErrors()
			Logger2.debug("Submit was clicked before it was activated")
			statisticsManager.trackEvent("App:you:polestarid:servicebooking", "servicing_book_click_disabled", bookOrPickup.name)
			// Activity and AdditionalInfo share the description error. AcceptTerms is shown by
			// enabling the agreement checkbox so the user can tick it.
			when (serviceBookingVM.getBookingFlaw()) {
				ServiceBookingViewModel.BookingFlaw.Activity -> showNoActivityError(true)
				ServiceBookingViewModel.BookingFlaw.AdditionalInfo -> showNoActivityError(true)
				ServiceBookingViewModel.BookingFlaw.Workshop -> showNoSelectionError(true)
				ServiceBookingViewModel.BookingFlaw.Timeslot -> showNoTimeslotError(true)
				ServiceBookingViewModel.BookingFlaw.AcceptTerms -> setAgreementEnabled(true)
				ServiceBookingViewModel.BookingFlaw.NoProblems -> Logger2.error("This is an error! Why is submit NOT enabled but no problems exist?")
			}
		}
	}

	/**
	 * The SERVICE_POINT_FIRST flow opens the other variant of the pickup-or-delivery help.
	 */
	private fun onHelpPickupClicked(view: View) {
		AnimationHelper.createShrinkAnimator(view) {}.start()
		with(AppUtils) { hideKeyboardFromFragment() }
		statisticsManager.trackEvent("App:you:polestarid:servicebooking", "help_pickup_or_delivery")
		val helpType = if (bookingFlow == ServiceBookingFlowEnum.SERVICE_POINT_FIRST) {
			HelpType.TELMENO_PICKUP_OR_DELIVERY_150
		} else {
			HelpType.TELMENO_PICKUP_OR_DELIVERY
		}
		navigator.get()?.loadFragment(HelpFragment.create(helpType), true, Navigator.TransitionAnimation.SLIDE_BOTTOM_TOP)
	}

	/**
	 * Vertical by default. The same RecyclerView is returned so callers can chain on it.
	 */
	private fun setupRecyclerView(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, horizontal: Boolean = false): RecyclerView {
		val rvLayoutManager = LinearLayoutManager(context).apply {
			orientation = if (horizontal) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL
		}
		recyclerView.layoutManager = rvLayoutManager
		recyclerView.setHasFixedSize(false)
		recyclerView.itemAnimator = DefaultItemAnimator()
		recyclerView.adapter = adapter
		return recyclerView
	}

	/**
	 * Reads the adapter back from the list and casts it; this is the same instance as
	 * timeslotDateAdapter, set in onCreateView.
	 */
	private fun setDateAdapterEnabled(enabled: Boolean) {
		(view!!.findViewById<RecyclerView>(R.id.bookservice_select_datepicker_RV).adapter as TimeslotDateAdapter).setEnabled(enabled)
	}

	/**
	 * Hiding uses GONE, so the error frees its space. Showing it also scrolls it into view.
	 */
	private fun showNoActivityError(show: Boolean) {
		view!!.findViewById<TextView>(R.id.bookservice_select_no_activity_description_error_TV).visibility = if (show) View.VISIBLE else View.GONE
		if (show) {
			(rootView as? NestedScrollView)?.let { scrollView ->
				scrollToView(scrollView, view!!.findViewById(R.id.bookservice_select_no_activity_description_error_TV))
			}
		}
	}

	/**
	 * Same show-and-scroll pattern for the missing date-and-time error.
	 */
	private fun showNoTimeslotError(show: Boolean) {
		view!!.findViewById<TextView>(R.id.bookservice_select_no_chosen_timeslot_error_TV).visibility = if (show) View.VISIBLE else View.GONE
		if (show) {
			(rootView as? NestedScrollView)?.let { scrollView ->
				scrollToView(scrollView, view!!.findViewById(R.id.bookservice_select_no_chosen_timeslot_error_TV))
			}
		}
	}

	/**
	 * Same show-and-scroll pattern for the missing selection error. The date and time callbacks
	 * also toggle it.
	 */
	private fun showNoSelectionError(show: Boolean) {
		view!!.findViewById<TextView>(R.id.bookservice_select_no_selection_error_TV).visibility = if (show) View.VISIBLE else View.GONE
		if (show) {
			(rootView as? NestedScrollView)?.let { scrollView ->
				scrollToView(scrollView, view!!.findViewById(R.id.bookservice_select_no_selection_error_TV))
			}
		}
	}

	/**
	 * Copies the adapter's current selection into a list before handing it over.
	 */
	private fun submitActivities() {
		val selectedActivities = serviceActivityAdapter.getSelectedItems().toList()
		serviceBookingVM.setSelectedActivities(selectedActivities)
	}

	/**
	 * Every subscription is tied to the view lifecycle, so all are dropped when the view is
	 * destroyed. The selected-activities stream feeds onTimeslotsLoaded. The selected timeslot is
	 * observed twice: once to clear the picker on null and once to enable the agreement.
	 */
	private fun observeViewModel() {
		serviceBookingVM.apply {
			getServiceBookingState().observe(viewLifecycleOwner, ::onPickupSelectionChanged)
			getActivities().observe(viewLifecycleOwner, ::onActivitiesLoaded)
			getSelectedActivitiesLive().observe(viewLifecycleOwner, ::onTimeslotsLoaded)
		}
		userVM.getPudEnabledData().observe(viewLifecycleOwner, ::onPickupAvailabilityChanged)
		serviceBookingVM.getFlowStates().observe(viewLifecycleOwner, ::onDisplayModesLoaded)
		serviceBookingVM.getAcceptedTermsState().observe(viewLifecycleOwner, ::onAgreementChanged)
		serviceBookingVM.getActivitiesResult().observe(viewLifecycleOwner, ::onActivitiesResource)
		serviceBookingVM.getProceedToWorkshopSelection().observe(viewLifecycleOwner, ::onReloadRequested)
		serviceBookingVM.getPickupAndDeliveryRequested().observe(viewLifecycleOwner, ::onPickupAndDeliveryRequested)
		serviceBookingVM.getTimeslotsResult().observe(viewLifecycleOwner, ::onTimeslotsResource)
		serviceBookingVM.getTimeslotsForSelectedDate().observe(viewLifecycleOwner, ::onTimeslotTimesLoaded)
		serviceBookingVM.getAvailableDates().observe(viewLifecycleOwner, ::onDatesLoaded)
		serviceBookingVM.getLoanerSelection().observe(viewLifecycleOwner, ::onLoanerChanged)
		serviceBookingVM.getShowPickupTimes().observe(viewLifecycleOwner, ::updateDateTitle)
		serviceBookingVM.getShowLoaner().observe(viewLifecycleOwner, ::setLoanerVisibility)
		serviceBookingVM.getSelectedWorkshopLive().observe(viewLifecycleOwner, ::onServicePointChanged)
		serviceBookingVM.getSelectedDateLive().observe(viewLifecycleOwner, ::onDateCleared)
		serviceBookingVM.getSelectedTimeslotLive().observe(viewLifecycleOwner, ::onTimeslotCleared)
		serviceBookingVM.getSelectedTimeslotLive().observe(viewLifecycleOwner, ::onTimeslotSelectionChanged)
		serviceBookingVM.getPickupAddressLine().observe(viewLifecycleOwner, ::onPickupAddressChanged)
		serviceBookingVM.getBookingResult().observe(viewLifecycleOwner, ::onBookingResult)
		serviceBookingVM.getNoTimeslots().observe(viewLifecycleOwner, ::onNoTimeslotsChanged)
		serviceBookingVM.getAttemptCountdown().observe(viewLifecycleOwner, ::onBookingFailure)
		userVM.getDocumentationConfigurationData().observe(viewLifecycleOwner, ::onTermsLoaded)
	}

	/**
	 * Without confirm, or with no workshop chosen, the pickup screen opens directly. The workshop
	 * name and maxDistance are passed through, or null when there is no workshop. Nothing opens
	 * without a VIN.
	 */
	private fun showPickupAndDelivery(confirm: Boolean) {
		if (confirm && workshop != null) {
			// Without a pickup address the workshop choice has to be confirmed first
			if (serviceBookingVM.getPickupAddressLine().value.isNullOrEmpty()) {
				workshopConfirmDialog?.setPositiveButton(translationVM.translate(R.string.general_yes)) { _, _ ->
					statisticsManager.trackEvent("App:you:polestarid:servicebooking", "servicing_pickup_select")
					vinNumber?.let { vin ->
						navigator.get()?.loadFragment(ServicePuDFragment.newInstance(vin, bookingFlow, workshop?.name, workshop?.maxDistance),
							true, Navigator.TransitionAnimation.DEFAULT)
					}
				}
				workshopConfirmDialog?.show()
				return
			}
		}
		vinNumber?.let { vin ->
			navigator.get()?.loadFragment(ServicePuDFragment.newInstance(vin, bookingFlow, workshop?.name, workshop?.maxDistance),
				true, Navigator.TransitionAnimation.DEFAULT)
		}
	}

	private fun setAgreementEnabled(enabled: Boolean) {
		view!!.findViewById<CheckBox>(R.id.bookservice_select_agreement_CB).isEnabled = enabled
	}

	/**
	 * Example: in SERVICE_ACTIVITY_FIRST with DropOffDateState, the drop-off row is selected, its
	 * generic label is hidden, and the workshop name and address are shown. In SERVICE_POINT_FIRST
	 * the label stays and the name and address stay hidden.
	 */
	private fun onPickupSelectionChanged(state: ServiceBookingState?) {
		// Flow states in which drop-off respectively pickup is selected
		val dropOffStates = listOf<ServiceBookingState?>(DropOffWorkshopState, DropOffDateState, DropOffTimeState, DropOffConfirmState)
		val pickupStates = listOf<ServiceBookingState?>(PickupAddressState, PickupWorkshopState, PickupDateState, PickupTimeState)
		view?.findViewById<TextView>(R.id.bookservice_select_servicepoint_name_TV)?.setVisible(workshop != null)
		view?.findViewById<TextView>(R.id.bookservice_select_servicepoint_message_TV)?.setGone(workshop != null)
		view?.findViewById<RelativeLayout>(R.id.bookservice_select_dropoff_RL)?.isSelected = dropOffStates.contains(state)
		view?.findViewById<TextView>(R.id.bookservice_select_dropoff_TV)?.setVisible(
			bookingFlow == ServiceBookingFlowEnum.SERVICE_POINT_FIRST || !dropOffStates.contains(state))
		view?.findViewById<TextView>(R.id.bookservice_select_workshop_name_TV)?.setVisible(
			bookingFlow == ServiceBookingFlowEnum.SERVICE_ACTIVITY_FIRST && dropOffStates.contains(state))
		view?.findViewById<TextView>(R.id.bookservice_select_workshop_address_TV)?.setVisible(
			bookingFlow == ServiceBookingFlowEnum.SERVICE_ACTIVITY_FIRST && dropOffStates.contains(state))
		// DropOffInitialState counts as drop-off here although it is not in dropOffStates, so the
		// row is not marked selected for it. Null or other states keep the previous value.
		bookOrPickup = when (state) {
			DropOffWorkshopState, DropOffDateState, DropOffTimeState, DropOffConfirmState, DropOffInitialState -> DropoffOrPickup.DropOff
			PickupAddressState, PickupWorkshopState, PickupDateState, PickupTimeState -> DropoffOrPickup.PickUp
			else -> bookOrPickup
		}
		view!!.findViewById<RelativeLayout>(R.id.bookservice_select_pickup_selected_RL).isSelected = pickupStates.contains(state)
	}

	/**
	 * Pickup-and-delivery data is reset in the view model before the checks, even when navigation
	 * ends at contact support. The !! cannot fail because the check just above ruled out null; the
	 * properties are vars, so no smart cast applies.
	 */
	private fun goToNext() {
		val carInfo = userVM.getCarsData().value?.data
		val country = localeVM.getSelectedLocale().value?.code
		serviceBookingVM.resetPickupAndDelivery()
		if (carInfo != null && country != null && !vinNumber.isNullOrBlank() && !carModel.isNullOrBlank()) {
			navigator.get()?.loadFragment(WorkshopsFragment.createInstance(vinNumber!!, carModel!!, bookingFlow), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
			return
		}
		navigator.get()?.loadFragment(ContactSupportFragment(), true, Navigator.TransitionAnimation.DEFAULT)
	}

	/**
	 * Keeps a copy for setActivityVisibility and gives the list to the adapter.
	 */
	private fun onActivitiesLoaded(activities: List<ProductDetails>) {
		this@ServiceBookingSelectServiceFragment.activities = activities.toList()
		serviceActivityAdapter.setItems(activities)
	}

	/**
	 * The parameter is the selected-activities list. When it is null or empty, every later step is
	 * disabled and cleared: the date and time pickers, the drop-off and pickup rows, both picker
	 * selections and the book button. A non-empty list changes nothing here; re-enabling comes
	 * through the display modes.
	 */
	private fun onTimeslotsLoaded(timeslots: List<ProductDetails>?) {
		this@ServiceBookingSelectServiceFragment.timeslots = timeslots
		if (timeslots.isNullOrEmpty()) {//No activities selected
			serviceActivityAdapter.clearSelection()
			setDateAdapterEnabled(false)
			setViewsEnabled(false, view?.findViewById<View>(R.id.bookservice_select_date_and_time_TV))
			view?.findViewById<RecyclerView>(R.id.bookservice_select_timepicker_RV)?.setVisible(false)
			setTimeslotAdapterEnabled(false)
			setViewsEnabled(false, view?.findViewById<View>(R.id.bookservice_select_dropoff_RL),
				view?.findViewById<View>(R.id.bookservice_select_drop_or_pickup_CL),
				view?.findViewById<View>(R.id.bookservice_select_pickup_delivery_RL))
			timeslotTimeAdapter.clearSelection()
			timeslotDateAdapter.clearSelection()
			setConfirmationEnabled(false)
		}
	}

	/**
	 * Changes isEnabled only, never isActivated. Over 500 ms the container and label fade to 1 and
	 * 1 when enabled, or to 0.6 and 0.35 when disabled.
	 */
	private fun setConfirmationEnabled(isActivated: Boolean) {
		view!!.findViewById<RelativeLayout>(R.id.bookservice_select_book_now_RL).isEnabled = isActivated
		val animationArgs: Pair<Float, Float> = if (isActivated) {
			Pair(1f, 1f)
		} else {
			Pair(.6f, .35f)
		}
		view!!.findViewById<RelativeLayout>(R.id.bookservice_select_book_now_RL).animate().alpha(animationArgs.first).duration = 500
		view!!.findViewById<TextView>(R.id.bookservice_select_book_now_TV).animate().alpha(animationArgs.second).duration = 500
	}

	/**
	 * Casts the time list's adapter, which is timeslotTimeAdapter.
	 */
	private fun setTimeslotAdapterEnabled(enabled: Boolean) {
		(view!!.findViewById<RecyclerView>(R.id.bookservice_select_timepicker_RV).adapter as TimeslotTimeAdapter).setEnabled(enabled)
	}

	/**
	 * When pickup is not available, both pickup rows are hidden, the label switches to drop-off
	 * only, its icons are removed and the help container stops taking clicks. A true value only
	 * records the flag; the rows come back through the PickupAndDelivery and PickupSelected
	 * display modes.
	 */
	private fun onPickupAvailabilityChanged(pudEnabled: Boolean) {
		hasPickupSelected = pudEnabled
		if (!pudEnabled) {
			view!!.findViewById<RelativeLayout>(R.id.bookservice_select_pickup_delivery_RL).visibility = View.GONE
			view!!.findViewById<RelativeLayout>(R.id.bookservice_select_pickup_selected_RL).visibility = View.GONE
			view!!.findViewById<TextView>(R.id.bookservice_select_drop_or_pickup_TV).text = translationVM.translate(R.string.bookservice_select_drop_only)
			view!!.findViewById<TextView>(R.id.bookservice_select_drop_or_pickup_TV).setCompoundDrawables(null, null, null, null)
			view!!.findViewById<ConstraintLayout>(R.id.bookservice_select_drop_or_pickup_CL).isClickable = false
		}
	}

	/**
	 * Each mode targets one section and is applied in list order, so a later mode for the same
	 * section overrides an earlier one. Sections with no case here are ignored.
	 */
	private fun onDisplayModesLoaded(displayModes: List<SectionDisplayMode>?) {
		if (displayModes.isNullOrEmpty()) {
			Logger2.debug("NO display modes to use")
		} else {
			Logger2.debug("Many display modes have been read $displayModes")
			displayModes.forEach { mode ->
				when (mode.section) {
					Section.ServicePoint -> {
						view?.findViewById<TextView>(R.id.bookservice_select_servicepoint_title_TV)?.setVisible(mode.isVisible)
						view?.findViewById<RelativeLayout>(R.id.bookservice_select_servicepoint_RL)?.setVisible(mode.isVisible)
						view?.findViewById<RelativeLayout>(R.id.bookservice_select_servicepoint_RL)?.isEnabled = mode.isEnabled
					}
					Section.ServiceActivity -> {
						setActivityVisibility(activities, mode.isVisible)
						view?.findViewById<LinearLayout>(R.id.market_activities_LL)?.isEnabled = mode.isEnabled
						view?.findViewById<LinearLayout>(R.id.market_activity_single_LL)?.isEnabled = mode.isEnabled
					}
					Section.DropOff -> {
						view?.findViewById<RelativeLayout>(R.id.bookservice_select_dropoff_RL)?.setVisible(mode.isVisible)
						view?.findViewById<ConstraintLayout>(R.id.bookservice_select_drop_or_pickup_CL)?.setVisible(mode.isVisible)
						setViewsEnabled(mode.isEnabled, view?.findViewById<View>(R.id.bookservice_select_dropoff_RL),
							view?.findViewById<View>(R.id.bookservice_select_drop_or_pickup_CL))
					}
					Section.PickupAndDelivery -> {
						// While the flag is false this mode is skipped, so rows hidden by
						// onPickupAvailabilityChanged stay hidden.
						if (hasPickupSelected) {
							view?.findViewById<RelativeLayout>(R.id.bookservice_select_pickup_delivery_RL)?.setVisible(mode.isVisible)
							// Only enabled when no workshop is chosen or the chosen one offers pickup and delivery
							val enabled = mode.isEnabled && (workshop?.supportsPickupAndDelivery ?: true)
							// Example: an enabled mode with a workshop whose
							// supportsPickupAndDelivery is false leaves the row dimmed and
							// disabled.
							setViewsEnabled(enabled, view?.findViewById<View>(R.id.bookservice_select_pickup_delivery_RL))
						}
					}
					Section.PickupSelected -> {
						if (hasPickupSelected) {
							view?.findViewById<RelativeLayout>(R.id.bookservice_select_pickup_selected_RL)?.setVisible(mode.isVisible)
							setViewsEnabled(mode.isEnabled, view?.findViewById<View>(R.id.bookservice_select_pickup_selected_RL))
						}
					}
					Section.DateSlot -> {
						view?.findViewById<RecyclerView>(R.id.bookservice_select_datepicker_RV)?.setVisible(mode.isVisible)
						setDateAdapterEnabled(mode.isEnabled)
						setViewsEnabled(mode.isEnabled, view?.findViewById<View>(R.id.bookservice_select_date_and_time_TV))
					}
					Section.TimeSlot -> {
						view?.findViewById<RecyclerView>(R.id.bookservice_select_timepicker_RV)?.setVisible(mode.isVisible)
						setTimeslotAdapterEnabled(mode.isEnabled)
					}
					Section.Agreement -> {
						view?.findViewById<CheckBox>(R.id.bookservice_select_agreement_CB)?.setVisible(mode.isVisible)
						view?.findViewById<CheckBox>(R.id.bookservice_select_agreement_CB)?.isEnabled = mode.isEnabled
						view?.findViewById<TextView>(R.id.bookservice_select_agreement_TV)?.setVisible(mode.isVisible)
						view?.findViewById<TextView>(R.id.bookservice_select_agreement_TV)?.isEnabled = mode.isEnabled
					}
					Section.Confirmation -> {
						view?.findViewById<RelativeLayout>(R.id.bookservice_select_book_now_RL)?.setVisible(mode.isVisible)
						setConfirmationEnabled(mode.isEnabled)
					}
					else -> {}
				}
			}
		}
	}

	/**
	 * Setting isChecked from code does not fire the click listener, so syncing here is not echoed
	 * back into setAgreedToTerms.
	 */
	private fun onAgreementChanged(agreed: Boolean) {
		view!!.findViewById<CheckBox>(R.id.bookservice_select_agreement_CB).apply {
			if (isChecked != agreed) {
				isChecked = agreed
			}
		}
	}

	/**
	 * SUCCESS and ERROR are consumed by clearActivitiesResult after the panels are updated.
	 * LOADING is left in place, so the spinner stays until an end status arrives. A null value is
	 * skipped.
	 */
	private fun onActivitiesResource(operationState: Resource<*>?) {
		operationState?.let {
			when (it.status) {
				Resource.Status.SUCCESS -> {
					view!!.findViewById<View>(R.id.bookservice_needs_title_TV).setVisible(true)
					view!!.findViewById<View>(R.id.bookservice_select_additional_input_TIL).setVisible(true)
					view!!.findViewById<View>(R.id.market_activities_spinner).setVisible(false)
					view!!.findViewById<View>(R.id.problem_loading_activities).setVisible(false)
					serviceBookingVM.clearActivitiesResult()
				}
				Resource.Status.ERROR -> {
					view!!.findViewById<View>(R.id.bookservice_needs_title_TV).setVisible(true)
					view!!.findViewById<View>(R.id.bookservice_select_additional_input_TIL).setVisible(false)
					view!!.findViewById<View>(R.id.market_activities_spinner).setVisible(false)
					view!!.findViewById<View>(R.id.problem_loading_activities).setVisible(true)
					serviceBookingVM.clearActivitiesResult()
				}
				Resource.Status.LOADING -> {
					view!!.findViewById<View>(R.id.bookservice_needs_title_TV).setVisible(false)
					view!!.findViewById<View>(R.id.bookservice_select_additional_input_TIL).setVisible(false)
					view!!.findViewById<View>(R.id.market_activities_spinner).setVisible(true)
				}
				else -> {}
			}
		}
	}

	/**
	 * Acts as a one-shot signal: on true it opens the workshop path through goToNext and then
	 * clears the flag.
	 */
	private fun onReloadRequested(reload: Boolean) {
		if (reload) {
			goToNext()
			serviceBookingVM.clearProceedToWorkshopSelection()
		}
	}

	/**
	 * Null means no request is pending. The value says whether the workshop confirmation may be
	 * needed, and the request is cleared after it is handled.
	 */
	private fun onPickupAndDeliveryRequested(confirm: Boolean?) {
		confirm?.let {
			showPickupAndDelivery(it)
			serviceBookingVM.clearPickupAndDeliveryRequested()
		}
	}

	/**
	 * Mirrors onActivitiesResource for timeslots. ERROR hides both pickers and shows the problem
	 * panel, whose retry calls resetToPreviousState.
	 */
	private fun onTimeslotsResource(operationState: Resource<*>?) {
		operationState?.let {
			when (it.status) {
				Resource.Status.SUCCESS -> {
					view!!.findViewById<View>(R.id.timeslots_spinner).setVisible(false)
					view!!.findViewById<View>(R.id.bookservice_select_datepicker_RV).setVisible(true)
					view!!.findViewById<View>(R.id.bookservice_select_timepicker_RV).setVisible(true)
					view!!.findViewById<View>(R.id.problem_loading_timeslots).setVisible(false)
					serviceBookingVM.clearTimeslotResult()
				}
				Resource.Status.ERROR -> {
					view!!.findViewById<View>(R.id.timeslots_spinner).setVisible(false)
					view!!.findViewById<View>(R.id.bookservice_select_datepicker_RV).setVisible(false)
					view!!.findViewById<View>(R.id.bookservice_select_timepicker_RV).setVisible(false)
					view!!.findViewById<View>(R.id.problem_loading_timeslots).setVisible(true)
					serviceBookingVM.clearTimeslotResult()
				}
				Resource.Status.LOADING -> {
					view!!.findViewById<View>(R.id.timeslots_spinner).setVisible(true)
					view!!.findViewById<View>(R.id.bookservice_select_datepicker_RV).setVisible(false)
					view!!.findViewById<View>(R.id.bookservice_select_timepicker_RV).setVisible(false)
				}
				else -> {}
			}
		}
	}

	/**
	 * Replaces the time list and replays its layout animation.
	 */
	private fun onTimeslotTimesLoaded(bookings: List<ServiceBooking2TimeslotsForWorkshopDetails.Timeslot>) {
		timeslotTimeAdapter.setTimeslots(bookings)
		view!!.findViewById<RecyclerView>(R.id.bookservice_select_timepicker_RV).scheduleLayoutAnimation()
	}

	/**
	 * The date-start event is sent only once a workshop is selected, and its value is the number
	 * of dates, for example 5 for five available days.
	 */
	private fun onDatesLoaded(retrievedDates: SortedSet<Date>) {
		if (serviceBookingVM.getSelectedWorkshopLive().value != null) {
			statisticsManager.trackEventWithParams("App:you:polestarid:servicebooking", "servicing_date_start",
				"value" to retrievedDates.size.toLong(), "item_id" to bookOrPickup.name)
		}
		timeslotDateAdapter.setDates(retrievedDates)
		view!!.findViewById<RecyclerView>(R.id.bookservice_select_datepicker_RV).scheduleLayoutAnimation()
	}

	/**
	 * null gives an unchecked, disabled switch; false gives unchecked and enabled; true gives
	 * checked and enabled.
	 */
	private fun onLoanerChanged(hasLoaner: Boolean?) {
		Logger2.debug("The user " + (if (hasLoaner == true) "WANTS" else "DOES NOT WANT") + " a loaner car")
		view!!.findViewById<SwitchMaterial>(R.id.loaner_car_toggle_SW).isChecked = hasLoaner == true
		view!!.findViewById<SwitchMaterial>(R.id.loaner_car_toggle_SW).isEnabled = hasLoaner != null
	}

	/**
	 * Picks the pickup-specific date-and-time heading when pickup times are shown.
	 */
	private fun updateDateTitle(hasPickup: Boolean) {
		val label = if (hasPickup) { R.string.bookservice_select_date_and_time_for_pickup }
			else R.string.bookservice_select_date_and_time
		view!!.findViewById<TextView>(R.id.bookservice_select_date_and_time_TV).text = translationVM.translate(label)
	}

	private fun setLoanerVisibility(showLoaner: Boolean) {
		view!!.findViewById<View>(R.id.loaner_car_toggle_wrapper_CL).setVisible(showLoaner)
	}

	/**
	 * A null workshop clears all three texts and the selected state. The stored field is what the
	 * pickup rules and the no-selection error read.
	 */
	private fun onServicePointChanged(workshop: Workshop?) {
		view!!.findViewById<TextView>(R.id.bookservice_select_workshop_name_TV).text = workshop?.name
		view!!.findViewById<TextView>(R.id.bookservice_select_workshop_address_TV).text = workshop?.address
		view!!.findViewById<TextView>(R.id.bookservice_select_servicepoint_name_TV).text = workshop?.name
		view!!.findViewById<RelativeLayout>(R.id.bookservice_select_servicepoint_RL).isSelected = (workshop != null)
		view!!.findViewById<View>(R.id.bookservice_select_pud_summary).findViewById<TextView>(R.id.pud_summary_workshop_TV).text = workshop?.name
		this@ServiceBookingSelectServiceFragment.workshop = workshop
	}

	/**
	 * Only a cleared date resets the picker. A non-null date leaves the adapter's own selection as
	 * it is.
	 */
	private fun onDateCleared(bookingDate: Date?) {
		if (bookingDate == null) timeslotDateAdapter.clearSelection()
	}

	/**
	 * Only a cleared timeslot resets the time picker's selection.
	 */
	private fun onTimeslotCleared(time: ServiceBooking2TimeslotsForWorkshopDetails.Timeslot?) {
		if (time == null) timeslotTimeAdapter.clearSelection()
	}

	/**
	 * The agreement checkbox and its text become usable only once a timeslot is chosen, and are
	 * dimmed otherwise.
	 */
	private fun onTimeslotSelectionChanged(timeslot: ServiceBooking2TimeslotsForWorkshopDetails.Timeslot?) {
		setViewsEnabled(timeslot != null, view?.findViewById<View>(R.id.bookservice_select_agreement_CB),
			view?.findViewById<View>(R.id.bookservice_select_agreement_TV))
	}

	/**
	 * A null address clears the pickup summary line.
	 */
	private fun onPickupAddressChanged(address: String?) {
		if (address != null) {
			Logger2.debug("The pickup address has been set to $address")
		} else {
			Logger2.debug("NO pickup address is set")
		}
		view!!.findViewById<View>(R.id.bookservice_select_pud_summary).findViewById<TextView>(R.id.pud_summary_address_TV).text = address
	}

	/**
	 * SUCCESS restores the button, opens the confirmation screen, refreshes the booking list after
	 * 5 s through the view, and clears the result. The confirmation screen needs data, so a
	 * SUCCESS without it throws. ERROR restores the button and, if the view model allows a retry,
	 * opens the retry prompt. LOADING shows the overlay.
	 */
	private fun onBookingResult(bookingResult: Resource<ServiceBooking>?) {
		//When the user makes a booking
		if (bookingResult == null) return
		val currentDate = Date()
		// The reference falls back to an empty string when there is no data, for example on an
		// error.
		val bookingReference = bookingResult.data?.reference ?: ""
		when (bookingResult.status) {
			Resource.Status.SUCCESS -> {
				view!!.findViewById<View>(R.id.booking_loading_overlay).setVisible(false)
				view!!.findViewById<LinearLayout>(R.id.bookservice_select_book_now_LL).visibility = View.VISIBLE
				view!!.findViewById<View>(R.id.booking_progress_indicator).visibility = View.INVISIBLE
				statisticsManager.trackEvent("App:you:polestarid:servicebooking", "servicing_complete",
						(if (bookingResult.data?.serviceBookingPuDData?.pickupAddress?.isNotEmpty() == true) DropoffOrPickup.PickUp else DropoffOrPickup.DropOff).name)
				navigator.get()?.loadFragment(ServiceBookingConfirmFragment.newInstance(bookingResult.data!!, serviceBookingVM.dateAndTimeFormatter),
						true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
				view?.postDelayed({ refreshBookingList() }, 5000)
				serviceBookingVM.clearBookingResult()
			}
			Resource.Status.ERROR -> {
				view!!.findViewById<View>(R.id.booking_loading_overlay).setVisible(false)
				view!!.findViewById<LinearLayout>(R.id.bookservice_select_book_now_LL).visibility = View.VISIBLE
				view!!.findViewById<View>(R.id.booking_progress_indicator).visibility = View.INVISIBLE
				// Example: submit at 1000 ms since epoch and error at 4500 ms gives a value of
				// 3500.
				statisticsManager.trackEventWithParams("App:you:polestarid:servicebooking", "servicing_error", "item_id" to bookingReference, "value" to (currentDate.time - bookingStartDate.time))
				if (serviceBookingVM.isRetryAllowed()) navigator.get()?.loadFragment(GeneralConfirmFragment.newInstance(), true, Navigator.TransitionAnimation.SLIDE_BOTTOM_TOP)
				serviceBookingVM.clearBookingResult()
			}
			Resource.Status.LOADING -> {
				view!!.findViewById<View>(R.id.booking_loading_overlay).setVisible(true)
				view!!.findViewById<LinearLayout>(R.id.bookservice_select_book_now_LL).visibility = View.INVISIBLE
				view!!.findViewById<View>(R.id.booking_progress_indicator).visibility = View.VISIBLE
			}
			else -> {}
		}
	}

	/**
	 * Maps each car's carName, with null becoming an empty string, and asks the view model to list
	 * bookings for them. Nothing happens if the cars state has no data.
	 */
	private fun refreshBookingList() {
		Logger2.debug("Refreshing service booking list after new booking")
		userVM.getCarsState().value?.data?.let { carsList ->
			serviceBookingVM.listBookingsForVins(carsList.map { it?.carName ?: "" })
		}
		Logger2.debug("Service bookings have been refreshed")
	}

	/**
	 * null hides the message. Otherwise the template is filled with the count, so 2 fills the
	 * placeholders with "2".
	 */
	private fun onBookingFailure(attempts: Int?) {
		if (attempts == null) view!!.findViewById<View>(R.id.bookservice_select_failed_booking_error_TV).setVisible(false)
		else {
			view!!.findViewById<TextView>(R.id.bookservice_select_failed_booking_error_TV).text = failedBookingTxt.fillPlaceholders(attempts.toString())
			view!!.findViewById<View>(R.id.bookservice_select_failed_booking_error_TV).setVisible(true)
		}
	}

	/**
	 * Re-translates the text on every change, then shows it only when no timeslots were found.
	 */
	private fun onNoTimeslotsChanged(noTimeslotsFound: Boolean) {
		view!!.findViewById<TextView>(R.id.bookservice_select_no_timeslots_error_TV).text = translationVM.translate(R.string.bookservice_select_no_timeslots_available)
		view!!.findViewById<View>(R.id.bookservice_select_no_timeslots_error_TV).setVisible(noTimeslotsFound)
	}

	private fun onTermsLoaded(documentationConfig: DocumentationConfigurationModel?) {
		documentationConfig?.let {
			// termsUrl takes the service booking terms URL and termsManual the pickup-and-delivery
			// terms URL. Both are empty until the config arrives.
			termsUrl = it.servicebookingTermsAndConditionsUrl ?: ""
			termsManual = it.pudTermsAndConditionsUrl ?: ""
		}
	}

	/**
	 * Only a selection is tracked and stored. A deselection shows the no-selection error, and a
	 * selection hides both that error and the timeslot error.
	 */
	override fun onDateSelected(clickedDate: Date, index: Int, isSelected: Boolean) {
		if (isSelected) {
			statisticsManager.trackEvent("App:you:polestarid:servicebooking", "servicing_date_select", bookOrPickup.name)
			serviceBookingVM.setSelectedDate(clickedDate)
		}
		showNoSelectionError(!isSelected)
		if (isSelected) showNoTimeslotError(false)
	}

	/**
	 * A deselection shows the no-selection error only when no workshop is chosen. A selection is
	 * tracked, stored and clears the timeslot error.
	 */
	override fun onTimeslotSelected(clickedDate: ServiceBooking2TimeslotsForWorkshopDetails.Timeslot, index: Int, isSelected: Boolean) {
		if (isSelected) {
			statisticsManager.trackEvent("App:you:polestarid:servicebooking", "servicing_time_select", bookOrPickup.name)
			serviceBookingVM.setSelectedTimeslot(clickedDate)
		}
		showNoSelectionError(workshop == null && !isSelected)
		if (isSelected) showNoTimeslotError(false)
	}

	/**
	 * The names double as analytics labels. None is the value before any drop-off or pickup state
	 * has been seen.
	 */
	private enum class DropoffOrPickup {
		DropOff,
		PickUp,
		None
	}
}
