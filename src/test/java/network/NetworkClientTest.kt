/*
 * Checks how the network client identifies its user and how failures reach callers as ERROR
 * resources instead of exceptions.
 */
package network

import app.network.UnsupportedVersionHandler
import backend.BackendStandIn
import com.telmeno.explore.network.Resource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.LegalQuery
import unnamed.UserBookmarksQuery

@RunWith(RobolectricTestRunner::class)
class NetworkClientTest {
    @Test
    fun anonymousUserIsCreatedOnceAndIdentifiesLaterRequests() {
        val client = Backend.signedIn()
        val userId = client.userId
        assertNotNull(userId)
        // A second signedIn() returns the same userId, so the anonymous user is created only once.
        assertEquals(userId, Backend.signedIn().userId)

        val bookmarks = runBlocking { client.getApolloData(UserBookmarksQuery(10)) }
        assertEquals(Resource.Status.SUCCESS, bookmarks.status)
    }

    @Test
    fun upgradeRequiredReachesTheHandlerAndTheCallerGetsAnError() {
        val handler = UnsupportedVersionHandler()
        // use closes the server once the block ends. The handler is checked after that, so its
        // flag must outlast the server.
        BackendStandIn(minimumProtocolVersion = 5.0).use { server ->
            val client = Backend.newClient(server, handler)
            val legal = runBlocking { client.getApolloData(LegalQuery()) }
            assertEquals(Resource.Status.ERROR, legal.status)
        }
        assertTrue(handler.upgradeRequired)
    }

    @Test
    fun graphQlErrorReachesTheCallerAsAnErrorResource() {
        BackendStandIn().use { server ->
            val result = runBlocking { Backend.newClient(server).getApolloData(UserBookmarksQuery(10)) }
            assertEquals(Resource.Status.ERROR, result.status)
            assertTrue(result.message!!.contains("NO_USER_FOUND"))
        }
    }
}
