/*
 * Shows a bottom sheet that asks the user to sign in, fills its texts through the translation view
 * model, and mirrors the sign-in progress from the user view model onto the login button. Both
 * view models are scoped to the host activity, so the login state is shared with the screens
 * around the sheet. A click plays a shrink animation and then either starts sign-in, when a
 * custom-tab browser exists, or shows a dialog offering the browser's app settings. A completed
 * login closes the sheet and passes true to updateLocationPermission, while closing it any other
 * way passes false.
 */
package com.telmeno.explore.ui.common

import android.content.Intent
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.dates.AnimationHelper
import app.dates.AppUtils
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.you.LoginState
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import diagnostics.Logger2

class LoginBottomSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {
    /**
     * Obtained from the activity, so the sheet reads and drives the same login state as the screen
     * that opened it.
     */
    private val translationViewModel by activityViewModels<TranslationViewModel>()
    private val userViewModel by activityViewModels<UserViewModel>()

    companion object {
        fun newInstance(): LoginBottomSheet {
            return LoginBottomSheet()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.item_need_to_authenticate, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // When the sheet closes itself after a login, the state is already LoggedIn here, so the
        // later updateLocationPermission(true) is not undone by a false.
        val loggedIn = userViewModel.getLoginState().value?.data == LoginState.LoggedIn
        if (!loggedIn) {
            Logger2.log("Login dialog was probably dismissed  by user")
            userViewModel.updateLocationPermission(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        translationViewModel.apply {
            requireView().findViewById<TextView>(ViewIds.loginTitle).text = translate(R.string.general_login_title)
            requireView().findViewById<TextView>(ViewIds.loginBody).text = translate(R.string.space_check_login_body)
            requireView().findViewById<TextView>(ViewIds.loginButtonText).text = translate(R.string.general_login_with_telmeno_id)
            requireView().findViewById<TextView>(ViewIds.createTelmenoIdText).text = translate(R.string.general_create_telmeno_id)
        }

        // Only a true value is handled: it puts the button into its busy look early, and the
        // getLoginState observer below later restores the button.
        userViewModel.getLoginStateData().observe(viewLifecycleOwner) { signingIn ->
            val loginButton = requireView().findViewById<LinearLayout>(ViewIds.loginButton)

            if (signingIn) {
                loginButton.isEnabled = false
                requireView().findViewById<ImageView>(ViewIds.loginButtonIcon).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(ViewIds.loginButtonText).visibility = View.INVISIBLE
                requireView().findViewById<View>(ViewIds.loginProgress).visibility = View.VISIBLE
            }
        }

        // Each status sets all four parts of the button, so the view is correct whatever state
        // came before.
        userViewModel.getLoginState().observe(viewLifecycleOwner) { loginResource ->
            val loginButton = requireView().findViewById<LinearLayout>(ViewIds.loginButton)

            when (loginResource.status) {
                Resource.Status.LOADING -> {
                    loginButton.isEnabled = false
                    requireView().findViewById<ImageView>(ViewIds.loginButtonIcon).visibility = View.INVISIBLE
                    requireView().findViewById<TextView>(ViewIds.loginButtonText).visibility = View.INVISIBLE
                    requireView().findViewById<View>(ViewIds.loginProgress).visibility = View.VISIBLE
                }
                Resource.Status.SUCCESS -> {
                    // A SUCCESS that carries any state other than LoggedOut leaves the button
                    // disabled.
                    loginButton.isEnabled = loginResource.data == LoginState.LoggedOut
                    requireView().findViewById<ImageView>(ViewIds.loginButtonIcon).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.loginButtonText).visibility = View.VISIBLE
                    requireView().findViewById<View>(ViewIds.loginProgress).visibility = View.GONE

                    if (loginResource.data == LoginState.LoggedIn) {
                        // The AllowingStateLoss variant lets the sheet close even if the update
                        // arrives after the activity state was saved.
                        dismissAllowingStateLoss()
                        userViewModel.updateLocationPermission(true)
                    }
                }
                // An error re-enables the button so the user can try again.
                Resource.Status.ERROR -> {
                    loginButton.isEnabled = true
                    requireView().findViewById<ImageView>(ViewIds.loginButtonIcon).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.loginButtonText).visibility = View.VISIBLE
                    requireView().findViewById<View>(ViewIds.loginProgress).visibility = View.GONE
                }
            }
        }

        // Sign-in starts from the callback handed to the shrink animator, so it follows the click
        // animation and is not started at the moment of the tap.
        requireView().findViewById<LinearLayout>(ViewIds.loginButton).setOnClickListener { clickedView ->
            AnimationHelper.createShrinkAnimator(clickedView) {
                // The fragment may be detached by the time the animation callback runs, and in
                // that case nothing happens.
                activity?.let { activity ->
                    if (context != null && AppUtils.hasCustomTabBrowser(requireContext())) {
                        // The error callback logs the exception and shows a general error dialog.
                        // The clicked view is the LinearLayout button, so the cast to ViewGroup
                        // holds.
                        userViewModel.signIn(activity, error = {
                            Logger2.logException(it, "Some form of exception!")
                            it.printStackTrace()
                            DialogBuilder(clickedView as ViewGroup)
                                .setTitleRes(R.string.app_name)
                                .setMessage(translationViewModel.translate(R.string.error_general))
                                .setPositiveButton(translationViewModel.translate(R.string.general_ok)) { }
                                .show()
                        })
                    } else {
                        // No usable browser: offer to open Chrome's app settings
                        DialogBuilder(clickedView as ViewGroup)
                            .setTitleRes(R.string.app_name)
                            .setMessage(translationViewModel.translate(R.string.error_no_default_browser_22))
                            .setPositiveButton(translationViewModel.translate(R.string.general_ok)) { }
                            .setNegativeButton(translationViewModel.translate(R.string.error_no_default_browser_btn_22)) {
                                // Builds the standard app-details settings intent for the browser
                                // package named in the Uri below, so the user can enable that app
                                // there.
                                val openSettingsIntent = Intent()
                                openSettingsIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                openSettingsIntent.data = Uri.fromParts(
                                    "package",
                                    "com.android.chrome",
                                    null
                                )
                                startActivity(openSettingsIntent)
                            }
                            .show()
                    }
                }
            }.start()
        }
    }
}
