/*
 * Tracks phone-as-key pairing for the currently active vehicle and exposes it to the UI as
 * LiveData. The init block adds a listener to the manager's events, and onCleared removes it. Each
 * event reruns updateVehicleState. That method finds the device whose VIN matches the active
 * vehicle and publishes its paired state, the device itself and its auto-connect flag.
 * startPakPairing marks the attempt as loading, waits for the given delay and then calls pair().
 * It maps the outcome onto pairingStatus, which combinedStatus merges with the delay flag.
 * cancelPakPairing sets the cancelled flag that the device filter installed by
 * startPhoneAsKeyManager reads.
 */
package com.telmeno.explore.viewmodels

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.CarControlClient
import com.telmeno.explore.network.clients.PaKClient
import com.telmeno.explore.network.clients.UserClient
import com.telmeno.explore.utils.permissions.Feature
import com.galrebex.phoneaskey.impl.PhoneAsKey
import com.galrebex.phoneaskey.impl.PhoneAsKeyConnectionStatus
import com.galrebex.phoneaskey.impl.PhoneAsKeyDevice
import com.galrebex.phoneaskey.impl.PhoneAsKeyPairingError
import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.utils.logging.Logger
import diagnostics.Logger2
import result.Outcome
import kotlinx.coroutines.launch

class PaKViewModel(application: Application) : BaseViewModel(application) {

    /**
     * True while startPakPairing's delay is running and false once the delayed callback fires;
     * resetPakState sets it back to null.
     */
    private val delayPendingSource: MutableLiveData<Boolean?> = MutableLiveData()
    val delayPending: LiveData<Boolean?> = delayPendingSource
    /**
     * Null before any attempt or after a reset, then LOADING, and finally SUCCESS or ERROR.
     */
    private val pairingStatusSource: MutableLiveData<Resource.Status?> = MutableLiveData()
    val pairingStatus: LiveData<Resource.Status?> = pairingStatusSource
    /**
     * Starts false. It becomes true through cancelPakPairing, or when pair() fails with Canceled.
     * The device filter reads it each time it runs.
     */
    private val pairingCancelledSource: MutableLiveData<Boolean?> = MutableLiveData(false)
    val pairingCancelled: LiveData<Boolean?> = pairingCancelledSource
    /**
     * The device matching the active vehicle's VIN, as last found by updateVehicleState; null when
     * none matches.
     */
    private val pairedVehicleSource: MutableLiveData<PhoneAsKeyDevice?> = MutableLiveData()
    val dallefenPairedVehicle: LiveData<PhoneAsKeyDevice?> = pairedVehicleSource
    private val pairedStateSource: MutableLiveData<Boolean?> = MutableLiveData()
    val pairedState: LiveData<Boolean?> = pairedStateSource
    /**
     * Mirrors the matched device's isEnabled; null when no device matches.
     */
    private val autoConnectSource: MutableLiveData<Boolean?> = MutableLiveData()
    val autoConnectEnabled: LiveData<Boolean?> = autoConnectSource

    /**
     * Reads the manager's threshold, which updatePakCalibration overwrites when the server returns
     * an offset.
     */
    val calibrationOffset get() = phoneAsKeyManager.threshold

    /**
     * Kept in a field so the same lambda instance can be found by contains and removed in
     * onCleared; a fresh lambda would never match the registered one.
     */
    private val vehicleStatusListener: (Unit) -> Unit = { updateVehicleState() }
    private val carControlClient = CarControlClient.getInstance()
    private val phoneAsKeyManager = PhoneAsKey.getOrCreate(getApplication()).manager
    private val pakLoginClient = PhoneAsKey.getOrCreate(getApplication()).repository

    init {
        // The contains check keeps the listener from being registered twice on the shared manager.
        if (!phoneAsKeyManager.events.contains(vehicleStatusListener)) {
            phoneAsKeyManager.events.add(vehicleStatusListener)
        }
    }

    override fun onCleared() {
        phoneAsKeyManager.events.remove(vehicleStatusListener)
        super.onCleared()
    }

    /**
     * Shows LOADING whenever delayPending is true, otherwise the current pairingStatus. Example:
     * delay true with status SUCCESS yields LOADING. When delay turns false, the first source
     * reposts pairingStatus.value and SUCCESS shows. Both sources use postValue, so the emitted
     * value lands on a later main-thread pass.
     */
    val combinedStatus = MediatorLiveData<Resource.Status>().apply {
        addSource(delayPending) {
            Logger.instance.info(PS_DALLEFEN_LOG_TAG, "PAK: Pak pair delay currently at $it")
            this.postValue(if (it == true) Resource.Status.LOADING else pairingStatus.value)
        }
        addSource(pairingStatus) {
            Logger.instance.info(PS_DALLEFEN_LOG_TAG, "PAK: process is currently at $it")
            val pakDelayActive = delayPending.value == true
            postValue(if (pakDelayActive) Resource.Status.LOADING else it)
        }
    }

    /**
     * True only when a device for the active vehicle exists.
     */
    val showCarSettingsButton: LiveData<Boolean> = Transformations.map(dallefenPairedVehicle) {
        Logger.instance.info(PS_DALLEFEN_LOG_TAG, "PAK: Show car settings button: ${it?.vin}")
        it != null
    }

    /**
     * Falls back to Disconnected when no matching device is known.
     */
    val connectionStatus: LiveData<PhoneAsKeyConnectionStatus> =
        Transformations.map(dallefenPairedVehicle) {
            it?.connectionStatus ?: PhoneAsKeyConnectionStatus.Disconnected
        }

    /**
     * Linear scan returning the first device whose vin equals the active vehicle's full VIN, or
     * null if none does. The active vehicle is re-read on every iteration.
     */
    private fun findPhoneAsKeyDevice(): PhoneAsKeyDevice? {
        Logger.instance.info(PS_DALLEFEN_LOG_TAG, "Vehicles now contains ${phoneAsKeyManager.devices.joinToString { it.toString() }}")
        Logger.instance.info(PS_DALLEFEN_LOG_TAG, "Active car is: ${carControlClient.activeVehicle?.telmenoVehicleInfo?.vin?.full}")

        for (d in phoneAsKeyManager.devices) {
            Logger.instance.info(PS_DALLEFEN_LOG_TAG, "Check pak-pair state for VIN: ${d.vin}")
            val activeCar = carControlClient.activeVehicle?.telmenoVehicleInfo?.vin?.full
            if (activeCar == d.vin) {
                return d
            }
        }
        return null
    }

    /**
     * Uses the user's email as the login id; when it is null, nothing but a log line happens.
     */
    fun loginWithPakIdAction() {
        val pakUserId = BaseViewModel.userClient.getUserEmail()
        if (pakUserId != null) {
            Logger2.debug("Login with PAK id $pakUserId")
            pakLoginClient.login(pakUserId)
        } else {
            Logger2.info("PakUserId was null")
        }
    }

    /**
     * If a matching device exists, cancel() is called on it, after a second lookup. Otherwise an
     * error is logged only when a pairing attempt has started, meaning the status is non-null. In
     * every case the flags below are set.
     */
    fun cancelPakPairing() {
        Logger.instance.info(PS_DALLEFEN_LOG_TAG, "PAK: Called onCancelPakPairing without any delay")
        if (findPhoneAsKeyDevice() != null) {
            Logger.instance.debug(PS_DALLEFEN_LOG_TAG, "CANCELLED PAK pairing with car found")
            Logger.instance.logError(
                PS_DALLEFEN_LOG_TAG,
                DallefenErrorImpl("CANCELLED PAK pairing before car found")
            )
            findPhoneAsKeyDevice()?.cancel()
        } else if (pairingStatusSource.value != null) {
            Logger.instance.debug(PS_DALLEFEN_LOG_TAG, "CANCELLED PAK pairing before car found")
            Logger.instance.logError(
                PS_DALLEFEN_LOG_TAG,
                DallefenErrorImpl("CANCELLED PAK pairing before car found")
            )
        }
        // These use setValue, so they take effect immediately and must run on the main thread.
        // Setting cancelled here also makes the device filter reject further pairing.
        pairingCancelledSource.value = true
        pairingStatusSource.value = Resource.Status.ERROR
    }

    /**
     * postValue applies these on a later main-thread pass, not before this method returns.
     */
    fun resetPakState() {
        delayPendingSource.postValue(null)
        pairingCancelledSource.postValue(false)
        pairingStatusSource.postValue(null)
    }

    fun markPairingLoading() {
        pairingStatusSource.postValue(Resource.Status.LOADING)
    }

    /**
     * Only isConnected decides pairedState: a device that is paired but not connected still gets
     * false, and isPaired changes only the log text. The found path uses setValue, while the
     * not-found path posts nulls.
     */
    fun updateVehicleState() {
        val pakVehicle = findPhoneAsKeyDevice()
        if (pakVehicle != null) {
            if (pakVehicle.isConnected) {
                Logger.instance.info(PS_DALLEFEN_LOG_TAG, "PAK: ${pakVehicle.vin} IS paired with connectionstatus ${pakVehicle.connectionStatus}")
                pairedStateSource.value = true
            } else {
                if (pakVehicle.isPaired) {
                    Logger.instance.info(PS_DALLEFEN_LOG_TAG, "PAK: ${pakVehicle.vin} CAN BE paired with connectionstatus ${pakVehicle.connectionStatus}")
                } else {
                    Logger.instance.info(PS_DALLEFEN_LOG_TAG, "PAK: ${pakVehicle.vin} CAN NOT be paired with connectionstatus ${pakVehicle.connectionStatus}")
                }
                pairedStateSource.value = false
            }
            pairedVehicleSource.value = pakVehicle
            autoConnectSource.value = pakVehicle.isEnabled
        } else {
            Logger.instance.info(PS_DALLEFEN_LOG_TAG, "PAK: NULL vehicle returned from phoneAsKeyVehicle")
            pairedVehicleSource.postValue(null)
            pairedStateSource.postValue(null)
            autoConnectSource.postValue(null)
        }
    }

    /**
     * Each findPhoneAsKeyDevice call rescans the device list. Disabling auto-connect on a
     * connected device also disconnects it. The published value is isEnabled read back from the
     * device, or null when no device matches.
     */
    fun setAutoConnect(autoConnect: Boolean) {
        findPhoneAsKeyDevice()?.isEnabled = autoConnect
        Logger.instance.info(
            PS_DALLEFEN_LOG_TAG,
            "PAK: Setting allow auto connect for ${findPhoneAsKeyDevice()?.vin} to ${findPhoneAsKeyDevice()?.isEnabled}"
        )

        if (!autoConnect && findPhoneAsKeyDevice()?.connectionStatus == PhoneAsKeyConnectionStatus.Connected) {
            Logger.instance.info(
                PS_DALLEFEN_LOG_TAG,
                "PAK: Disconnecting from ${findPhoneAsKeyDevice()?.vin}"
            )
            findPhoneAsKeyDevice()?.disconnect()
        }

        autoConnectSource.postValue(findPhoneAsKeyDevice()?.isEnabled)
    }

    /**
     * Example: with delay 2000, status and delay flag are posted as LOADING and true. About two
     * seconds later, on the main looper, delayPending turns false and pair() runs in
     * viewModelScope. combinedStatus stays LOADING until pair() returns.
     */
    fun startPakPairing(delay: Long = 0L) {
        Logger.instance.info(PS_DALLEFEN_LOG_TAG, "PAK: Called onStartPakPairing() with a delay of $delay")
        pairingStatusSource.postValue(Resource.Status.LOADING)
        delayPendingSource.postValue(true)
        Handler(Looper.getMainLooper()).postDelayed(
            {
                Logger.instance.info(PS_DALLEFEN_LOG_TAG, "PAK: PAK Delay done")
                delayPendingSource.value = false
                Logger.instance.info(PS_DALLEFEN_LOG_TAG, "PAK: PAK Pairing started for reals")

                viewModelScope.launch {
                    // Null when no device matches the active vehicle, which the null branch below
                    // reports as ERROR.
                    val result = findPhoneAsKeyDevice()?.pair()
                    when (result) {
                        is Outcome.Success -> {
                            Logger.instance.info(PS_DALLEFEN_LOG_TAG, "PAK: Successful PAK pairing woop woop")
                            pairingStatusSource.value = Resource.Status.SUCCESS
                        }
                        is Outcome.Failure -> {
                            Logger.instance.debug(
                                PS_DALLEFEN_LOG_TAG,
                                "Failed in PAK pairing ${result.error}"
                            )
                            Logger.instance.logError(
                                PS_DALLEFEN_LOG_TAG,
                                DallefenErrorImpl("Failed in PAK pairing ${result.error}")
                            )
                            // A Canceled failure also sets the cancelled flag, so it is handled
                            // like cancelPakPairing.
                            if (result.error is PhoneAsKeyPairingError.Canceled) {
                                Logger.instance.logError(
                                    PS_DALLEFEN_LOG_TAG,
                                    DallefenErrorImpl("User cancelled PAK pairing")
                                )
                                pairingCancelledSource.value = true
                            }
                            pairingStatusSource.value = Resource.Status.ERROR
                        }
                        null -> {
                            Logger.instance.debug(
                                PS_DALLEFEN_LOG_TAG,
                                "Failed PAK pairing with a NULL result"
                            )
                            Logger.instance.logError(
                                PS_DALLEFEN_LOG_TAG,
                                DallefenErrorImpl("Failed PAK pairing with a NULL result")
                            )
                            pairingStatusSource.value = Resource.Status.ERROR
                        }
                        else -> {}
                    }
                }
            }, delay
        )
    }

    /**
     * The manager is only configured after three guards pass in order: Bluetooth enabled, battery
     * optimization disabled, and the application-level start returning true. Any failing guard
     * logs and returns without installing the filter.
     */
    fun startPhoneAsKeyManager() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (!adapter.isEnabled) {
            Logger.instance.info(
                PS_DALLEFEN_LOG_TAG,
                "Simple bluetooth check guard against infinite bluetooth questions"
            )
            return
        }

        val isBatteryOptimizationDisabled =
            Feature.DigitalKey.getDeviceSetting()?.isBatteryOptimizationDisabled(getApplication<Application>()) ?: true
        if (!isBatteryOptimizationDisabled) {
            Logger.instance.info(PS_DALLEFEN_LOG_TAG, "PAK: User has not granted device settings")
            BaseViewModel.crashlytics.recordException(RuntimeException("PAK: User has not granted device settings"))
            return
        }

        if (!TelmenoApplication.getInstance().startPhoneAsKeyManager()) {
            Logger.instance.info(
                PS_DALLEFEN_LOG_TAG,
                "PAK: User has not given enough permissions for PAK to work properly"
            )
            return
        }

        Logger.instance.info(PS_DALLEFEN_LOG_TAG, "PAK: Started PhoneAsKeyManager")
        phoneAsKeyManager.apply {
            // Pairing is accepted unless the user cancelled it
            setDeviceFilter {
                val acceptPairing = pairingCancelledSource.value != true
                Logger.instance.info(
                    PS_DALLEFEN_LOG_TAG,
                    "PAK: Accept pairing? $acceptPairing with vehicle $it"
                )
                acceptPairing
            }
        }
    }

    fun stopPhoneAsKeyManager() {
        phoneAsKeyManager.stop()
    }

    /**
     * The threshold changes only on a SUCCESS response carrying a non-null offset; otherwise the
     * previous value stays.
     */
    fun updatePakCalibration(phoneModelNumber: String) {
        viewModelScope.launch {
            val result = pakClient.getPakCalibrationForPhoneModel(phoneModelNumber)
            if (result.status == Resource.Status.SUCCESS) {
                val phone = result.data
                val offset = phone?.calibrationOffset
                if (offset != null) {
                    Logger2.debug("Setting PAK calibration value to $offset")
                    phoneAsKeyManager.threshold = offset
                } else {
                    Logger2.info("No calibration offset found")
                }
            }
        }
    }

    companion object {
        /**
         * Shared tag for all Logger.instance calls in this class.
         */
        private const val PS_DALLEFEN_LOG_TAG = "---|Telmeno App-->|---"
        private val pakClient = PaKClient.instance
        /**
         * A getter, so UserClient.instance is resolved on each access rather than stored.
         */
        private val userClient get() = UserClient.instance
    }
}
