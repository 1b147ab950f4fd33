/*
 * Shows a feature's permission explanation screen, asks for that feature's runtime permissions,
 * and reports the outcome as a boolean under the fragment result key
 * "askPermissionsFragment.fragmentResult". onAttach stores the host as a Navigator. onCreateView
 * reads the Feature from the arguments, registers the permission launcher, and reports success at
 * once if everything is already granted. The continue button either launches the system request or
 * opens app settings. Either route ends in onPermissionsResult or in onResume, and both lead to
 * onAcceptedPermission or onDismissedPermission. pendingPermissions carries a second request
 * round, and waitingForSettingsReturn links the settings trip to the next resume.
 */
package com.telmeno.explore.ui.permissions

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateStatusBarColor
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.openAppSettings
import com.telmeno.explore.ui.setLightStatusBar
import com.telmeno.explore.utils.permissions.DeviceSettingsRequester
import com.telmeno.explore.utils.permissions.Feature
import com.telmeno.explore.utils.permissions.PermissionChecker
import com.telmeno.explore.utils.permissions.createDeviceSettingsRequester
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import diagnostics.Logger2
import java.lang.ref.WeakReference

/**
 * This fragment is used to request permissions and any special permissions,
 * should the OS have denied them.
 * When the permissions are allowed, this fragment will fire the on accept event
 * and keep the back stack intact.
 * Otherwise, or if the user dismissed the screen manually, it will dismiss itself.
 */
class AskForPermissionsFragment : Fragment(), PairingController {

    /**
     * Set in onAttach, so any use before the fragment is attached throws; the navigator may
     * already be collected, and callers then do nothing.
     */
    private lateinit var navigatorRef: WeakReference<Navigator>
    private lateinit var rootView: View
    private lateinit var permissionsLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Stays null without arguments, and then getRequestedPermissions returns an empty array.
     */
    private var feature: Feature? = null
    /**
     * Set only when app settings are opened; onResume reads it and then clears it on every resume.
     */
    private var waitingForSettingsReturn = false

    private lateinit var telmenoPermissions : PermissionChecker
    private lateinit var translationsVM: TranslationViewModel
    private lateinit var userVM: UserViewModel

    private lateinit var  digitalKeyDeviceSettingsRequester: DeviceSettingsRequester

    /**
     * Holds permissions kept back for a second launcher round; the continue button resets it
     * before each request.
     */
    private var pendingPermissions : MutableList<String> = mutableListOf()

    companion object Factory {
        fun newInstance(feature: Feature): AskForPermissionsFragment =
            AskForPermissionsFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read back in onCreateView, or feature stays
                    // null.
                    putSerializable("askPermissionFragment.requestData", feature)
                }
            }
    }

    /**
     * Every returned key is marked as asked, and fine location starts location updates whatever
     * its grant value. Acceptance is checked against the whole requested list, not only this map.
     * Example: fine plus background requested, first round grants fine; the check fails, pending
     * holds background, so a second launch follows.
     */
    private fun onPermissionsResult(allGrants: Map<String, Boolean>) {
        allGrants.entries.forEach { permissionEntry ->
            telmenoPermissions.markPermissionAsked(permissionEntry.key)
            if (permissionEntry.key == Manifest.permission.ACCESS_FINE_LOCATION)
                userVM.requestLocationUpdates()
        }


        val accepted = telmenoPermissions.arePermissionsGranted(requireContext(), this.getRequestedPermissions())
        if (accepted) {
            Logger2.debug("Accepted permissions ${allGrants.keys}")
            // The 300 ms delay lets the system dialog close first; isAdded skips the callback if
            // the fragment was removed meanwhile.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) onAcceptedPermission()
            }, 300)
        } else {
            if (pendingPermissions.isNotEmpty()) {
                val permissionsToRequest = this.pendingPermissions
                // Clearing pending before the launch makes the second round's result end in accept
                // or dismiss instead of launching again.
                this.pendingPermissions = mutableListOf()
                this.permissionsLauncher.launch(permissionsToRequest.toTypedArray()) //get the remaining permissions
            } else {
                Logger2.debug("Did not accept permissions ${allGrants.keys}")
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isAdded) onDismissedPermission()
                }, 300)
            }
        }
    }

    /**
     * When the feature has a device setting, the result is sent only from the requester's
     * callbacks, true or false; otherwise true is sent at once. Unlike the dismissal path, this
     * path does not navigate back.
     */
    private fun onAcceptedPermission(){
        val askBatteryOptimizations = feature?.getDeviceSetting() != null
        if (askBatteryOptimizations) {
            digitalKeyDeviceSettingsRequester.start(
                requireContext(),
                navigatorRef,
                Navigator.TransitionAnimation.SLIDE_BOTTOM_TOP,
                onSuccess = {
                    setFragmentResult(
                        "askPermissionsFragment.fragmentResult",
                        bundleOf("askPermissionsFragment.fragmentResult.key" to true)
                    )
                },
                onDenied = {
                    setFragmentResult(
                        "askPermissionsFragment.fragmentResult",
                        bundleOf("askPermissionsFragment.fragmentResult.key" to false)
                    )
                }
            )
        } else {
            setFragmentResult(
                "askPermissionsFragment.fragmentResult",
                bundleOf("askPermissionsFragment.fragmentResult.key" to true)
            )
        }
    }

    /**
     * Reports false first, then pops the screen through the navigator if it is still reachable.
     */
    private fun onDismissedPermission(){
        setFragmentResult(
            "askPermissionsFragment.fragmentResult",
            bundleOf("askPermissionsFragment.fragmentResult.key" to false)
        )
        navigatorRef.get()?.goBack()
    }

    private fun acceptAfterResume() {
        onAcceptedPermission()
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a Navigator fails fast with ClassCastException.
        if (context is Navigator) {
            this.navigatorRef = WeakReference(context)
        } else {
            throw ClassCastException("${context} should implement ${Navigator::class.simpleName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setLightStatusBar(activity, false)
        activity.animateStatusBarColor(R.color.transparent)
        this.rootView = inflater.inflate(R.layout.fragment_ask_for_permissions, container, false)
        this.setupInsets()

        this.telmenoPermissions = PermissionChecker.getInstance(requireContext())
        val viewModelProvider = ViewModelProvider(activity as FragmentActivity)
        this.translationsVM = viewModelProvider.get(TranslationViewModel::class.java)
        this.userVM = viewModelProvider.get(UserViewModel::class.java)

        this.arguments?.let{
            this.feature = it.getSerializable("askPermissionFragment.requestData") as Feature?
        }
        // The requester is always built for the battery optimization setting, whatever the
        // feature.
        this.digitalKeyDeviceSettingsRequester = createDeviceSettingsRequester(DeviceSetting.EnableBatteryOptimization)

        // The launcher is registered here in onCreateView, which runs before the fragment starts,
        // where registration is required.
        permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { allGrants ->
                this.onPermissionsResult(allGrants)
        }

        // When everything is already granted, acceptance runs before the view is returned, so no
        // request is shown.
        if (telmenoPermissions.arePermissionsGranted(requireContext(), this.getRequestedPermissions())){
            onAcceptedPermission()
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()

        // Only a return from the settings screen is checked; if permissions are still missing,
        // nothing is reported and the screen stays.
        if (waitingForSettingsReturn) {
            if (telmenoPermissions.arePermissionsGranted(requireContext(), this.getRequestedPermissions())) {
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isAdded) acceptAfterResume()
                }, 300)
            }
        }
        waitingForSettingsReturn = false
    }

    private fun setupInsets(){
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view: View, insets: WindowInsetsCompat ->
            if (insets.systemWindowInsetTop > 0) {
                rootView.setPadding(rootView.paddingStart, insets.systemWindowInsetTop, rootView.paddingEnd, rootView.paddingBottom)
            }
            insets
        }
    }

    private fun updateTexts(){
        // A true rationale means the system dialog can still be shown; otherwise both button and
        // subtitle point the user to settings.
        val canRequest = telmenoPermissions.shouldShowRationale(
            this,
            getRequestedPermissions()
        )
        feature?.toRequestConfig()?.let{
            requireView().findViewById<TextView>(ViewIds.title).text = translationsVM.translate(it.title)
            requireView().findViewById<TextView>(ViewIds.description).text = translationsVM.translate(it.description)
        }
        requireView().findViewById<TextView>(ViewIds.actionButtonText).text =
            if (canRequest) translationsVM.translate(R.string.ask_permissions_request_permission)
            else translationsVM.translate(R.string.ask_permission_update_via_settings)

        requireView().findViewById<TextView>(ViewIds.subtitle).text =
            if (canRequest) translationsVM.translate(R.string.ask_permissions_subtitle)
            else translationsVM.translate(R.string.ask_permission_update_via_settings)
    }
    private fun setupContinueButton(){
        val continueButton = requireView().findViewById<LinearLayout>(ViewIds.continueButton)
        continueButton.setOnClickListener {
            val permissions = getRequestedPermissions()

            pendingPermissions = mutableListOf()

            // Already granted permissions are left out, so only missing ones are asked for.
            var permissionsToRequest = permissions.filterNot{
                telmenoPermissions.isPermissionGranted(requireContext(), it)
            }.toMutableList()

            if (Build.VERSION.SDK_INT >= 29) {
                // On API 29 and up, background location is held back only when something else is
                // also requested. Example: fine plus background requests fine now and keeps
                // background pending; background alone is requested directly.
                if (permissionsToRequest.size > 1 &&
                    permissionsToRequest.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    //requesting background location separately
                    pendingPermissions = mutableListOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    permissionsToRequest = permissionsToRequest.filterNot{
                        it == Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    }.toMutableList()
                }
            }
            // The rationale check picks the route: system dialog, or app settings with a recheck
            // in onResume. Any pending entry set above stays unused on the settings route until
            // the next click resets it.
            if (telmenoPermissions.shouldShowRationale(
                    this,
                    permissionsToRequest.toTypedArray()
                )
            ) {
                permissionsLauncher.launch(permissionsToRequest.toTypedArray())
            } else {
                waitingForSettingsReturn = true

                context?.let{
                    it.openAppSettings()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.updateTexts()

        setupContinueButton()
        translationsVM.getTranslations().observe(viewLifecycleOwner, {
            this.updateTexts()
        })
    }

    /**
     * Keeps the order of the feature's config; returns an empty array when feature or its config
     * is null.
     */
    fun getRequestedPermissions() : Array<String> {
        return feature?.toRequestConfig()?.permissions?.toTypedArray() ?: arrayOf()
    }

    /**
     * A pairing disconnect is treated as a dismissal: false is reported and the screen is popped.
     */
    override fun disconnect() {
        onDismissedPermission()
    }

    override fun isActive(): Boolean {
        return true
    }
}
