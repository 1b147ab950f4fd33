/*
 * Starts the intent from MainActivity.createAppSettingsIntent through the fragment.
 * StartCreateIdAction uses it as the negative button of its no-browser dialog.
 */
package com.telmeno.explore.ui.you

import com.telmeno.explore.ui.MainActivity

internal class CreateIdBrowserSettingsAction(private val fragment: YouFragment) : () -> Unit {

    override fun invoke() {
        val activity = fragment.requireActivity() as MainActivity
        val openBrowserSettings = activity.createAppSettingsIntent()
        fragment.startActivity(openBrowserSettings)
    }
}
