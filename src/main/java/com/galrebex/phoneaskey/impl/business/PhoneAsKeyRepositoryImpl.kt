/*
 * Manages the vehicles held by the global PAKService vehicle manager and keys them by VIN.
 * addPassiveEntry builds a ConnectionInfo from passive entry data, with AES keys made from raw
 * bytes and a validity window from now to twenty years ahead. It then registers a Vehicle named
 * after the PAKM UUID. login keeps the current user's PAK id in the SDK config, so vehicles left
 * by a different previous user are removed before the new id is stored. setConnectionMitigation
 * replaces the SDK's state listener.
 */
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
import passivekey.PassiveEntryKey
import passivekey.PhoneAsKeyConnectionMitigation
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
        // The bytes are used as given, tagged with the AES algorithm name; no length is checked
        // here.
        return SecretKeySpec(this, AES)
    }

    override fun setConnectionMitigation(phoneAsKeyConnectionMitigation: PhoneAsKeyConnectionMitigation) {
        PAKService.stateListener = PhoneAsKeyMitigationAdapter(phoneAsKeyConnectionMitigation)
    }

    private val tag = "PhoneAsKeyRepo"
    /**
     * Linear scan of the manager's current list; true as soon as any vehicle carries this VIN.
     */
    override fun hasVehicle(vin: String): Boolean {
        val vehicle = PAKService.vehicleManager.getVehicles().find {
            it.connectionInfo.VIN == vin
        }
        return vehicle != null
    }

    override fun removeVehicle(vin: String) {
        val vehicleToRemove = PAKService.vehicleManager.getVehicles().find {
            it.connectionInfo.VIN == vin
        }
        // An unknown VIN only logs and returns, so callers get no error.
        if (vehicleToRemove == null) {
            logError(tag, "Vehicle did not exist")
            return
        }
        // Only the first vehicle with this VIN is removed.
        PAKService.vehicleManager.removeVehicle(vehicleToRemove)
        logWarning(tag, "Removed vehicle $vin from PAK..")
    }

    override fun addPassiveEntry(
        passiveEntryInfo: PassiveEntryInfo,
        userId: String,
        tcamUid: UUID,
        vin: String
    ) {
        logInfo(tag, "Add passive entry info to PAKM library")

        logWarning(tag, "UserId: $userId")
        logWarning(tag, "TcamUUID: $tcamUid")

        // Uses the default time zone. Calendar clamps the day when adding years, so a start on a
        // leap day ends on the last day of February.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 20)
        val endTime = calendar.time

        val connectionInfo = ConnectionInfo(
            UID = UID(userId),
            PAKMUUID = passiveEntryInfo.pakmUid, // PAKMUUID
            PAKMBeaconUUID = passiveEntryInfo.pakmBeaconId, // PAKMDeviceUUID
            TCAMUUID = tcamUid,
            TCAMBeaconUUID = passiveEntryInfo.tcamBeaconId, // TCAMDeviceUUID
            startTime = Date(),
            endTime = endTime,
            LAK = passiveEntryInfo.longTermAccessKey.toAesKey(),
            PAKMHelloKey = passiveEntryInfo.pakmHelloKey.toAesKey(),
            VIN = vin
        )

        // For a PAKM UUID beginning "3f2a9c1e-…", take(6) gives "3f2a9c" and the name becomes
        // "Vehicle 3F2A9C".
        val name =
            "Vehicle " + connectionInfo.PAKMUUID.toString().take(6).uppercase(Locale.getDefault())
        val vehicle = Vehicle(connectionInfo, name)

        // An ID collision is treated as already present, and the existing entry is not updated; an
        // IllegalArgumentException is logged; any other exception propagates to the caller.
        try {
            PAKService.vehicleManager.addVehicle(vehicle)
            logInfo(tag, "Vehicle $tcamUid added to PAK")
        } catch (e: VehicleManager.IDCollisionException) {
            logDebug(tag, "Vehicle $tcamUid is already added")
        } catch (e: IllegalArgumentException) {
            logException(tag, Exception("Could not add vehicle", e))
        }
    }

    /*
     * This method clears the vehicle manager values when a different user is logged in
     */
    override fun login(currentUserPakId: String) {

        logWarning(tag, "Attempting to log in")
        // Three cases. With an empty stored id, the new id is stored and vehicles are kept. With a
        // differing id, all vehicles are removed before the new id is stored. With the same id,
        // nothing changes.
        when {
            // For the first user
            PAKService.config.getPakUserId().equals("") -> {
                logWarning(tag, "first time user enter")
                PAKService.config.setPakUserId(currentUserPakId)
            }

            // Different user is talking, clear the associated or existing vehicles
            !PAKService.config.getPakUserId().equals(currentUserPakId) -> {
                logWarning(tag, "different user enter")
                removeAllVehicles()
                PAKService.config.setPakUserId(currentUserPakId)
            }

            // else same user has been reloaded
            else -> {
                logWarning(tag, "user is same don't do anything")
            }
        }
    }

    /**
     * Removes vehicles one by one from a list fetched once; the stored user id is left untouched.
     */
    fun removeAllVehicles() {
        logWarning(tag, "Removing Phone As Key vehicles..")
        val vehicles = PAKService.vehicleManager.getVehicles()

        vehicles.forEach {
            PAKService.vehicleManager.removeVehicle(it)
        }
    }

    companion object {
        private const val AES = "AES"
    }
}
