/*
 * Builds a fresh BleTransportApi for the given MTU on each call, without caching.
 */
package com.galrebex.vocmosdk.service.ble.transport

import com.galrebex.dallefen.djinni.BleTransportApi

internal class BleTransportFactory {
    fun createApi(mtu: Int): BleTransportApi {
        return BleTransportApi.create(mtu)
    }
}
