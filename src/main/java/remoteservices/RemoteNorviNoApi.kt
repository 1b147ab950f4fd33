/*
 * Declares a Retrofit call that sends an id, vin, ecu, market and app name as headers to a
 * caller-supplied URL and returns the parsed RemoteNorviNoEntity.
 */
package remoteservices

import com.galrebex.vocmosdk.business.remotevehicleservices.http.RemoteNorviNoEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Url

interface RemoteNorviNoApi {
    @GET
    @Headers("Accept: application/volvo.cloud.RemoteNorviNo.v1+json")
    suspend fun postRequest(
        @Header("volvoId") volvoId: String,
        @Header("vin") vin: String,
        @Header("ecu") ecu: String,
        @Header("market") market: String,
        @Header("X-App-Name") appName: String,
        @Url path: String
    ): Response<RemoteNorviNoEntity>

}
