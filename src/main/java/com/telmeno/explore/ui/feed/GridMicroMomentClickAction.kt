/*
 * Singleton no-argument callback; invoking it runs an empty body.
 */
package com.telmeno.explore.ui.feed

object GridMicroMomentClickAction : () -> Unit {
    override fun invoke() = onMicroMomentClicked()

    fun onMicroMomentClicked() {
    }
}
