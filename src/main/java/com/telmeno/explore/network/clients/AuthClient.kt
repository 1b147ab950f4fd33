/*
 * Sets out the app's sign-in and account contract. It covers AppAuth authorization with token and
 * user lookups, login flows that report a LoginState that may be null, and session refresh, reset
 * and clearing. It also reads and writes the user name, and loads the user's vehicles, orders and
 * profile.
 */
package com.telmeno.explore.network.clients

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.telmeno.explore.model.MarketBaseConfigurationModel
import com.telmeno.explore.model.MarketConfigurationModel
import com.telmeno.explore.model.MyStarCarModel
import com.telmeno.explore.model.OrderSummary
import com.telmeno.explore.model.UserModel
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.you.LoginState
import fragment.VdmsExtendedCarDetails
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException

interface AuthClient {
    fun getAccessToken(): String?

    fun getIdToken(): String?

    fun getUserId(): String?

    fun getUserEmail(): String?

    fun clearAuthState()

    val authState: AuthState

    fun isAuthorized(): Boolean

    fun hasValidSession(): Boolean

    fun isNotificationPromptShown(): Boolean

    fun startAuthorization(activity: Activity, completion: (AuthorizationException) -> Unit)

    fun handleAuthResponse(requestCode: Int, data: Intent?): Boolean

    fun fetchUserName(callback: (Resource<String>) -> Unit)

    /**
     * The callback may be null, so a caller can leave the outcome unheard.
     */
    fun updateUserName(userName: String, force: Boolean, callback: ((Resource<String>) -> Unit)?)

    fun setUserName(userName: String, callback: (Resource<String>) -> Unit)

    fun startLogin(activity: Activity, result: (LoginState?) -> Unit)

    fun handleLoginResult(requestCode: Int, data: Intent?, result: (LoginState?) -> Unit)

    fun refreshSession()

    fun resetSession()

    fun clearSession()

    fun disposeAuth()

    fun startLoginFlow(context: Context, function1: (LoginState?) -> Unit)

    fun loadVehicles(function1: (List<MarketBaseConfigurationModel>) -> Unit)

    suspend fun fetchVehicleDetails(vin: String, text: String): Resource<VdmsExtendedCarDetails>

    fun observeProfile(function1: (MarketConfigurationModel?) -> Unit)

    /**
     * The triple holds the user, then the orders, then the cars. The user may be null, and the
     * orders and the cars each carry their own Resource status, so one can fail while the other
     * succeeds.
     */
    suspend fun loadUserData(): Triple<UserModel?, Resource<List<OrderSummary>>, Resource<List<MyStarCarModel>>>
}
