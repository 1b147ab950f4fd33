/*
 * Two login states, LoggedOut and LoggedIn, with no data attached.
 */
package com.telmeno.explore.ui.you

enum class LoginState { LoggedOut, LoggedIn }
