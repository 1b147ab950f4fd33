/*
 * Clears the fragment's errorShown flag and dismisses its loading overlay. It then signs out
 * through userVM, but only while the fragment still has an activity.
 */
package com.telmeno.explore.ui.you

internal class RefreshUserStateAction(private val fragment: YouFragment) : () -> Unit {
    override fun invoke() {
        fragment.errorShown = false
        fragment.dismissLoadingOverlay()
        fragment.activity?.let { activity ->
            fragment.userVM.signOut(activity)
        }
    }
}
