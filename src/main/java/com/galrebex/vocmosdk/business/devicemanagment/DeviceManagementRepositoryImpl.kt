/*
 * Manages the devices paired to a vehicle by encoding key requests, sending them over the car-node
 * channel and matching the replies that come back through accept. An ADMIN device listing keeps
 * one pending callback, which the next PairedDevice envelope completes. Pairing and refreshing
 * suspend, and their continuation is stored in callbackStorage next to the outgoing message until
 * decodeFrom finds it for a RemovedDevice envelope. Pushed removal notifications remove the cached
 * vehicle for each node's SKI in the background and report it to the listener given to setSession.
 * Vehicle error codes are turned into DeviceManagementError before callers see them.
 */
package com.galrebex.vocmosdk.business.devicemanagment

import removal.RemovalNotification
import settings.VehicleSettingsProvider
import app.messaging.CarNode
import app.messaging.MessageEnvelope
import app.messaging.MessageEnvelope.PairedDevice
import app.messaging.MessageEnvelope.PushedRemovalNotification
import app.messaging.MessageEnvelope.RemovedDevice
import app.messaging.MobileNode
import app.messaging.ValueCodec
import app.messaging.VehicleListener
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.Device
import com.galrebex.vocmosdk.api.entities.DeviceRole
import com.galrebex.vocmosdk.api.entities.error.DeviceManagementError
import com.galrebex.vocmosdk.business.AbstractCarNodeChannel
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.message.entities.VehicleError
import com.galrebex.vocmosdk.business.message.protobuf.caraccess.CarAccessEncoder
import com.galrebex.vocmosdk.business.vehicle.VehicleRepository
import com.galrebex.vocmosdk.utils.cache.CacheRepository
import com.galrebex.vocmosdk.utils.coroutines.CoroutinesContextProvider
import com.galrebex.vocmosdk.utils.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import requests.DeviceSettings
import requests.PairedDevicesParameters
import requests.RemoveSelfParameters

/*
 * A device manager class to control paired devices
 * */
internal class DeviceManagementRepositoryImpl(
    private val carAccessComposer: CarAccessEncoder,
    private val vehicleRepository: VehicleRepository,
    private val vehicleStorage: CacheRepository,
    private val coroutinesContextProvider: CoroutinesContextProvider,
    private val bluetoothDeviceUtil: VehicleSettingsProvider,
    channelSelector: ChannelConnector,
    callbackStorageFactory: ValueCodec.CodecFactory,
    carNode: CarNode,
    private val mobileNode: MobileNode
) : AbstractCarNodeChannel(carNode, channelSelector), DeviceManagementService, CoroutineScope {

    /**
     * The coroutines launched by removeDevice run on the IO context from the provider, which is
     * read again on each access.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutinesContextProvider.ioContext

    /**
     * Holds the continuations of pairDevice and refreshDevices until accept looks them up with
     * decodeFrom on a RemovedDevice envelope.
     */
    private val callbackStorage: ValueCodec<Continuation<DallefenResult<Unit, DeviceManagementError>>> =
        callbackStorageFactory.create()
    /**
     * There is only one slot, so a second ADMIN listing made before the reply replaces the stored
     * callback, and the reply goes to whichever callback is stored at that time.
     */
    private var pendingCallback: ((DallefenResult<List<Device>, DeviceManagementError>) -> Unit)? =
        null
    /**
     * Stays null until setSession is called; while it is null, removals are still carried out but
     * are not reported to anyone.
     */
    var listener: VehicleListener? = null
        private set

    companion object {
        @Suppress("SpellCheckingInspection")
        private const val TAG = "DeviceManagement"

        /**
         * Maps the general DallefenError to a specific DeviceManagementError.
         *
         * @return A DeviceManagementError representing the mapped error.
         */
        private fun DallefenError.toDeviceManagementError(): DeviceManagementError {
            return when (this) {
                is VehicleError -> {
                    // For example, 401 becomes NotAllowedError and 500 becomes
                    // EndOwnershipFailedError, while 404 with message "x" gives
                    // InternalVehicleError("404 error: x").
                    when (this.code) {
                        401 -> DeviceManagementError.NotAllowedError()

                        500 -> DeviceManagementError.EndOwnershipFailedError()

                        else -> DeviceManagementError.InternalVehicleError(this.code.toString() + " error: " + this.message)
                    }
                }

                else -> {
                    // Errors that are not a VehicleError keep only their message text.
                    DeviceManagementError.UnknownError(this.message)
                }
            }
        }
    }

    init {
        // Registration happens in init, so it runs once per instance before any method of this
        // class can be called.
        registerCarNode()
    }

    /**
     * Marks the mobile device in the list of devices.
     *
     * @param devices List of devices to be marked.
     * @return A list of devices with the mobile device marked as owned.
     */
    private fun markMobileDevice(devices: List<Device>) = devices.map { device ->
        val owned =
            mobileNode.node?.subjectKeyIdentifier?.let { device.deviceSki.contentEquals(it) }
                ?: false
        // owned is true only when a mobile node exists and its SKI matches the device's SKI byte
        // for byte through contentEquals. Without a mobile node, every device is marked as not
        // owned.
        device.copy(ownDevice = owned)
    }

    /**
     * Removes the vehicle stored for a device's SKI (Subject Key Identifier) and notifies the listener.
     *
     * @param ski SKI of the device to be removed.
     */
    private fun removeDevice(ski: ByteArray) {
        // The lookup and removal run in a new coroutine, so this method returns to accept before
        // the removal has finished.
        launch {
            vehicleStorage.findByKey(ski)?.let {
                Logger.info(TAG, "Device $ski is removed. Corresponding vehicle is ${it.vin}")
                vehicleRepository.removeVehicle(it)
                // The listener gets the removed vehicle as a Success; when no vehicle is cached
                // for the SKI, only a log line is written.
                listener?.onDeviceManagementResult(DallefenResult.Success(it))
            } ?: Logger.info(TAG, "Couldn't find device with SKI: $ski")
        }
    }

    /**
     * Lists devices based on their role (ADMIN or USER).
     *
     * @param deviceRole The role of the device (ADMIN or USER).
     * @param callback Callback function to handle the result.
     */
    override fun listDevices(deviceRole: DeviceRole, callback: (DallefenResult<List<Device>, DeviceManagementError>) -> Unit) {
        when (deviceRole) {
            // The paired-device list arrives asynchronously as a PairedDevice envelope handled by
            // accept, not as the return value of this call.
            DeviceRole.ADMIN -> carAccessComposer.encodeKeyRequest(PairedDevicesParameters).also {
                if (it is DallefenResult.Success) {
                    val message = it.value
                    // The callback is stored before sending, so a reply that comes back quickly
                    // can still find it.
                    pendingCallback = callback
                    sendMessage(message)
                }
                // An encoding failure is reported at once; nothing is sent and pendingCallback is
                // left unchanged.
                if (it is DallefenResult.Failure) {
                    callback.invoke(
                        DallefenResult.Failure(
                            DeviceManagementError.ComposeMessageFailed()
                        )
                    )
                }
            }

            // A USER is answered locally without contacting the vehicle: either a one-element list
            // describing this phone with role name "USER", or a failure when the mobile SKI is
            // missing.
            DeviceRole.USER -> {
                callback.invoke(
                    mobileNode.node?.subjectKeyIdentifier?.let {
                        DallefenResult.Success(
                            listOf(
                                Device(
                                    deviceName = bluetoothDeviceUtil.deviceName(),
                                    deviceSki = mobileNode.node!!.subjectKeyIdentifier,
                                    userRole = deviceRole.name,
                                    ownDevice = true
                                )
                            )
                        )
                    } ?: DallefenResult.Failure(
                        DeviceManagementError.UnknownError(
                            "Mobile SKI is not available."
                        )
                    )
                )
            }

            // An UNCATEGORIZED role is always rejected and never reaches the vehicle.
            DeviceRole.UNCATEGORIZED -> {
                callback.invoke(
                    DallefenResult.Failure(
                        DeviceManagementError.NotAllowedError("Device role is not recognized.")
                    )
                )
            }
        }
    }

    /**
     * Accepts and processes incoming message envelopes.
     *
     * @param data Incoming message envelope.
     * @return `true` if the data was processed, `false` otherwise.
     */
    override fun accept(data: MessageEnvelope): Boolean {
        when (data) {
            is PairedDevice -> {
                // If no callback is pending, the envelope is still counted as handled, but its
                // payload is dropped.
                pendingCallback?.invoke(
                    when (data.payload) {
                        is DallefenResult.Success -> DallefenResult.Success(
                            markMobileDevice(
                                (data.payload as DallefenResult.Success<List<Device>>).value
                            )
                        )

                        is DallefenResult.Failure -> DallefenResult.Failure(
                            (data.payload as DallefenResult.Failure).error.toDeviceManagementError()
                        )
                    }
                )
                // Clearing the slot means a later PairedDevice envelope that no new request asked
                // for is ignored.
                pendingCallback = null
            }

            is RemovedDevice -> {
                // The stored continuation is resumed with Unit on success or with the mapped
                // error; if decodeFrom finds nothing, the reply is dropped.
                callbackStorage.decodeFrom(data)?.let { continuation ->
                    continuation.resume(
                        when (data.payload) {
                            is DallefenResult.Success -> DallefenResult.Success((data.payload as DallefenResult.Success<Unit>).value)
                            is DallefenResult.Failure -> DallefenResult.Failure((data.payload as DallefenResult.Failure).error.toDeviceManagementError())
                        }
                    )
                }
            }

            is PushedRemovalNotification -> {
                (data.payload as? DallefenResult.Success<RemovalNotification>)?.value
                    ?: return false
                (data.payload as DallefenResult.Success<RemovalNotification>).value.let { removedNodes ->
                    removedNodes.nodes.forEach { node ->
                        Logger.info(TAG, "Handling: ${node.subjectKeyIdentifier}")
                        // Each node gets its own launched coroutine, so removals for several nodes
                        // may finish in any order.
                        removeDevice(node.subjectKeyIdentifier)
                    }
                }
            }

            else -> return false
        }
        // Every recognised envelope returns true even when no caller was waiting. Only unknown
        // types, and removal notifications without a Success payload, return false.
        return true
    }

    /**
     * Sets the listener that is notified about removed devices.
     *
     * @param vehicleSessionListener Vehicle session listener.
     */
    override fun setSession(vehicleSessionListener: VehicleListener) {
        // Replaces any earlier listener, so only the latest session is told about removals.
        listener = vehicleSessionListener
    }

    /**
     * Suspends until the RemovedDevice branch of accept resumes the stored continuation; an
     * encoding failure resumes it straight away.
     */
    override suspend fun pairDevice(deviceSettings: DeviceSettings): DallefenResult<Unit, DeviceManagementError> = suspendCancellableCoroutine { continuation ->
        carAccessComposer.encodeKeyRequest(deviceSettings).also {
            if (it is DallefenResult.Success) {
                val message = it.value
                // The continuation is stored before the message is sent, so the reply can be
                // matched even if it arrives at once.
                callbackStorage.encode(message, continuation)
                sendMessage(message)
            }
            if (it is DallefenResult.Failure) {
                continuation.resume(
                    DallefenResult.Failure(DeviceManagementError.ComposeMessageFailed())
                )
            }
        }
    }

    /**
     * Works the same way as pairDevice but encodes RemoveSelfParameters; its reply is also
     * expected as a RemovedDevice envelope.
     */
    override suspend fun refreshDevices(): DallefenResult<Unit, DeviceManagementError> = suspendCancellableCoroutine { continuation ->
        this.carAccessComposer.encodeKeyRequest(RemoveSelfParameters).also {
            if (it is DallefenResult.Success) {
                val message = it.value
                callbackStorage.encode(message, continuation)
                sendMessage(message)
            }
            if (it is DallefenResult.Failure) {
                continuation.resume(
                    DallefenResult.Failure(DeviceManagementError.ComposeMessageFailed())
                )
            }
        }
    }
}
