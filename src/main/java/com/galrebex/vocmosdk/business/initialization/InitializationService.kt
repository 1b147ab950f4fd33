package com.galrebex.vocmosdk.business.initialization

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.CarPairingApi
import com.galrebex.vocmosdk.api.TokenProvider

/**
 * Suspend-style call. On success the result holds the CarPairingApi to use next, and on failure a
 * DallefenError.
 */
interface InitializationService {

    /**
     * @param customerId    the customer id
     * @param refreshToken  a refresh token
     * @param url           the url to use
     * @param tokenProvider the provider of tokens
     */
    suspend fun initialize(customerId: String,
                      refreshToken: String,
                      url: String?,
                      tokenProvider: TokenProvider?): DallefenResult<CarPairingApi, DallefenError>
}
