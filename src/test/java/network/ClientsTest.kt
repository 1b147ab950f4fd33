package network

import android.app.Application
import app.prefs.PreferencesStore
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.SpaceCheckIn
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.BuyClient
import com.telmeno.explore.network.clients.LegalClient
import com.telmeno.explore.network.clients.LocaleClient
import com.telmeno.explore.network.clients.LocaleOverrideProvider
import com.telmeno.explore.network.clients.PaKClient
import com.telmeno.explore.network.clients.SpacesClient
import com.telmeno.explore.network.clients.SupportRequestClient
import com.telmeno.explore.network.clients.TranslationsClient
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClientsTest {
    private val prefs get() = PreferencesStore(RuntimeEnvironment.getApplication())

    private fun <T> callback(call: ((T) -> Unit) -> Unit): LinkedBlockingQueue<T> =
        LinkedBlockingQueue<T>().also { queue -> call { queue.put(it) } }

    @Test
    fun legalDetailsAreFetchedAndOnlyTheCurrentRevisionIsAccepted() = runBlocking {
        val legal = LegalClient(Backend.signedIn(), prefs)
        val revision = legal.getLegal().data!!.privacyPolicyRevision
        assertEquals("Privacy policy", legal.getLegal().data!!.privacyPolicyTitle)

        assertFalse(legal.acceptPrivacyPolicy("1"))
        assertNull(prefs.getString("legal_privacy_revision"))
        assertTrue(legal.acceptPrivacyPolicy(revision))
        assertEquals(revision, prefs.getString("legal_privacy_revision"))
    }

    @Test
    fun localesAndTheTranslationsOfOneLocaleAreFetched() {
        Backend.client
        val locales = runBlocking { LocaleClient.instance.getLocales() }.data!!
        assertEquals(listOf("en-GB", "sv-SE"), locales.map { it.code })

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
        val space = spaces.getSpaceByTagId("tag-space-1").data as SpaceCheckIn.Space
        assertEquals("City showroom", space.details.title)
        assertEquals(SpaceCheckIn.TagId("tag-unknown"), spaces.getSpaceByTagId("tag-unknown").data)

        assertEquals("CHECKED_IN", spaces.checkInToSpace("tag-space-1", "session-1").data!!.status)
        assertEquals(Resource.Status.SUCCESS, spaces.checkoutFromAllSpaces().status)
        assertEquals(Resource.Status.ERROR, spaces.checkInToSpace("tag-unknown", "session-1").status)
    }

    @Test
    fun supportRequestIsSubmittedAfterTheLoadingState() {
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
}
