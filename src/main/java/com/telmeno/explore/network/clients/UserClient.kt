package com.telmeno.explore.network.clients

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.prefs.PreferencesStore
import com.apollographql.apollo.api.Input
import com.telmeno.explore.common.FilterBuilder
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.MarketBaseConfigurationModel
import com.telmeno.explore.model.MarketConfigurationModel
import com.telmeno.explore.model.MyStarCarModel
import com.telmeno.explore.model.OrderSummary
import com.telmeno.explore.model.UserModel
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.you.LoginState
import com.telmeno.explore.utils.StringFormatter
import diagnostics.Logger2
import fragment.VdmsExtendedCarDetails
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import type.UserInput
import unnamed.GetConsumerInformationQuery
import unnamed.GetOrdersV2Query
import unnamed.GetVDMSCarDetailsQuery
import unnamed.MarketBaseConfigurationQuery
import unnamed.MarketConfigurationQuery
import unnamed.RegisterDeviceMutation
import unnamed.UpdateUserMutation

/**
 * The user's account: sign-in and sign-out with the identity provider (OpenID Connect through
 * AppAuth), the tokens and their refresh, and the user's market, orders and cars from the backend.
 * The setting [IDENTITY_URL] (a system property) points it at another identity provider.
 */
class UserClient(
    private val networkClient: NetworkClient,
    private val preferences: PreferencesStore,
    private val statisticsManager: StatisticsManager,
    private val userDimensionsSetter: FilterBuilder,
    private val jwtDecoder: StringFormatter
) : AuthClient {

    private val context: Context = networkClient.app
    private val scope = CoroutineScope(Dispatchers.Main)

    private var state: AuthState = preferences.getString(AUTH_STATE)?.let {
        try {
            AuthState.jsonDeserialize(it)
        } catch (e: org.json.JSONException) {
            AuthState()
        }
    } ?: AuthState()

    private var service: AuthorizationService? = null

    private fun authorizationService(): AuthorizationService =
        service ?: AuthorizationService(context, appAuthConfiguration()).also { service = it }

    private fun saveAuthState() {
        preferences.putString(AUTH_STATE, authState.jsonSerializeString())
        authState.accessToken?.let { networkClient.setIdToken(it) } ?: networkClient.clearIdToken()
    }

    override fun getAccessToken(): String? = authState.accessToken

    override fun getIdToken(): String? = authState.idToken

    override fun getUserId(): String? = authState.idToken?.let { com.auth0.android.jwt.JWT(it).subject }

    override fun getUserEmail(): String? = authState.idToken?.let { jwtDecoder.formatHint(it) }

    override fun clearAuthState() {
        state = AuthState()
        saveAuthState()
    }

    override val authState: AuthState get() = state

    override fun isAuthorized(): Boolean = authState.isAuthorized

    override fun hasValidSession(): Boolean = authState.isAuthorized && !authState.needsTokenRefresh

    override fun isNotificationPromptShown(): Boolean = preferences.getBoolean(NOTIFICATION_PROMPT_SHOWN, false)

    /**
     * Reads the provider's discovery document, then opens its sign-in page; the page's answer
     * comes back through [handleAuthResponse] and [handleLoginResult] with [AUTH_REQUEST_CODE].
     */
    override fun startAuthorization(activity: Activity, completion: (AuthorizationException) -> Unit) {
        AuthorizationServiceConfiguration.fetchFromIssuer(Uri.parse(identityUrl), { configuration, exception ->
            if (configuration == null) {
                completion(exception ?: AuthorizationException.GeneralErrors.INVALID_DISCOVERY_DOCUMENT)
                return@fetchFromIssuer
            }
            state = AuthState(configuration)
            val request = AuthorizationRequest.Builder(configuration, CLIENT_ID, ResponseTypeValues.CODE, Uri.parse(REDIRECT_URI))
                .setScope(SCOPE)
                .build()
            try {
                activity.startActivityForResult(authorizationService().getAuthorizationRequestIntent(request), AUTH_REQUEST_CODE)
            } catch (e: android.content.ActivityNotFoundException) {
                completion(AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.PROGRAM_CANCELED_AUTH_FLOW, e))
            }
        }, ConnectionBuilder)
    }

    /**
     * Keeps the sign-in page's answer in the auth state; true when it carries an authorization
     * code.
     */
    override fun handleAuthResponse(requestCode: Int, data: Intent?): Boolean {
        if (requestCode != AUTH_REQUEST_CODE || data == null) return false
        val response = AuthorizationResponse.fromIntent(data)
        val exception = AuthorizationException.fromIntent(data)
        if (response != null || exception != null) {
            authState.update(response, exception)
            saveAuthState()
        }
        return response != null
    }

    /**
     * Exchanges the authorization code for tokens; reports LoggedIn, or null when the sign-in was
     * refused or the exchange failed.
     */
    override fun handleLoginResult(requestCode: Int, data: Intent?, result: (LoginState?) -> Unit) {
        if (requestCode != AUTH_REQUEST_CODE || data == null) return
        val response = AuthorizationResponse.fromIntent(data)
        if (response == null) {
            Logger2.warn("Sign-in refused: ${AuthorizationException.fromIntent(data)?.errorDescription}")
            result(null)
            return
        }
        authorizationService().performTokenRequest(response.createTokenExchangeRequest()) { tokenResponse, exception ->
            authState.update(tokenResponse, exception)
            saveAuthState()
            if (tokenResponse != null) {
                statisticsManager.trackEvent("App:you:polestarid", "signed_in")
                userDimensionsSetter.withPrimaryFlag(true)
                result(LoginState.LoggedIn)
            } else {
                Logger2.warn("Token exchange failed: ${exception?.errorDescription}")
                result(null)
            }
        }
    }

    /**
     * Loads the app's user at the backend (anonymous until sign-in), creating it the first time;
     * reports its id.
     */
    override fun fetchUserName(callback: (Resource<String>) -> Unit) {
        networkClient.loadUser { callback(Resource(it.status, it.data, it.message)) }
    }

    /**
     * Registers the device's push token with the backend; with force it is sent even when it was
     * sent before.
     */
    override fun updateUserName(userName: String, force: Boolean, callback: ((Resource<String>) -> Unit)?) {
        if (!force && preferences.getString(PUSH_TOKEN_SENT) == userName) {
            callback?.invoke(Resource.success(userName))
            return
        }
        scope.launch {
            val deviceId = preferences.getString("user_id") ?: ""
            val resource = networkClient.mutateApolloData(RegisterDeviceMutation(deviceId, userName, Input.absent()))
            if (resource.status == Resource.Status.SUCCESS) {
                preferences.putString(PUSH_TOKEN_SENT, userName)
                preferences.remove("send_push_notification_to_server_failed")
                callback?.invoke(Resource.success(userName))
            } else {
                preferences.putBoolean("send_push_notification_to_server_failed", true)
                callback?.invoke(Resource.error(resource.message))
            }
        }
    }

    /**
     * Stores the user's chosen locale with the backend.
     */
    override fun setUserName(userName: String, callback: (Resource<String>) -> Unit) {
        scope.launch {
            val resource = networkClient.mutateApolloData(UpdateUserMutation(UserInput(Input.optional(userName))))
            val locale = resource.data?.user?.updateUser?.locale
            callback(if (resource.status == Resource.Status.SUCCESS && locale != null) Resource.success(locale) else Resource.error(resource.message))
        }
    }

    /**
     * Signs out: the provider's tokens are dropped, and so is the session the backend sees.
     */
    override fun startLogin(activity: Activity, result: (LoginState?) -> Unit) {
        clearSession()
        statisticsManager.trackEvent("App:you:polestarid", "signed_out")
        result(LoginState.LoggedOut)
    }

    /**
     * Refreshes the tokens when they need it; reports LoggedIn with fresh tokens, else LoggedOut.
     */
    override fun startLoginFlow(context: Context, function1: (LoginState?) -> Unit) {
        if (!authState.isAuthorized) {
            function1(LoginState.LoggedOut)
            return
        }
        authState.performActionWithFreshTokens(authorizationService()) { _, _, exception ->
            saveAuthState()
            function1(if (exception == null) LoginState.LoggedIn else LoginState.LoggedOut)
        }
    }

    override fun refreshSession() {
        startLoginFlow(context) {}
    }

    override fun resetSession() {
        preferences.remove(PUSH_TOKEN_SENT)
    }

    override fun clearSession() {
        clearAuthState()
        userDimensionsSetter.clear()
    }

    override fun disposeAuth() {
        service?.dispose()
        service = null
    }

    override fun loadVehicles(function1: (List<MarketBaseConfigurationModel>) -> Unit) {
        scope.launch {
            val configurations = networkClient.getApolloData(MarketBaseConfigurationQuery()).data
                ?.marketConfigurations?.marketBaseConfigurations
            function1(configurations?.mapNotNull { MarketBaseConfigurationModel.create(it?.fragments?.marketBaseConfigurationDetails) } ?: emptyList())
        }
    }

    override fun observeProfile(function1: (MarketConfigurationModel?) -> Unit) {
        scope.launch {
            val details = networkClient.getApolloData(MarketConfigurationQuery()).data
                ?.marketConfigurations?.marketConfigurationForUser?.fragments?.marketConfigurationDetails
            function1(details?.let { MarketConfigurationModel.create(it) })
        }
    }

    override suspend fun fetchVehicleDetails(vin: String, text: String): Resource<VdmsExtendedCarDetails> {
        val resource = networkClient.getApolloData(GetVDMSCarDetailsQuery(vin, text))
        val details = resource.data?.vdms?.vehicleInformation?.fragments?.vdmsExtendedCarDetails
        return if (details != null) Resource.success(details) else Resource.error(resource.message ?: "No details for $vin")
    }

    /**
     * The user from the ID token, and the orders and cars the backend holds for the user.
     */
    override suspend fun loadUserData(): Triple<UserModel?, Resource<List<OrderSummary>>, Resource<List<MyStarCarModel>>> {
        val user = authState.idToken?.let { userFromIdToken(it) }
        val ordersResource = networkClient.getApolloData(GetOrdersV2Query())
        val orders: Resource<List<OrderSummary>> = ordersResource.data?.poms?.getOrders?.data
            ?.let { data -> Resource.success(data.mapNotNull { OrderSummary.fromQuery(it) }) }
            ?: Resource.error(ordersResource.message ?: "No orders")
        val consumerResource = networkClient.getApolloData(GetConsumerInformationQuery())
        val cars: Resource<List<MyStarCarModel>> = consumerResource.data?.myStar?.getConsumerCars
            ?.let { list -> Resource.success(list.mapNotNull { MyStarCarModel.create(it?.fragments?.myStarCarDetails) }) }
            ?: Resource.error(consumerResource.message ?: "No cars")
        userDimensionsSetter.withEntries(orders.data ?: emptyList(), cars.data ?: emptyList())
        return Triple(user, orders, cars)
    }

    private fun userFromIdToken(idToken: String) = UserModel(
        email = jwtDecoder.formatHint(idToken),
        firstName = jwtDecoder.formatTitle(idToken),
        lastName = jwtDecoder.formatLabel(idToken),
        mobilePhone = jwtDecoder.formatSubtitle(idToken)
    )

    /**
     * The provider's pages are opened as the setting names them; its issuer may be a plain-HTTP
     * loopback host only.
     */
    private fun appAuthConfiguration() = AppAuthConfiguration.Builder()
        .setConnectionBuilder(ConnectionBuilder)
        .setSkipIssuerHttpsCheck(Uri.parse(identityUrl).host == "127.0.0.1")
        .build()

    private object ConnectionBuilder : net.openid.appauth.connectivity.ConnectionBuilder {
        override fun openConnection(uri: Uri): HttpURLConnection =
            (URL(uri.toString()).openConnection() as HttpURLConnection).apply {
                connectTimeout = 15_000
                readTimeout = 10_000
                instanceFollowRedirects = false
            }
    }

    companion object {
        const val IDENTITY_URL = "explore.identityUrl"
        const val AUTH_REQUEST_CODE = 4100
        const val CLIENT_ID = "explore-android"
        const val REDIRECT_URI = "com.telmeno.explore:/oauth2redirect"
        const val SCOPE = "openid profile email"
        private const val AUTH_STATE = "auth_state"
        private const val PUSH_TOKEN_SENT = "push_token_sent"
        private const val NOTIFICATION_PROMPT_SHOWN = "notification_prompt_shown"

        val identityUrl: String get() = System.getProperty(IDENTITY_URL) ?: "https://id.example/"

        lateinit var instance: AuthClient
    }
}
