/*
 * Starts account creation from the You screen. It logs a create_id_start event, then opens
 * AppUtils.buildAccountUrl with an ACTION_VIEW intent when a custom-tab browser is available.
 * Otherwise it shows a dialog: OK does nothing, and the other button opens settings through
 * CreateIdBrowserSettingsAction.
 */
package com.telmeno.explore.ui.you

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import com.telmeno.explore.R
import com.telmeno.explore.ui.common.DialogBuilder
import app.dates.AppUtils

internal class StartCreateIdAction(private val fragment: YouFragment) : () -> Unit {
    override fun invoke() {
        fragment.statisticsManager.trackEvent("App:you", "create_id_start")
        // The event has already been logged by this point, even if the fragment has no activity
        // and nothing else happens.
        if (fragment.activity != null) {
            // The context null check comes first, so requireContext is only reached when a context
            // exists.
            if (fragment.context != null && AppUtils.hasCustomTabBrowser(fragment.requireContext())) {
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.buildAccountUrl()))
                // A plain view intent, so whichever app handles the URL opens it, not a custom
                // tab.
                fragment.startActivity(intent)
            } else {
                // The dialog is attached to the fragment's root view, cast to ViewGroup.
                DialogBuilder(fragment.view as ViewGroup)
                    .setTitleRes(R.string.app_name)
                    .setMessage(fragment.translationVM.translate(R.string.error_no_default_browser_22))
                    .setPositiveButton(
                        fragment.translationVM.translate(R.string.general_ok),
                        CreateIdBrowserErrorDismissAction
                    )
                    .setNegativeButton(
                        fragment.translationVM.translate(R.string.error_no_default_browser_btn_22),
                        CreateIdBrowserSettingsAction(fragment)
                    )
                    .show()
            }
        }
    }
}
