/*
 * Exercises the view models one screen at a time against the shared backend, after the @Before
 * step has loaded the user and seen SUCCESS. Each test takes its view models from the same
 * HostActivity, starts a request, and reads the LiveData or callback result through awaitValue.
 * settled skips LOADING, so only the first success or error counts. The flows covered are legal
 * acceptance, locale choice and translations, car models and the support form, space check-in and
 * check-out from scanned codes, the feed and its bookmarks, service booking activities, and a
 * device-management refusal turned into a message.
 */
package com.telmeno.explore

import androidx.lifecycle.MutableLiveData
import com.galrebex.vocmosdk.api.entities.error.DeviceManagementError
import com.telmeno.explore.model.SpaceCheckIn
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.LocaleClient
import com.telmeno.explore.viewmodels.BaseViewModel
import com.telmeno.explore.viewmodels.BuyViewModel
import com.telmeno.explore.viewmodels.LegalViewModel
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.MicroMomentViewModel
import com.telmeno.explore.viewmodels.ServiceBookingFlowEnum
import com.telmeno.explore.viewmodels.ServiceBookingViewModel
import com.telmeno.explore.viewmodels.SpacesViewModel
import com.telmeno.explore.viewmodels.SupportViewModel
import com.telmeno.explore.viewmodels.SupportViewModel.SendMessageResult
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import fragment.LocaleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The view models as the app's graph builds them for a screen, each reaching the backend stand-in
 * and back, once the app has loaded its user as it does at start.
 */
@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    private lateinit var host: HostActivity

    /**
     * The read lambda runs on each poll, so it sees values posted after the call.
     */
    private fun <T> settled(read: () -> Resource<T>?) = awaitValue { read()?.takeIf { it.status != Resource.Status.LOADING } }

    @Before
    fun theAppHasLoadedItsUser() {
        host = HostActivity.start()
        var user: Resource<String>? = null
        host.viewModel<UserViewModel>().loadUser { user = it }
        // A failed user load stops the test here, so later failures point at the view model under
        // test.
        assertEquals(Resource.Status.SUCCESS, awaitValue { user }.status)
    }

    @Test
    fun privacyPolicyLocalesAndTranslations() {
        val legal = host.viewModel<LegalViewModel>()
        legal.fetchLegal()
        // acceptPrivacyPolicy is called only after the legal fetch has settled, whatever its
        // status.
        settled { legal.getLegalResult().value }
        legal.acceptPrivacyPolicy()
        assertEquals(Resource.success(true), settled { legal.getAcceptResult().value })

        val locales = host.viewModel<LocaleViewModel>()
        var fetched: List<LocaleFragment>? = null
        locales.fetchSupportedLocales { fetched = it }
        // single fails the test if the list has no sv-SE entry or more than one.
        val swedish = awaitValue { fetched }.single { it.code == "sv-SE" }
        locales.selectLocale(swedish)
        // The chosen locale shows in LocaleClient at once, with no wait.
        assertEquals("sv-SE", LocaleClient.instance.getLocale())

        val translations = host.viewModel<TranslationViewModel>()
        var dictionary: Map<String, String>? = null
        translations.fetchTranslations(swedish) { dictionary = it }
        awaitValue { dictionary }
        // A key the dictionary holds comes back translated; a key it lacks comes back unchanged,
        // as the next line checks.
        assertEquals("Boka service", translations.translate("book_service"))
        assertEquals("not_translated", translations.translate("not_translated"))
    }

    @Test
    fun carModelsAndTheSupportForm() {
        val buy = host.viewModel<BuyViewModel>()
        buy.fetchCarModels()
        assertEquals(listOf("Aurora"), settled { buy.carModels.value }.data!!.map { it.title })

        val support = host.viewModel<SupportViewModel>()
        val results = mutableListOf<SendMessageResult>()
        // observeForever records every value, so the list shows the order Sending then Sent, not
        // only the last value.
        support.renewSendResult().observeForever { results += it }
        support.firstName = "Ada"
        support.submitSupportForm("Ada", "Lovelace", "ada@example.org", "The map does not load")
        // The block returns the list only once Sent is in it.
        awaitValue { results.takeIf { SendMessageResult.Sent in it } }
        assertEquals(listOf(SendMessageResult.Sending, SendMessageResult.Sent), results)
        // firstName was set before the submit and is empty after a sent message, so a successful
        // send clears it.
        assertEquals("", support.firstName)
    }

    @Test
    fun aScannedSpaceIsCheckedIntoAndOutOf() {
        val spaces = host.viewModel<SpacesViewModel>()
        // A scanned address with no space id settles as an error with this message;
        // clearSpaceSelection resets the selection before the next scan.
        spaces.onQrCodeScanned("https://spaces.example/no-check-in")
        assertEquals("Could not find space id in QR code", settled { spaces.spaceCheckIn.value }.message)
        spaces.clearSpaceSelection()

        // With space_id and session_id in the query, the check-in resolves to a SpaceCheckIn.Space
        // whose details carry the title.
        spaces.onQrCodeScanned("https://spaces.example/app-check-in?space_id=4711&session_id=evening-7")
        assertEquals("Harbour studio", (settled { spaces.spaceCheckIn.value }.data as SpaceCheckIn.Space).details.title)
        spaces.checkIn()
        assertEquals(Resource.Status.SUCCESS, settled { spaces.checkInStatus.value }.status)
        // The countdown is checked against a range, 7000 to 7200, not one exact number.
        assertTrue(awaitValue { spaces.secondsLeft.value } in 7000L..7200L)
        assertEquals("Harbour studio", spaces.checkedInSpaceTag.value)

        spaces.checkOut()
        assertEquals(Resource.success(true), settled { spaces.checkOutStatus.value })
        // The takeIf keeps the block at null until the countdown after check-out reads exactly
        // zero.
        assertEquals(0L, awaitValue { spaces.secondsLeft.value?.takeIf { it == 0L } })
    }

    @Test
    fun feedPagesAndBookmarks() {
        val moments = host.viewModel<MicroMomentViewModel>()
        // The paged LiveData is taken before the fetch starts, so the first page it posts is seen.
        val page = moments.getPagedMoments()
        moments.fetchMicroMoments()
        val first = awaitValue { page.value }
        // offset grows by the size of the page, so a further fetch would start after the first
        // page.
        assertEquals(first.size, moments.offset)

        val bookmarks = moments.getBookmarkedMoments()
        // Bookmarking the last item of the first page must make it the only bookmarked moment.
        moments.bookmarkMicroMoment(first.last().getId())
        assertEquals(listOf(first.last().getId()), awaitValue { bookmarks.value?.data }.map { it.getId() })
    }

    @Test
    fun serviceBookingStartsWithTheMarketsActivities() {
        val booking = host.viewModel<ServiceBookingViewModel>()
        // The empty observer keeps the LiveData active. The wait ignores an empty list, so it ends
        // on the first list with items.
        val activities = booking.getActivities().also { it.observeForever {} }
        booking.startServiceBooking(ServiceBookingFlowEnum.SERVICE_ACTIVITY_FIRST, "XTESTCAR000000001")
        assertTrue("svc-annual" in awaitValue { activities.value?.takeIf { it.isNotEmpty() } }.map { it.itemId })
    }

    @Test
    fun aDeviceManagementRefusalSaysTheActionIsNotAllowed() {
        val messages = MutableLiveData<BaseViewModel.StateMessage>()
        // handleError posts into the LiveData it is given; a NotAllowedError for removing paired
        // devices becomes the not-allowed string resource.
        host.viewModel<SupportViewModel>().handleError(DeviceManagementError.NotAllowedError(), BaseViewModel.RequestType.RemovePairedDevices, messages)
        assertEquals(R.string.cc_devicemanagement_not_allowed_to_perform_action, awaitValue { messages.value }.bodyResId)
    }
}
