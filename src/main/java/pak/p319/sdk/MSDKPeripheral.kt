/*
 * Runs the peripheral side of the BLE link, giving each connected BluetoothDevice a command
 * handler. That handler starts as an MSDKPeripheralAuthHandler, which receives every written
 * value, and after a successful authentication it is replaced by an MSDKPeripheralSessionHandler
 * that is also indexed by its PAKM UUID. Pairing-response broadcasts are routed to the session
 * handler for their UUID, while disconnects, Bluetooth turning off and close remove handlers and
 * update vehicle connection states. Wherever both maps are locked together, commandHandlers is
 * taken before sessionHandlers, and new code touching both should keep that order.
 */
package pak.p319.sdk

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import com.galrebex.phoneaskey.impl.AuthProvider
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.util.UUID
import javax.crypto.NoSuchPaddingException

open class MSDKPeripheral(bluetoothManager: BluetoothManager) : GATTPeripheral(bluetoothManager) {
    companion object {

        /**
         * Create a cipher.
         * @param key the key, used only when encryption is enabled
         * @return the created cipher
         */
        @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
        fun createCipher(key: Key): AesCipher {
            // The encryption flag is read on every call rather than stored, so each cipher
            // reflects the config at the moment it is created.
            return AesCipher(if (PAKService.config.isBleEncryptionEnabled()) key else null)
        }

        /**
         * Create a cipher with an initialization vector.
         * @param key the key, used only when encryption is enabled
         * @param iv the initialization vector
         * @return the created cipher
         */
        @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
        fun createCipherWithIv(key: Key, iv: ByteArray): AesCipher {
            // Same key rule as createCipher; the iv is passed on whether or not encryption is
            // enabled.
            return AesCipher(if (PAKService.config.isBleEncryptionEnabled()) key else null, iv)
        }
    }

    /**
     * One entry per connected device, holding the auth handler until authentication succeeds and
     * the session handler from then on.
     */
    private val commandHandlers = HashMap<BluetoothDevice, MSDKPeripheralCommandsHandler>()
    /**
     * Each session here is also stored in commandHandlers under its device, and a disconnect
     * removes it from both maps.
     */
    private val sessionHandlers = HashMap<UUID, MSDKPeripheralSessionHandler>()

    init {
        // A broadcast with no PAKM_UUID extra, or whose UUID has no session yet, is dropped
        // without any effect.
        registerBroadcastHandler("pak.p319.sdk.APP_PAIRING_RESPONSE") {
                intent ->
            // retrieve the pakm uuid
            val uuid: UUID = (intent?.get("pak.p319.sdk.PAKM_UUID") as UUID?) ?: return@registerBroadcastHandler

            synchronized(sessionHandlers) {
                sessionHandlers[uuid]?.onAppAction("pak.p319.sdk.APP_PAIRING_RESPONSE", intent)
            }
        }
    }

    /**
     * The lock is held across onPacket, so packets from all devices are handled one at a time. The
     * first write from an unknown device creates an auth handler, so that write is already treated
     * as the first auth packet.
     */
    override fun onValueWritten(device: BluetoothDevice, value: ByteArray) {
        synchronized(commandHandlers) {
            var commandHandler = commandHandlers[device]

            // If we don't have a command handler, then create a new one
            if(commandHandler == null) {
                // On failure the callback drops and disconnects the device, and on success it
                // promotes the device to a session.
                commandHandler = MSDKPeripheralAuthHandler(this, device, object : MSDKPeripheralAuthHandlerCallback {
                    override fun onAuthFailed(handler: MSDKPeripheralAuthHandler, reason: MSDKPeripheralAuthHandlerCallback.Reason) {
                        when (reason) {
                            MSDKPeripheralAuthHandlerCallback.Reason.INVALID_MESSAGE_LEN,
                            MSDKPeripheralAuthHandlerCallback.Reason.INVALID_NONCE_SEQUENCE,
                            MSDKPeripheralAuthHandlerCallback.Reason.NONCE_OVERFLOW,
                            MSDKPeripheralAuthHandlerCallback.Reason.FAILED_TO_DECRYPT,
                            MSDKPeripheralAuthHandlerCallback.Reason.INVALID_MESSAGE_PAYLOAD -> {
                                // Per-state events are logged only for the five listed reasons,
                                // and the state number is logged as the handler reports it. For
                                // example, FAILED_TO_DECRYPT in state 54 logs AUTH_FAILED_STATE_54
                                // and DECRYPT_FAILED_STATE_54, then DECRYPT_FAILED below, which
                                // makes three events.
                                when (handler.state) {
                                    16 -> {
                                        PAKService.callback?.logEvent(AuthProvider.AUTH_FAILED_STATE_16)
                                    }
                                    35 -> {
                                        PAKService.callback?.logEvent(AuthProvider.AUTH_FAILED_STATE_35)
                                    }
                                    54 -> {
                                        PAKService.callback?.logEvent(AuthProvider.AUTH_FAILED_STATE_54)
                                        if(reason == MSDKPeripheralAuthHandlerCallback.Reason.FAILED_TO_DECRYPT)
                                            PAKService.callback?.logEvent(AuthProvider.DECRYPT_FAILED_STATE_54)
                                    }
                                    else -> {}
                                }
                            }
                            else -> {}
                        }

                        // These reason events are logged whatever the state.
                        if(reason == MSDKPeripheralAuthHandlerCallback.Reason.INVALID_NONCE_SEQUENCE)
                            PAKService.callback?.logEvent(AuthProvider.INVALID_NONCE_SEQUENCE)
                        if(reason == MSDKPeripheralAuthHandlerCallback.Reason.NONCE_OVERFLOW)
                            PAKService.callback?.logEvent(AuthProvider.NONCE_OVERFLOW)
                        if(reason == MSDKPeripheralAuthHandlerCallback.Reason.FAILED_TO_DECRYPT)
                            PAKService.callback?.logEvent(AuthProvider.DECRYPT_FAILED)

                        // The entry is removed before disconnecting, so a later STATE_DISCONNECTED
                        // callback for this device finds no handler. That callback then calls
                        // resetAuthState again and logs DISCONNECTED_WITHOUT_SESSION.
                        synchronized(commandHandlers) {
                            commandHandlers.remove(device)
                        }

                        disconnectDevice(handler.device)
                        resetAuthState()
                    }

                    override fun onAuthComplete(handler: MSDKPeripheralAuthHandler) {
                        // The auth handler must have set peripheral, pakUuid, both nonces and
                        // sessionKey before reporting completion; if any is null this line throws
                        // and no session is stored.
                        val sessionHandler = MSDKPeripheralSessionHandler(handler.peripheral!!, handler.device, handler.pakUuid!!, handler.peerNonce!!, handler.localNonce!!, handler.sessionKey!!)

                        // Replacing the device's entry sends later writes to the session handler,
                        // and the UUID index lets broadcasts reach it.
                        synchronized(commandHandlers) {
                            commandHandlers[handler.device] = sessionHandler

                            synchronized(sessionHandlers) {
                                sessionHandlers[handler.pakUuid!!] = sessionHandler
                            }
                        }

                        // This call may disconnect the device at once if the vehicle is unpaired
                        // and not being paired.
                        notifyPakmConnection(device, handler.pakUuid!!, true)
                    }
                })

                // The handler is stored before onPacket, so its callback can find this entry and
                // remove or replace it.
                commandHandlers[device] = commandHandler
            }

            commandHandler.onPacket(value)
        }
    }

    override fun onDeviceStateChanged(device: BluetoothDevice, status: Int, newState: Int) {
        // drop the device's handlers once it has disconnected
        if(newState == BluetoothProfile.STATE_DISCONNECTED) {
            // The time is taken before locking, so the quick-disconnect check measures from the
            // callback rather than from when the lock was acquired.
            val disconnectTimestamp = System.currentTimeMillis()

            synchronized(commandHandlers) {
                val handler = commandHandlers.remove(device)

                // The auth state is reset when no handler existed or authentication had not
                // completed. A device with an established session does not reset it.
                if(handler == null || handler is MSDKPeripheralAuthHandler)
                {
                    resetAuthState()
                }

                if(handler is MSDKPeripheralAuthHandler && handler.state == 54)
                {
                    PAKService.callback?.logEvent(AuthProvider.DISCONNECTED_IN_AUTH)
                }

                if(handler is MSDKPeripheralSessionHandler) {
                    val pakmUuid = handler.pakmUUID

                    // The vehicle becomes DISCONNECTED, or CONNECTING if it is the unpaired
                    // vehicle PairingManager is currently handling.
                    notifyPakmConnection(device, pakmUuid, false)

                    synchronized(sessionHandlers) {
                        sessionHandlers.remove(pakmUuid)
                    }

                    // Let's track the disconnecting of the vehicle
                    PAKService.callback?.stopTimer(AuthProvider.CONNECTION_TRACKING, AuthProvider.SESSION_DISCONNECTED, pakmUuid)

                    // the session was never started
                    if(!handler.isSessionStarted())
                    {
                        PAKService.callback?.logEvent(AuthProvider.SESSION_NOT_STARTED)
                    }

                    // disconnected within 100 ms of the session's last activity
                    if(disconnectTimestamp - handler.getLastActivityMillis() <= 100)
                    {
                        PAKService.callback?.logEvent(AuthProvider.QUICK_DISCONNECT)
                    }

                    PAKService.callback?.logEvent(AuthProvider.SESSION_DISCONNECTED)
                } else {
                    // This branch knows no PAKM UUID, so every vehicle still CONNECTING is set
                    // DISCONNECTED, not only this device's.
                    PAKService.callback?.logEvent(AuthProvider.DISCONNECTED_WITHOUT_SESSION)

                    PAKService.vehicleManager.updateAllVehicles {
                        if(it.connectionState == Vehicle.ConnectionState.CONNECTING) {
                            it.connectionState = Vehicle.ConnectionState.DISCONNECTED
                        }
                    }
                }
            }
        }

        // The base class is told after the maps are updated, and it is told for every state, not
        // only for disconnects.
        super.onDeviceStateChanged(device, status, newState)
    }

    override fun onSubscriptionChanged(device: BluetoothDevice, paired: Boolean) {
        super.onSubscriptionChanged(device, paired)

        if(paired)
        {
            PAKService.callback?.logEvent(AuthProvider.DEVICE_PAIRED)
        }
    }

    /**
     * Hook called after an auth failure and on disconnects without a session; the base version
     * does nothing.
     */
    open fun resetAuthState() {
    }

    /**
     * The annotation locks this peripheral object, in addition to the commandHandlers lock taken
     * inside.
     */
    @Synchronized
    fun disconnectVehicle(vehicle: Vehicle) {
        var device: BluetoothDevice? = null

        synchronized(commandHandlers) {
            val iterator = commandHandlers.iterator()

            while(iterator.hasNext()) {
                val entry = iterator.next()
                val handler = entry.value

                // Auth handlers are matched too, so a vehicle can be disconnected while
                // authentication is still running. An auth handler whose pakUuid is still null
                // cannot match a vehicle with a non-null PAKMUUID.
                val uuid = when(handler) {
                    is MSDKPeripheralAuthHandler -> handler.pakUuid
                    is MSDKPeripheralSessionHandler -> handler.pakmUUID
                    else -> null
                }

                // The first match wins, and the device is disconnected only after the lock is
                // released.
                if(vehicle.connectionInfo.PAKMUUID == uuid) {
                    device = entry.key
                    break
                }
            }
        }

        if(device != null) {
            disconnectDevice(device!!)
        } else {
            log("Failed to disconnect from ${vehicle.connectionInfo.PAKMUUID}")
        }
    }

    /**
     * If updateVehicle throws VehicleNotFoundException, it is caught and nothing changes.
     */
    protected open fun notifyPakmConnection(device: BluetoothDevice, pakmUUID: UUID, connected: Boolean) {
        try {
            PAKService.vehicleManager.updateVehicle(pakmUUID) {
                if(connected) {
                    // an unpaired vehicle that is not being paired gets disconnected
                    if(!it.isPaired && !PairingManager.isPairing(pakmUUID)) {
                        disconnectDevice(device!!)
                    } else {
                        it.connectionState = Vehicle.ConnectionState.CONNECTED
                    }

                } else {
                    // The unpaired vehicle being paired goes back to CONNECTING rather than
                    // DISCONNECTED.
                    if(!it.isPaired && PairingManager.currentUuid == it.connectionInfo.PAKMUUID) {
                        it.connectionState = Vehicle.ConnectionState.CONNECTING
                    } else {
                        it.connectionState = Vehicle.ConnectionState.DISCONNECTED
                    }
                }
            }
        }
        catch (e: VehicleManager.VehicleNotFoundException) { }
    }

    override fun onBluetoothStateChanged(state: Int) {
        super.onBluetoothStateChanged(state)

        // Both maps are cleared directly, without the logging, resetAuthState call or vehicle
        // updates that onDeviceStateChanged does per device.
        if(state == BluetoothAdapter.STATE_OFF) {
            synchronized(commandHandlers) {
                commandHandlers.clear()

                synchronized(sessionHandlers) {
                    sessionHandlers.clear()
                }
            }
        }
    }

    override fun close() {
        // Every vehicle is marked DISCONNECTED before the base close runs, whether or not it had a
        // session, and the handler maps are left as they are.
        PAKService.vehicleManager.updateAllVehicles {
            it.connectionState = Vehicle.ConnectionState.DISCONNECTED
        }

        super.close()
    }
}
