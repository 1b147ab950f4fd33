/*
 * Factory functions that build each client or helper from the dependencies passed in and return it
 * as its interface type. Some read BuildVariant.instance on every call to choose an
 * implementation. The debug-build flag selects the fake booking and workshop clients, and the
 * debug-override flag selects the locale provider. The test-account flag selects the booking type
 * resolver. Nothing is cached, so every call builds a new instance.
 */
package app.di2

import app.prefs.PreferencesStore
import com.telmeno.explore.common.BuildVariant
import com.telmeno.explore.common.FilterBuilder
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.network.clients.AuthClient
import com.telmeno.explore.network.clients.LocaleOverrideProvider
import com.telmeno.explore.network.clients.LocalizationClient
import com.telmeno.explore.network.clients.NetworkClient
import com.telmeno.explore.network.clients.NetworkClientOptions
import com.telmeno.explore.network.clients.ServiceBookingClient
import com.telmeno.explore.network.clients.ServiceBookingClient2
import com.telmeno.explore.network.clients.ServiceBookingClientFake
import com.telmeno.explore.network.clients.SystemLocaleProvider
import com.telmeno.explore.network.clients.UserClient
import com.telmeno.explore.network.clients.WorkshopClient
import com.telmeno.explore.network.clients.WorkshopClient2
import com.telmeno.explore.network.clients.WorkshopClientFake
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.utils.StringFormatter
import com.telmeno.explore.viewmodels.BookingTypeResolver
import com.telmeno.explore.viewmodels.CoroutineContextProvider
import com.telmeno.explore.viewmodels.LegacyBookingTypeResolver
import com.telmeno.explore.viewmodels.ModernBookingTypeResolver

// Creates the app's clients; build flags decide between real and fake implementations.
object AppModule {

    fun createCoroutineContextProvider(): CoroutineContextProvider = CoroutineContextProvider()

    fun createClient(): LocalizationClient =
        if (BuildVariant.instance.isDebugOverrideEnabled()) {
            SystemLocaleProvider()
        } else {
            LocaleOverrideProvider()
        }

    /**
     * The base URL is fixed in code and is the same for every build variant; no flag is read here.
     */
    fun createMeshClient(): NetworkClientOptions =
        NetworkClientOptions("https://api.example/eu-north-1/mesh/")

    /**
     * UserClient takes the network client first and the preferences store second, so the arguments
     * are passed in a different order from the declared parameters.
     */
    fun createUserClient(
        sharedPrefsManager: PreferencesStore,
        networkClient: NetworkClient,
        statisticsManager: StatisticsManager,
        userDimensionsSetter: FilterBuilder,
        jwtDecoder: StringFormatter
    ): AuthClient = UserClient(
        networkClient,
        sharedPrefsManager,
        statisticsManager,
        userDimensionsSetter,
        jwtDecoder
    )

    /**
     * The fake takes no constructor arguments, so only the real client receives networkClient.
     */
    fun createServiceBookingClient(networkClient: NetworkClient): ServiceBookingClient2 {
        return if (BuildVariant.instance.isDebugBuild()) {
            ServiceBookingClientFake()
        } else {
            ServiceBookingClient(networkClient)
        }
    }

    /**
     * This follows the same debug-build rule as the booking client. The fake needs neither the
     * network client nor the formatter.
     */
    fun createWorkshopClient(
        networkClient: NetworkClient,
        dateAndTimeFormatter: DateAndTimeFormatter
    ): WorkshopClient2 {
        return if (BuildVariant.instance.isDebugBuild()) {
            WorkshopClientFake()
        } else {
            WorkshopClient(networkClient, dateAndTimeFormatter)
        }
    }

    /**
     * The test-account flag alone decides this choice, not the debug-build flag that the client
     * factories use.
     */
    fun createViewModelFactory(): BookingTypeResolver {
        return if (BuildVariant.instance.isTestAccount()) {
            ModernBookingTypeResolver()
        } else {
            LegacyBookingTypeResolver()
        }
    }
}
