package com.galrebex.vocmosdk.business.passiveentry

import com.galrebex.vocmosdk.utils.logging.Logger
import passivekey.PhoneAsKeyConnectionMitigation
import history.ConnectionHistory

internal class ConnectionHistoryFilter(
    private val connectionHistory: ConnectionHistory,
) : PhoneAsKeyConnectionMitigation {

    // A device is allowed only when its address is not in the connection history.
    override fun isDeviceAllowed(deviceAddress: String): Boolean =
        connectionHistory.deviceAddresses.contains(deviceAddress)
            .also { Logger.facade.info("Phone ", "Allowed to connect $deviceAddress allowed:${!it}") }
            .not()
}
