/*
 * Models BLE identification data as a sealed hierarchy whose subtype pairs an advertising id with
 * a MacAddress, giving value-based equality, hashing and text so instances can be compared or used
 * as map keys.
 */
package com.galrebex.vocmosdk.api.entities

public sealed class BleInfo {
    public abstract val advertisingId: String
    public class BleVehicleInfo(
            override val advertisingId: String,
            public val macAddress: MacAddress
    ) : BleInfo() {
        override fun toString(): String {
            return "BLE(advertisingId=$advertisingId, macAddress=$macAddress)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BleVehicleInfo) return false
            return (advertisingId == other.advertisingId &&
                    macAddress == other.macAddress)
        }

        override fun hashCode(): Int {
            var result = advertisingId.hashCode()
            result = 31 * result + macAddress.hashCode()
            return result
        }
    }
}
