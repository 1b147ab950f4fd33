/*
 * Turns a token refresh result into the UserViewModel's login state: a non-null LoginState is
 * published as success, and null as an error resource.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.you.LoginState

internal class UserViewModelRefreshAuthenticationCallback constructor(private val model: UserViewModel) : (LoginState?) -> Unit {
    override fun invoke(newLoginState: LoginState?) {
        if (newLoginState != null) {
            model.loginState.value = Resource.success(newLoginState)
        } else {
            model.loginState.value = Resource.error("Error refreshing token")
        }
    }
}
