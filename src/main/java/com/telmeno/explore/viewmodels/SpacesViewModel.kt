/*
 * Runs the scan-to-check-in flow for spaces and keeps a persisted, ticking countdown of how long
 * the current check-in lasts. Scanned codes go through processQrCode, which parses the URL and
 * looks the space up through spacesClient. The selected space then waits in mutableSpaceCheckIn
 * until checkIn() sends it with the parsed session id. A successful check-in stores the expiry in
 * memory and in prefs under "checkedInUntil" and "checkedInSpace", and a Timer then calls
 * refreshCheckedInState every second. That call clears the same state and keys once the expiry
 * passes, as does a successful checkOut().
 */
package com.telmeno.explore.viewmodels

import android.app.Application
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.dates.parseDate
import app.prefs.PreferencesStore

import com.telmeno.explore.model.SpaceCheckIn
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.ServiceDataClient
import com.telmeno.explore.utils.SpaceUrl
import com.telmeno.explore.utils.SpaceUrlParser

import diagnostics.Logger

import com.google.mlkit.vision.barcode.Barcode

import kotlinx.coroutines.launch

import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class SpacesViewModel(
    application: Application, sharedPrefsManager: PreferencesStore, spacesClient: ServiceDataClient
) : BaseViewModel(application) {
    private val prefs = sharedPrefsManager
    private val spacesClient = spacesClient

    /**
     * Seconds left until the check-in expires, truncated toward zero, and 0 once checked out; it
     * is fed both by the timer ticks and by a completed check-in.
     */
    private val mutableSecondsLeft = MutableLiveData<Long>()

    val secondsLeft: LiveData<Long>
        get() = mutableSecondsLeft

    private val mutableQrCode = MutableLiveData<String>()

    val qrCode: LiveData<String>
        get() = mutableQrCode

    /**
     * While non-null (loading, success or error), further scans are ignored, so it doubles as the
     * "a space is selected" gate.
     */
    private val mutableSpaceCheckIn = MutableLiveData<Resource<SpaceCheckIn>>()

    val spaceCheckIn: LiveData<Resource<SpaceCheckIn>>
        get() = mutableSpaceCheckIn

    /**
     * Session id taken from the scanned URL; it is only read when checkIn() forwards it to the
     * check-in call.
     */
    private val mutableSessionId = MutableLiveData<String?>()

    private val mutableSpaceLookup = MutableLiveData<Resource<String>>()

    private val mutableCheckInStatus = MutableLiveData<Resource<String>>()
    val checkInStatus: LiveData<Resource<String>>
        get() = mutableCheckInStatus


    private val mutableCheckOutStatus = MutableLiveData<Resource<Boolean>>()
    val checkOutStatus: LiveData<Resource<Boolean>>
        get() = mutableCheckOutStatus


    private val mutableCheckedInSpaceTag = MutableLiveData<String?>()
    val checkedInSpaceTag: LiveData<String?>
        get() = mutableCheckedInSpaceTag



    /**
     * Expiry of the current check-in; refreshCheckedInState compares it with the clock, and a
     * missing value counts as expired.
     */
    private val mutableCheckedInUntil = MutableLiveData<Date>()

    @Volatile
    var checkingIn: Boolean = false

    /**
     * Raw text of the last code that failed; onBarcodesRead skips barcodes with this value so a
     * code still in view is not looked up again every frame.
     */
    private var lastScanned: String = ""

    private var countdownTimer: Timer? = null

    /**
     * Restores a check-in saved by an earlier instance: only a positive stored time is used, and a
     * stored expiry of zero or -1 leaves all state empty.
     */
    init {
        // Pick up any existing checked-in state
        if (prefs.contains("checkedInUntil")) {
            val checkedIntoTime =  prefs.getLong("checkedInUntil", -1)
            if (checkedIntoTime > 0L) {
                // Grab the active checkout time
                val checkedIntoDate = Date(checkedIntoTime)
                mutableCheckedInUntil.value = checkedIntoDate

                // Grab the space name / tag
                if (prefs.contains("checkedInSpace")) {
                    mutableCheckedInSpaceTag.value = prefs.getString("checkedInSpace")
                }

                // Start a countdown if we are checked in...
                if (checkedIntoDate.after(Date())) {
                    countdownTimer = Timer()
                    countdownTimer?.scheduleAtFixedRate(object: TimerTask() {
                        override fun run() {
                            if (refreshCheckedInState().not()) {
                                cancel()
                            }
                        }
                    }, 0, 1000)
                }

                // Also run synchronously so that an already expired stored check-in is cleared
                // from memory and prefs during construction.
                refreshCheckedInState()
            }
        }
    }

    override fun onCleared() {
        countdownTimer?.cancel()
        super.onCleared()
    }

    /**
     * Cancels any running ticker before starting a new one, so at most one timer from this method
     * posts seconds at a time.
     */
    private fun restartCountdown() {
        countdownTimer?.cancel()
        countdownTimer = Timer()
        countdownTimer?.scheduleAtFixedRate(object: TimerTask() {
            override fun run() {
                if (refreshCheckedInState().not()) {
                    cancel()
                }
            }
        }, 0, 1000)
    }

    private fun callCheckInToSpace(spaceCheckIn: SpaceCheckIn, sessionId: String?) {
        // The id sent to the server is the tag id itself, or the portal tag id of a fetched Space,
        // which may be null.
        val spaceId = when(spaceCheckIn) {
            is SpaceCheckIn.TagId -> {
                spaceCheckIn.tagId
            }
            is SpaceCheckIn.Space -> {
                spaceCheckIn.details.spacePortalTag?.id
            }
        }

        // A null or empty id ends here with an error status and no network call.
        if (spaceId.isNullOrEmpty()) {
            mutableCheckInStatus.postValue(
                Resource.FACTORY.error("Space does not have a space tag id! $spaceCheckIn", null)
            )
            return
        }

        viewModelScope.launch {
            // Check-in to the space
            val result = spacesClient.checkInToSpace(spaceId, sessionId)

            // Check the result
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    Logger.info("Checked in to space $spaceCheckIn until ${result.data?.expires}")
                }
                else -> {
                    Logger.error("ERROR when checking in to a space $spaceCheckIn with ${result.message}")
                }
            }

            // Check the result expiry time
            result.data?.let {
                mutableCheckInStatus.postValue(
                    Resource.FACTORY.success("Managed to check in until ${it.expires}")
                )

                // A missing, non-string or unparsable expiry falls back to one hour from now (60 *
                // 60 * 1000 = 3,600,000 ms).
                val timeToExpire = (it.expires as? String ?: "").parseDate(dateAndTimeFormatter) ?: Date(Date().time + 60 * 60 * 1000)

                // Store what we were checked in till, both in memory live data and in persistent storage
                mutableCheckedInUntil.postValue(timeToExpire)
                if (spaceCheckIn is SpaceCheckIn.Space) {
                    mutableCheckedInSpaceTag.postValue(spaceCheckIn.details.title ?: "Unknown")
                }

                // Difference in milliseconds; for an expiry 90,500 ms ahead, toSeconds gives 90.
                val diffSeconds = timeToExpire.time - Date().time
                mutableSecondsLeft.postValue(TimeUnit.MILLISECONDS.toSeconds(diffSeconds))

                // Save it so that we remember that we were checked in
                prefs.putLong("checkedInUntil", timeToExpire.time)
                if (spaceCheckIn is SpaceCheckIn.Space) {
                    prefs.putString("checkedInSpace", spaceCheckIn.details.title ?: "Unknown")
                }

                // Clearing the selection reopens the scan gate checked by onBarcodesRead and
                // onQrCodeScanned.
                mutableSpaceCheckIn.postValue(null)
                mutableSessionId.postValue(null)

                // postValue applies its value on the main thread later, so the restart is queued
                // on the main looper after it; otherwise the first tick could read the old or null
                // expiry and clear the new check-in.
                Handler(Looper.getMainLooper()).postDelayed(
                    { restartCountdown() }, 100
                )

            } ?: run {
                mutableCheckInStatus.postValue(
                    Resource.FACTORY.error("Failure to check in", null)
                )
            }
        }
    }

    /**
     * Only on success is local state cleared; on failure the countdown, stored keys and space name
     * are left as they were.
     */
    private fun checkOutOfAllSpaces() {
        viewModelScope.launch {
            // Call the generic checkout API
            val result = spacesClient.checkoutFromAllSpaces()

            when(result.status) {
                Resource.Status.SUCCESS -> {
                    mutableCheckOutStatus.postValue(
                        Resource.FACTORY.success(true)
                    )

                    // already checked out, reset countdown and the space name
                    countdownTimer?.cancel()
                    mutableSecondsLeft.postValue(0)
                    mutableCheckedInUntil.postValue(null)
                    mutableCheckedInSpaceTag.postValue(null)

                    // Save it so that we remember that we were checked out
                    prefs.remove("checkedInUntil")
                    prefs.remove("checkedInSpace")
                }
                else -> {
                    // Oops an unexpected condition...
                    mutableCheckOutStatus.postValue(
                        Resource.FACTORY.error("Unable to checkout", null)
                    )
                }
            }
        }
    }

    /**
     * Look up a scanned space by its tag id.
     */
    private fun fetchSpaceByTagId(spaceTagId: String, originalString: String) {

        viewModelScope.launch {
            // Call the REST API to look up the space
            val result = spacesClient.getSpaceByTagId(spaceTagId)

            when(result.status) {
                Resource.Status.SUCCESS -> {
                    Logger.info("Found a space matching id $spaceTagId")
                    // Found a matching space
                    lastScanned = ""
                    mutableSpaceCheckIn.postValue(
                        Resource.FACTORY.success(result.data!!)
                    )

                    // Name of the selected space
                    mutableCheckedInSpaceTag.postValue(
                        (result.data as? SpaceCheckIn.Space)?.details?.title
                    )

                    mutableQrCode.postValue(null)
                }
                else -> {
                    Logger.info("No space matching id $spaceTagId")
                    mutableSpaceCheckIn.postValue(
                        Resource.FACTORY.error(
                            msg = result.message,
                            data = null
                        )
                    )
                    mutableQrCode.postValue(null)
                    mutableCheckedInSpaceTag.postValue(null)

                    lastScanned = originalString
                }
            }
        }


    }

    /**
     * Null or empty input returns SpaceUrl.EMPTY without calling the parser.
     */
    private fun parseSpaceUrl(spaceUrl: String?): SpaceUrl {
        Logger.info("Incoming space url is $spaceUrl")
        if (spaceUrl.isNullOrEmpty()) {
            return SpaceUrl.EMPTY
        }

        // Parse the URL
        return SpaceUrlParser.parseSpaceUrl(spaceUrl)
    }

    /**
     * Uses setValue, so it must run on the main thread; setting loading first closes the scan gate
     * immediately, before any lookup result arrives.
     */
    private fun processQrCode(qrCode: String) {
        mutableQrCode.value = qrCode
        mutableSpaceCheckIn.value = Resource.FACTORY.loading()
        val spaceUrl = parseSpaceUrl(mutableQrCode.value)
        mutableSessionId.value = spaceUrl.sessionId

        // The error is posted, so it replaces the loading value once delivered; remembering the
        // code stops the same unreadable code being processed again.
        if (!spaceUrl.hasParams) {
            mutableSpaceCheckIn.postValue(
                Resource.FACTORY.error("Could not find space id in QR code", null)
            )
            lastScanned = qrCode
        } else {
            // Ask the server if we have a space that matches
            fetchSpaceByTagId(spaceUrl.spaceId, qrCode)
        }
    }

    /**
     * Unlike clearSpaceSelection, this also clears the check-in status and lastScanned, so a
     * previously failed code can be scanned again.
     */
    fun resetCheckIn() {
        Logger.info("Check-in process handled")
        mutableCheckInStatus.value = null
        mutableSpaceCheckIn.value = null
        mutableSessionId.value = null
        mutableQrCode.value = null
        checkingIn = false

        lastScanned = ""
    }

    fun resetCheckOut() {
        Logger.info("Check-out process handled")
        mutableCheckOutStatus.value = null
    }

    /**
     * Needs a selected space with data, i.e. a successful lookup; a loading or error selection
     * yields the error status instead.
     */
    fun checkIn() {
        Logger.info("Checking in to a space ${mutableSpaceCheckIn.value?.data}")

        if (mutableSpaceCheckIn.value?.data == null) {
            // This is very unlikely and means that we are trying to sign in to nonexistent space
            mutableCheckInStatus.value = Resource.FACTORY.error("Can not check in to a null space", null)
            return
        }

        mutableCheckInStatus.value = Resource.FACTORY.loading()
        mutableSpaceCheckIn.value?.data?.let {
            callCheckInToSpace(it, mutableSessionId.value)
        }
    }

    /**
     * The status goes to loading right away and is replaced by success or error when the coroutine
     * in checkOutOfAllSpaces finishes.
     */
    fun checkOut() {
        Logger.info("Checking out of all spaces")

        mutableCheckedInSpaceTag.value?.let {
            Logger.info("Currently logged in to $it")
        }

        mutableCheckOutStatus.value = Resource.FACTORY.loading()

        checkOutOfAllSpaces()
    }

    fun clearSpaceSelection() {
        Logger.info("Clear space selection, prepare for new scan")
        // Reset the view so that it again can start scanning for barcodes
        mutableSpaceCheckIn.value = null
        mutableSessionId.value = null
        mutableQrCode.value = null
        checkingIn = false
    }

    /**
     * Handles an external request to set a scanned space
     */
    fun onQrCodeScanned(qrCode: String) {
        // Any selection state, including loading or error, blocks an external code until the
        // selection is cleared or reset.
        if (mutableSpaceCheckIn.value != null) {
            // already working with a space, should not be able to get another scan
            return
        }
        Logger.info("Started app checkin with external qr code")
        processQrCode(qrCode)
    }

    /**
     * Handles barcodes that were read
     */
    fun onBarcodesRead(qrCodes: List<Barcode>) {
        // Once a space is selected we ignore further scanning
        if (mutableSpaceCheckIn.value != null) {
            return
        }
        Logger.info("Read some barcodes into the spaces ViewModel")
        // Barcodes without raw text, or equal to the last failed code, are dropped before
        // processing.
        val reversedScannedStrings = qrCodes.filter { it.rawValue != null && it.rawValue != lastScanned }
        reversedScannedStrings.forEach { qrCode ->
            val qrCodeText = qrCode.rawValue ?: return@forEach
            // processQrCode sets the selection synchronously, so only the first usable barcode in
            // a batch is processed and the rest are skipped.
            if (mutableSpaceCheckIn.value != null) return@forEach
            processQrCode(qrCodeText)
        }
    }

    /**
     * Called from the timer thread as well as the main thread, hence postValue throughout; returns
     * true while still checked in, which keeps the ticker running.
     */
    fun refreshCheckedInState(): Boolean {
        val diffSeconds = (mutableCheckedInUntil.value?.time ?: 0) - Date().time
        // A difference of zero or below, including the case with no expiry (0 minus now), counts
        // as checked out.
        val result = !(diffSeconds <= 0L)
        if (result) {
            mutableSecondsLeft.postValue(TimeUnit.MILLISECONDS.toSeconds(diffSeconds))
        } else {
            // already checked out, reset countdown and the space name
            mutableCheckedInUntil.postValue(null)
            mutableSecondsLeft.postValue(0)
            mutableCheckedInSpaceTag.postValue(null)

            // Save it so that we remember that we were checked out
            prefs.remove("checkedInUntil")
            prefs.remove("checkedInSpace")
        }
        return result
    }
}
