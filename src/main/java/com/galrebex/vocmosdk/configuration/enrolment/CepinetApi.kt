package com.galrebex.vocmosdk.configuration.enrolment

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface CepinetApi {
    /**
     * Posts the certificate requests to the enrolment endpoint; the answer is the encoded PKI
     * message with the issued certificates.
     */
    @POST
    suspend fun issueCertificate(
        @Header("userId") userId: String,
        @Url url: String,
        @Body body: RequestBody
    ): Response<ResponseBody>
}
