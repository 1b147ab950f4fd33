/*
 * Declares suspending calls for spaces: finding one by its tag id, checking in with an optional
 * session id, and checking out of all of them.
 */
package com.telmeno.explore.network.clients

import com.telmeno.explore.model.SpaceCheckIn
import com.telmeno.explore.network.Resource
import fragment.SpaceCheckInResult

interface ServiceDataClient {
    /**
     * Suspending; each call reports its outcome through a Resource.
     */
    suspend fun checkoutFromAllSpaces(): Resource<Boolean>

    suspend fun getSpaceByTagId(spaceTagId: String): Resource<SpaceCheckIn>

    suspend fun checkInToSpace(spaceId: String, sessionId: String?): Resource<SpaceCheckInResult>
}
