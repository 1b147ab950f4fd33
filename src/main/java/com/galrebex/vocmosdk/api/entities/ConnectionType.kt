package com.galrebex.vocmosdk.api.entities

/** The channel a vehicle is reached over: Bluetooth nearby, the cloud (MQTT) otherwise. */
enum class ConnectionType {
    BLE,
    MQTT
}
