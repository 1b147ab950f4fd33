/*
 * Implements StringFormatter by reading single string claims from a JWT: title, label, subtitle
 * and hint return firstName, lastName, phone_number and email.
 */
package com.telmeno.explore.utils

import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import diagnostics.Logger2

class JwtUserInfoProvider : StringFormatter {
    override fun formatTitle(jwtToken: String): String? = decodeClaim(jwtToken, "firstName")

    override fun formatLabel(jwtToken: String): String? = decodeClaim(jwtToken, "lastName")

    override fun formatSubtitle(jwtToken: String): String? = decodeClaim(jwtToken, "phone_number")

    override fun formatHint(jwtToken: String): String? = decodeClaim(jwtToken, "email")

    /**
     * The token is decoded again on every call; a malformed token is logged and gives null, and a
     * missing claim also yields null from asString.
     */
    private fun decodeClaim(token: String, claim: String): String? {
        return try {
            JWT(token).getClaim(claim).asString()
        } catch (e: DecodeException) {
            Logger2.logException(e)
            null
        }
    }
}
