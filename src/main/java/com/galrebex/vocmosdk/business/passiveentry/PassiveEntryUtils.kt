/*
 * Derives the identifiers passive entry needs from configuration or cached certificates. The TCAM
 * UUID comes from the car actor certificate, and the colon-separated user id comes from a
 * certificate's subject common name.
 */
package com.galrebex.vocmosdk.business.passiveentry

import com.galrebex.dallefen.djinni.CertificateApi
import com.galrebex.dallefen.djinni.CertificateDto
import com.galrebex.dallefen.djinni.DigestPassiveEntry
import com.galrebex.vocmosdk.service.ble.BleUuids
import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.cache.NodeCache
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import config.environment.BaseConfiguration
import id.VehicleData
import uuid.NameBasedUuid
import java.util.UUID

internal class PassiveEntryUtils(
    private val baseConfiguration: BaseConfiguration,
    private val certificateStorage: NodeCache,
) {
    private val logTag = getTag()

    /**
     * Computed on first use from the manufacturer's BLE service UUID string, then reused as the
     * namespace for every name-based TCAM UUID.
     */
    private val nameSpaceUuid: UUID by lazy {
        UUID.fromString(BleUuids.toServiceUuidString(baseConfiguration.manufacturer))
    }

    fun getTcamUuid(vehicleData: VehicleData): UUID? {
        val configuredTcamUuid = baseConfiguration.configuration.tcamUid
        // A configured tcamUid wins and is parsed with UUID.fromString, which throws on a
        // malformed string. Otherwise the cached car actor certificate's subject key identifier
        // becomes a name-based UUID, and no cached certificate gives null.
        if (configuredTcamUuid != null) {
            Logger.facade.error(logTag, "Using configured TcamUID: $configuredTcamUuid")
            return UUID.fromString(configuredTcamUuid)
        }

        val alias = CacheKey.CarActorCertificate(vehicleData).keyAlias
        certificateStorage[alias]?.second?.also {
            return CertificateApi.createFromDer(it.derData).subjectKeyIdentifier
                .let { uid -> NameBasedUuid.create(nameSpaceUuid, uid) }
        }

        return null
    }

    fun calculateUserId(certificateDto: CertificateDto): String {
        val cert = CertificateApi.createFromDer(certificateDto.derData)
        return DigestPassiveEntry().calculateUserIdForPhoneAsKey(cert.subjectCommonName)
    }

    // Inserts a colon between each pair of characters of the user id.
    fun formatUserId(certificateDto: CertificateDto): String {
        // Example: the six-character id abcdef repeats twice, inserting at 2 for ab:cdef and then
        // at 5 for ab:cd:ef. Each earlier colon shifts later positions by one, hence the step of
        // 3.
        return StringBuilder(calculateUserId(certificateDto)).also { uid ->
            repeat(uid.length / 2 - 1) {
                uid.insert(2 + 3 * it, ":")
            }
        }.let { it.toString() }
    }
}
