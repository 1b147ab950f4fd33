/*
 * Shows the about screen: translated titles, the app version, license and privacy policy entries,
 * and debug controls that appear only when BuildVariant flags allow them. onAttach keeps the host
 * activity as a weakly held Navigator. onCreateView fetches legal data, inflates the layout and
 * installs the insets listener. onViewCreated then wires developer options, click listeners and
 * texts, all of which find views through requireView(). Long-pressing either version text copies
 * user, device and SDK details to the clipboard, and disconnect restores the status bar before
 * going back.
 */
package com.telmeno.explore.ui.about

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.slider.Slider
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.BuildConfig
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.BuildVariant
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.common.ToolbarFragment
import com.telmeno.explore.ui.common.WebViewFragment
import com.telmeno.explore.utils.addDeviceParam
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.LegalViewModel
import com.telmeno.explore.viewmodels.PaKViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import com.galrebex.phoneaskey.impl.SdkBridge
import com.galrebex.vocmosdk.api.entities.ConnectionState
import com.galrebex.vocmosdk.api.entities.ConnectionType
import com.galrebex.vocmosdk.utils.logging.Logger
import app.dates.AppUtils
import feedback.LoggingMetaData
import feedback.ShareIntentBuilder
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * As a PairingController it always reports itself active, and its disconnect just leaves the
 * screen.
 */
class AboutFragment : ToolbarFragment(), PairingController {
    /**
     * Assigned in onCreateView, so the screen tracking in onViewCreated and the privacy policy
     * event depend on onCreateView having run first.
     */
    private lateinit var statisticsManager: StatisticsManager

    /**
     * Every use goes through get() with a safe call, so once the reference is cleared, navigation
     * silently does nothing.
     */
    private lateinit var navigator: WeakReference<Navigator>

    /**
     * All of these are scoped to the host activity, so their state is shared with other fragments
     * of that activity; climateViewModel and carControlViewModel resolve to the same
     * CarControlViewModel instance.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    private val pakViewModel: PaKViewModel by activityViewModels()
    private val translationViewModel: TranslationViewModel by activityViewModels()
    private val climateViewModel: CarControlViewModel by activityViewModels()
    private val legalViewModel: LegalViewModel by activityViewModels()
    private val carControlViewModel: CarControlViewModel by activityViewModels()

    /**
     * Set in onCreateView and padded later by the insets listener.
     */
    private lateinit var rootView: View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast on attach, so later navigator.get() calls always hold a Navigator.
        if (context !is Navigator) {
            throw ClassCastException(
                "$context should implement ${Navigator::class.qualifiedName}"
            )
        }
        navigator = WeakReference(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Calls setLightStatusBar with false over a transparent bar; disconnect reverses this with
        // true and the faded colour.
        setLightStatusBar(activity, false)
        activity.animateStatusBarColor(R.color.transparent)
        // The cast throws ClassCastException if the application object is of another class.
        statisticsManager = (activity?.application as TelmenoApplication).getStatisticsManagerCompat()
        // Requested before the view exists; openPrivacyPolicy reads the result later and ignores
        // taps while it is still null.
        legalViewModel.fetchLegal()
        rootView = inflater.inflate(R.layout.fragment_about, container, false)
        setupWindowInsets()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statisticsManager.trackScreenView("App:about")

        setupDeveloperOptions()
        setupClickListeners()
        setupTexts()
    }

    /**
     * Resets the status bar before popping, so the previous screen gets its usual look back.
     */
    override fun disconnect() {
        setLightStatusBar(activity, true)
        activity.animateStatusBarColor(R.color.statusbar_faded)
        navigator.get()?.goBack()
    }

    override fun isActive(): Boolean = true


    /**
     * Builds one text from cached user info, the user id (under two labels), the device name, the
     * OS version and the SDK version, then sets it as the primary clip. Missing values appear as
     * the word null rather than being dropped.
     */
    private fun copyTroubleshootData() {
        val user = userViewModel.getUserInfoState().value?.data
        val userId = userViewModel.getUserIdValue()
        val deviceName = AppUtils.getDeviceName()
        // For API level 34 on release 14 this reads "Android - ApiVersion: 34 / 14".
        val osVersion = "Android - ApiVersion: ${Build.VERSION.SDK_INT} / ${Build.VERSION.RELEASE}"
        val telmenoId = userId
        val email = user?.email
        val phoneNumber = user?.mobilePhone
        val appId = carControlViewModel.sdkVersion

        val data = "UserId: $userId \n" +
                "OrvantaId: $telmenoId \n" +
                "OS version: $osVersion \n" +
                "Device: $deviceName \n" +
                "App version: 3.7.0 (204) \n" +
                "Email: $email \n" +
                "Phone: $phoneNumber \n" +
                "AppId: $appId \n"

        // Copy as Plain text
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = ClipData.newPlainText("", data)
        // If the clipboard service is unavailable, nothing is copied, but the toast below still
        // appears.
        clipboard?.setPrimaryClip(clip)

        context?.let { Toast.makeText(it, "Troubleshoot data has been copied to clipboard!", Toast.LENGTH_LONG).show() }
    }

    /**
     * Returns "versionName / versionCode", with " - PROD" appended only when BUILD_TYPE is
     * "stage". For example, 3.7.0 with code 204 on that build gives "3.7.0 / 204 - PROD". It
     * returns null when either part is missing, which leaves the text view empty.
     */
    private fun getAppVersionInfo(): String? {
        val packageInfo = context?.packageManager?.getPackageInfo(context?.packageName ?: "", 0)
        val version = packageInfo?.versionName
        // From API 28 the long version code is used; older releases widen the int versionCode.
        val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo?.longVersionCode else packageInfo?.versionCode?.toLong()
        val env = if (BuildConfig.BUILD_TYPE == "stage") "PROD" else null
        return if (version != null && code != null)
            env?.let { "$version / $code - $it" } ?: "$version / $code" else null
    }

    private fun setupWindowInsets() {
        // Pads the top of the root view by the top window inset
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            if (insets.systemWindowInsetTop > 0) {
                // Only a positive top inset is applied, so a zero inset leaves the earlier top
                // padding in place; the insets are returned unchanged so children still receive
                // them.
                rootView.setPadding(
                    rootView.paddingStart,
                    insets.systemWindowInsetTop,
                    rootView.paddingEnd,
                    rootView.paddingBottom,
                )
            }
            insets
        }
    }

    /**
     * Titles come through translationViewModel rather than straight from resources; the version
     * line comes from getAppVersionInfo.
     */
    private fun setupTexts() {
        // App Version Section
        requireView().findViewById<TextView>(ViewIds.appVersionTitle).apply {
            text = translationViewModel.translate(R.string.about_app_version_title)
        }
        requireView().findViewById<TextView>(ViewIds.appVersionText).apply {
            text = getAppVersionInfo()
        }

        // Licenses Section
        requireView().findViewById<TextView>(ViewIds.licensesTitle).apply {
            text = translationViewModel.translate(R.string.about_licenses_title)
        }

        // Privacy Policy Section
        requireView().findViewById<TextView>(ViewIds.privacyPolicyTitle).apply {
            text = translationViewModel.translate(R.string.about_privacy_policy)
        }

        // App Description Section
        requireView().findViewById<TextView>(ViewIds.aboutThisAppTitle).apply {
            text = translationViewModel.translate(R.string.you_about_this_app_title)
        }
    }

    private fun setupClickListeners() {
        // Licenses
        requireView().findViewById<RelativeLayout>(ViewIds.licensesItem).setOnClickListener {
            navigateToLicenses(it)
        }

        // Privacy Policy
        requireView().findViewById<LinearLayout>(ViewIds.privacyPolicyItem).setOnClickListener {
            openPrivacyPolicy(it)
        }

        // Both version views trigger the same copy action; returning true from the handler marks
        // the long press as consumed.
        requireView().findViewById<TextView>(ViewIds.appVersionTitle).setOnLongClickListener {
            onVersionLongClick(it)
        }

        requireView().findViewById<TextView>(ViewIds.appVersionText).setOnLongClickListener {
            onTitleLongClick(it)
        }
    }

    /**
     * Pushes LicencesFragment with a right-to-left slide, passing true as loadFragment's second
     * argument; the clicked view is unused.
     */
    private fun navigateToLicenses(it: View) {
        navigator.get()?.loadFragment(
            LicencesFragment.create(),
            true,
            Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT
        )
    }

    /**
     * Reads whatever legal result the view model currently holds. A missing URL is still passed to
     * addDeviceParam as an empty string.
     */
    private fun openPrivacyPolicy(it: View) {
        val legalDetails = legalViewModel.getLegalResult().value?.data
        val url = addDeviceParam(
                legalDetails?.privacyPolicyReadMoreUrl
                    ?: ""
            )
        // Returns without tracking or navigating if the details are not loaded yet or
        // addDeviceParam yields an empty string.
        if (legalDetails == null || url.isEmpty()) return

        // Tracked only when a page is actually about to open.
        statisticsManager.trackEvent("privacy_policy_post_click")
        navigator
            .get()
            ?.loadFragment(
                WebViewFragment.factory.newInstance(
                    legalDetails.privacyPolicyTitle,
                    url
                ),
                true,
                Navigator.TransitionAnimation.SLIDE_BOTTOM_TOP
            )
    }

    private fun onVersionLongClick(it: View): Boolean {
        copyTroubleshootData()
        return true
    }

    private fun onTitleLongClick(it: View): Boolean {
        copyTroubleshootData()
        return true
    }

    /**
     * Two independent flags drive this section. isBetaFeatureEnabled controls the share buttons
     * and calibration text; isLocalServer controls the climate slider, its labels, the connection
     * row and the device model. Hidden views get GONE, so they take no space.
     */
    private fun setupDeveloperOptions() {
        val buildVariant = BuildVariant

        val isDevVisible = buildVariant.isBetaFeatureEnabled()
        val visibility = if (isDevVisible) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(ViewIds.shareVehicleInfoButton).visibility = visibility
        requireView().findViewById<TextView>(ViewIds.shareKeyFilesButton).visibility = visibility
        requireView().findViewById<TextView>(ViewIds.pakCalibrationOffsetText).visibility = visibility

        // Listeners and text are only set when the views are visible.
        if (buildVariant.isBetaFeatureEnabled()) {
            requireView().findViewById<TextView>(ViewIds.shareVehicleInfoButton).setOnClickListener { shareVehicleInfo(it) }
            requireView().findViewById<TextView>(ViewIds.shareKeyFilesButton).setOnClickListener { shareKeyFiles(it) }
            requireView().findViewById<TextView>(ViewIds.pakCalibrationOffsetText).text = "PaK calibration offset: ${pakViewModel.calibrationOffset}"
        }

        val localServerVisibility = if (buildVariant.isLocalServer) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(ViewIds.climateThresholdTitle).visibility = localServerVisibility
        requireView().findViewById<TextView>(ViewIds.climateThresholdValue).visibility = localServerVisibility
        requireView().findViewById<Slider>(ViewIds.climateThresholdSlider).visibility = localServerVisibility
        requireView().findViewById<LinearLayout>(ViewIds.connectionStatusRow).visibility = localServerVisibility

        if (buildVariant.isLocalServer) {
            // The device model views are only touched when the flag is on; otherwise they keep the
            // visibility set in the layout.
            requireView().findViewById<TextView>(ViewIds.deviceModelTitle).visibility = localServerVisibility
            requireView().findViewById<TextView>(ViewIds.deviceModelText).visibility = localServerVisibility
            requireView().findViewById<TextView>(ViewIds.deviceModelText).text = Build.MODEL

            val slider = requireView().findViewById<Slider>(ViewIds.climateThresholdSlider)
            // Read once to seed the slider and its label; later changes in the view model are not
            // shown here.
            val seconds = climateViewModel.getClimateTimeoutSecondsFlow()
            // The value must lie within the slider's range and step from the layout, or Slider
            // rejects it.
            slider.value = seconds.toFloat()
            requireView().findViewById<TextView>(ViewIds.climateThresholdValue).text = "$seconds sec"

            requireView().findViewById<Slider>(ViewIds.climateThresholdSlider).addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: Slider) {
                    // no-op
                }

                // Saves only when the finger lifts, rounding the float, so 12.6 is saved as 13.
                override fun onStopTrackingTouch(slider: Slider) {
                    val seconds = requireView().findViewById<Slider>(ViewIds.climateThresholdSlider).value.roundToInt()
                    climateViewModel.setClimateTimeoutSeconds(seconds)
                    Logger.facade.error(
                       CarControlViewModel.tag, "Climate workaround threshold changed to: $seconds seconds!"
                    )
                }
            })
            // Fires on every change during a drag, keeping the label in step with the thumb before
            // the value is saved.
            requireView().findViewById<Slider>(ViewIds.climateThresholdSlider).addOnChangeListener { _, value, _ ->
                requireView().findViewById<TextView>(ViewIds.climateThresholdValue).text = "${value.roundToInt()} sec"
            }

            // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and
            // updateConnectionIcon never calls requireView without a view.
            climateViewModel.connectionStatusLiveData.observe(viewLifecycleOwner) { connectionState ->
                updateConnectionIcon(connectionState)
            }
        }
    }

    private fun shareKeyFiles(it: View) {
        // The authority string is the package name plus ".fileprovider", e.g.
        // com.example.app.fileprovider.
        SdkBridge.logMessage(
            requireContext(),
            "${requireContext().packageName}.fileprovider"
        )
    }

    /**
     * The VIN, user id and email may each be null, for example with no selected vehicle; the
     * intent is started only while an activity is attached.
     */
    private fun shareVehicleInfo(it: View) {
        val intent = ShareIntentBuilder.createShareIntent(
            context = requireContext(),
            metaData = LoggingMetaData(
                seletedVin = carControlViewModel.vehicle?.telmenoVehicleInfo?.vin?.full,
                telmenoId = userViewModel.getUserIdValue(),
                userEmail = userViewModel.getUserInfoState().value?.data?.email
            ),
        )

        activity?.startActivity(intent)
    }

    private fun updateConnectionIcon(state: ConnectionState) {
        // A BLE connection shows the Bluetooth icon, any other connected type shows the cloud
        // icon, and every state that is not Connected shows the disconnected icon.
        val iconRes = when (state) {
            is ConnectionState.Connected -> {
                when (state.connectionType) {
                    ConnectionType.BLE -> R.drawable.tmp_bluetooth_connected
                    else -> R.drawable.tmp_cloud_connected
                }
            }
            else -> R.drawable.tmp_disconnected
        }
        requireView().findViewById<ImageView>(ViewIds.connectionStatusIcon).setImageResource(iconRes)
    }

    companion object {
    }
}
