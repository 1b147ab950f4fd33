/*
 * Does nothing; StartLoginAction uses it as the OK button of its no-browser dialog.
 */
package com.telmeno.explore.ui.you

internal object BrowserErrorDismissAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
