package com.telmeno.explore.ui

import androidx.appcompat.app.AlertDialog
import com.telmeno.explore.R

/**
 * Displays a non-cancelable general error dialog to the user.
 * Confirming it finishes the activity.
 */
internal class ErrorDialogRunnable(private val activity: MainActivity) : Runnable {
    /**
     * Posted through runOnUiThread by SplashExitListener, since dialogs must be built on the UI
     * thread.
     */
    override fun run() {
        AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.error_general)
                .setPositiveButton(R.string.general_ok, FinishOnClickListener(activity))
                .setCancelable(false)
                .show()
    }
}
