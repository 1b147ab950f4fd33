/*
 * Callback whose invoke body is empty, so calling it does nothing.
 */
package com.telmeno.explore.ui.you

internal object DismissAction19 : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
