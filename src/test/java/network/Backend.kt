package network

import android.app.Application
import app.network.UnsupportedVersionHandler
import app.prefs.PreferencesStore
import backend.BackendStandIn
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.network.clients.NetworkClient
import com.telmeno.explore.network.clients.NetworkClientOptions
import com.telmeno.explore.utils.DateAndTimeFormatter
import org.robolectric.RuntimeEnvironment

/**
 * One stand-in backend and one NetworkClient for the test run, as the app has one of each; the
 * setting points the client at the stand-in, which lasts an hour so that a slow full run ends first.
 */
object Backend {
    private const val APP_URL = "https://api.example/eu-north-1/mesh/"

    val server by lazy { BackendStandIn(maxLifetimeMillis = 3_600_000) }

    val client: NetworkClient by lazy { newClient(server).also { NetworkClient.instance = it } }

    fun newClient(server: BackendStandIn, handler: UnsupportedVersionHandler = UnsupportedVersionHandler()): NetworkClient {
        System.setProperty(NetworkClientOptions.SERVER_URL, server.url)
        val app = RuntimeEnvironment.getApplication() as Application
        return NetworkClient(DateAndTimeFormatter(app), handler, StatisticsManager(), PreferencesStore(app),
            NetworkClientOptions(APP_URL), app)
    }

    /** The client with its anonymous user created. */
    fun signedIn(): NetworkClient = client.also { c ->
        val latch = java.util.concurrent.CountDownLatch(1)
        c.loadUser { latch.countDown() }
        latch.await(10, java.util.concurrent.TimeUnit.SECONDS)
    }
}
