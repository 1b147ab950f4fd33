/*
 * Pairs an action label with a suspending callback for that action.
 */
package com.telmeno.explore.ui.views

data class SnackBarAction(
    val actionString: String,
    val actionUnit: suspend () -> Unit
)
