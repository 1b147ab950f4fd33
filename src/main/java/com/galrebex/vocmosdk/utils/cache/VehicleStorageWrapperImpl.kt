package com.galrebex.vocmosdk.utils.cache

import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.utils.certificate.DeviceRoleUtil
import com.galrebex.vocmosdk.utils.keypair.VocKeyPairUtils
import app.pairing.PairingCertificates
import id.VehicleData
import java.security.KeyStoreException
import app.messaging.CarNode
import app.messaging.MobileNode

/**
 *
 * Stores vehicle information in cache and calls related methods according to the proper vehicle
 */
class VehicleStorageWrapperImpl constructor(
    private val certificateStorage: NodeCache,
    private val cache: CacheStore,
    private val deviceRoleUtil: DeviceRoleUtil,
    private val vehicleStorage: CacheRepository,
    private val vocKeyPairUtils: VocKeyPairUtils,
) : CacheUpdater {
    /**
     * Removes the stored certificates, key pairs and BLE key of the given vehicle
     *
     * @param vehicleData Vehicle information which data stored in cache is going to be deleted
     */
    override suspend fun refresh(vehicleData: VehicleData) {
        // Each alias comes from the same CacheKey type that save uses, so both methods must derive
        // aliases alike or entries are left behind.
        certificateStorage.remove(CacheKey.CarActorCertificate(vehicleData).keyAlias)
        certificateStorage.remove(CacheKey.ActorCertificate(vehicleData).keyAlias)
        certificateStorage.remove(CacheKey.CarRootCertificate(vehicleData).keyAlias)
        certificateStorage.remove(CacheKey.NearFieldCertificate(vehicleData).keyAlias)
        // Key pairs are deleted through vocKeyPairUtils rather than certificateStorage; save
        // stores none of them.
        vocKeyPairUtils.deleteKeyPair(CacheKey.NearFieldKeyPair(vehicleData).keyAlias)
        vocKeyPairUtils.deleteKeyPair(CacheKey.ActorKeyPair(vehicleData).keyAlias)
        // The BLE key lives in the plain cache store, not in certificate storage.
        cache.remove(CacheKey.BleKey(vehicleData).keyAlias)

        vehicleStorage.delete(vehicleData.vin, vehicleData.userId)
    }

    /**
     * Stores received certificates after successful pairing in cache and stores the updated vehicle
     * @param pairingCertificates received certificates
     *
     * @param vehicleData Vehicle information for which certificates are stored
     *
     * @return A [VehicleData] object or a [DallefenErrorImpl] object depending on whether storing succeeded or not.
     */
    override suspend fun validate(
        pairingCertificates: PairingCertificates,
        vehicleData: VehicleData,
    ): DallefenResult<VehicleData, DallefenErrorImpl> = try {
        // The store results are kept: the car actor result becomes the CarNode and the actor
        // result the MobileNode.
        val carActorCertificateGrpcNode = certificateStorage.store(
            CacheKey.CarActorCertificate(vehicleData).keyAlias,
            pairingCertificates.carActorCertificate,
        )
        val actorCertificateGrpcNode = certificateStorage.store(
            CacheKey.ActorCertificate(vehicleData).keyAlias,
            pairingCertificates.actorCertificate,
        )
        certificateStorage.store(
            CacheKey.CarRootCertificate(vehicleData).keyAlias,
            pairingCertificates.carRootCertificate,
        )
        certificateStorage.store(
            CacheKey.NearFieldCertificate(vehicleData).keyAlias,
            pairingCertificates.nearFieldCertificate,
        )
        cache.put(CacheKey.BleKey(vehicleData).keyAlias, pairingCertificates.bleKey)

        // The device role is read from the actor certificate, not the car actor one.
        val updatedVehicle = vehicleData.copy(
            mobileNode = MobileNode(actorCertificateGrpcNode),
            carNode = CarNode(carActorCertificateGrpcNode),
            deviceRole = deviceRoleUtil.getFromActorCertificate(pairingCertificates.actorCertificate),
        )

        vehicleStorage.storeValue(updatedVehicle)

        DallefenResult.Success(updatedVehicle)
    } catch (exception: KeyStoreException) {
        DallefenResult.Failure(DallefenErrorImpl(exception.message.toString()))
    }
}
