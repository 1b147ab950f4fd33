/*
 * Registers the SDK's utility dependencies in one Koin module: the Room vehicle database, plain
 * and encrypted SharedPreferences stores, AES-GCM ciphers backed by the Android keystore, a Gson
 * instance and the Bluetooth scanners. `single` entries are built once and then shared; `factory`
 * entries are rebuilt on every lookup. The two `CacheStore` bindings differ only by qualifier, so
 * each consumer selects plain or encrypted storage by naming it. The module is reached through
 * `getUtilsModule`.
 */
package com.galrebex.vocmosdk.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import androidx.sqlite.db.SupportSQLiteDatabase
import settings.VehicleSettingsProvider
import app.enrolment.CsrGenerator
import app.crypto.CarDataCipher
import app.crypto.CipherInitializer
import app.crypto.CipherInitializerImpl
import app.crypto.DataCipher
import app.crypto.KeyStoreProvider
import app.crypto.KeyStoreSource
import app.encoding.Base64Converter
import app.encoding.EncodingCodec
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.galrebex.vocmosdk.business.channel.ChannelSession
import com.galrebex.vocmosdk.business.channel.ChannelStoreImpl
import com.galrebex.vocmosdk.utils.cache.CacheRepository
import com.galrebex.vocmosdk.utils.cache.CacheStore
import com.galrebex.vocmosdk.utils.cache.CacheFlags
import com.galrebex.vocmosdk.utils.cache.CatalogStatusCache
import com.galrebex.vocmosdk.utils.cache.CertificateStorageImpl
import com.galrebex.vocmosdk.utils.cache.NodeCache
import com.galrebex.vocmosdk.utils.cache.PreferencesCache
import com.galrebex.vocmosdk.utils.cache.VehicleCacheMapper
import com.galrebex.vocmosdk.utils.cache.VehicleStorageImpl
import com.galrebex.vocmosdk.utils.cache.VehicleStorageWrapperImpl
import com.galrebex.vocmosdk.utils.cache.CacheUpdater
import com.galrebex.vocmosdk.utils.certificate.CertificateNameReader
import com.galrebex.vocmosdk.utils.certificate.CertificateUtil
import com.galrebex.vocmosdk.utils.certificate.DeviceRoleUtil
import com.galrebex.vocmosdk.utils.certificate.DeviceRoleUtilImpl
import com.galrebex.vocmosdk.utils.coroutines.CoroutinesContextProvider
import com.galrebex.vocmosdk.utils.di.DallefenQualifiers
import com.galrebex.vocmosdk.utils.gson.ByteArrayDeserializer
import com.galrebex.vocmosdk.utils.gson.ByteArraySerializer
import com.galrebex.vocmosdk.utils.gson.DateTimeDeserializer
import com.galrebex.vocmosdk.utils.gson.DateTimeSerializer
import com.galrebex.vocmosdk.utils.keypair.VocKeyPairUtils
import com.galrebex.vocmosdk.utils.local.persistence.CacheDatabase
import com.galrebex.vocmosdk.utils.keypair.KeyPairUtilsImpl
import database.CacheDatabaseCallback
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import java.security.KeyStore
import permission.VocmoPermissionChecker
import ble.BleScanConfigImpl
import ble.BleScanConfig
import org.joda.time.DateTime
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import history.ConnectionHistory
import com.galrebex.vocmosdk.service.ble.BleEventSource
import com.galrebex.vocmosdk.service.ble.BluetoothStateObserver
import com.galrebex.vocmosdk.utils.beacon.api.BeaconScanner
import com.galrebex.vocmosdk.utils.beacon.api.BeaconScannerImpl
import com.galrebex.vocmosdk.utils.blescanner.BleScanner
import com.galrebex.vocmosdk.utils.blescanner.BleScannerImpl
import history.ConnectionHistoryImpl

/**
 * Builds the `Vehicle` table keyed on the pair (`vin`, `userId`), so one VIN may be stored once
 * per user. `IF NOT EXISTS` lets this run on a database that already has the table.
 */
private fun createTables(db: SupportSQLiteDatabase) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `Vehicle` (`userId` TEXT NOT NULL, `vin` TEXT NOT NULL, `ecu` TEXT NOT NULL, `mobileSki` TEXT, `carSki` TEXT, `deviceRole` INTEGER NOT NULL, PRIMARY KEY(`vin`, `userId`))")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Vehicle_vin_userId` ON `Vehicle` (`vin`, `userId`)")
}

/**
 * Returns the same module instance on every call, because `utilsModule` is a single private value.
 */
fun getUtilsModule() = utilsModule

private val utilsModule = module {

    single<CacheRepository> {
        VehicleStorageImpl(get(), get(), get())
    }

    factory { VehicleCacheMapper(get()) }

    single<CacheFlags> {
        // Catalog status flags go to the unencrypted preferences store.
        CatalogStatusCache(cache = get(named(DallefenQualifiers.UNENCRYPTED_CACHE)))
    }

    single {
        // Upgrading from version 1 to 2 drops every stored vehicle row instead of converting it.
        // The recreated table must match the `Vehicle` entity, because Room checks the schema
        // after a migration.
        val migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Drops the table and recreates it via createTables
                db.execSQL("DROP TABLE IF EXISTS Vehicle")
                createTables(db)
            }
        }
        // A singleton, so every DAO lookup shares one database file named "cachedb".
        Room.databaseBuilder(androidApplication(), CacheDatabase::class.java, "cachedb")
            .addMigrations(migration)
            .addCallback(CacheDatabaseCallback)
            .build()
    }

    single { get<CacheDatabase>().cacheDao() }

    // The caller must pass the `SecretKey` as a Koin parameter, and each lookup creates a new
    // cipher wrapper.
    factory<DataCipher> { (key: SecretKey) -> CarDataCipher(get(), key) }

    factory<CipherInitializer> { CipherInitializerImpl(get(named(DallefenQualifiers.AES_GCM_NO_PADDING))) }

    // A factory, because a `Cipher` holds per-operation state and is not thread-safe, so each
    // consumer needs its own instance.
    factory(named(DallefenQualifiers.AES_GCM_NO_PADDING)) { Cipher.getInstance("AES/GCM/NoPadding") }

    // The AES variant follows from the byte count: 16 bytes gives AES-128 and 32 bytes gives
    // AES-256. Other lengths fail when a cipher is initialised with the key.
    factory { (key: ByteArray) -> SecretKeySpec(key, "AES") }

    factory<KeyStoreProvider> { KeyStoreSource(keyStore = get()) }

    factory<NodeCache> {
        CertificateStorageImpl(keyStore = get())
    }

    // `load(null)` must run before the Android keystore can be queried. Each lookup returns a
    // freshly loaded instance.
    factory { KeyStore.getInstance("AndroidKeyStore").apply { load(null) } }

    factory<CacheUpdater> {
        VehicleStorageWrapperImpl(
            get(),
            get(named(DallefenQualifiers.ENCRYPTED_CACHE)),
            get(),
            get(),
            get()
        )
    }

    // Resolved only by this qualifier. A `CacheStore` requested without a qualifier has no
    // matching binding.
    single<CacheStore>(named(DallefenQualifiers.UNENCRYPTED_CACHE)) { PreferencesCache(createPreferences(), get()) }

    // The encrypted store, used by the key pair utilities and the connection history.
    single<CacheStore>(named(DallefenQualifiers.ENCRYPTED_CACHE)) {
        PreferencesCache(
            createEncryptedPreferences(),
            get()
        )
    }

    single {
        // `IDENTITY` keeps Kotlin field names unchanged in JSON. `DateTime` and `ByteArray` get
        // custom conversion in both directions.
        GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer())
            .registerTypeAdapter(DateTime::class.java, DateTimeSerializer())
            .registerTypeAdapter(ByteArray::class.java, ByteArrayDeserializer())
            .registerTypeAdapter(ByteArray::class.java, ByteArraySerializer())
            .create()
    }

    single<Base64Converter> { EncodingCodec() }

    factory { CoroutinesContextProvider() }

    single { VocmoPermissionChecker(get()) }

    factory<VocKeyPairUtils> {
        KeyPairUtilsImpl(
            get(),
            get(named(DallefenQualifiers.ENCRYPTED_CACHE))
        )
    }

    factory { CsrGenerator() }

    single<DeviceRoleUtil> { DeviceRoleUtilImpl() }

    single<BleScanConfig> { BleScanConfigImpl() }

    single<ChannelSession> { ChannelStoreImpl() }

    factory<BleEventSource> {
        BluetoothStateObserver(
            context = androidContext(),
            dallefenPermissions = get(),
        )
    }

    factory<BleScanner> { BleScannerImpl(get(), get()) }

    factory<BeaconScanner> { BeaconScannerImpl(get(), get()) }

    // Connection history is written through the encrypted preferences store.
    single<ConnectionHistory> { ConnectionHistoryImpl(get(named(DallefenQualifiers.ENCRYPTED_CACHE))) }

    factory<CertificateUtil> { CertificateNameReader() }

    single<VehicleSettingsProvider> { VehicleSettingsProvider() }
}

/**
 * `MasterKeys.getOrCreate` returns the alias of an AES-256-GCM key in the Android keystore and
 * creates the key on first use. That alias, the file name and both schemes go to
 * `EncryptedPreferencesFactory.create`. Key names use deterministic AES256_SIV, so the same key
 * name always maps to the same stored entry, while values use AES256_GCM.
 */
private fun Scope.createEncryptedPreferences(): SharedPreferences {
    val keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
    val mainKeyAlias = MasterKeys.getOrCreate(keyGenParameterSpec)
    return EncryptedPreferencesFactory.create(
        "Dallefen_Secret_Shared_Preferences",
        mainKeyAlias,
        androidApplication(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}

/**
 * `MODE_PRIVATE` limits the file to this app. Its name differs from the encrypted file, so the two
 * stores never share data.
 */
private fun Scope.createPreferences(): SharedPreferences = androidContext().getSharedPreferences(
    "Dallefen_Shared_Preferences",
    Context.MODE_PRIVATE
)
