/*
 * Fragment that shows the privacy policy, loads it in stages and sends the acceptance back to the
 * host. It gets its view models from the host activity's ViewModelProvider, so they are shared
 * with anything else using the same activity. The LiveData observers form the chain: when locales
 * load, translations are fetched; when translations load, the labels are filled and the legal text
 * is fetched; when the legal text loads, the loading state ends. A failed stage is retried every
 * five seconds through a main-looper Handler. The selectedLocale field is written by several
 * observers and by the region selector, so its value depends on which of them ran last.
 */
package com.telmeno.explore.ui.privacypolicy

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.common.DialogBuilder
import com.telmeno.explore.ui.common.WebViewFragment
import com.telmeno.explore.ui.locales.LocaleListener
import com.telmeno.explore.ui.locales.RegionSelectorFragment
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.utils.addDeviceParam
import com.telmeno.explore.viewmodels.LegalViewModel
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import fragment.LegalDetails
import fragment.LocaleFragment
import java.lang.ref.WeakReference
import app.network.NetworkObserver
import app.prefs.PreferencesStore

/**
 * Shows the privacy policy. Loading runs as a chain: supported locales, then translations for the
 * chosen locale, then the legal text. Accepting it hands control back to the host, which clears
 * its stack. While the view is up, the app's network monitor reports connectivity to it.
 */
class PrivacyPolicyFragment : Fragment(), NetworkObserver {
    /**
     * Scoped to the activity, so refreshing user information after acceptance reaches other
     * screens that share this view model.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    private lateinit var rootView: View
    /**
     * Runs the five-second retries on the main thread, the same thread on which the observers
     * deliver results.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null until a locale is chosen. While it is null, translation errors are not retried. It is
     * later overwritten by the selected-locale LiveData and by the region selector listener.
     */
    private var selectedLocale : LocaleFragment? = null
    private lateinit var translationVM : TranslationViewModel
    private lateinit var statisticsManager: StatisticsManager
    /**
     * Assigned in onAttach. Every use goes through get()?. so navigation calls are skipped if the
     * host has been collected.
     */
    private lateinit var navigator : WeakReference<Navigator>

    companion object {
        fun newInstance() = PrivacyPolicyFragment()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement Navigator, or attaching fails with ClassCastException.
        if (context is Navigator) {
            navigator = WeakReference(context)
        } else {
            throw ClassCastException("${context.toString()} should implement ${Navigator::class.simpleName}")
        }
    }

    /**
     * Runs after onAttach, so navigator is already assigned here. The status bar is set to
     * non-light here and switched back to light only when acceptance succeeds.
     */
    override fun onCreateView(inflater: LayoutInflater, container : ViewGroup?, savedInstanceState: Bundle?) : View {
        setLightStatusBar(activity, false)
        rootView = inflater.inflate(R.layout.fragment_privacy_policy, container, false)
        applyWindowInsets()
        // Asks the host to dispatch insets again so the listener just installed receives them.
        navigator.get()?.requestApplyInsets()
        return rootView
    }

    /**
     * Turns the top system inset into top padding. A zero inset leaves the padding as it was. The
     * insets are returned unchanged.
     */
    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            if (insets.systemWindowInsetTop > 0) {
                rootView.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            }
            insets
        }
    }

    /**
     * Posted to the UI thread. The overlay lookup uses !!, so the fragment's view and the
     * progressOverlay must both exist when the runnable runs. Showing acceptProgress also marks
     * the loading state that onConnectionChanged checks.
     */
    private fun showLoading() {
        activity?.runOnUiThread {
            view?.findViewById<RelativeLayout>(ViewIds.progressOverlay)!!.visibility = View.VISIBLE
            view?.findViewById<RelativeLayout>(ViewIds.acceptButton)?.isClickable = false
            view?.findViewById<RelativeLayout>(ViewIds.acceptButton)?.isEnabled = false
            view?.findViewById<LinearLayout>(ViewIds.regionButton)?.isClickable = false
            view?.findViewById<LinearLayout>(ViewIds.regionButton)?.isEnabled = false
            view?.findViewById<RelativeLayout>(ViewIds.moreInformationButton)?.isClickable = false
            view?.findViewById<RelativeLayout>(ViewIds.moreInformationButton)?.isEnabled = false
            view?.findViewById<TextView>(ViewIds.acceptLabel)?.visibility = View.GONE
            view?.findViewById<ImageView>(ViewIds.acceptIcon)?.visibility = View.GONE
            view?.findViewById<View>(ViewIds.acceptProgress)?.visibility = View.VISIBLE
        }
    }
    /**
     * Reverses showLoading. It is called when the legal text loads and when acceptance fails, not
     * when acceptance succeeds.
     */
    private fun hideLoading() {
        activity?.runOnUiThread {
            view?.findViewById<RelativeLayout>(ViewIds.progressOverlay)!!.visibility = View.GONE
            view?.findViewById<RelativeLayout>(ViewIds.acceptButton)?.isClickable = true
            view?.findViewById<RelativeLayout>(ViewIds.acceptButton)?.isEnabled = true
            view?.findViewById<LinearLayout>(ViewIds.regionButton)?.isClickable = true
            view?.findViewById<LinearLayout>(ViewIds.regionButton)?.isEnabled = true
            view?.findViewById<RelativeLayout>(ViewIds.moreInformationButton)?.isClickable = true
            view?.findViewById<RelativeLayout>(ViewIds.moreInformationButton)?.isEnabled = true
            view?.findViewById<TextView>(ViewIds.acceptLabel)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(ViewIds.acceptIcon)?.visibility = View.VISIBLE
            view?.findViewById<View>(ViewIds.acceptProgress)?.visibility = View.GONE
        }
    }
    /**
     * Connectivity callback. false shows the offline indicator and disables accept and
     * region. true hides the indicator and re-enables them. Nothing happens if the layout has no
     * offline indicator.
     */
    override fun onConnectionChanged(progress: Boolean) {
        // The more-information button is never touched here; only accept and region depend on
        // connectivity.
        activity?.runOnUiThread {
            view?.findViewById<RelativeLayout>(ViewIds.offlineIndicator)?.let { offlineIndicator ->
                if (!progress) {
                    view?.findViewById<RelativeLayout>(ViewIds.acceptButton)?.isClickable = false
                    view?.findViewById<RelativeLayout>(ViewIds.acceptButton)?.isEnabled = false
                    view?.findViewById<LinearLayout>(ViewIds.regionButton)?.isClickable = false
                    view?.findViewById<LinearLayout>(ViewIds.regionButton)?.isEnabled = false
                } else if (view?.findViewById<View>(ViewIds.acceptProgress)?.visibility != View.VISIBLE) {
                    view?.findViewById<RelativeLayout>(ViewIds.acceptButton)?.isClickable = true
                    view?.findViewById<RelativeLayout>(ViewIds.acceptButton)?.isEnabled = true
                    view?.findViewById<LinearLayout>(ViewIds.regionButton)?.isClickable = true
                    view?.findViewById<LinearLayout>(ViewIds.regionButton)?.isEnabled = true
                }
                offlineIndicator.visibility = if (!progress) View.VISIBLE else View.GONE
            }
        }
    }


    /**
     * Registers this fragment as a connectivity observer on every view creation, paired with the
     * removal in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as FragmentActivity).let {
            ViewModelProvider(it).let { viewModelProvider ->
                translationVM = viewModelProvider.get(TranslationViewModel::class.java)
                val localeVM = viewModelProvider.get(LocaleViewModel::class.java)
                val legalVM = viewModelProvider.get(LegalViewModel::class.java)

                // Both casts require the application object to be a TelmenoApplication.
                statisticsManager = (activity?.application as TelmenoApplication).getStatisticsManagerCompat()
                (activity?.application as TelmenoApplication).connectivityHandler.addObserver(this@PrivacyPolicyFragment)


                statisticsManager.trackScreenView("App:privacypolicy")


                // LiveData also gives a newly added observer the latest value, so a recreated view
                // can restart the chain from a cached result.
                localeVM.getLocalesResult().observe(viewLifecycleOwner) { result ->
                    when (result?.status) {
                        Resource.Status.SUCCESS -> {
                            if (selectedLocale == null) {
                                // The locale is chosen only once, on the first success while the
                                // field is still null.
                                var selectedLocaleTag = PreferencesStore.getInstance()?.getString("current_locale")
                                // A missing stored tag, or one containing "{", is replaced by the
                                // view model's current tag with underscores turned into hyphens,
                                // so "en_GB" becomes "en-GB".
                                if (selectedLocaleTag == null || selectedLocaleTag.contains("{")) {
                                    selectedLocaleTag = localeVM.getCurrentLanguageTag().replace("_", "-")
                                }
                                // stored tag, then the default locale, then English, then the first one offered
                                selectedLocale =
                                    result.data?.find { l -> l.code == selectedLocaleTag }
                                        ?: result.data?.find { l -> l.isDefault }
                                                ?: result.data?.find { l -> l.code == "en-GB" }
                                                ?: result.data?.find { l -> l.code.contains("en") }
                                                ?: result.data?.firstOrNull()
                                selectedLocale?.let { loc -> localeVM.selectLocale(loc) }

                            }
                            // Runs on every locale success, not only the first, so each delivered
                            // result fetches translations for whatever locale is current.
                            selectedLocale?.let { loc -> translationVM.fetchTranslations(loc) {} }
                        }
                        Resource.Status.ERROR -> {
                            // Errors are retried with no limit. Statuses other than SUCCESS and
                            // ERROR, and a null result, are ignored.
                            handler.postDelayed({
                                localeVM.fetchSupportedLocales() {}
                            }, 5000)
                        }
                        else -> {}
                    }
                }

                // A translation success is the only place that starts the legal fetch, so legal
                // text never loads before the labels are translated.
                translationVM.getTranslations().observe(viewLifecycleOwner) { result ->
                    when (result?.status) {
                        Resource.Status.SUCCESS -> {

                            getView()?.findViewById<TextView>(ViewIds.moreInformationLabel)?.text = translationVM.translate(R.string.privacy_policy_btn_more_information)
                            getView()?.findViewById<TextView>(ViewIds.regionLabel)?.let {
                                // Replaced only when empty, so a locale name already written by
                                // the selected-locale observer is kept.
                                it.text = if (it.text?.isEmpty() == true) translationVM.translate(R.string.privacy_policy_region) else it.text
                            }
                            getView()?.findViewById<TextView>(ViewIds.selectRegionLabel)?.text = translationVM.translate(R.string.privacy_policy_btn_select_region)
                            getView()?.findViewById<TextView>(ViewIds.acceptLabel)?.text = translationVM.translate(R.string.privacy_policy_btn_accept)
                            getView()?.findViewById<TextView>(ViewIds.offlineIndicatorTitle)?.text = translationVM.translate(R.string.offline_indicator_title)
                            legalVM.fetchLegal()

                        }
                        Resource.Status.ERROR -> {
                            // The !! reads the field when the retry runs, not when it is posted,
                            // so a locale picked in the meantime is the one used.
                            if (selectedLocale != null) {
                                handler.postDelayed({
                                    translationVM.fetchTranslations(selectedLocale!!) {}
                                }, 5000)
                            }
                        }
                        else -> {}
                    }
                }

                // Keeps the field and the region label in step with the locale view model's
                // selection.
                localeVM.getSelectedLocale().observe(viewLifecycleOwner) { loc ->
                    selectedLocale = loc
                    getView()?.findViewById<TextView>(ViewIds.regionLabel)?.text = selectedLocale?.name
                }

                legalVM.getLegalResult().observe(viewLifecycleOwner) { result ->
                    when (result?.status) {
                        Resource.Status.SUCCESS -> {
                            val legal: LegalDetails? = result.data
                            // A success carrying no data is retried exactly like an error.
                            if (legal != null) {
                                hideLoading()
                                getView()?.findViewById<TextView>(ViewIds.privacyPolicyTitle)?.text = legal.privacyPolicyTitle
                                getView()?.findViewById<TextView>(ViewIds.privacyPolicyText)?.text = legal.privacyPolicyText
                                // Only the cover's alpha is animated, fading to 0 over 400 ms. Its
                                // visibility is left as it is.
                                getView()?.findViewById<RelativeLayout>(ViewIds.loadingCover)?.animate()
                                    ?.setDuration(400)
                                    ?.alpha(0f)
                                    ?.start()
                            } else {
                                handler.postDelayed({
                                    legalVM.fetchLegal()
                                }, 5000)
                            }
                        }
                        Resource.Status.ERROR -> {
                            handler.postDelayed({
                                legalVM.fetchLegal()
                            }, 5000)
                        }
                        else -> {}
                    }
                }


                // On success the loading state is not undone, because control leaves this screen
                // through backToTabs.
                legalVM.getAcceptResult().observe(viewLifecycleOwner) { signal ->
                    when(signal?.status) {
                        Resource.Status.SUCCESS -> {
                            // update current locale with selected one
                            selectedLocale?.let { loc ->
                                localeVM.selectLocale(loc)
                                userViewModel.refreshUserInformation()
                            }
                            activity?.let {
                                setLightStatusBar(it, true)
                                it.animateStatusBarColor(R.color.statusbar_faded)
                            }
                            navigator.get()?.let {
                                it.backToTabs()
                            }
                        }
                        Resource.Status.ERROR -> {
                            hideLoading()
                            // The dialog is built on the fragment's root view, cast to ViewGroup.
                            DialogBuilder(view as ViewGroup)
                                .setTitleRes(R.string.app_name)
                                .setMessage(translationVM.translate(R.string.error_general))
                                .setNegativeButton(translationVM.translate(R.string.general_ok)) {}
                                .show()

                        }
                        else -> {}
                    }
                }

                // Does nothing until the legal text has loaded with a read-more URL. The URL is
                // passed through addDeviceParam before it is opened in the web view.
                getView()?.findViewById<RelativeLayout>(ViewIds.moreInformationButton)?.setOnClickListener {
                    statisticsManager.trackEvent("App:intro", "privacy_policy_more_information")
                    legalVM.getLegalResult().value?.data?.privacyPolicyReadMoreUrl?.let { url ->
                        val sanitizedUrl = addDeviceParam(url)
                        navigator.get()?.loadFragment(

                            WebViewFragment.factory.newInstance(
                                getString(R.string.company_name),
                                sanitizedUrl)
                                ,
                                true)
                    }
                }

                getView()?.findViewById<LinearLayout>(ViewIds.regionButton)?.setOnClickListener {
                    // The selector's listener only stores the chosen locale; it fetches nothing.
                    // The stored value is used later by the translation retry and on acceptance.
                    RegionSelectorFragment.newInstance(false, true).apply {
                        setListener(object : LocaleListener {
                            override fun onLocaleSelected(locale : LocaleFragment) {
                                this@PrivacyPolicyFragment.selectedLocale = locale
                            }
                        })
                    }.let {
                        navigator.get()?.loadFragment(it, true, Navigator.TransitionAnimation.DEFAULT)
                    }
                }

                // Shows the loading state before the request, which keeps the buttons disabled
                // until the accept observer reacts.
                getView()?.findViewById<RelativeLayout>(ViewIds.acceptButton)?.setOnClickListener {
                    statisticsManager.trackEvent("App:intro", "privacy_policy_accepted")
                    showLoading()
                    legalVM.acceptPrivacyPolicy()
                }


                // Starts the chain only after every observer above is registered, so each stage
                // has a listener waiting for its result.
                localeVM.fetchSupportedLocales() {}

            }
        }
    }

    /**
     * Unregisters before the view is torn down, pairing with the registration in onViewCreated.
     */
    override fun onDestroyView() {
        (activity?.application as TelmenoApplication).connectivityHandler.removeObserver(this)
        super.onDestroyView()
    }
}
