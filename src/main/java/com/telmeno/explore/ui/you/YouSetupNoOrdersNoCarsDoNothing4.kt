/*
 * A no-argument callback whose call has no effect and returns Unit.
 */
package com.telmeno.explore.ui.you

object YouSetupNoOrdersNoCarsDoNothing4 : () -> Unit {
    override operator fun invoke() = doNothing()

    private fun doNothing() {}
}
