/*
 * Does nothing; StartCreateIdAction uses it as the OK button of its no-browser dialog.
 */
package com.telmeno.explore.ui.you

internal object CreateIdBrowserErrorDismissAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
