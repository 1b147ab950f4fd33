package com.galrebex.vocmosdk.utils.certificate

import com.galrebex.vocmosdk.api.entities.DeviceRole

/**
 * Tells the device's role from the policies of the actor certificate the car issued it.
 */
interface DeviceRoleUtil {
    fun getFromActorCertificate(actorCertificate: ByteArray): DeviceRole
}
