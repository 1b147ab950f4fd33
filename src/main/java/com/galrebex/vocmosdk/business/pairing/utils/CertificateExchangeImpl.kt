/*
 * Runs the certificate exchange of a pairing session with a vehicle. startExchange must be called
 * first, because it sets the vehicle identity and device name that the signing-request builders
 * use to create key pairs and CSRs. Each certificate event then fills one slot of a mutable
 * record, and the record is checked after every event. Once all seven values are present, the key
 * pairs move to aliases for the completed vehicle identity, the set is validated through the
 * CacheUpdater, and a successful result goes to the registered callback.
 */
package com.galrebex.vocmosdk.business.pairing.utils

import com.galrebex.dallefen.djinni.CertificateApi
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.BleInfo
import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.cache.CacheStore
import com.galrebex.vocmosdk.utils.cache.CacheUpdater
import com.galrebex.vocmosdk.utils.cache.NodeCache
import com.galrebex.vocmosdk.utils.di.DallefenQualifiers
import com.galrebex.vocmosdk.utils.di.KoinAware
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.keypair.VocKeyPairUtils
import com.galrebex.vocmosdk.utils.logging.Logger
import app.enrolment.CsrGenerator
import app.enrolment.RequestInfo
import id.VehicleData
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.pairing.PairingCertificates

internal class CertificateExchangeImpl(
    private val vocKeyPairUtils: VocKeyPairUtils,
    private val certificateStorage: NodeCache,
    private val certificateSigningRequester: CsrGenerator,
    private val vehicleStorageWrapper: CacheUpdater,
    private val carInfoParser: FrameDecoder,
) : PairingSession, KoinAware {
    private val logTag = getTag()

    /**
     * Only startExchange sets this. The builders and the storing step read it, so calling them
     * before startExchange throws UninitializedPropertyAccessException.
     */
    private lateinit var vehicleData: VehicleData
    private lateinit var deviceName: String

    private var callback: ((VehicleData) -> Unit)? = null
    /**
     * Each slot stays null until its event arrives. reset and startExchange replace the whole
     * record instead of clearing its fields.
     */
    private var exchangeData = CertificateExchangeData()

    private data class CertificateExchangeData(
        var actorCertificate: ByteArray? = null,
        var nearFieldCertificate: ByteArray? = null,
        var carRootCertificate: ByteArray? = null,
        var carActorCertificate: ByteArray? = null,
        var uccCertificate: ByteArray? = null,
        var vehicleModel: String? = null,
        var vehicleVin: String? = null
    )

    /**
     * Clears only the received data. vehicleData, deviceName and callback are kept.
     */
    override fun reset() {
        exchangeData = CertificateExchangeData()
    }

    override fun setCallback(callback: ((VehicleData) -> Unit)?) {
        this.callback = callback
    }

    /**
     * Creates a key pair under an alias derived from the current vehicleData, which at this point
     * still holds the advertising id. That key pair signs a CSR whose common name comes from the
     * stored UCC certificate.
     */
    override fun buildActorSigningRequest(): ByteArray {
        val actorKeyPair = vocKeyPairUtils
            .createKeyPair(CacheKey.ActorKeyPair(vehicleData).keyAlias)
        val uccCommonName = vehicleData.getUccCommonName()
        val certificateSigningRequest = RequestInfo(
            countryCode = "",
            city = "Eastfield",
            state = "Northport",
            organization = "Example Motor Company",
            commonName = uccCommonName,
            deviceName = deviceName
        )

        return certificateSigningRequester
            .buildCsr(actorKeyPair, certificateSigningRequest)
    }

    /**
     * Uses the same subject fields as the actor request. Only the key pair alias differs, so the
     * two CSRs differ in their keys.
     */
    override fun buildNearFieldSigningRequest(): ByteArray {
        val nearFieldKeyPair =
            vocKeyPairUtils.createKeyPair(CacheKey.NearFieldKeyPair(vehicleData).keyAlias)
        val uccCommonName = vehicleData.getUccCommonName()

        return certificateSigningRequester.buildCsr(
            nearFieldKeyPair,
            RequestInfo(
                countryCode = "",
                city = "Eastfield",
                state = "Northport",
                organization = "Example Motor Company",
                commonName = uccCommonName,
                deviceName = deviceName
            )
        )
    }

    /**
     * Reads the UCC certificate stored for userId and asks a CertificateApi, resolved from Koin
     * with those DER bytes, for its subject common name. If nothing is cached, null is passed as
     * the parameter.
     */
    private fun VehicleData.getUccCommonName(): String {
        val uccCertificate = certificateStorage
            .get(CacheKey.UccCertificate(userId).keyAlias)
            ?.second?.derData

        return get<CertificateApi> { parametersOf(uccCertificate) }.subjectCommonName
    }

    override fun startExchange(pairingInfo: BleInfo, deviceName: String, userId: String) {
        vehicleData = VehicleData(pairingInfo.advertisingId, "", userId)
        this.deviceName = deviceName
        exchangeData = CertificateExchangeData()
    }

    /**
     * Each event overwrites its own slot, so a repeated event replaces the earlier bytes. The
     * completeness check runs after every event. exchangeData is not cleared after storing, so any
     * later event repeats the storing step until reset or startExchange is called.
     */
    override suspend fun handleEvent(event: Certificate) {
        val certificateBytes = event.payload
        when (event) {
            is Certificate.ActorCertificate ->
                exchangeData.actorCertificate = certificateBytes
            is Certificate.NearfieldCertificate ->
                exchangeData.nearFieldCertificate = certificateBytes
            is Certificate.CarRootCertificate ->
                exchangeData.carRootCertificate = certificateBytes
            is Certificate.CarActorCertificate ->
                exchangeData.carActorCertificate = certificateBytes
            is Certificate.CarInfo ->
                parseCarInfo(certificateBytes)
        }
        storeCertificatesIfNeeded()
    }

    private fun parseCarInfo(payload: ByteArray) {
        // A frame that fails to parse is only logged. Its three slots stay empty, so storing waits
        // for another CarInfo event.
        when (val carInfo = carInfoParser.parse(payload)) {
            null -> Logger.facade.debug(logTag, "Couldn't parse car info")
            else -> {
                exchangeData.uccCertificate = carInfo.bleKey
                exchangeData.vehicleModel = carInfo.vin
                exchangeData.vehicleVin = carInfo.ecuName
            }
        }
    }

    // Stores the certificates only once every part of the exchange has been received.
    private suspend fun storeCertificatesIfNeeded() {
        // The properties are mutable, so they are copied into local vals. This lets the non-null
        // assertions below rely on the check.
        val actorCertificate = exchangeData.actorCertificate
        val nearFieldCertificate = exchangeData.nearFieldCertificate
        val carRootCertificate = exchangeData.carRootCertificate
        val carActorCertificate = exchangeData.carActorCertificate
        val uccCertificate = exchangeData.uccCertificate
        val vehicleModel = exchangeData.vehicleModel
        val vehicleVin = exchangeData.vehicleVin
        if (listOf<Any?>(
                actorCertificate,
                nearFieldCertificate,
                carRootCertificate,
                carActorCertificate,
                uccCertificate,
                vehicleModel,
                vehicleVin
            ).all { it != null }
        ) {
            // These assertions cannot fail, because the check above covered every value. Model and
            // VIN are passed separately instead of going into the certificate set.
            val pairingCertificates = PairingCertificates(
                actorCertificate!!,
                nearFieldCertificate!!,
                carRootCertificate!!,
                carActorCertificate!!,
                uccCertificate!!,
            )
            cacheCertificates(pairingCertificates, vehicleModel!!, vehicleVin!!)
        }
    }

    private suspend fun cacheCertificates(
        pairingCertificates: PairingCertificates,
        vehicleModel: String,
        vehicleVin: String,
    ) {
        // The two values fill the first two positions of the copy. They replace the advertising id
        // and the empty string set in startExchange, and userId is kept.
        val newVehicleData = vehicleData.copy(
            vehicleModel, vehicleVin
        )
        // The key pairs were made under the advertised id, before the VIN was known; the channels
        // look them up under the VIN.
        val keyStore = get<CacheStore>(named(DallefenQualifiers.ENCRYPTED_CACHE))
        // Each key pair is written under its new alias before the old one is deleted. A pair not
        // found under the old alias is skipped without error.
        listOf(
            CacheKey.ActorKeyPair(vehicleData).keyAlias to CacheKey.ActorKeyPair(newVehicleData).keyAlias,
            CacheKey.NearFieldKeyPair(vehicleData).keyAlias to CacheKey.NearFieldKeyPair(newVehicleData).keyAlias
        ).forEach { (made, kept) ->
            vocKeyPairUtils.getKeyPair(made)?.let { keyStore.put(kept, it); vocKeyPairUtils.deleteKeyPair(made) }
        }
        val vehicleDataResult = vehicleStorageWrapper
            .validate(pairingCertificates, newVehicleData)
        // Any non-success result ends the exchange silently: nothing is logged and the callback is
        // not invoked.
        if (vehicleDataResult is DallefenResult.Success) {
            val validatedVehicle = vehicleDataResult.value
            Logger.facade.verbose(logTag, "All certificates are exchanged and stored")
            callback?.invoke(validatedVehicle)
        }
    }
}
