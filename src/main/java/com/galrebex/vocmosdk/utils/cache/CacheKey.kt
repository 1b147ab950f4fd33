/*
 * Defines the set of cache keys, each with the string alias under which one cached item is stored.
 * Vehicle keys add a fixed suffix to the vehicle's keyPrefix. Identity keys add a suffix to the id
 * string they are given. KnownGattsKey uses one fixed alias. Each subclass is a data class, so
 * keys built from equal inputs are equal.
 */
package com.galrebex.vocmosdk.utils.cache

import id.VehicleData

internal sealed class CacheKey {
    /**
     * keyAlias is declared in the body, not the constructor, so equality and hashing depend only
     * on vehicleData.
     */
    data class NearFieldCertificate(val vehicleData: VehicleData) : CacheKey() {
        /**
         * With keyPrefix "P" the alias is "PnearField".
         */
        val keyAlias: String = vehicleData.keyPrefix + "nearField"
    }

    data class NearFieldKeyPair(val vehicleData: VehicleData) : CacheKey() {
        /**
         * This differs from the certificate alias only by suffix, so a vehicle's certificate and
         * key pair are stored as separate entries.
         */
        val keyAlias: String = vehicleData.keyPrefix + "nearFieldKeyPair"
    }

    data class ActorCertificate(val vehicleData: VehicleData) : CacheKey() {
        val keyAlias: String = vehicleData.keyPrefix + "actor"
    }

    data class ActorKeyPair(val vehicleData: VehicleData) : CacheKey() {
        val keyAlias: String = vehicleData.keyPrefix + "actorKeyPair"
    }

    data class CarActorCertificate(val vehicleData: VehicleData) : CacheKey() {
        val keyAlias: String = vehicleData.keyPrefix + "carActor"
    }

    data class CarRootCertificate(val vehicleData: VehicleData) : CacheKey() {
        val keyAlias: String = vehicleData.keyPrefix + "carRoot"
    }

    data class UsecCertificate(val volvoId: String) : CacheKey() {
        /**
         * The alias depends only on the id string, so every vehicle with the same id shares this
         * entry.
         */
        val keyAlias: String = "${volvoId}usecKey"
    }

    data class UccCertificate(val volvoId: String) : CacheKey() {
        val keyAlias: String = "${volvoId}ucckKey"
    }

    data class CatalogCertificate(val volvoId: String) : CacheKey() {
        val keyAlias: String = "${volvoId}catalogKey"
    }

    data class UsecKeyPair(val volvoId: String) : CacheKey() {
        val keyAlias: String = "${volvoId}usecKeyPairKey"
    }

    data class UccKeyPair(val volvoId: String) : CacheKey() {
        val keyAlias: String = "${volvoId}uccKeyPairKey"
    }

    data class BleKey(val vehicleData: VehicleData) : CacheKey() {
        val keyAlias: String = vehicleData.keyPrefix + "bleKey"
    }

    data class DevicePairingCertificate(val volvoId: String) : CacheKey() {
        val keyAlias: String = "${volvoId}devicePairingKey"
    }

    /**
     * A single instance with no vehicle or id scope, so there is one such entry in the whole
     * cache.
     */
    object KnownGattsKey : CacheKey() {
        val keyAlias: String = "knownGattsKey"
    }

    companion object
}
