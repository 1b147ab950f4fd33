/*
 * Runs BLE vehicle pairing as a state machine whose current state carries a PairData snapshot.
 * Public entry points such as startWithVin, startDiscovery, selectVehicle, acceptSecret and abort
 * turn user actions into events, often carrying the current state's data forward. The do methods
 * call the scanner held in PairData and turn its callbacks into further events carrying rebuilt
 * PairData copies. A scanner reaches PairData only through initiate, so the do methods do nothing
 * until that has run.
 */
package com.telmeno.explore.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.telmeno.explore.network.clients.CarControlClient
import com.telmeno.explore.ui.car.pairing.PairData
import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingState
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.DiscoveredVehicle
import com.telmeno.explore.ui.car.pairing.BleScanError
import com.tinder.StateMachine
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.entities.BleInfo
import com.galrebex.vocmosdk.api.entities.VehicleConnection
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import com.galrebex.vocmosdk.utils.logging.Logger
import diagnostics.Logger2
import kotlinx.coroutines.runBlocking

class PairingViewModel (application: Application): BaseViewModel(application) {

    /**
     * Starts at Idle to match the machine's initial state; getState exposes it to observers as
     * read-only LiveData.
     */
    internal val stateLiveData: MutableLiveData<PairingState> = MutableLiveData<PairingState>(PairingState.Idle)
    private val carControlClient = CarControlClient.getInstance()

    /** Error wrapper */
    private var error = MutableLiveData<DallefenError>()


    /**
     * Each state takes the events its definition registers; any other event leaves the state
     * unchanged. TransitionObserver publishes each new state and runs its side effect.
     */
    internal val stateMachine = StateMachine.create<PairingState, PairingEvent, PairingAction> {
        initialState(PairingState.Idle)
        state<PairingState.Idle>(IdleStateConfig())
        state<PairingState.Initiating>(InitiatingStateConfig())
        state<PairingState.InitiatingFailed>(InitiatingFailedState)
        state<PairingState.Scanning>(ScanningState)
        state<PairingState.ScanFailed>(ScanFailedState)
        state<PairingState.Pairing>(PairingStateDefinition)
        state<PairingState.DisplayingSecret>(DisplayingSecretStateDefinition)
        state<PairingState.LocallyAcceptedSecret>(LocallyAcceptedSecretStateDefinition)

        state<PairingState.Failed>(PairingStateConfigurator)
        state<PairingState.VehiclePaired>(VehiclePairedStateConfig())
        state<PairingState.SecretDeclined>(SecretDeclinedStateConfig())


        // The observer receives this view model instance.
        onTransition(TransitionObserver(this@PairingViewModel))
    }

    internal fun doCheckAlreadyPaired(pairData: PairData) {
        // Only a BleConnection secret can be checked; a null or other secret returns without
        // sending any event.
        val vehicleInfo = (pairData.pairingSecret as? VehicleConnection.BleConnection)
            ?.vehicleInfo
            ?: return

        // Scans every discovered vehicle, and the last one whose advertising id matches wins. With
        // vehicles A and B and a secret for B, B is found; with a secret for C, or a null list,
        // nothing is found.
        var alreadyPairedVehicle: DiscoveredVehicle? = null
        pairData.vehicles?.forEach {
            if (it.getPairingInfo().advertisingId == vehicleInfo.advertisingId) {
                alreadyPairedVehicle = it
            }
        }

        // A match sends nothing, so the machine stays in its current state.
        if (alreadyPairedVehicle == null) {
            sendEvent(PairingEvent.Pair(pairData))
        }
    }

    private fun sendEvent(event: PairingEvent) {
        stateMachine.transition(event)
    }

    /**
     * Start a pairing between entity (app) and a vehicle using the API
     * As soon as the pairing is successful, pass on the returned vehicle info
     */
    internal fun doPair(pairData: PairData) {
        // Pairing needs both a secret and a scanner; if either is null, nothing is started.
        val pairingSecret = pairData.pairingSecret ?: return
        pairData.scanner?.pair(
            pairingSecret,
            { pairedVehicleInfo ->
                Logger.getInstance().log("---|Demo App-->|---", "Vehicle paired! AdvID: ${pairedVehicleInfo.vin.advertising}")
                Logger2.log("onVehiclePaired advertising id ${pairedVehicleInfo.vin.advertising}")
                // Keeps the pin from the PairData passed in and adds the SDK's paired vehicle info
                // as status.
                val vd = PairData(
                    name=pairData.name,
                    scanner = pairData.scanner,
                    vehicles = pairData.vehicles,
                    pairingSecret = pairData.pairingSecret,
                    pin = pairData.pin,
                    status = pairedVehicleInfo
                )
                sendEvent(PairingEvent.VehiclePaired(vd))

            },
            { pin, _ ->
                Logger.getInstance().log("---|Demo App-->|---", "Displaying shared secret")
                Logger2.log("onDisplaySharedSecret")
                // Carries the pin from the callback and leaves status at its default.
                val vd = PairData(
                    name=pairData.name,
                    scanner = pairData.scanner,
                    vehicles = pairData.vehicles,
                    pairingSecret = pairData.pairingSecret,
                    pin = pin
                )
                sendEvent(PairingEvent.DisplaySecret(vd))
            },
            {
                Logger.getInstance().log("---|Demo App-->|---", "Secret declined!")
                Logger2.log("onSharedSecretDeclined")
                // Sends the PairData passed in, not an updated copy.
                sendEvent(PairingEvent.SecretDeclined(pairData))
            },
            { error ->
                Logger.getInstance().log("---|Demo App-->|---", "ERROR when trying to pair: ")
                Logger.getInstance().logError("---|Demo App-->|---", error)
                // The retry reruns doPair with the same PairData, so it repeats the same secret.
                handleError(error, RequestType.Pair, retryAction = {
                    doPair(pairData)
                })
            }
        )
    }

    /**
     * Cancel pairing with a vehicle using the API
     */
    internal fun doCancelPairing(pairData: PairData) {
        pairData.scanner?.release()
    }

    /**
     * Start scanning for vehicles using the API
     * As soon as a potential vehicle is found, show it in the list.
     * Once lost, remove the vehicle from the list
     */
    internal fun doStartScan(pairData: PairData) {
        pairData.scanner?.startScan(
            { pairingInfo ->
                Logger.getInstance().log("---|Demo App-->|---", "Vehicle discovered! AdvID: ${pairingInfo.advertisingId}")
                Logger2.log("onVehicleDiscovered id ${pairingInfo.advertisingId}")
                // Blocks the callback's thread until isPairable returns; isPaired holds that
                // result.
                runBlocking {
                    // Calling the scanner here is reached only after startScan was called on the
                    // same non-null scanner.
                    val isPaired = pairData.scanner!!.isPairable(pairingInfo)
                    Logger2.log("onVehicleDiscovered isAlreadyPaired $isPaired")
                    // Builds the list from the current state's vehicles, not pairData.vehicles, so
                    // discoveries accumulate across events; toSet drops entries equal to ones
                    // already present. The secret and pin are not carried over.
                    val vd = PairData(
                        name=pairData.name,
                        scanner = pairData.scanner,
                        vehicles = (stateMachine.state.data.vehicles.orEmpty() + DiscoveredVehicle(
                            pairingInfo,
                            isPaired
                        )).toSet()
                    )
                    // called when a vehicle is discovered. The argument is a BleInfo object that represents
                    // the discovered vehicle
                    sendEvent(PairingEvent.VehicleFound(vd))


                }


            },
            { pairingInfo ->
                // called when a vehicle that was discovered earlier is no longer available. The argument is a BleInfo object that represents the vehicle that is no longer available
                Logger2.log("onVehicleDisconnected advertising id ${pairingInfo.advertisingId}")
                Logger.getInstance().log("---|Demo App-->|---", "Vehicle DISCONNECTED when scanning!")
                // Removes every entry with the lost vehicle's advertising id; if the state has no
                // list, vehicles stays null.
                val vd = PairData(
                    name=pairData.name,
                    scanner = pairData.scanner,
                    vehicles = stateMachine.state.data.vehicles?.filterNot {
                        it.getPairingInfo().advertisingId == pairingInfo.advertisingId
                    }?.toSet()
                )

                sendEvent(PairingEvent.VehicleLost(vd))
            },
            { error ->
                // called when an error occurs during scanning. The argument is a ScanningError object that represents the scanning error
                Logger2.log("onError ${error.message}")
                Logger.getInstance().log("---|Demo App-->|---", "ERROR when scanning: ")
                Logger.getInstance().logError("---|Demo App-->|---", error)
                // The error is published before the event so error observers see it even if
                // ScanningFailed is not accepted in the current state.
                this.error.value = error
                sendEvent(PairingEvent.ScanningFailed(pairData, BleScanError.Ble(error)))
            }
        )
    }

    internal fun doStopScan(pairData: PairData) {
        pairData.scanner?.stopScan()
    }

    // External
    fun reset() {
        // Sends Idle; the state definitions decide whether the current state accepts it.
        sendEvent(PairingEvent.Idle)
    }

    fun declineSecret() {
        // Reuses the current state's data so the declined event keeps its secret and pin.
        val currentState = stateMachine.state.data
        stateMachine.transition(PairingEvent.SecretDeclined(currentState))
    }

    fun acceptSecret() {
        // Forwards the current data unchanged as a local acceptance of the displayed secret.
        stateMachine.transition(PairingEvent.LocalAccept(stateMachine.state.data))
    }

    fun getErrorLiveData(): LiveData<DallefenError> {
        // Each call replaces the field with a new LiveData, so only the most recently returned
        // instance receives later errors.
        error = MutableLiveData()
        return error
    }

    fun initiate(data: PairData) {
        // Without an SDK instance this returns silently and sends no event.
        val scanner = carControlClient.dallefenSdk ?: return
        // Starts from fresh data holding only name and scanner, so any earlier vehicles, secret or
        // pin are dropped.
        val pairData = PairData(
            name = data.name,
            scanner = scanner
        )
        // A known name goes straight to pairing, and a null name starts scanning. Example:
        // startWithVin with a VIN gives a non-null name and a Pair event, while startDiscovery
        // gives a null name and a StartScan event.
        if (data.name != null) {
            sendEvent(PairingEvent.Pair(pairData))
        } else {
            Logger2.log("initiate OnStartScan")
            sendEvent(PairingEvent.StartScan(pairData))
        }
    }

    fun selectVehicle(pairingInfo: BleInfo.BleVehicleInfo) {
        val currentData = stateMachine.state.data
        // Pairs with the chosen BLE vehicle as the secret, keeping the scanner and discovered list
        // from the current state.
        val pairData = PairData(
            name = currentData.name,
            scanner = currentData.scanner,
            vehicles = currentData.vehicles,
            pairingSecret = VehicleConnection.BleConnection(pairingInfo)
        )
        stateMachine.transition(PairingEvent.Pair(pairData))
    }

    fun startWithVin(vin: String) {
        // Puts the VIN in the name field; initiate later uses that field to choose direct pairing.
        stateMachine.transition(PairingEvent.Initiate(
                PairData(
                    name = vin
                )
            )
        )
    }
    fun startDiscovery() {
        // A PairData with defaults has a null name, so initiate later chooses scanning.
        stateMachine.transition(
            PairingEvent.Initiate(
                PairData()
            )
        )
    }


    /** The Confirm side effect on entering Initiating: the pairing set up with the SDK's scanner. */
    internal fun startPairing(data: PairData) = initiate(data)

    fun getState(): LiveData<PairingState> {
        return stateLiveData
    }
    override fun onCleared() {
        super.onCleared()

        // Sends Idle when the view model is cleared.
        reset()
    }

    fun abort() {
        val data = stateMachine.state.data
        // Fails the pairing with the Other error kind, keeping the current data.
        stateMachine.transition(PairingEvent.PairingFailed(data, BleScanError.Other))
    }


    companion object {

    }

}
