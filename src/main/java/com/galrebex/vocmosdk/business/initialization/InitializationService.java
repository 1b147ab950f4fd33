package com.galrebex.vocmosdk.business.initialization;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.api.CarPairingApi;
import com.galrebex.vocmosdk.api.TokenProvider;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style call. On success the result holds the CarPairingApi to use next, and on failure a
 * DallefenError.
 */
public interface InitializationService {

    /**
     * @param customerId    the customer id
     * @param refreshToken  a refresh token
     * @param url           the url to use
     * @param tokenProvider the provider of tokens
     */
    Object initialize(String customerId,
                      String refreshToken,
                      String url,
                      TokenProvider tokenProvider,
                      Continuation<? super DallefenResult<? extends CarPairingApi, ? extends DallefenError>> continuation);
}
