/*
 * Empty callback; invoking it has no effect, so the dialog's OK button does nothing more.
 */
package com.telmeno.explore.ui.you

internal object AuthErrorDismissAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
