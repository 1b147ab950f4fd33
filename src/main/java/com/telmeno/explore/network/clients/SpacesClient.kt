/*
 * Runs three space operations through the injected NetworkClient: check-in, lookup by tag id, and
 * check-out from all spaces. Each call runs on the IO dispatcher and maps the client's Resource
 * into a typed Resource. Check-in succeeds only when the nested result fragment is present. Tag
 * lookup treats a missing space as a success that carries just the tag id. Check-out reports true
 * on success, and false together with an error message otherwise.
 */
package com.telmeno.explore.network.clients

import com.apollographql.apollo.api.Input
import com.telmeno.explore.model.SpaceCheckIn
import com.telmeno.explore.network.Resource
import diagnostics.Logger
import fragment.SpaceCheckInResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SpaceByTagIdQuery
import unnamed.SpacesCheckInMutation
import unnamed.SpacesCheckOutMutation

class SpacesClient constructor(
    private val client: NetworkClient
) : ServiceDataClient {

    override suspend fun checkInToSpace(
        spaceId: String,
        sessionId: String?
    ): Resource<SpaceCheckInResult> {
        val mutation = SpacesCheckInMutation(spaceId, Input.optional(sessionId))

        return withContext(Dispatchers.IO) {
            val result = client.mutateApolloData(mutation)

            when (result.status) {
                Resource.Status.SUCCESS -> {
                    // Any null link in this chain, from data down to the fragment, falls through
                    // to the NULL-result error below.
                    result.data?.spaces?.checkIn?.fragments?.spaceCheckInResult?.let {
                        Resource.FACTORY.success(it)
                    } ?: Resource.FACTORY.error("Unable to check in to space with id $spaceId due to NULL result")
                }
                else -> {
                    Resource.FACTORY.error("Unable to check in to space with id $spaceId due to ${result.message}")
                }
            }
        }
    }

    override suspend fun getSpaceByTagId(spaceTagId: String): Resource<SpaceCheckIn> {
        val query = SpaceByTagIdQuery(spaceTagId)

        return withContext(Dispatchers.IO) {
            val result = client.getApolloData(query)

            when (result.status) {
                Resource.Status.SUCCESS -> {
                    // If no space details come back, this is still a success: it wraps the queried
                    // tag id, so callers tell the two outcomes apart by the SpaceCheckIn subtype.
                    result.data?.spaces?.spaceByTagId?.fragments?.spaceDetails?.let {
                        Resource.FACTORY.success(SpaceCheckIn.Space(it))
                    } ?: Resource.FACTORY.success(SpaceCheckIn.TagId(spaceTagId))
                }
                else -> {
                    Logger.log("getSpaceByTagId problems: ${result.message}")
                    Resource.FACTORY.error(result.message)
                }
            }
        }
    }

    override suspend fun checkoutFromAllSpaces(): Resource<Boolean> {
        val mutation = SpacesCheckOutMutation()

        return withContext(Dispatchers.IO) {
            val result = client.mutateApolloData(mutation)

            when (result.status) {
                // The response payload is ignored, so a SUCCESS status alone yields true.
                Resource.Status.SUCCESS -> Resource.FACTORY.success(true)
                else -> Resource.FACTORY.error("Unable to check out of all spaces due to ${result.message}", false)
            }
        }
    }
}
