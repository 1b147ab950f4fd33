/*
 * Exercises the app's network clients against the backend behind Backend and checks what each
 * returns. For the clients that write, it also checks that a later read sees the change. Suspend
 * clients are called inside runBlocking. Callback clients go through callback, which turns every
 * value they deliver into an entry of a blocking queue that the test polls with a timeout.
 * Backend.signedIn() serves the calls that need a user, and Backend.client serves the rest.
 */
package network

import app.prefs.PreferencesStore
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.SpaceCheckIn
import com.telmeno.explore.network.Resource
import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.telmeno.explore.model.BookingState
import com.telmeno.explore.model.FilteredMicroMomentsModel
import com.telmeno.explore.model.MicroMoment
import com.telmeno.explore.model.Workshop
import com.telmeno.explore.network.clients.ApolloMicroMomentRepository
import com.telmeno.explore.network.clients.BuyClient
import com.telmeno.explore.network.clients.LegalClient
import com.telmeno.explore.network.clients.LocaleClient
import com.telmeno.explore.network.clients.LocaleOverrideProvider
import com.telmeno.explore.network.clients.PaKClient
import com.telmeno.explore.network.clients.SpacesClient
import com.telmeno.explore.network.clients.SupportRequestClient
import com.telmeno.explore.network.clients.TranslationsClient
import com.telmeno.explore.network.clients.WorkshopClient
import com.telmeno.explore.utils.DateAndTimeFormatter
import java.util.Date
import java.util.Locale
import type.FilterInput
import type.MicroMomentFilter
import com.apollographql.apollo.api.Input
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClientsTest {
    /**
     * This is a getter, so every read builds a new PreferencesStore over the application. A value
     * written through the store handed to a client is therefore read back through a different
     * instance, and the checks see only what reached the shared storage.
     */
    private val prefs get() = PreferencesStore(RuntimeEnvironment.getApplication())

    /**
     * Runs call with a lambda that puts each delivered value into a new unbounded queue, so a
     * client calling back from another thread never blocks. Values keep their delivery order.
     * poll(10, SECONDS) returns null after the timeout, and the callers' !! turns that into a
     * NullPointerException.
     */
    private fun <T> callback(call: ((T) -> Unit) -> Unit): LinkedBlockingQueue<T> =
        LinkedBlockingQueue<T>().also { queue -> call { queue.put(it) } }

    @Test
    fun legalDetailsAreFetchedAndOnlyTheCurrentRevisionIsAccepted() = runBlocking {
        val legal = LegalClient(Backend.signedIn(), prefs)
        // The revision is read from the server rather than written into the test, so the
        // acceptance check follows whatever revision is served.
        val revision = legal.getLegal().data!!.privacyPolicyRevision
        assertEquals("Privacy policy", legal.getLegal().data!!.privacyPolicyTitle)

        // The test expects "1" to be rejected: the call returns false and leaves the preference
        // unset. Only the served revision then succeeds, and it is stored under the same key.
        assertFalse(legal.acceptPrivacyPolicy("1"))
        assertNull(prefs.getString("legal_privacy_revision"))
        assertTrue(legal.acceptPrivacyPolicy(revision))
        assertEquals(revision, prefs.getString("legal_privacy_revision"))
    }

    @Test
    fun localesAndTheTranslationsOfOneLocaleAreFetched() {
        // The property is read as a bare statement, so only its getter's effect matters, before
        // the singleton LocaleClient.instance is used.
        Backend.client
        val locales = runBlocking { LocaleClient.instance.getLocales() }.data!!
        assertEquals(listOf("en-GB", "sv-SE"), locales.map { it.code })

        // fetchTranslations reports through a callback, so the map arrives in the queue rather
        // than as a return value.
        val translations = callback<Resource<Map<String, String>>> {
            TranslationsClient(LocaleOverrideProvider()).fetchTranslations("sv-SE", false, it)
        }.poll(10, TimeUnit.SECONDS)!!
        assertEquals("Boka service", translations.data!!["book_service"])
    }

    @Test
    fun carModelsAreFetched() = runBlocking {
        val models = BuyClient(Backend.client, StatisticsManager(), prefs).fetchCarModelDetails().data!!
        assertEquals("Aurora", models.single().title)
        assertEquals("Long range", models.single().themes!!.single().fragments.carConfigurationDetails.title)
    }

    @Test
    fun spaceIsFoundByTagAndCheckInAndCheckOutChangeItsState() = runBlocking {
        val spaces = SpacesClient(Backend.signedIn())
        // A known tag gives a SpaceCheckIn.Space, and the cast throws ClassCastException
        // otherwise. An unknown tag comes back as a TagId wrapping the tag exactly as asked.
        val space = spaces.getSpaceByTagId("tag-space-1").data as SpaceCheckIn.Space
        assertEquals("City showroom", space.details.title)
        assertEquals(SpaceCheckIn.TagId("tag-unknown"), spaces.getSpaceByTagId("tag-unknown").data)

        // The order matters: checkout follows a real check-in. A check-in to an unknown tag then
        // yields an ERROR resource instead of throwing.
        assertEquals("CHECKED_IN", spaces.checkInToSpace("tag-space-1", "session-1").data!!.status)
        assertEquals(Resource.Status.SUCCESS, spaces.checkoutFromAllSpaces().status)
        assertEquals(Resource.Status.ERROR, spaces.checkInToSpace("tag-unknown", "session-1").status)
    }

    @Test
    fun supportRequestIsSubmittedAfterTheLoadingState() {
        // This client delivers more than once, LOADING first and then the result. The two polls
        // read them in that order.
        val results = callback<Resource<String>> {
            SupportRequestClient(Backend.client, StatisticsManager(), prefs)
                .submitSupportRequest("Ada", "Lovelace", "ada@example.org", "The app", it)
        }
        assertEquals(Resource.Status.LOADING, results.poll(10, TimeUnit.SECONDS)!!.status)
        assertEquals("OK", results.poll(10, TimeUnit.SECONDS)!!.data)
    }

    @Test
    fun phoneAsKeyCalibrationIsFetchedForAPhoneModel() = runBlocking {
        Backend.client
        val calibration = PaKClient.instance.getPakCalibrationForPhoneModel("GVU6C").data!!
        assertEquals(-4.5f, calibration.calibrationOffset)
        assertEquals("Pixel 7", calibration.modelName)
    }

    @Test
    fun microMomentFeedFollowsTheFiltersAndBookingStates() {
        val moments = ApolloMicroMomentRepository(Backend.signedIn(), StatisticsManager())
        // The element type is Any because what is queued is the list of tag names, not a Resource.
        // The lambda's first argument is ignored.
        val tags = callback<Any> { done -> moments.fetchAllMicroMoments { _, tags -> done(tags.data!!.map { it.name }) } }
        assertEquals(listOf("Charging", "Winter", "Safety", "Telmeno 1", "Telmeno 2"), tags.poll(10, TimeUnit.SECONDS))

        val articles = callback<Resource<FilteredMicroMomentsModel>> {
            // totalAvailableMmsForFilter counts every match for the filter, while microMoments
            // holds the moments returned. Both are 2 here.
            moments.fetchMicroMomentsByFilter(tagIds = listOf("tag-charging"), contentTypes = listOf(BookingState.BookingEnabled), callback = it)
        }.poll(10, TimeUnit.SECONDS)!!.data!!
        assertEquals(2, articles.totalAvailableMmsForFilter)
        assertEquals(listOf("mm-1", "mm-2"), articles.microMoments.map { it.getId() })

        // The private field name is a Kotlin keyword, hence the backticks. The tag list is wrapped
        // in Input.optional at both levels so that it is sent.
        val withoutCharging = MicroMomentFilter(`private` = Input.optional(FilterInput(tags = Input.optional(listOf("tag-charging")))))
        val page = callback<Resource<List<MicroMoment>>> {
            // limit = 1 with offset = 1 skips the first moment the filter leaves and returns only
            // the next one, so exactly one id is expected.
            moments.fetchMicroMoments(limit = 1, offset = 1, excludeCompleted = false, callback = it, filter = withoutCharging)
        }.poll(10, TimeUnit.SECONDS)!!.data!!
        assertEquals(listOf("mm-4"), page.map { it.getId() })
    }

    @Test
    fun savedAndCompletedMicroMomentsAreKeptForTheUser() {
        val moments = ApolloMicroMomentRepository(Backend.signedIn(), StatisticsManager())
        // A local function, so that each call queries the saved ids afresh and the values before
        // and after removal can be compared.
        fun saved() = callback<Resource<List<String>>> { moments.fetchMicroMomentTags(it) }.poll(10, TimeUnit.SECONDS)!!.data
        assertEquals(true, callback<Boolean> { moments.checkMicroMomentsSaved(listOf("mm-3"), it) }.poll(10, TimeUnit.SECONDS))
        assertEquals(listOf("mm-3"), saved())
        val byId = callback<Resource<List<MicroMoment>>> { moments.fetchMicroMomentsByIds(listOf("mm-3"), it) }.poll(10, TimeUnit.SECONDS)!!
        // Fetching by id shows that the moment saved above now reports itself bookmarked.
        assertTrue(byId.data!!.single().isBookmarked())
        assertEquals(true, callback<Boolean> { moments.removeMicroMoments(listOf("mm-3"), it) }.poll(10, TimeUnit.SECONDS))
        assertEquals(emptyList<String>(), saved())

        // After the delete, a fetch with all default arguments must no longer list "mm-4".
        assertEquals(true, callback<Boolean> { moments.deleteMicroMoment("mm-4", it) }.poll(10, TimeUnit.SECONDS))
        val open = callback<Resource<List<MicroMoment>>> { moments.fetchMicroMoments(callback = it) }.poll(10, TimeUnit.SECONDS)!!
        assertFalse("mm-4" in open.data!!.map { it.getId() })
    }

    @Test
    fun workshopsNearAPlaceTheirServicesRangeAndTimeslotsAreFound() = runBlocking {
        // The same formatter goes to the client and to Workshop.fromWorkshopDetails, so dates are
        // handled one way on both paths.
        val formatter = DateAndTimeFormatter(RuntimeEnvironment.getApplication())
        val workshops = WorkshopClient(Backend.client, formatter)
        assertEquals(listOf("svc-annual"), workshops.getMarketServiceActivities().data!!.map { it.itemId })

        val found = workshops.getWorkshops(listOf("svc-annual"), LatLng(51.51, -0.13), "XTESTCAR000000001").data!!
        val workshop = Workshop.fromWorkshopDetails(found.single(), formatter)
        assertEquals("ws-3", workshop.workshopId)

        // Address exposes settable latitude and longitude. checkRange answers with a pair,
        // expected here as 25.0 and true.
        val nearby = Address(Locale.UK).apply { latitude = 51.52; longitude = -0.10 }
        assertEquals(25.0 to true, workshops.checkRange(workshop, "XTESTCAR000000001", nearby).data)
        // The start time is parsed with the formatter's UTC parser. The nested !! calls fail fast
        // if the answer has no timeslots.
        val slots = workshops.getWorkshopTimeslots("ws-3", formatter.parseUtc("2030-01-01T00:00:00Z"), "XTESTCAR000000001",
            listOf("svc-annual"), "drop", false, emptyList()).data!!.timeslots!!
        assertEquals(listOf("ts-5"), slots.map { it!!.fragments.serviceBooking2TimeslotDetails.itemId })
    }
}
