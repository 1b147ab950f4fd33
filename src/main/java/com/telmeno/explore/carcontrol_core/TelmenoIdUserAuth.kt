/*
 * Supplies credentials from UserClient's shared auth state. The user id and subject come from
 * claims in the current access token. getToken returns that token, or, when a refresh is needed,
 * blocks the caller while the login flow runs. Creating an instance first disposes UserClient's
 * existing auth.
 */
package com.telmeno.explore.carcontrol_core

import android.content.Context
import android.util.Base64
import com.auth0.android.jwt.JWT
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.telmeno.explore.network.clients.UserClient
import com.telmeno.explore.ui.you.LoginState
import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

class TelmenoIdUserAuth(private val context: Context) : CredentialsProvider {

    init {
        UserClient.instance.disposeAuth()
    }

    /**
     * Starts the login flow and resumes with the access token once logged in,
     * an empty string when logged out or without a state, and null otherwise.
     */
    private suspend fun refreshBlocking() = suspendCancellableCoroutine<String?> { continuation ->
        val authState = UserClient.instance.authState
        // On LoggedIn, the result is the accessToken of the authState object read before the flow
        // began.
        UserClient.instance.startLoginFlow(context) { state ->
            continuation.resume(when(state) {
                LoginState.LoggedIn -> authState.accessToken
                LoginState.LoggedOut, null -> ""
                else -> null
            })
        }
    }

    private fun getFreshAccessToken(): String? {
        val authSate = UserClient.instance.authState
        val token = authSate.accessToken
        return if (authSate.needsTokenRefresh) {
            // Holds the calling thread until the login callback resumes refreshBlocking.
            runBlocking { refreshBlocking() }
        } else {
            token
        }
    }

    override fun getVin(): String? = UserClient.instance.authState.accessToken?.let { accessToken ->
        extractSubject(accessToken)
    }

    /**
     * Prefers the email claim and falls back to the subject when the email is absent or the
     * payload cannot be decoded.
     */
    override fun getUserId(): String? = UserClient.instance.authState.accessToken?.let { accessToken ->
        extractEmail(accessToken) ?: extractSubject(accessToken)
    }

    override fun getRegion(): String? = null

    override fun getToken(): String? = getFreshAccessToken()

    private fun extractEmail(accessToken: String): String? = parseJwtPayload(accessToken)?.get("email")?.asString?.let { email ->
        if (email.startsWith("pol:")) {
            email.substring(4)
        } else {
            email
        }
    }

    private fun extractSubject(accessToken: String): String? = JWT(accessToken).getClaim("sub").asString()

    /**
     * Parses the payload of a standard JWT.
     */
    private fun parseJwtPayload(accessToken: String): JsonObject? =
        accessToken.split(".").let { pieces ->
            if (pieces.size > 1) {
                val payload = pieces[1]
                decodePayload(payload)
            } else null
        }

    private fun decodePayload(payload: String): JsonObject? = try {
        val decodedBytes = Base64.decode(payload, Base64.URL_SAFE)
        val decodedString = String(decodedBytes, Charsets.UTF_8)
        Gson().fromJson(decodedString, JsonElement::class.java).asJsonObject
    } catch (e: Exception) {
        // Any decode or parse failure, including a payload that is not a JSON object, yields null
        // instead of propagating.
        null
    }
}
