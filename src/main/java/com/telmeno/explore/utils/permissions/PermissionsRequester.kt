/*
 * Runs a permission request for one Feature. start stores the callbacks, then checks the feature's
 * runtime permissions and any extra device setting. When both are satisfied it reports success at
 * once; otherwise it pushes AskForPermissionsFragment, whose answer comes back through the
 * listener from createPermissionsRequester into onResult. On success the caller's onSuccess runs,
 * and then either a follow-up fragment is loaded or, for an answer from the screen, the navigator
 * goes back.
 */
package com.telmeno.explore.utils.permissions

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.permissions.AskForPermissionsFragment
import java.lang.ref.WeakReference

class PermissionsRequester(
    private val feature: Feature,
    private val telmenoPermissions: PermissionChecker,
) {

    /**
     * Held weakly so a collected navigator makes the navigation steps silently do nothing.
     */
    private var navigatorRef: WeakReference<Navigator>? = null
    private var onSuccess: ((Unit) -> Unit)? = null
    private var onDenied: ((Unit) -> Unit)? = null
    private var fragmentFactory: ((Unit) -> Fragment)? = null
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
        this.onSuccess = onSuccess
        this.onDenied = onDenied
        this.fragmentFactory = fragmentFactory

        if (transitionAnimation != null) {
            this.transitionAnimation = transitionAnimation
        }

        // check if permissions are already granted
        val permissionGranted = telmenoPermissions.arePermissionsGranted(
            context,
            feature.toRequestConfig().permissions.toTypedArray()
        )

        // check if subfeature has additional requirements such as device settings
        val subFeatureSettingsGranted = feature.getDeviceSetting()?.run {
            isBatteryOptimizationDisabled(context.applicationContext as Application)
        } ?: true

        if (permissionGranted && subFeatureSettingsGranted) {
            this.onResult(true, false)
        } else if (navigatorRef != null) {
            val navigator = navigatorRef.get() ?: return
            val fragment: Fragment = AskForPermissionsFragment.newInstance(feature)
            navigator.loadFragment(
                fragment,
                true,
                this.transitionAnimation,
                tag = Navigator.SkipOnBackPressedTag.ASK_PERMISSION.tag
            )
        }
    }

    /**
     * start passes false and the result listener passes true as the second flag, so only an answer
     * from the request screen can lead to goBack.
     */
    fun onResult(granted: Boolean, goBackOnFailure: Boolean) {
        if (granted) {
            onSuccess?.invoke(Unit)
            // The elvis branch runs only when no fragmentFactory was given, because also returns
            // the created fragment even if the navigator is gone. In that case the ask screen is
            // popped for answers coming from the screen.
            fragmentFactory?.invoke(Unit)?.also { fragment ->
                navigatorRef?.get()?.also { navigator ->
                    navigator.loadFragment(fragment, true, transitionAnimation)
                }
            } ?: run {
                if (goBackOnFailure) {
                    navigatorRef?.get()?.also { navigator ->
                        navigator.goBack()
                    }
                }
            }
        } else {
            onDenied?.invoke(Unit)
        }
    }

}
