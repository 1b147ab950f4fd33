/*
 * Finishes the splash screen when its exit animation ends. It restores visible system UI and
 * removes the splash view. If loading the user resource failed, it then shows the general error
 * dialog.
 */
package com.telmeno.explore.ui

import android.animation.Animator
import android.view.View
import androidx.core.splashscreen.SplashScreenViewProvider
import com.telmeno.explore.network.Resource

class SplashExitListener(
        private val provider: SplashScreenViewProvider,
        private val activity: MainActivity
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator?) {}

    override fun onAnimationEnd(animator: Animator?) {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        provider.remove()
        // Only an ERROR status shows the dialog; a null resource or any other status does not.
        if (activity.userResource?.status == Resource.Status.ERROR)
            activity.runOnUiThread(ErrorDialogRunnable(activity))
    }

    override fun onAnimationCancel(animator: Animator?) {}

    override fun onAnimationRepeat(animator: Animator?) {}
}
