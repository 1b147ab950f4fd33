/*
 * Sealed pairing failures as DallefenError types; InternalError is the only one, with a default
 * message and optional cause.
 */
package com.galrebex.vocmosdk.api.entities.error

import com.galrebex.vocmosdk.api.common.DallefenError

sealed class PairingError: DallefenError {

    data class InternalError(
            override val message: String = "Internal Error",
            override val cause: DallefenError? = null
    ) : PairingError()
}
