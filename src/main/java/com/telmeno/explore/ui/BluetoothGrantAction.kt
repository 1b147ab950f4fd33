/*
 * A suspending callback whose only effect is one info log about bluetooth permissions.
 */
package com.telmeno.explore.ui

import diagnostics.Logger2

internal class BluetoothGrantAction : suspend () -> Unit {
    override suspend fun invoke() = Logger2.info("Needs grant bluetooth permissions")
}
