package com.galrebex.vocmosdk.business.catalog.http;

import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.service.http.entities.HttpError;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style call: the returned Object is the result or the coroutine suspension marker, and
 * failures arrive as an HttpError result.
 */
public interface CatalogHttpClient {

    /**
     * <p>Sends the HTTP request with the provided method and parameters.</p>
     *
     * @return a response body of {@literal byte[]}
     */
    Object sendRequest(
            String endpoint,
            String urlPath,
            String method,
            byte[] requestBody,
            Continuation<? super DallefenResult<byte[], ? extends HttpError>> continuation
    );

}
