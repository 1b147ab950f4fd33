/*
 * Wraps a handler for AppAuth authorization failures as a function object that passes each
 * exception straight to it.
 */
package com.telmeno.explore.viewmodels

import net.openid.appauth.AuthorizationException

internal class UserViewModelSignInErrorCallback constructor(private val error: (AuthorizationException) -> Unit) : (AuthorizationException) -> Unit {
    override fun invoke(exception: AuthorizationException) {
        error(exception)
    }
}
