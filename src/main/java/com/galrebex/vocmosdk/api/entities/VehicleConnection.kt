/*
 * Represents a vehicle connection as a sealed choice between an MQTT variant identified by a
 * nullable VIN and a BLE variant carrying BleVehicleInfo. Each variant compares and hashes by its
 * own data.
 */
package com.galrebex.vocmosdk.api.entities

public sealed class VehicleConnection {
    public class MqttConnection protected constructor() : VehicleConnection() {
        public val vin: String? = null
        override fun toString(): String {
            return "MQTT(vin=$vin)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MqttConnection) return false
            return (vin == other.vin)
        }

        override fun hashCode(): Int {
            // A null vin hashes to 0, so any two instances without a VIN hash the same and compare
            // equal.
            return vin?.hashCode() ?: 0
        }
    }

    public class BleConnection(
            public val vehicleInfo: BleInfo.BleVehicleInfo
    ) : VehicleConnection() {
        override fun toString(): String {
            return "BLE(vehicleInfo=$vehicleInfo)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BleConnection) return false
            return (vehicleInfo == other.vehicleInfo)
        }

        override fun hashCode(): Int {
            return vehicleInfo.hashCode()
        }
    }
}
