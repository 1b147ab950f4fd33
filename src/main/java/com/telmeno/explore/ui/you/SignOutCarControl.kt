/*
 * Suspends while the fragment's ccVM runs signOutSDK2.
 */
package com.telmeno.explore.ui.you

internal suspend fun signOutCarControl(fragment: YouFragment) {
    fragment.ccVM.signOutSDK2()
}
