/*
 * Shows a list of locales, lets the user confirm one, then loads translations and market
 * configuration before leaving the screen. Activity-scoped view models feed three observers
 * registered in onViewCreated: one sets the translated texts, one fills the list and its first
 * selection, and one checks market codes for consistency. onLocaleSelected is the LocaleListener
 * handed to LocalesAdapter, and it updates selectedLocale. Confirm runs confirmLocale after an
 * animation, which shows a progress overlay, fetches data, and ends by hiding the overlay and
 * navigating through the weakly held Navigator. The arguments from newInstance pick the tracked
 * event category and the navigation target.
 */
package com.telmeno.explore.ui.locales

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.MarketConfigurationModel
import com.telmeno.explore.model.language
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.setClickableAndFocusable
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.views.SnackBarMsg
import com.telmeno.explore.ui.views.SnackBarMsgType
import com.telmeno.explore.utils.isFakeLocale
import com.telmeno.explore.utils.withFakeLocale
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.SupportViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import app.dates.AnimationHelper
import app.dates.AppUtils
import diagnostics.Logger2
import fragment.LocaleFragment
import java.lang.ref.WeakReference

class RegionSelectorFragment: Fragment(), LocaleListener, PairingController {

    companion object {
        /**
         * The Bundle keys must match the ones read in onCreateView; missing arguments fall back to
         * false there.
         */
        fun newInstance(fromYouFragment: Boolean = false, fromPrivacyFragment: Boolean = false): RegionSelectorFragment {
            val args = Bundle()
            args.putBoolean("isFromYouFragment", fromYouFragment)
            args.putBoolean("isFromPrivacyFragment", fromPrivacyFragment)
            val fragment = RegionSelectorFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onAttach and weak so this fragment holds no strong reference to the host; every get()
     * may return null, and then that navigation step does nothing.
     */
    private lateinit var navigatorRef: WeakReference<Navigator>
    private lateinit var rootView: View
    private lateinit var translationViewModel: TranslationViewModel
    private lateinit var localeViewModel: LocaleViewModel
    private lateinit var userViewModel: UserViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var confirmButton: View
    private lateinit var statisticsManager: StatisticsManager
    /**
     * Starts as the view model's current locale in populateRegionList and is replaced by
     * onLocaleSelected; while null, confirm does nothing.
     */
    private var selectedLocale: LocaleFragment? = null
    private var fromYouFragment: Boolean = false
    private var fromPrivacyFragment: Boolean = false
    private var listener: LocaleListener? = null

    /**
     * The locale is read when the animation finishes, not when clicked, so a selection made during
     * the animation is the one confirmed.
     */
    private val onConfirmClicked = { view: View ->
        AnimationHelper.createShrinkAnimator(view, onFinished = {
            selectedLocale?.let {
                confirmLocale(it)
            }
        }).start()
    }

    /**
     * The listener is notified as soon as fetchTranslations returns, not inside its callback. The
     * market configuration request and the UI-thread hand-off to showProgressAndNotify happen only
     * after translations arrive.
     */
    private val confirmLocale = { locale: LocaleFragment ->
        if (fromYouFragment) {
            // The category depends on the launch flag, for example "App:you" versus "App:intro",
            // and the label is the locale code.
            statisticsManager.trackEvent("App:you", "changed_locale", locale.code)
        }
        else {
            statisticsManager.trackEvent("App:intro", "changed_locale", locale.code)
        }
        view?.findViewById<ViewGroup>(ViewIds.regionselector_progress_wrapper_RL)!!.setClickableAndFocusable(true)
        view?.findViewById<RelativeLayout>(ViewIds.regionselector_progress_wrapper_RL)?.animate()?.alpha(0.8F)
            ?.start()

        localeViewModel.selectLocale(locale)
        translationViewModel.fetchTranslations(locale) { translations ->
            Logger2.info("${translations.size} translations have been read")

            userViewModel.getMarketConfigurationDetails {
                activity?.runOnUiThread {
                    showProgressAndNotify(it)
                }
            }
        }

        activity?.let{ activity ->
            if (!userViewModel.isCustomerSignedIn()) {
                userViewModel.signOut(activity)
            }
        }
        listener?.onLocaleSelected(locale)
    }

    /**
     * Reverses the overlay set up in confirmLocale, then waits 500 ms on the main looper so the
     * fade can run before navigation.
     */
    private val showProgressAndNotify = { success: Boolean ->
        view?.findViewById<ViewGroup>(ViewIds.regionselector_progress_wrapper_RL)!!.setClickableAndFocusable(false)
        view?.findViewById<RelativeLayout>(ViewIds.regionselector_progress_wrapper_RL)!!.animate().alpha(0.0F)
            .start()

        Handler(Looper.getMainLooper()).postDelayed( {
            navigateAfterConfirm(success)
        }, 500)

    }

    /**
     * There are three outcomes. Success opened from elsewhere restores the faded status bar and
     * returns to the tabs. Success opened from the privacy screen goes back one step. Failure
     * stays here and shows a translated general error as a bottom sheet.
     */
    private val navigateAfterConfirm = { success: Boolean ->
        if (success) {
            if (!fromPrivacyFragment) {
                setLightStatusBar(activity, true)
                activity.animateStatusBarColor(R.color.statusbar_faded)
                navigatorRef.get()?.backToTabs()
            }
            else {
                navigatorRef.get()?.goBack(1)
            }
        } else {
            val message = translationViewModel.translate(R.string.error_general)
            navigatorRef.get()?.showBottomSheet(
                SnackBarMsg(title = message, msgType = SnackBarMsgType.Information)
            )
        }
    }

    /**
     * The Resource argument is ignored; every update re-reads the three strings from
     * translationViewModel.
     */
    private val applyTranslatedTexts = { translations: Resource<*> ->
        view?.findViewById<TextView>(ViewIds.regionselector_title_TV)!!.text =
            translationViewModel.translate(R.string.you_change_region_selector_title)
        view?.findViewById<TextView>(ViewIds.regionselector_body_TV)!!.text =
            translationViewModel.translate(R.string.you_change_region_selector_body)

        view?.findViewById<TextView>(ViewIds.regionselector_confirm_TV)!!.text =
            translationViewModel.translate(R.string.you_select_region_confirm)
    }

    /**
     * The adapter is built only when both the list data and the view model's selected locale are
     * non-null. Otherwise the list stays as it was.
     */
    private val populateRegionList = { locales: Resource<List<LocaleFragment>>? ->
        val regions = locales?.data
        if (regions != null) {
            if(localeViewModel.getSelectedLocale().value != null) {
                val selectedLocale = localeViewModel.getSelectedLocale().value
                if (selectedLocale != null) {
                    recyclerView.adapter = LocalesAdapter(
                        regions,
                        this, selectedLocale
                    )

                    // The negative bottom offset of 6 dp pulls each following row upward.
                    recyclerView.addItemDecoration(object: RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                            outRect.bottom = AppUtils.dpToPx(requireContext(), -6f).toInt()
                        }
                    })

                    // Seeds the confirm target so confirming without tapping a row keeps the
                    // current locale.
                    this.selectedLocale = selectedLocale
                }
            }
        }
    }

    /**
     * Only SUCCESS results are checked, and a missing market code, selected locale or language
     * ends the check silently. For example, "sv-SE" against language "SV" compares "sv" with "SV"
     * ignoring case and passes. "de" against "fr" logs a warning and records a non-fatal
     * exception, but it does not change navigation.
     */
    private val checkMarketConfiguration = checkMarketConfiguration@{ marketConfiguration: Resource<MarketConfigurationModel?> ->

        if (marketConfiguration.status == Resource.Status.SUCCESS) {
            var marketCode = marketConfiguration.data?.marketCode ?: return@checkMarketConfiguration
            val locale = localeViewModel.getSelectedLocale().value ?: return@checkMarketConfiguration
            val localeCode = locale.language ?: return@checkMarketConfiguration

            // Only the part before the first "-" of the market code is compared
            if (marketCode.contains("-")) {
                marketCode = marketCode.split("-").first()
            }

            Logger2.debug(marketConfiguration.data.toString())
            Logger2.info("MarketCode from configuration: ${marketCode}, code from locale $localeCode")

            if (!localeCode.equals(marketCode, true)) {
                Logger2.warn("Received marketConfiguration with wrong country code")
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.recordException(
                    RuntimeException("Received marketConfiguration with wrong country code from conf: $marketCode vs $localeCode")
                )
            }
        }
    }

    private fun installInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            applyWindowInsets(view, insets)
        }
    }


    /**
     * The top system inset becomes top padding only when positive. The insets are returned as
     * received, so other views can still use them.
     */
    private val applyWindowInsets = { _: View, insets: WindowInsetsCompat ->
        val top: Int = insets.systemWindowInsetTop
        if (top > 0) rootView.setPadding(0, top, 0, 0)
        insets
    }

    override fun onLocaleSelected(locale: LocaleFragment) {
        var localeToUse = locale
        // A fallback locale is replaced by the one derived from the current selection
        if (locale.isFakeLocale()) {
            selectedLocale?.let {
                it.withFakeLocale().let { res ->
                    localeToUse = res
                }
            }
        }
        selectedLocale = localeToUse
    }

    /**
     * Reports active only when opened from the "you" screen.
     */
    override fun isActive(): Boolean = fromYouFragment

    /**
     * The listener passed here receives the confirmed locale from confirmLocale, and null turns
     * off notification.
     */
    fun setListener(listener: LocaleListener?) {
        this.listener = listener
    }

    /**
     * The host must implement Navigator; any other context fails at attach time with a
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is Navigator) {
            throw ClassCastException(
                "$context should implement ${Navigator::class.simpleName}"
            )
        } else {
            navigatorRef = WeakReference(context)
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        setLightStatusBar(activity, false)
        activity.animateStatusBarColor( R.color.transparent)

        rootView = inflater.inflate(R.layout.fragment_region_selector, container, false)

        // Scoped to the activity, so these view models and their data are shared with other
        // fragments of the same activity.
        val viewModelProvider =  ViewModelProvider(activity as FragmentActivity)
        translationViewModel = viewModelProvider[TranslationViewModel::class.java]
        localeViewModel = viewModelProvider[LocaleViewModel::class.java]
        val supportViewModel = viewModelProvider[SupportViewModel::class.java]
        userViewModel = viewModelProvider[UserViewModel::class.java]

        fromYouFragment = arguments?.getBoolean("isFromYouFragment") ?: false
        fromPrivacyFragment = arguments?.getBoolean("isFromPrivacyFragment") ?: false

        recyclerView = rootView.findViewById(R.id.regionselector_RV)
        confirmButton = rootView.findViewById(R.id.regionselector_confirm_wrapper_LL)
        // The listener is set here, but confirmLocale needs statisticsManager, which is only set
        // in onViewCreated.
        confirmButton.setOnClickListener(onConfirmClicked)

        installInsetsListener()

        // Asks the host to dispatch insets again so the listener installed above receives them for
        // the new view.
        navigatorRef.get()?.requestApplyInsets()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast assumes the application class is TelmenoApplication.
        statisticsManager = (activity?.application as TelmenoApplication).getStatisticsManagerCompat()

        // Bound to viewLifecycleOwner, so the observers are removed when the view is destroyed and
        // re-added with a new view.
        translationViewModel.getTranslations().observe(viewLifecycleOwner, applyTranslatedTexts)
        localeViewModel.getLocalesResult().observe(viewLifecycleOwner, populateRegionList)
        userViewModel.getMarketConfigurationDetails().observe(viewLifecycleOwner, checkMarketConfiguration)
    }

    /**
     * Restores the faded status bar set aside in onCreateView before leaving, matching the success
     * path of navigateAfterConfirm.
     */
    override fun disconnect() {
        setLightStatusBar(activity, true)
        activity.animateStatusBarColor(R.color.statusbar_faded)
        navigatorRef.get()?.goBack()
    }

}
