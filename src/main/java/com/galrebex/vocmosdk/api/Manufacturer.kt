package com.galrebex.vocmosdk.api

/**
 * The car maker whose cars the app serves.
 */
enum class Manufacturer {
    Telmeno,
    Volvo
}
