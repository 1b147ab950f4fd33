/*
 * A single shared parameterless callback that does nothing when invoked.
 */
package com.telmeno.explore.ui

internal object HomeItemNoOp : () -> Unit {
    override fun invoke() = doNothing()
    private fun doNothing() { }
}
