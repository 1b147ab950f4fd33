/*
 * Message kinds; Information and other kinds get different default snack bar backgrounds.
 */
package com.telmeno.explore.ui.views

enum class SnackBarMsgType {
    Error, Information
}
