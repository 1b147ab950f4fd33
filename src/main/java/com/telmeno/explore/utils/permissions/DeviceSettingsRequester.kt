/*
 * Runs a single device-setting request. start stores the navigator and callbacks, then either
 * reports success at once when battery optimisation is already disabled, or pushes
 * AskDeviceSettingFragment. The answer from that screen comes back later through the
 * fragment-result listener set up by createDeviceSettingsRequester, which calls onResult. Each
 * call to start overwrites the stored callbacks, so only the latest caller is notified.
 */
package com.telmeno.explore.utils.permissions

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.permissions.AskDeviceSettingFragment
import com.telmeno.explore.ui.permissions.DeviceSetting
import java.lang.ref.WeakReference

class DeviceSettingsRequester(
    private val deviceSetting: DeviceSetting,
) {

    /**
     * Held weakly so the requester does not keep the navigator alive; if it has been collected,
     * the navigation steps are skipped.
     */
    private var navigatorRef: WeakReference<Navigator>? = null
    private var onSuccess: ((Unit) -> Unit)? = null
    private var onDenied: ((Unit) -> Unit)? = null
    private var fragmentFactory: ((Unit) -> Fragment)? = null
    /**
     * Keeps its value across calls: a later start without an animation reuses the last one that
     * was set, not the default.
     */
    private var transitionAnimation: Navigator.TransitionAnimation =
        Navigator.TransitionAnimation.SLIDE_BOTTOM_TOP

    fun start(
        context: Context,
        navigatorRef: WeakReference<Navigator>?,
        transitionAnimation: Navigator.TransitionAnimation? = null,
        onSuccess: ((Unit) -> Unit)? = null,
        onDenied: ((Unit) -> Unit)? = null,
        fragmentFactory: ((Unit) -> Fragment)? = null,
    ) {
        this.navigatorRef = navigatorRef
        if (transitionAnimation != null) {
            this.transitionAnimation = transitionAnimation
        }
        this.onSuccess = onSuccess
        this.onDenied = onDenied
        this.fragmentFactory = fragmentFactory

        // check if battery optimization is already disabled
        if (deviceSetting.isBatteryOptimizationDisabled(context.applicationContext as Application)) {
            onResult(true, false)
        } else if (navigatorRef != null) {
            val navigator = navigatorRef.get() ?: return
            val fragment: Fragment = AskDeviceSettingFragment.newInstance(deviceSetting)
            navigator.loadFragment(
                fragment,
                true,
                this.transitionAnimation,
                tag = Navigator.SkipOnBackPressedTag.ASK_PERMISSION.tag
            )
        }
    }

    /**
     * Called from start for the already-granted case and from the fragment-result listener;
     * goBackOnFailure is not read here.
     */
    fun onResult(granted: Boolean, goBackOnFailure: Boolean) {
        if (granted) {
            onSuccess?.invoke(Unit)
            // The follow-up fragment is created and loaded only after onSuccess, and only if the
            // navigator is still reachable.
            fragmentFactory?.invoke(Unit)?.also { fragment ->
                navigatorRef?.get()?.also { navigator ->
                    navigator.loadFragment(fragment, true, transitionAnimation)
                }
            }
        } else {
            onDenied?.invoke(Unit)
        }
    }

}
