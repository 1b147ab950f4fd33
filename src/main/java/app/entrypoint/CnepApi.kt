package app.entrypoint

import com.galrebex.vocmosdk.configuration.entrypoint.http.EntryPointEntity
import http.PathParam
import http.Route
import retrofit2.Response

/**
 * The raw Response lets callers check the HTTP status before reading the entry-point list.
 */
internal interface CnepApi {
    /**
     * Fetches the entry points for the supplied country code.
     *
     * @param countrycode - Country code related to region where the entry points
     * will be fetched.
     * @return The response containing the entry points.
     */
    @Route("/appentrypoint/{countrycode}")
    suspend fun fetchEntryPoints(@PathParam("countrycode") countrycode: String): Response<List<EntryPointEntity>>
}
