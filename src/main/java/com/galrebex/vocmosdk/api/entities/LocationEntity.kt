package com.galrebex.vocmosdk.api.entities

/** The car's position as it reports it. */
data class LocationEntity(val latitude: Double, val longitude: Double)
