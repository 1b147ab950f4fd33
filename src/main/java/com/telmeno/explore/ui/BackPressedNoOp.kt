/*
 * A single shared parameterless callback that does nothing when invoked.
 */
package com.telmeno.explore.ui

internal object BackPressedNoOp : () -> Unit {
    override fun invoke() = doNothing()
    private fun doNothing() { }
}
