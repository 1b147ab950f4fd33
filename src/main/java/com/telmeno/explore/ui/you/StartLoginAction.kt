/*
 * Starts sign-in from the You screen. It logs a log_in_start event and a login screen view. When a
 * custom-tab browser is available, it marks the login as pending and calls userVM.signIn, with
 * AuthErrorHandler showing a general error dialog on failure. Otherwise it shows a dialog: OK does
 * nothing, and the other button opens settings through BrowserSettingsAction.
 */
package com.telmeno.explore.ui.you

import android.view.ViewGroup
import com.telmeno.explore.R
import com.telmeno.explore.ui.common.DialogBuilder
import app.dates.AppUtils

internal class StartLoginAction(private val fragment: YouFragment) : () -> Unit {

    override fun invoke() {
        fragment.statisticsManager.trackEvent("App:you", "log_in_start")

        fragment.statisticsManager.trackScreenView("App:you:login")
        val activity = fragment.activity

        // Both tracking calls have run by now, even when the fragment has no activity and the
        // method stops here.
        if (activity != null) {
            // Checking context for null first means requireContext is only reached when a context
            // exists.
            if (fragment.context != null && AppUtils.hasCustomTabBrowser(fragment.requireContext())) {
                // The flag is set before signIn is called; nothing in this class clears it.
                fragment.loginPending = true
                fragment.userVM.signIn(activity, AuthErrorHandler(fragment))
            } else {
                DialogBuilder(fragment.view as ViewGroup)
                    .setTitleRes(R.string.app_name)
                    .setMessage(fragment.translationVM.translate(R.string.error_no_default_browser_tabs_22))
                    .setPositiveButton(
                        fragment.translationVM.translate(R.string.general_ok),
                        BrowserErrorDismissAction
                    )
                    .setNegativeButton(
                        fragment.translationVM.translate(R.string.error_no_default_browser_btn_22),
                        BrowserSettingsAction(fragment)
                    )
                    .show()
            }
        }
    }
}
