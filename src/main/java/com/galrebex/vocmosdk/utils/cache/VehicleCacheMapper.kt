/*
 * Converts between the in-memory VehicleData and the stored VehicleTable row. Subject key
 * identifier bytes are stored as unwrapped Base64 text and decoded back. userId goes through the
 * converter's wrapString and unwrapString pair. deviceRole is stored as its raw value.
 */
package com.galrebex.vocmosdk.utils.cache

import android.util.Base64
import com.galrebex.vocmosdk.api.entities.DeviceRole
import com.galrebex.vocmosdk.common.Node
import com.galrebex.vocmosdk.utils.di.KoinAware
import ixvenor.VehicleTable
import app.encoding.Base64Converter
import id.VehicleData
import app.messaging.CarNode
import app.messaging.MobileNode

class VehicleCacheMapper(private val base64Utils: Base64Converter) : KoinAware {
    /**
     * An empty array becomes null rather than "", so a missing identifier is stored as a null
     * column.
     */
    private fun encodeBase64(bs: ByteArray?) =
        if (bs == null || bs.isEmpty()) {
            null
        } else {
            // NO_WRAP keeps the text on one line and matches the flag used when decoding.
            String(base64Utils.base64Encode(bs, Base64.NO_WRAP), Charsets.UTF_8)
        }

    /**
     * A null or empty column yields null, so a missing identifier reads back as absent.
     */
    private fun decodeBase64(s: String?) =
        if (s == null || s.isEmpty()) {
            null
        } else {
            base64Utils.base64Decode(s.toByteArray(), Base64.NO_WRAP)
        }
    /**
     * Returns null for an empty array instead of an empty string.
     */
    fun toBase64String(rawString: ByteArray): String? {
        return encodeBase64(rawString)
    }

    /**
     * A missing SKI still produces a CarNode or MobileNode, but its node is null.
     */
    fun toVehicleData(vehicleTable: VehicleTable): VehicleData {
        return VehicleData(
            vin = vehicleTable.vin,
            ecu = vehicleTable.ecu,
            userId = base64Utils.unwrapString(vehicleTable.userId),
            deviceRole = DeviceRole.fromRawValue(vehicleTable.deviceRole),
            carNode = CarNode(decodeBase64(vehicleTable.carSki)?.let(::Node)),
            mobileNode = MobileNode(decodeBase64(vehicleTable.mobileSki)?.let(::Node))
        )
    }

    /**
     * A null node at either level gives a null column, which toVehicleData reads back as a null
     * node.
     */
    fun toVehicleTable(vehicleData: VehicleData): VehicleTable {
        return VehicleTable(
            vin = vehicleData.vin,
            ecu = vehicleData.ecu,
            userId = base64Utils.wrapString(vehicleData.userId),
            deviceRole = vehicleData.deviceRole.rawValue,
            carSki = encodeBase64(vehicleData.carNode?.node?.subjectKeyIdentifier),
            mobileSki = encodeBase64(vehicleData.mobileNode?.node?.subjectKeyIdentifier),
        )
    }
}
