package com.galrebex.vocmosdk.api

/**
 * The car maker whose cars the app serves; each has its own Bluetooth service UUID (BleUuids).
 */
enum class Manufacturer {
    Telmeno,
    Other
}
