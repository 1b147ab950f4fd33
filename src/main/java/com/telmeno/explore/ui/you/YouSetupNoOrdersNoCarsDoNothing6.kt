/*
 * A no-argument callback; calling it changes nothing and returns Unit.
 */
package com.telmeno.explore.ui.you

object YouSetupNoOrdersNoCarsDoNothing6 : () -> Unit {
    override operator fun invoke() = doNothing()

    private fun doNothing() {}

}
