/*
 * Shows a full-screen prompt asking the user to change one DeviceSetting, read from the fragment
 * arguments, and reports the outcome to a parent through a fragment result. The button opens the
 * setting's system screen through an activity-result launcher; when that screen returns, the
 * setting is checked again and either a true result is posted, or a false result is posted and the
 * host Navigator goes back. Labels come from the activity-scoped TranslationViewModel and are
 * rewritten whenever its translations change. The host activity must implement Navigator, which is
 * checked in onAttach.
 */
package com.telmeno.explore.ui.permissions

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.viewmodels.TranslationViewModel
import java.lang.ref.WeakReference

class AskDeviceSettingFragment : Fragment(), PairingController {

    private lateinit var rootView: View

    /**
     * Null when the fragment was built without arguments or without the DEVICE_SETTING entry;
     * every use then skips the setting-specific work.
     */
    private var deviceSetting: DeviceSetting? = null

    private lateinit var translationsVM: TranslationViewModel

    private lateinit var permissionsLauncher: ActivityResultLauncher<Intent>

    /**
     * Held weakly so the fragment does not keep the host activity alive; goBack is skipped once
     * the reference has been cleared.
     */
    private lateinit var navigator: WeakReference<Navigator>

    companion object {

        private const val DEVICE_SETTING = "askDeviceSetting.deviceSetting"

        // Request key and bundle key a parent listens on; the Boolean value is true when the
        // setting ended up enabled and false when it was denied.
        private const val FRAGMENT_RESULT = "askDeviceSetting.fragmentResult"
        private const val FRAGMENT_RESULT_KEY = "askDeviceSetting.fragmentResult.key"

        // The setting travels as Serializable in the arguments, so it is restored with the
        // fragment after recreation.
        fun newInstance(deviceSetting: DeviceSetting): AskDeviceSettingFragment {
            return AskDeviceSettingFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(DEVICE_SETTING, deviceSetting)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time, so later navigator.get() calls never meet a host of the wrong
        // type.
        if (context !is Navigator) {
            throw ClassCastException(
                "$context should implement ${Navigator::class.simpleName}",
            )
        }

        navigator = WeakReference(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setLightStatusBar(activity, false)
        activity.animateStatusBarColor(R.color.transparent)

        rootView = inflater
            .inflate(R.layout.fragment_ask_for_device_settings, container, false)

        setupInsets()

        // Scoped to the activity, so this fragment shares already loaded translations with the
        // activity's other fragments.
        translationsVM = ViewModelProvider(activity as FragmentActivity)[TranslationViewModel::class.java]

        arguments?.apply {
            deviceSetting = getSerializable(DEVICE_SETTING) as DeviceSetting?
        }

        // The callback does not use the returned result code; onPermissionResult re-reads the
        // device state instead.
        permissionsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            onPermissionResult(it)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // labels are set now and refreshed once translations arrive
        updateLabels()

        setupSettingsButton()

        translationsVM.getTranslations().observe(viewLifecycleOwner) { onTranslationsLoaded(it) }
    }

    /**
     * Leaving the pairing flow counts as a denial: a false result is posted and the host navigates
     * back.
     */
    override fun disconnect() {
        handleDeniedSetting()
    }

    override fun isActive(): Boolean {
        return true
    }

    /**
     * The resource's state is not inspected; every emission simply re-resolves the labels through
     * the view model.
     */
    private fun onTranslationsLoaded(translationsResources: Resource<*>?) {
        updateLabels()
    }

    private fun updateLabels() {
        // With no setting, or no text resources for it, the title and description keep their
        // layout text; the button label below is always set.
        deviceSetting?.getTextResources()?.let {
            requireView().findViewById<TextView>(ViewIds.askDeviceSettingTitleText).text = translationsVM.translate(it.title)
            requireView().findViewById<TextView>(ViewIds.askDeviceSettingDescriptionText).text = translationsVM.translate(it.description)
        }

        requireView().findViewById<TextView>(ViewIds.askDeviceSettingButtonText).text =
            translationsVM.translate(R.string.ask_permissions_request_permission)
    }

    private fun setupSettingsButton() {
        requireView().findViewById<LinearLayout>(ViewIds.askDeviceSettingButton).setOnClickListener {
            launchDeviceSetting(it)
        }
    }

    private fun launchDeviceSetting(button: View) {
        deviceSetting?.let {
            // When the setting produces no intent, the tap does nothing.
            it.createSettingsIntent(requireContext())?.let(permissionsLauncher::launch)
        }
    }

    private fun onPermissionResult(result: ActivityResult) {
        // The outcome comes from the current device state, so returning from the settings screen
        // without a change posts false.
        if (isSettingEnabled()) {
            sendEnabledResult()
        } else {
            handleDeniedSetting()
        }
    }

    private fun handleDeniedSetting() {
        setFragmentResult(
            FRAGMENT_RESULT, bundleOf(
                FRAGMENT_RESULT_KEY to false,
            )
        )
        navigator.get()?.goBack()
    }

    /**
     * Unlike the denied path, no navigation follows; whoever listens on FRAGMENT_RESULT decides
     * what comes next.
     */
    private fun sendEnabledResult() {
        setFragmentResult(
            FRAGMENT_RESULT,
            bundleOf(
                FRAGMENT_RESULT_KEY to true,
            ),
        )
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            if (insets.systemWindowInsetTop > 0) {
                rootView.setPadding(
                    rootView.paddingStart, insets.systemWindowInsetTop,
                    rootView.paddingEnd, rootView.paddingBottom,
                )
            }
            // Returning the insets unchanged lets them continue to the child views.
            insets
        }
    }

    fun isSettingEnabled(): Boolean {
        // "== true" turns a missing setting into false: with deviceSetting null the call yields
        // null, and null == true is false.
        return deviceSetting?.isBatteryOptimizationDisabled(requireContext().applicationContext as Application) == true
    }
}
