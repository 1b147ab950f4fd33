/*
 * Builds a CepMobConfiguration for one service in a chain. It discovers feature entry points from
 * the configured path, then fetches app settings from the discovered settings path. It stores the
 * service's catalogue and device pairing certificates. Finally it combines the settings with the
 * discovered remote and car information paths. The certificates are stored before the settings are
 * mapped into the configuration.
 */
package com.galrebex.vocmosdk.configuration

import com.galrebex.vocmosdk.configuration.entrypoint.entities.EntryPointConfiguration
import com.galrebex.vocmosdk.configuration.featurediscovery.FeatureDiscoveryApi
import com.galrebex.vocmosdk.api.common.map
import com.galrebex.vocmosdk.api.common.mapTo
import com.galrebex.vocmosdk.api.common.onSuccess
import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.cache.NodeCache
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.extensions.toDerCertificate
import com.galrebex.vocmosdk.utils.logging.Logger
import com.galrebex.vocmosdk.configuration.appsettings.AppSettingsRepository

class CepMobConfiguratorImpl(
    private val featureLocator: FeatureDiscoveryApi,
    private val appSettingsRepository: AppSettingsRepository,
    private val certificateStorage: NodeCache,
) : EntryPointConfigSource {
    private val tag = getTag()

    override suspend fun fetchEntryPointConfiguration(
        serviceId: String,
        entryPointConfiguration: EntryPointConfiguration,
    ) = featureLocator.discoverFeatures(entryPointConfiguration.path).map {
        // Named because the inner lambdas rebind it to the app settings.
        val featureEntryPoints = it
        Logger.verbose(tag, "Feature entrypoints: $featureEntryPoints")
        appSettingsRepository.getAppSettings(featureEntryPoints.appSettingsEntryPoint.path)
            .onSuccess {
                // Keep the catalogue and device pairing certificates of this service.
                val catalogueKey = CacheKey.CatalogCertificate(serviceId).keyAlias
                // Aliases are built from serviceId and the certificate kind, and each certificate
                // string is converted to DER before storing.
                certificateStorage.store(catalogueKey, it.catalogueCertificate.toDerCertificate())

                val devicePairingKey = CacheKey.DevicePairingCertificate(serviceId).keyAlias
                certificateStorage.store(devicePairingKey, it.devicePairingCertificate.toDerCertificate())
            }.mapTo { appSettings ->
                Logger.verbose(tag, "App Settings: $appSettings")
                // Paths come from the discovery result captured above, since inside mapTo only the
                // app settings are passed in.
                CepMobConfiguration(
                    appSettings = appSettings,
                    remoteNorviNoPath = featureEntryPoints.remoteNorviNoEntryPoint.path,
                    carInformationPath = featureEntryPoints.carInformationEntryPoint.path
                )
            }
    }
}
