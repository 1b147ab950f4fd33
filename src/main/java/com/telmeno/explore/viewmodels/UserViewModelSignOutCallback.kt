package com.telmeno.explore.viewmodels

import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.you.LoginState

/**
 * A non-null state resets logout and user info to success with null data. A null state sets only a
 * login error and leaves the other two untouched.
 */
private class UserViewModelSignOutCallback constructor(private val model: UserViewModel) : (LoginState?) -> Unit {
    override fun invoke(newLoginState: LoginState?) {
        if (newLoginState != null) {
            model.logoutStateData.value = Resource.success(null)
            model.loginStateData.value = Resource.success(newLoginState)
            model.userInfoState.value = Resource.success(null)
        } else {
            model.loginStateData.value = Resource.error("Error logging out")
        }
    }
}
