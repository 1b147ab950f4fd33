/*
 * Turns a RemoteNorviNoEntity's list of remote services into a RemoteNorviNo of feature flags,
 * wrapped in DallefenResult.Success. toNorviNo passes each RemoteService in order to
 * updateForService, which matches on the lowercased service name and updates one shared
 * NorviNoSettings, either directly or through the honk/lock and pre-cleaning helpers. Each update
 * replaces the private settings field with a modified copy, so a later service in the list
 * overwrites earlier values for the same fields. Services with unrecognised names leave the
 * settings unchanged.
 */
package app.vehicle.services

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.business.remotevehicleservices.RemoteNorviNo
import com.galrebex.vocmosdk.business.remotevehicleservices.converters.NorviNoSettings
import com.galrebex.vocmosdk.business.remotevehicleservices.http.RemoteService
import com.galrebex.vocmosdk.business.remotevehicleservices.http.RemoteNorviNoEntity
import com.galrebex.vocmosdk.business.remotevehicleservices.http.Setting
import java.util.Locale

internal class RemoteNorviNoParser {
    /**
     * Accumulates across every toNorviNo call on this instance and is never reset, so
     * services absent from a later entity keep their earlier values.
     */
    private var settings = NorviNoSettings()

    /**
     * Only a case-insensitive "true" counts as allowed, so "TRUE" also passes. A missing service,
     * setting list, service_allowed entry or value yields false, and so does any other text such
     * as "1".
     */
    private fun isServiceAllowed(remoteService: RemoteService?): Boolean =
        ("true" == getServiceAllowedSetting(remoteService)?.value?.lowercase(Locale.ENGLISH))

    /**
     * The setting name must match exactly, with no case folding. If several entries share the
     * name, only the first is used.
     */
    private fun getServiceAllowedSetting(remoteService: RemoteService?): Setting? =
        remoteService?.settings?.setting?.firstOrNull {
            it.name == SERVICE_ALLOWED_SETTING
        }

    private fun updateForService(remoteService: RemoteService?): NorviNoSettings {
        // Names are lowercased with the English locale, so "BatteryStatus" matches
        // "batterystatus". A null service or name matches no branch and returns settings
        // unchanged. toNorviNo ignores the return value and reads the field instead.
        when (remoteService?.name?.lowercase(Locale.ENGLISH)) {
            "batterystatus" -> {
                settings = settings.copy(
                    batteryChargeStatusEnabled = isServiceAllowed(remoteService)
                )
            }

            "honkandflash" -> {
                // honkandflash and lockunlock run the same parser. Whichever of them comes later
                // in the list decides every field for which it carries a setting.
                return updateHonkAndLockSettings(remoteService)
            }

            "lockunlock" -> {
                return updateHonkAndLockSettings(remoteService)
            }

            "remoteenginestart" -> {
                settings = settings.copy(
                    engineRemoteStartEnabled = isServiceAllowed(remoteService)
                )
            }

            "parkingclimatization" -> {
                settings = settings.copy(
                    solvezaEnabled = isServiceAllowed(remoteService)
                )
            }

            "precleaning" -> {
                return updatePreCleaningSettings(remoteService)
            }
        }

        return settings
    }

    private fun updatePreCleaningSettings(remoteService: RemoteService?): NorviNoSettings {
        val types = listOf("pre_cleaning_1", "pre_cleaning_2", "pre_cleaning_3")
            .map { it.lowercase(Locale.ENGLISH) }

        // This is true when any "type" setting, compared in lowercase, equals one of the three
        // pre-cleaning values.
        val containsPreCleaningType =
            remoteService?.settings?.setting?.any {
                it.name == "type" && types.contains(it.value?.lowercase(Locale.ENGLISH))
            } ?: false

        // Without a recognised type, preCleaningEnabled is false even when service_allowed is
        // "true", and preCleaningType is cleared to null. Otherwise the type is stored lowercased,
        // so "Pre_Cleaning_1" becomes "pre_cleaning_1".
        settings = settings.copy(
            preCleaningEnabled = containsPreCleaningType && isServiceAllowed(remoteService),
            preCleaningType = if (containsPreCleaningType) {
                remoteService?.settings?.setting?.firstOrNull { it.name == "type" }?.value?.lowercase(Locale.ENGLISH)
            } else {
                null
            }
        )

        return settings
    }

    private fun updateHonkAndLockSettings(remoteService: RemoteService?): NorviNoSettings {
        // Each of the adverts, lock and unlock values is split on "," only and then lowercased.
        // service_allowed is never checked for these flags. A present but empty value splits to
        // [""], so the related flags become false instead of falling back.
        val supportedFeatures =
            remoteService?.settings?.setting
                ?.firstOrNull { it.name == "adverts" }
                ?.value
                ?.split(",")
                ?.map {
                    it.lowercase(Locale.ENGLISH)
                }

        val supportedLockFeatures =
            remoteService?.settings?.setting
                ?.firstOrNull { it.name == "lock" }
                ?.value
                ?.split(",")
                ?.map {
                    it.lowercase(Locale.ENGLISH)
                }

        val supportedUnlockFeatures =
            remoteService?.settings?.setting
                ?.firstOrNull { it.name == "unlock" }
                ?.value
                ?.split(",")
                ?.map {
                    it.lowercase(Locale.ENGLISH)
                }

        // if there are no supported features, default to last state
        val honkAndFlash =
            supportedFeatures?.any {
                // honk_and_or_flash turns on all three honk/flash flags. For example, adverts
                // "FlashOnly" sets only flash to true, and honk and honkAndFlash to false.
                it == "honkandflash" || it == "honk_and_or_flash"
            }
                ?: settings.honkAndFlashEnabled

        val flash =
            supportedFeatures?.any {
                it == "flashonly" || it == "honk_and_or_flash"
            }
                ?: settings.flashEnabled

        val honk =
            supportedFeatures?.any {
                it == "honkonly" || it == "honk_and_or_flash"
            }
                ?: settings.honkEnabled

        val lock =
            supportedLockFeatures?.any {
                // lock_reduced_guard also turns on lock. For example, "lock_reduced_guard" alone
                // makes both lock and lockReducedGuard true.
                it == "lock" || it == "lock_reduced_guard"
            }
                ?: settings.lockEnabled

        val lockReducedGuard =
            supportedLockFeatures?.any {
                it == "lock_reduced_guard"
            }
                ?: settings.lockReducedGuardEnabled

        val unlock =
            supportedUnlockFeatures?.any {
                // direct_and_passive enables both unlock modes. For example, "direct,trunk" gives
                // active true, passive false and trunk true.
                it == "direct" || it == "direct_and_passive"
            }
                ?: settings.unlockActiveEnabled

        val unlockEngine =
            supportedUnlockFeatures?.any {
                it == "passive" || it == "direct_and_passive"
            }
                ?: settings.unlockPassiveEnabled

        // Like the fields above, a missing "unlock" setting falls back to the last state.
        val unlockBootLid =
            supportedUnlockFeatures?.contains("trunk") ?: settings.unlockTrunkEnabled

        // All eight honk and lock fields are written together. A field whose source setting is
        // missing keeps the value it had in the previous settings.
        settings = settings.copy(
            honkEnabled = honk,
            flashEnabled = flash,
            honkAndFlashEnabled = honkAndFlash,
            lockEnabled = lock,
            lockReducedGuardEnabled = lockReducedGuard,
            unlockActiveEnabled = unlock,
            unlockPassiveEnabled = unlockEngine,
            unlockTrunkEnabled = unlockBootLid
        )

        return settings
    }

    fun toNorviNo(remoteNorviNoEntity: RemoteNorviNoEntity): DallefenResult<RemoteNorviNo, DallefenError> {
        // With an empty list, the result reflects whatever earlier calls left in settings. On the
        // first call, that is a default NorviNoSettings.
        remoteNorviNoEntity.remoteService.forEach {
            updateForService(it)
        }

        val remoteNorviNo =
            RemoteNorviNo(
                honkEnabled = settings.honkEnabled,
                honkAndFlashEnabled = settings.honkAndFlashEnabled,
                flashEnabled = settings.flashEnabled,
                lockEnabled = settings.lockEnabled,
                lockReducedGuardEnabled = settings.lockReducedGuardEnabled,
                unlockActiveEnabled = settings.unlockActiveEnabled,
                unlockPassiveEnabled = settings.unlockPassiveEnabled,
                unlockTrunkEnabled = settings.unlockTrunkEnabled,
                batteryChargeStatusEnabled = settings.batteryChargeStatusEnabled,
                solvezaEnabled = settings.solvezaEnabled,
                preCleaningEnabled = settings.preCleaningEnabled,
                engineRemoteStartEnabled = settings.engineRemoteStartEnabled,
                preCleaningType = settings.preCleaningType
            )

        // This method always returns Success.
        return DallefenResult.Success(remoteNorviNo)
    }

    companion object {
        private const val SERVICE_ALLOWED_SETTING = "service_allowed"
    }
}
