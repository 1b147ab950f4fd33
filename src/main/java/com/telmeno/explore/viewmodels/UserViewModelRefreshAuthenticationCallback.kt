package com.telmeno.explore.viewmodels

import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.you.LoginState

/**
 * The login state is replaced either way. A null state after a token refresh becomes an error.
 */
private class UserViewModelRefreshAuthenticationCallback constructor(private val model: UserViewModel) : (LoginState?) -> Unit {
    override fun invoke(newLoginState: LoginState?) {
        if (newLoginState != null) {
            model.loginStateData.value = Resource.success(newLoginState)
        } else {
            model.loginStateData.value = Resource.error("Error refreshing token")
        }
    }
}
