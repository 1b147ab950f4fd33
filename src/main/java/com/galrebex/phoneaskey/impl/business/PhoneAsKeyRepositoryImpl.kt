package com.galrebex.phoneaskey.impl.business

import com.galrebex.phoneaskey.api.PassiveEntryInfo
import com.galrebex.phoneaskey.impl.logDebug
import com.galrebex.phoneaskey.impl.logException
import com.galrebex.phoneaskey.impl.logInfo
import com.galrebex.phoneaskey.impl.logWarning
import com.galrebex.phoneaskey.impl.logError
import java.security.Key
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.crypto.spec.SecretKeySpec
import common.PassiveEntryKey
import common.PhoneAsKeyConnectionMitigation
import pak.p319.sdk.ConnectionInfo
import pak.p319.sdk.PAKService
import pak.p319.sdk.UID
import pak.p319.sdk.Vehicle
import pak.p319.sdk.VehicleManager

/**
 * Implementation for the [PassiveEntryKey].
 */
internal class PhoneAsKeyRepositoryImpl : PassiveEntryKey {
    /**
     * Private helper function for converting a [ByteArray] to an [AESKey]
     */
    private fun ByteArray.toAesKey(): Key {
        // The bytes are used as given, with the "AES" algorithm name. SecretKeySpec throws
        // IllegalArgumentException for an empty array.
        return SecretKeySpec(this, AES)
    }

    override fun setConnectionMitigation(phoneAsKeyConnectionMitigation: PhoneAsKeyConnectionMitigation) {
        PAKService.setStateListener(PhoneAsKeyMitigationAdapter(phoneAsKeyConnectionMitigation))
    }

    private val tag = "PhoneAsKeyRepo"
    override fun hasVehicle(vin: String): Boolean {
        // The VIN must match exactly, and only existence is reported.
        val vehicle = PAKService.vehicleManager.vehicles.find {
            it.connectionInfo.VIN == vin
        }
        return vehicle != null
    }

    override fun removeVehicle(vin: String) {
        val vehicleToRemove = PAKService.vehicleManager.vehicles.find {
            it.connectionInfo.VIN == vin
        }
        // An unknown VIN is logged and ignored instead of throwing.
        if (vehicleToRemove == null) {
            logError(this, tag, "Vehicle did not exist")
            return
        }
        PAKService.vehicleManager.removeVehicle(vehicleToRemove)
        logWarning(this, tag, "Removed vehicle $vin from PAK..")
    }

    override fun addPassiveEntry(
        passiveEntryInfo: PassiveEntryInfo,
        userId: String,
        tcamUid: UUID,
        vin: String
    ) {
        logInfo(this, tag, "Add passive entry info to PAKM library")

        logWarning(this, tag, "UserId: $userId")
        logWarning(this, tag, "TcamUUID: $tcamUid")

        // The token runs from now until the same date and time twenty years later, in the default
        // calendar and time zone.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 20)
        val endTime = calendar.time

        val connectionInfo = ConnectionInfo(
            uid = UID(userId),
            PAKMUUID = passiveEntryInfo.pakmUid, // PAKMUUID
            PAKMDeviceUUID = passiveEntryInfo.pakmBeaconId, // PAKMDeviceUUID
            TCAMUUID = tcamUid,
            TCAMDeviceUUID = passiveEntryInfo.tcamBeaconId, // TCAMDeviceUUID
            tokenStart = Date(),
            tokenEnd = endTime,
            LTAK = passiveEntryInfo.longTermAccessKey.toAesKey(),
            PAKMHello = passiveEntryInfo.pakmHelloKey.toAesKey(),
            VIN = vin
        )

        // The name is "Vehicle " plus the first six characters of the PAKMUUID, uppercased: a UUID
        // starting "3fa85f" gives "Vehicle 3FA85F".
        val name =
            "Vehicle " + connectionInfo.PAKMUUID.toString().take(6).uppercase(Locale.getDefault())
        val vehicle = Vehicle(connectionInfo, name)

        // Adding a vehicle that is already present raises IDCollisionException, which counts as
        // done. Invalid vehicle data is logged and not rethrown.
        try {
            PAKService.vehicleManager.addVehicle(vehicle)
            logInfo(this, tag, "Vehicle $tcamUid added to PAK")
        } catch (e: VehicleManager.IDCollisionException) {
            logDebug(this, tag, "Vehicle $tcamUid is already added")
        } catch (e: IllegalArgumentException) {
            logException(this, tag, Exception("Could not add vehicle", e))
        }
    }

    /*
     * This method clears the vehicle manager values when a different user is logged in
     */
    override fun login(currentUserPakId: String) {

        logWarning(this, tag, "Attempting to log in")
        // Order matters. The empty-id check comes first, so the first login stores the id without
        // removing any vehicles.
        when {
            // For the first user
            PAKService.config.userId.equals("") -> {
                logWarning(this, tag, "first time user enter")
                PAKService.config.userId = currentUserPakId
            }

            // Different user is talking, clear the associated or existing vehicles
            !PAKService.config.userId.equals(currentUserPakId) -> {
                logWarning(this, tag, "different user enter")
                removeAllVehicles()
                PAKService.config.userId = currentUserPakId
            }

            // else same user has been reloaded
            else -> {
                logWarning(this, tag, "user is same don't do anything")
            }
        }
    }

    fun removeAllVehicles() {
        logWarning(this, tag, "Removing Phone As Key vehicles..")
        // Removes every vehicle the manager holds, whichever user added it. An empty list does
        // nothing.
        val vehicles = PAKService.vehicleManager.vehicles

        vehicles.forEach {
            PAKService.vehicleManager.removeVehicle(it)
        }
    }

    companion object {
        private const val AES = "AES"
    }
}
