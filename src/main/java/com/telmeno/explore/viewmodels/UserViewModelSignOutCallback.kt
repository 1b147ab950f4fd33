/*
 * Applies a sign-out result to the UserViewModel. A non-null LoginState sets the logout and user
 * info states to empty successes and publishes the new login state; null only publishes an error.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.you.LoginState

internal class UserViewModelSignOutCallback constructor(private val model: UserViewModel) : (LoginState?) -> Unit {
    override fun invoke(newLoginState: LoginState?) {
        if (newLoginState != null) {
            model.logoutState.value = Resource.success(null)
            model.loginState.value = Resource.success(newLoginState)
            model.getUserInfoState().value = Resource.success(null)
        } else {
            model.loginState.value = Resource.error("Error logging out")
        }
    }
}
