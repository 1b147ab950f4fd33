/*
 * Shows a dialog with a translated general error message when sign-in reports an
 * AuthorizationException. The exception's own details are not shown, and the OK button runs
 * AuthErrorDismissAction.
 */
package com.telmeno.explore.ui.you

import android.view.ViewGroup
import com.telmeno.explore.R
import com.telmeno.explore.ui.common.DialogBuilder
import net.openid.appauth.AuthorizationException

internal class AuthErrorHandler(private val fragment: YouFragment) : (AuthorizationException) -> Unit {

    override fun invoke(exception: AuthorizationException) {
        // The dialog is built on the fragment's root view, cast to ViewGroup.
        DialogBuilder(fragment.view as ViewGroup)
            .setTitleRes(R.string.app_name)
            .setMessage(fragment.translationVM.translate(R.string.error_general))
            .setPositiveButton(fragment.translationVM.translate(R.string.general_ok), AuthErrorDismissAction)
            .show()
    }
}
