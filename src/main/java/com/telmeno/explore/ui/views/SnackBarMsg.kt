/*
 * A snackbar message; by default an Information message that hides after 8000 ms, can be dismissed
 * or swiped, and has no action.
 */
package com.telmeno.explore.ui.views

data class SnackBarMsg(
    val title: String = "",
    val body: String = "",
    val msgType: SnackBarMsgType = SnackBarMsgType.Information,
    val autoHide: Boolean = true,
    val autoHideAfterMs: Long = 8000,
    val dismissible: Boolean = true,
    val swipeable: Boolean = true,
    val action: SnackBarAction? = null,
    val backgroundColor: Int? = null
)
