/*
 * Keeps the list of known vehicles in memory. It is loaded from the app-private file "vehicles" at
 * construction and rewritten after each add, remove or update. Changes run under the manager's
 * monitor and the list's monitor, then notify observers and save. Updates mark a vehicle as
 * updating while the caller's lambda runs, which is what lets Vehicle.setAutoConnect succeed, and
 * they log any change of connection state.
 */
package pak.p319.sdk

import android.content.Context
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.ArrayList
import java.util.UUID
import pak.notify.sdk.utils.Observable
import pak.notify.sdk.utils.ObservableNotifier
import pak.sdk.utils.logger.LogFilter
import pak.sdk.utils.logger.Logger
import pak.sdk.utils.logger.UuidLoggerEntry

/**
 * Manages the connection to Vehicles
 */
class VehicleManager : Observable {

    /**
     * Stays empty if the file is missing or unreadable, or if it holds some other type.
     */
    private var vehicles: Vehicles = Vehicles()

    init {
        loadVehicles()
    }

    private fun loadVehicles() {
        var ois: ObjectInputStream? = null

        var loadedVehicles: Any? = null
        try {
            ois = ObjectInputStream(MSDKService.applicationContext.openFileInput("vehicles"))
            loadedVehicles = ois.readObject()
        } catch (ignored: FileNotFoundException) {
            // nothing saved yet
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } finally {
            try {
                ois?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        // A failed or absent read leaves loadedVehicles null, so the empty list is kept.
        if (loadedVehicles is Vehicles) {
            vehicles = loadedVehicles
        }
    }

    private fun log(message: String, vararg args: Any) {
        Logger.logInternal(VehicleManager::class.java.simpleName, null, LogFilter.none, message, *args)
    }

    @Synchronized
    private fun saveVehicles() {
        synchronized(vehicles) {
            var oos: ObjectOutputStream? = null
            try {
                // Writes to a temporary file and then renames it over "vehicles", so an
                // interrupted write leaves the previous file for loadVehicles.
                val fos = MSDKService.applicationContext.openFileOutput("vehicles.new", Context.MODE_PRIVATE)
                oos = ObjectOutputStream(fos)
                oos.writeObject(vehicles)
                fos.fd.sync()
                oos.close()
                // already closed, nothing left to close on a later failure
                oos = null
                MSDKService.applicationContext.getFileStreamPath("vehicles.new").renameTo(MSDKService.applicationContext.getFileStreamPath("vehicles"))
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    oos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

        }
    }

    @Synchronized
    @Throws(IDCollisionException::class)
    internal fun addVehicle(vehicle: Vehicle) {
        synchronized(vehicles) {
            // Duplicates are found by PAKM UUID, and the exception carries the vehicle already
            // stored; getVehicles copies the list under the same reentrant locks.
            for (v in getVehicles()) {
                if (v.connectionInfo.PAKMUUID == vehicle.connectionInfo.PAKMUUID) {
                    log("Vehicle " + vehicle.connectionInfo.PAKMUUID + " already added")
                    throw IDCollisionException(v)
                }
            }
            log("Adding vehicle " + vehicle.connectionInfo.PAKMUUID)
            vehicles.add(vehicle)
        }
        // Notification and saving happen after the list lock is released; saveVehicles takes it
        // again.
        ObservableNotifier.notifyChanged(this)
        saveVehicles()
    }

    /**
     * Disconnects a vehicle manually (the MSDK will try to connect to the vehicle all the time)
     * If you want to prevent that use
     *
     * @param vehicle the paired vehicle
     * @see [removeVehicle]
     */
    @Synchronized
    fun disconnect(vehicle: Vehicle) {
        // Does nothing when there is no peripheral.
        MSDKService.peripheral?.disconnectVehicle(vehicle)
    }

    /**
     * Returns the vehicle for a PAKM UUID
     *
     * @param uuid the vehicle UUID
     * @see [connectionInfo.PAKMUUID]
     *
     * @return vehicle, null if not existing
     */
    @Synchronized
    fun getVehicle(uuid: UUID): Vehicle? {
        synchronized(vehicles) {
            for (v in vehicles) {
                if (v.connectionInfo.PAKMUUID == uuid) {
                    return v
                }
            }
        }
        return null
    }

    @Synchronized
    fun getVehicles(): List<Vehicle> {
        return ArrayList(vehicles)
    }

    /**
     * Unpairs and disconnects a Vehicle
     *
     * @param vehicle the paired vehicle
     */
    @Synchronized
    fun removeVehicle(vehicle: Vehicle) {
        log("Removing vehicle " + vehicle.connectionInfo.PAKMUUID)
        synchronized(vehicles) {
            MSDKService.peripheral?.disconnectVehicle(vehicle)
            vehicles.remove(vehicle)
        }

        // Vehicle.pair cancels any pairing in progress for this UUID through PairingManager, and
        // it does so only after the vehicle has left the list.
        vehicle.pair() // remove pairs
        ObservableNotifier.notifyChanged(this)
        saveVehicles()
    }

    @Synchronized
    @Throws(VehicleNotFoundException::class)
    internal fun updateVehicle(uuid: UUID, update: (Vehicle) -> Unit) {
        synchronized(vehicles) {
            for (vehicle in vehicles) {
                if (vehicle.connectionInfo.PAKMUUID == uuid) {
                    synchronized(vehicle.isUpdating()) {
                        // Vehicle.setAutoConnect throws unless this flag is set, so autoConnect
                        // can change only inside the update lambda.
                        vehicle.setUpdating(true)
                        // For example, DISCONNECTED before and CONNECTING after logs "DISCONNECTED
                        // -> CONNECTING"; an unchanged state logs nothing.
                        val statePrev = vehicle.getConnectionState()
                        update(vehicle)
                        val stateNext = vehicle.getConnectionState()
                        if (statePrev != stateNext) {
                            Logger.logInternal(VehicleManager::class.java.name, UuidLoggerEntry(uuid), LogFilter.none,
                                statePrev.toString() + " -> " + stateNext.toString())
                        }
                        vehicle.setUpdating(false)
                    }

                    // Only the first vehicle with a matching UUID is updated, notified and saved;
                    // if none matches, VehicleNotFoundException is thrown.
                    ObservableNotifier.notifyChanged(this)
                    saveVehicles()

                    return
                }
            }
        }
        throw VehicleNotFoundException(uuid)
    }

    @Synchronized
    internal fun updateAllVehicles(update: (Vehicle) -> Unit) {
        synchronized(vehicles) {
            for (vehicle in vehicles) {
                // Same steps as updateVehicle for each vehicle, but one notification and one save
                // cover the whole pass, even when the list is empty.
                synchronized(vehicle.isUpdating()) {
                    vehicle.setUpdating(true)
                    val statePrev = vehicle.getConnectionState()
                    update(vehicle)
                    val stateNext = vehicle.getConnectionState()
                    if (statePrev != stateNext) {
                        Logger.logInternal(VehicleManager::class.java.name, UuidLoggerEntry(vehicle.connectionInfo.PAKMUUID), LogFilter.none,
                            statePrev.toString() + " -> " + stateNext.toString())
                    }
                    vehicle.setUpdating(false)
                }
            }

            ObservableNotifier.notifyChanged(this)
            saveVehicles()
        }
    }

    class IDCollisionException(private val collidedVehicle: Vehicle) : RuntimeException()

    class VehicleNotFoundException(private val pakmUUID: UUID) : RuntimeException()
}
