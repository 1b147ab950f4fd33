/*
 * Works out a DeviceRole from an actor certificate. The certificate bytes are passed as a Koin
 * parameter to get a CertificateApi. Its certificate-policies extension string is split into
 * separate policy entries, which are then matched against known values.
 */
package com.galrebex.vocmosdk.utils.certificate

import com.galrebex.dallefen.djinni.CertificateApi
import com.galrebex.vocmosdk.api.entities.DeviceRole
import com.galrebex.vocmosdk.utils.di.KoinAware
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

internal class DeviceRoleUtilImpl: DeviceRoleUtil, KoinAware {
    override fun getFromActorCertificate(actorCertificate: ByteArray): DeviceRole {
        val policies = get<CertificateApi> {
            parametersOf(actorCertificate)
        }.getExtensionCertificatePolicies()
            .split(',').map {
                // Each comma-separated entry loses its surrounding whitespace and a leading
                // "Policy: " label, so " Policy: x " becomes "x".
                it.trimStart().trimEnd().removePrefix("Policy: ")
            }
        return when {
            policies.contains("") -> DeviceRole.ADMIN
            policies.contains("") -> DeviceRole.USER
            else -> DeviceRole.UNCATEGORIZED
        }
    }

    companion object
}
