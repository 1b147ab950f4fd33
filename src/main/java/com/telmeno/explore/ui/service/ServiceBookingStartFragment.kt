/*
 * Shows the entry screen for service and repair for one vehicle, whose VIN and car model arrive as
 * fragment arguments. It then hides or shows the start button, FAQ, manual, insurance and
 * assistance sections as the shared activity-scoped view models publish data. After attaching it
 * reads its arguments and view models and inflates the layout. Once the view exists, setup must
 * run in a set order: views, insurance list, observers, texts, click listeners. Tapping start asks
 * ServiceBookingViewModel to begin. A true value from getStartServiceBookingProcess then makes the
 * fragment open the modern or legacy booking flow, or the contact-support screen, through the host
 * Navigator.
 */
package com.telmeno.explore.ui.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dates.AnimationHelper
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.InsuranceConfigurationProviderModel
import com.telmeno.explore.model.ServiceBookingTypeEnum
import com.telmeno.explore.model.UserModel
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.Navigator.TransitionAnimation
import com.telmeno.explore.ui.common.ContactSupportFragment
import com.telmeno.explore.ui.common.WebViewFragment
import com.telmeno.explore.ui.setGone
import com.telmeno.explore.ui.setVisible
import com.telmeno.explore.ui.support.TelmenoAssistanceFragment
import com.telmeno.explore.ui.support.SupportFragment
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.ServiceBookingFlowEnum
import com.telmeno.explore.viewmodels.ServiceBookingViewModel
import com.telmeno.explore.viewmodels.SupportViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import fragment.LocaleFragment
import java.lang.ref.WeakReference

/**
 * Also receives clicks on insurance provider rows through ServiceItemClickListener, since this
 * fragment is passed to InsuranceProviderAdapter as its listener.
 */
class ServiceBookingStartFragment : Fragment(), ServiceItemClickListener {
  private var vinNumber: String? = null
  private lateinit var statisticsManager: StatisticsManager
  private lateinit var translationViewModel: TranslationViewModel
  private lateinit var userViewModel: UserViewModel
  private lateinit var localeViewModel: LocaleViewModel
  private lateinit var serviceBookingViewModel: ServiceBookingViewModel
  private lateinit var rootView: View
  private lateinit var navigatorRef: WeakReference<Navigator>
  private var carModel: String? = null
  private lateinit var insuranceProviderAdapter: InsuranceProviderAdapter
  /**
   * Read from arguments; when true, the insurance adapter is never created and its observer is
   * never attached, so both places must keep checking this same flag.
   */
  private var hasInsuranceList: Boolean = false
  private var isFleet = false
  /**
   * With these defaults the submit button stays hidden until the flow and booking type observers
   * deliver usable values.
   */
  private var flowType = ServiceBookingFlowEnum.UNKNOWN
  private var bookingType = ServiceBookingTypeEnum.DISABLED
  /**
   * Both URLs start empty, which keeps the FAQ and manual buttons gone until the documentation
   * configuration arrives.
   */
  private var faqUrl: String = ""
  private var manualUrl: String = ""

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // A host that is not a Navigator fails here at attach time rather than later during
    // navigation.
    when (context) {
      is Navigator -> {
        // Held weakly, so every navigation call goes through get() and does nothing once the host
        // has been collected.
        this.navigatorRef = WeakReference(context)
      }
      else -> throw ClassCastException("$context should implement ${Navigator::class.simpleName}")
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Keys must match those written by newInstance; a missing string gives null and a missing flag
    // gives false.
    vinNumber = arguments?.getString("VIN_NR")
    carModel = arguments?.getString("CAR_MODEL")
    hasInsuranceList = arguments?.getBoolean("HAS_INSURANCE_LIST") ?: false
    // The application must be a TelmenoApplication or this cast throws.
    statisticsManager = (activity!!.application as TelmenoApplication).getStatisticsManagerCompat()
    translationViewModel =
      ViewModelProvider(requireActivity()).get(TranslationViewModel::class.java)
    userViewModel = ViewModelProvider(requireActivity()).get(UserViewModel::class.java)
    localeViewModel = ViewModelProvider(requireActivity()).get(LocaleViewModel::class.java)
    serviceBookingViewModel = ViewModelProvider(requireActivity()).get(ServiceBookingViewModel::class.java)
    val supportViewModel = ViewModelProvider(requireActivity()).get(SupportViewModel::class.java)
    rootView = inflater.inflate(R.layout.fragment_service_booking_start, container, false)

    setupInsets()

    // The insets listener is installed first, so this request reaches it and the top padding gets
    // applied.
    navigatorRef.get()?.requestApplyInsets()

    return rootView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // setupInsuranceList must run before observeViewModels because the insurance observer uses the
    // adapter it creates.
    setupViews()
    setupInsuranceList()
    observeViewModels()
    statisticsManager.trackScreenView("App:you:polestarid:serviceandrepair")
    bindTexts()
    setupClickListeners()
  }

  private fun setupInsuranceList() {
    // Returning here leaves insuranceProviderAdapter uninitialised, which is only sound because
    // observeViewModels skips that observer under the same condition.
    if (hasInsuranceList) {
      return
    }

    insuranceProviderAdapter = InsuranceProviderAdapter(statisticsManager, this);
    val recyclerView = rootView.findViewById<RecyclerView>(R.id.bookservice_insurance_private_wrapper_RV)
    recyclerView.setHasFixedSize(true)
    recyclerView.layoutManager = LinearLayoutManager(context)
    recyclerView.adapter = insuranceProviderAdapter
  }

  override fun onItemClick(clickedItem: InsuranceConfigurationProviderModel, position: Int) {
    // Hands the provider's url to whatever app handles ACTION_VIEW for it.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(clickedItem.url)));
  }

  private fun setupClickListeners() {
    // Start button
    rootView.findViewById<RelativeLayout>(R.id.bookservice_submit_wrapper_RL).setOnClickListener { view ->
      AnimationHelper.createShrinkAnimator(view) {
        statisticsManager.trackEvent(
          category = "App:you:polestarid:servicebooking",
          action = "servicing_new_booking_click"
        )
        // A null VIN is sent as an empty string; the result arrives through the
        // getStartServiceBookingProcess observer, not here.
        serviceBookingViewModel.startServiceBooking(flowType, vinNumber ?: "")
      }.start()
    }

    // View FAQ button
    rootView.findViewById<RelativeLayout>(R.id.bookservice_start_faq_wrapper_RL).setOnClickListener { view ->
      AnimationHelper.createShrinkAnimator(view) {
        openFaqUrl(vinNumber)
      }.start()
    }

    // Manual entry button
    rootView.findViewById<RelativeLayout>(R.id.bookservice_start_manual_wrapper_RL).setOnClickListener { view ->
      AnimationHelper.createShrinkAnimator(view) {
        openManualGuide(vinNumber)
      }.start()
    }

    // Contact support
    rootView.findViewById<LinearLayout>(R.id.summary_start_contact_LL).setOnClickListener { view ->
      AnimationHelper.createShrinkAnimator(view) {
        openSupportChat(vinNumber)
      }.start()
    }

    // Reload button
    rootView.findViewById<LinearLayout>(R.id.bookservice_start_error_reload_LL).setOnClickListener { view ->
      AnimationHelper.createShrinkAnimator(view) {
        userViewModel.refreshUserInformation()
      }.start()
    }

    // Assistance button
    rootView
      .findViewById<View>(R.id.bookservice_start_telmeno_assistance_wrapper)
      ?.findViewById<LinearLayout>(R.id.telmeno_assistance_emergency_call_btn)
      ?.setOnClickListener { view ->
        AnimationHelper.createShrinkAnimator(view) {
          // Without a VIN the tap still animates but neither tracks nor navigates.
          vinNumber?.let { vin ->
            statisticsManager.trackEvent(
              category = "App:you:polestarid:servicebooking",
              action = "telmeno_assistance_open"
            )
            navigatorRef.get()?.let {
              it.loadFragment(
                TelmenoAssistanceFragment.newInstance(vin),
                true,
                Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT
              )
            }
          }
        }.start()
      }
  }

  private fun setupViews() {
    val insuranceLayout = rootView.findViewById<View>(R.id.bookservice_start_provider_listing)
    // The provider listing starts gone and is only shown when the observer receives a non-empty
    // list.
    insuranceLayout.setGone(true)
    // At this point both URLs are still empty, so these calls hide the FAQ and manual buttons.
    updateFaqVisibility()
    updateManualVisibility()
  }

  private fun setupInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
      if (insets.systemWindowInsetTop > 0) {
        rootView.setPadding(0, insets.systemWindowInsetTop, 0, 0)
      }
      // The insets are returned unchanged, so they are passed on rather than consumed here.
      insets
    }
  }

  private fun observeViewModels() {
    // This runs before any observer below is attached, including the one on
    // getStartServiceBookingProcess.
    serviceBookingViewModel.stopServiceBookingProcess()

    if (!hasInsuranceList) {
      userViewModel.getInsuranceProvidersData().observe(viewLifecycleOwner) { insuranceProviders ->
        insuranceProviderAdapter.updateData(insuranceProviders)
        val insuranceLayout = rootView.findViewById<View>(R.id.bookservice_start_provider_listing)
        // An empty provider list hides the whole insurance section; any other list shows it.
        insuranceLayout.setGone(insuranceProviders.isEmpty())
      }
    }

    userViewModel.getServiceBookingTypeData().observe(viewLifecycleOwner) {
      bookingType = it
      updateSubmitVisibility()
    }

    userViewModel.getDocumentationConfigurationData().observe(viewLifecycleOwner) {
      // A null configuration is ignored and keeps the previous URLs; a null field inside it
      // becomes empty and hides its button.
      if (it != null) {
        faqUrl = it.faqUrl ?: ""
        manualUrl = it.manualBaseUrl ?: ""
        updateFaqVisibility()
        updateManualVisibility()
      }
    }

    userViewModel.getVinsThatCanUseServiceBooking().observe(viewLifecycleOwner) {
      when (it.status) {
        Resource.Status.SUCCESS -> {
          rootView.findViewById<ConstraintLayout>(R.id.bookservice_start_loading_CL).visibility = View.GONE
          rootView.findViewById<LinearLayout>(R.id.bookservice_start_error_LL).visibility = View.GONE
          rootView.findViewById<LinearLayout>(R.id.bookservice_start_error_reload_wrapper_LL).visibility = View.GONE
          (it.data as Map<*, *>?)?.let {
            // A missing entry counts as true, so isFleet is false. For example, {vin: true} gives
            // not fleet, {vin: false} gives fleet, and a map without this VIN gives not fleet.
            isFleet = !((it[vinNumber] as Boolean?) ?: true)
            updateSubmitVisibility()
            // Called with true, which restores the normal or fleet header after an earlier error
            // text.
            updateHeaderTexts(true)
          }
        }
        Resource.Status.ERROR -> {
          val headerErrorLayout = rootView.findViewById<LinearLayout>(R.id.bookservice_start_error_LL)
          // When the error block is missing from the layout, the title and subtitle show the
          // failure text instead.
          if(headerErrorLayout == null) {
            updateHeaderTexts(false)
          } else {
            headerErrorLayout.visibility = View.VISIBLE
          }

          rootView.findViewById<ConstraintLayout>(R.id.bookservice_start_loading_CL).visibility = View.GONE
          rootView.findViewById<LinearLayout>(R.id.bookservice_start_error_reload_wrapper_LL).visibility = View.VISIBLE
        }
        Resource.Status.LOADING -> {
          // Loading only shows the spinner; the error views keep whatever state they had before.
          rootView.findViewById<ConstraintLayout>(R.id.bookservice_start_loading_CL).visibility = View.VISIBLE

        }
      }
    }

    userViewModel.getAssistancePhoneAvailableData().observe(viewLifecycleOwner) {
      val assistanceView = rootView.findViewById<View>(R.id.bookservice_start_telmeno_assistance_wrapper)
      assistanceView.setVisible(it)
    }

    userViewModel.getServiceBookingFlowData().observe(viewLifecycleOwner) {
      flowType = it
      updateSubmitVisibility()
    }

    serviceBookingViewModel.getServiceBookingNotStarted().observe(viewLifecycleOwner) {
      // Only the wrapper's enabled state is set here; the call button inside it keeps its own
      // listener.
      rootView
        .findViewById<View>(R.id.bookservice_start_telmeno_assistance_wrapper)
        .isEnabled = it
    }

    serviceBookingViewModel.getStartServiceBookingProcess().observe(viewLifecycleOwner) { bookingReady ->
      if (!bookingReady) {
        // A false value means no booking was requested, so nothing happens.
        return@observe
      }

      val user = (userViewModel.getUserInfoState().value as Resource<UserModel>?)?.data
      val selectedLocale = localeViewModel.getSelectedLocale().value as LocaleFragment?
      val language = selectedLocale?.code
      // Missing user data, no selected locale or a blank VIN all send the user to contact support
      // instead of a booking flow.
      if (user == null || language == null || vinNumber.isNullOrBlank()) {
        navigatorRef.get()?.loadFragment(ContactSupportFragment(), true, TransitionAnimation.DEFAULT)
        return@observe
      }

      // bookingType is the last value from getServiceBookingTypeData; DISABLED and UNKNOWN fall
      // back to contact support, just like the missing-data case.
      when (bookingType) {
        ServiceBookingTypeEnum.MODERN -> {
          navigatorRef.get()?.loadFragment(ServiceBookingSelectServiceFragment.newInstance(vinNumber!!, carModel!!, flowType), true, TransitionAnimation.SLIDE_RIGHT_LEFT)
        }
        ServiceBookingTypeEnum.LEGACY -> {
          navigatorRef.get()?.loadFragment(ServiceBookingFragment.newInstance(vinNumber!!, carModel!!), true, TransitionAnimation.SLIDE_RIGHT_LEFT)
        }
        ServiceBookingTypeEnum.DISABLED, ServiceBookingTypeEnum.UNKNOWN -> {
          navigatorRef.get()?.loadFragment(ContactSupportFragment(), true, TransitionAnimation.DEFAULT)
        }
      }
    }
  }

  /**
   *  Update header and body text ( title and description)
   */

  private fun updateHeaderTexts(loadSuccess: Boolean) {
    // False gives the failure text. True gives the fleet or standard text, chosen by the current
    // isFleet.
    if (!loadSuccess) {
      rootView.findViewById<TextView>(R.id.bookservice_start_title_TV).text = translationViewModel.translate(R.string.general_failed_to_load)
      rootView.findViewById<TextView>(R.id.bookservice_start_subtitle_TV).text = translationViewModel.translate(R.string.general_error_loading_failure_try_again)
    } else {
      if (isFleet) {
        rootView.findViewById<TextView>(R.id.bookservice_start_title_TV).text = translationViewModel.translate(R.string.service_and_repair_start_fleet_title)
        rootView.findViewById<TextView>(R.id.bookservice_start_subtitle_TV).text = translationViewModel.translate(R.string.service_and_repair_start_fleet_body)
      } else {
        rootView.findViewById<TextView>(R.id.bookservice_start_title_TV).text = translationViewModel.translate(R.string.service_and_repair_start_title)
        rootView.findViewById<TextView>(R.id.bookservice_start_subtitle_TV).text = translationViewModel.translate(R.string.service_and_repair_start_check_manual)
      }
    }
  }

  private fun bindTexts() {
    // The header starts with the success text and can be replaced later by the VIN observer.
    updateHeaderTexts(true)

    rootView.findViewById<TextView>(R.id.summary_start_other_options_TV).text = translationViewModel.translate(R.string.service_and_repair_other_options)
    rootView.findViewById<TextView>(R.id.bookservice_insurance_title_TV).text = translationViewModel.translate(R.string.service_and_repair_header)
    rootView.findViewById<TextView>(R.id.bookservice_start_button_TV).text = translationViewModel.translate(R.string.service_and_repair_request_cta)
    rootView.findViewById<TextView>(R.id.bookservice_start_contact_TV).text = translationViewModel.translate(R.string.customer_care_contact_support)

    rootView.findViewById<TextView>(R.id.bookservice_start_faq_TV).text = translationViewModel.translate(R.string.service_and_repair_start_faq_cta)
    rootView.findViewById<TextView>(R.id.bookservice_start_manual_TV).text = translationViewModel.translate(R.string.you_owned_cta_manual_22)

    // RETRY BUTTON
    rootView.findViewById<TextView>(R.id.bookservice_start_error_reload_TV).text = translationViewModel.translate(R.string.error_try_reloading)

    // LOADING ERROR
    val errorLayout = rootView.findViewById<LinearLayout>(R.id.bookservice_start_error_LL)
    // The error and assistance blocks are filled only if they exist in the inflated layout.
    errorLayout?.let {
      it.findViewById<TextView>(R.id.bookservice_start_error_header_TV).text = translationViewModel.translate(R.string.service_and_repair_header)
      it.findViewById<TextView>(R.id.bookservice_start_error_title_TV).text = translationViewModel.translate(R.string.general_failed_to_load)
      it.findViewById<TextView>(R.id.bookservice_start_error_subtitle_TV).text = translationViewModel.translate(R.string.general_error_loading_failure_try_again)
    }

    // ASSISTANCE
    val assistanceView = rootView.findViewById<View>(R.id.bookservice_start_telmeno_assistance_wrapper)
    assistanceView?.let {
      it.findViewById<TextView>(R.id.telmeno_assistance_emergency_title_TV).text = translationViewModel.translate(R.string.telmeno_assistance_emergency_title)
      it.findViewById<TextView>(R.id.telmeno_assistance_emergency_call_TV).text = translationViewModel.translate(R.string.telmeno_assistance_emergency_call)
      it.findViewById<TextView>(R.id.telmeno_assistance_emergency_call_btn_TV).text = translationViewModel.translate(R.string.telmeno_assistance_call_cta)
    }
  }

  private fun updateFaqVisibility() {
    // Hidden exactly when the URL is empty, so openFaqUrl is only reachable with a non-empty
    // faqUrl.
    rootView.findViewById<View>(R.id.bookservice_start_faq_wrapper_RL).setGone((faqUrl.isEmpty()))
  }

  private fun updateManualVisibility() {
    rootView.findViewById<View>(R.id.bookservice_start_manual_wrapper_RL).setGone((manualUrl.isEmpty()))
  }

  private fun updateSubmitVisibility() {
    // All three must hold. For example, a non-fleet car with LEGACY type and a known flow shows
    // the button, but the same car with DISABLED type or with an UNKNOWN flow hides it.
    val visibility = !isFleet && (bookingType == ServiceBookingTypeEnum.MODERN || bookingType == ServiceBookingTypeEnum.LEGACY) && flowType != ServiceBookingFlowEnum.UNKNOWN
    rootView.findViewById<View>(R.id.bookservice_submit_wrapper_RL).setVisible(visibility)
  }

  /**
   * Navigation to specific destinations
   */
  private fun openFaqUrl(vin: String?) {
    // Unlike the support event, this event carries the VIN as its label.
    statisticsManager.trackEvent(
      category = "App:you:polestarid:serviceandrepair",
      action = "service_faq",
      label = vin
    )
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(faqUrl)))
  }

  private fun openManualGuide(vin: String?) {
    statisticsManager.trackEvent(
      category = "App:you:polestarid:serviceandrepair",
      action = "service_manual",
      label = vin
    )
    navigatorRef.get()?.let {
      // The manual opens inside the app in a web view, while the FAQ opens in an external app.
      it.loadFragment(WebViewFragment.factory.newInstance("", manualUrl), true, Navigator.TransitionAnimation.DEFAULT)
    }
  }

  private fun openSupportChat(vin: String?) {
    statisticsManager.trackEvent(
      category = "App:you:polestarid:serviceandrepair",
      action = "order_support"
    )
    navigatorRef.get()?.let {
      // The VIN is passed to the support screen even though it is not sent as a tracking label.
      it.loadFragment(SupportFragment.newInstance(vin), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
    }
  }

  companion object {
    fun newInstance(
      selectedCarVinNr: String,
      selectedCarModel: String,
      hasInsuranceList: Boolean
    ): ServiceBookingStartFragment {
        val fragment = ServiceBookingStartFragment()
        val bundle = Bundle()
        // These keys are the ones read back in onCreateView.
        bundle.putString("VIN_NR", selectedCarVinNr)
        bundle.putString("CAR_MODEL", selectedCarModel)
        bundle.putBoolean("HAS_INSURANCE_LIST", hasInsuranceList)
        fragment.setArguments(bundle)
      return fragment
    }
  }
}
