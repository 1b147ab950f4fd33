package com.galrebex.vocmosdk.api.vocmoanalytics

/** The kind of drive an analytics event reports the car as. */
enum class VehicleType {
    Hybrid,
    Electric,
    Combustion,
    Unknown
}
