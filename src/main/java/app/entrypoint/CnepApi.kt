package app.entrypoint

import com.galrebex.vocmosdk.configuration.entrypoint.http.EntryPointEntity
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.Response

/**
 * The raw Response lets callers check the HTTP status before reading the entry-point list.
 */
interface CnepApi {
    /**
     * Fetches the entry points for the supplied country code.
     *
     * @param countrycode - Country code related to region where the entry points
     * will be fetched.
     * @return The response containing the entry points.
     */
    @GET("/appentrypoint/{countrycode}")
    suspend fun fetchEntryPoints(@Path("countrycode") countrycode: String): Response<List<EntryPointEntity>>
}
