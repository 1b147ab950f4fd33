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
import com.galrebex.vocmosdk.api.entities.VehicleConnection
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import com.galrebex.vocmosdk.utils.logging.Logger
import diagnostics.Logger2
import kotlinx.coroutines.runBlocking

class PairingViewModel (application: Application): BaseViewModel(application) {

    private val state: MutableLiveData<PairingState> = MutableLiveData<PairingState>(PairingState.Idle)
    private val carControlClient = CarControlClient.getInstance()

    /** Error wrapper */
    private var error = MutableLiveData<DallefenError>()


    /**
     * No state declares an on<Event> rule here, so a transition is valid only if the library
     * accepts it from the current state; any other event leaves the state unchanged.
     */
    private val stateMachine = StateMachine.create<PairingState, PairingEvent, PairingAction> {
        initialState(PairingState.Idle)
        inState<PairingState.Idle> {
        }
        inState<PairingState.Initiating> {
        }
        inState<PairingState.InitiatingFailed> {
        }
        inState<PairingState.Scanning> {
        }
        inState<PairingState.ScanFailed> {
        }
        inState<PairingState.Pairing> {
        }
        inState<PairingState.DisplayingSecret> {
        }
        inState<PairingState.LocallyAcceptedSecret> {
        }

        inState<PairingState.Failed> {
        }
        inState<PairingState.VehiclePaired> {
        }
        inState<PairingState.SecretDeclined> {
        }


        onTransition {
            // Only valid transitions reach the LiveData, so observers see just the states the
            // machine actually entered.
            val validTransition = it as? StateMachine.Transition.Valid ?: return@onTransition

            // Setting value goes through LiveData.setValue, which must run on the main thread.
            state.value = validTransition.toState
        }
    }

    /**
     * Returns without an event when the secret is not a BleConnection or carries no vehicle info.
     */
    private fun checkAlreadyPaired(pairData: PairData) {
        val vehicleInfo = (pairData.pairingSecret as? VehicleConnection.BleConnection)
            ?.vehicleInfo
            ?: return

        var alreadyPairedVehicle: DiscoveredVehicle? = null
        pairData.vehicles?.forEach {
            if (it.info.advertisingId == vehicleInfo.advertisingId) {
                alreadyPairedVehicle = it
            }
        }

        // Pair2 is sent only when no discovered vehicle shares the secret's advertising id; a null
        // vehicle list counts as no match.
        if (alreadyPairedVehicle == null) {
            sendEvent(PairingEvent.Pair2(pairData, BleScanError.Other))
        }
    }

    private fun sendEvent(event: PairingEvent) {
        stateMachine.transition(event)
    }

    /**
     * Start a pairing between entity (app) and a vehicle using the API
     * As soon as the pairing is successful, pass on the returned vehicle info
     */
    private fun pair(pairData: PairData) {
        // Without a pairing secret no pairing starts and no event is sent.
        val pairingSecret = pairData.pairingSecret ?: return
        pairData.scanner?.pair(
            pairingSecret,
            { pairedVehicleInfo ->
                Logger.getInstance().log("---|Demo App-->|---", "Vehicle paired! AdvID: ${pairedVehicleInfo.bleInfo.advertisingId}")
                Logger2.log("onVehiclePaired advertising id ${pairedVehicleInfo.bleInfo.advertisingId}")
                // Carries every field forward and adds the info returned by the vehicle, so the
                // paired state keeps the scanner, list, secret and pin.
                val vd = PairData(
                    name=pairData.name,
                    scanner = pairData.scanner,
                    vehicles = pairData.vehicles,
                    pairingSecret = pairData.pairingSecret,
                    pin = pairData.pin,
                    info = pairedVehicleInfo
                )
                sendEvent(PairingEvent.VehiclePaired(vd))

            },
            { pin, _ ->
                Logger.getInstance().log("---|Demo App-->|---", "Displaying shared secret")
                Logger2.log("onDisplaySharedSecret")
                // The pin from the callback replaces any earlier pin; info is not carried into
                // this state.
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
                sendEvent(PairingEvent.SecretDeclined(pairData))
            },
            { error ->
                Logger.getInstance().log("---|Demo App-->|---", "ERROR when trying to pair: ")
                Logger.getInstance().logError("---|Demo App-->|---", error)
                // A retry calls pair again with the same pairData, so it reuses the same scanner
                // and secret.
                handleRequestError(error, RequestType.Pair, retryRequest = {
                    pair(pairData)
                })
            }
        )
    }

    /**
     * Cancel pairing with a vehicle using the API
     */
    private fun doCancelPairing(pairData: PairData) {
        pairData.scanner?.release()
    }

    /**
     * Start scanning for vehicles using the API
     * As soon as a potential vehicle is found, show it in the list.
     * Once lost, remove the vehicle from the list
     */
    private fun startScan(pairData: PairData) {
        pairData.scanner?.startScan(
            { pairingInfo ->
                Logger.getInstance().log("---|Demo App-->|---", "Vehicle discovered! AdvID: ${pairingInfo.advertisingId}")
                Logger2.log("onVehicleDiscovered id ${pairingInfo.advertisingId}")
                // runBlocking holds the callback thread until isPairable returns, so the flag is
                // known before VehicleFound is sent.
                runBlocking {
                    // The scanner is not null here because this callback is only registered
                    // through scanner?.startScan.
                    val isPaired = pairData.scanner!!.isPairable(pairingInfo)
                    Logger2.log("onVehicleDiscovered isAlreadyPaired $isPaired")
                    // Secret and pin are not carried into scan results; toSet merges entries that
                    // are equal.
                    val vd = PairData(
                        name=pairData.name,
                        scanner = pairData.scanner,
                        vehicles = (pairData.vehicles.orEmpty() + DiscoveredVehicle(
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
                val vd = PairData(
                    name=pairData.name,
                    scanner = pairData.scanner,
                    vehicles = pairData.vehicles?.filterNot {
                        // Drops every entry with this advertising id; a null list stays null.
                        it.info.advertisingId == pairingInfo.advertisingId
                    }?.toSet()
                )

                sendEvent(PairingEvent.VehicleLost(vd))
            },
            { error ->
                // called when an error occurs during scanning. The argument is a ScanningError object that represents the scanning error
                Logger2.log("onError ${error.message}")
                Logger.getInstance().log("---|Demo App-->|---", "ERROR when scanning: ")
                Logger.getInstance().logError("---|Demo App-->|---", error)
                // The error is published before the event so an error observer has it when the
                // failed state arrives.
                this.error.value = error
                sendEvent(PairingEvent.ScanningFailed(pairData, BleScanError.Ble(error)))
            }
        )
    }

    private fun stopScan(pairData: PairData) {
        pairData.scanner?.stopScan()
    }

    // External
    fun reset() {
        sendEvent(PairingEvent.Idle)
    }

    fun declineSecret() {
        // Declining reuses the current state's data unchanged.
        val currentState = stateMachine.state.data
        stateMachine.transition(PairingEvent.SecretDeclined(currentState))
    }

    fun getErrorLiveData(): LiveData<DallefenError> {
        // Each call makes a new LiveData; earlier returned instances stop receiving errors.
        error = MutableLiveData()
        return error
    }

    fun initiate(data: PairData) {
        // With no scanner available nothing is sent and the state stays where it is.
        val scanner = carControlClient.getScanner() ?: return
        val pairData = PairData(
            name = data.name,
            scanner = scanner
        )
        // A name means pairing starts directly; without one the flow begins with a scan.
        if (data.name != null) {
            sendEvent(PairingEvent.StartPairing(pairData))
        } else {
            Logger2.log("initiate OnStartScan")
            sendEvent(PairingEvent.ScannerInitiated(pairData))
        }
    }

    fun selectVehicle(pairingInfo: VehicleInfo.BleInfo) {
        val currentData = stateMachine.state.data
        val pairData = PairData(
            name = currentData.name,
            scanner = currentData.scanner,
            vehicles = currentData.vehicles,
            pairingSecret = VehicleConnection.BleConnection(pairingInfo)
        )
        stateMachine.transition(PairingEvent.StartPairing(pairData))
    }

    fun startWithVin(vin: String) {
        // The VIN travels as the name field of PairData.
        stateMachine.transition(PairingEvent.StartScan(
                PairData(
                    name = vin
                )
            )
        )
    }
    fun startDiscovery() {
        stateMachine.transition(
            PairingEvent.StartScan(
                PairData()
            )
        )
    }


    fun getState(): LiveData<PairingState> {
        return state
    }
    override fun onCleared() {
        super.onCleared()

        // Sends Idle when the ViewModel is destroyed, so the machine ends in its starting state if
        // that transition is allowed.
        reset()
    }

    fun abort() {
        val data = stateMachine.state.data
        stateMachine.transition(PairingEvent.PairingFailed(data))
    }


    companion object {

    }

}
