/*
 * Turns SDK DallefenError values into Throwables the app can raise, and maps some errors to string
 * keys. toThrowable picks a private converter for each error family. Each converter returns one of
 * the local exception classes, and that exception's message is the request type name. The message
 * therefore records which request failed, while the exception's class records what went wrong.
 * Shared variants from every family go through vehicleToThrowable. toErrorKey works on its own and
 * covers only the amperage-limit and DranoVo families.
 */
package com.telmeno.explore.carcontrol_core

import com.telmeno.explore.viewmodels.BaseViewModel
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenEx
import com.galrebex.vocmosdk.api.entities.error.ActiveEntryError
import com.galrebex.vocmosdk.api.entities.error.BatteryChargeAmperageLimitError
import com.galrebex.vocmosdk.api.entities.error.BatteryChargeStatusError
import com.galrebex.vocmosdk.api.entities.error.BatteryDranoVoError
import com.galrebex.vocmosdk.api.entities.error.ClimateError
import com.galrebex.vocmosdk.api.entities.error.DeviceManagementError
import com.galrebex.vocmosdk.api.entities.error.DallefenVehicleError

/**
 * Holds no state, so every function here can be called without setup and gives the same result for
 * the same inputs.
 */
object DallefenErrorParser {
    /**
     * Each class below is a plain Throwable carrying only a message, so callers tell failures
     * apart by type; none declares a cause or extra fields.
     */
    class DataSharingException(message: String) : Throwable(message)
    class EndOwnershipFailedError(message: String) : Throwable(message)
    class InsufficientProvisioningError(message: String) : Throwable(message)
    class TimeNotSyncedError(message: String) : Throwable(message)
    class NotAllowed(message: String) : Throwable(message)
    class InternalVehicleError(message: String) : Throwable(message)
    class DataNotAvailable(message: String) : Throwable(message)
    class NoConnection(message: String) : Throwable(message)
    class UnknownException(message: String) : Throwable(message)
    class ProvisioningError(message: String) : Throwable(message)
    class ComposeFailed(message: String) : Throwable(message)
    class BusyError(message: String) : Throwable(message)
    class WrongUsageMode(message: String) : Throwable(message)
    class InvalidTimerSettingsError(message: String) : Throwable(message)
    class PersistencyError(message: String) : Throwable(message)
    class IncorrectLocationItemFormatError(message: String) : Throwable(message)
    class InvalidAmperageLimitSettings(message: String) : Throwable(message)

    /**
     * Branches are tested in order, so an error matching more than one type takes the first. A
     * DallefenEx hands back its wrapped exception unchanged. Any other unlisted DallefenError becomes
     * UnknownException whose message is the request type name, then " --> ", then the error's
     * string form.
     */
    fun toThrowable(requestType: BaseViewModel.RequestType, dallefenError: DallefenError) = requestType.name.let { message ->
        when (dallefenError) {
            is BatteryChargeStatusError -> batteryChargeStatusToThrowable(message, dallefenError)
            is ActiveEntryError -> activeEntryToThrowable(message, dallefenError)
            is ClimateError -> climateToThrowable(message, dallefenError)
            is DeviceManagementError -> deviceManagementToThrowable(message, dallefenError)
            is BatteryDranoVoError -> batteryDranoVoToThrowable(message, dallefenError)
            is BatteryChargeAmperageLimitError -> batteryChargeAmperageLimitToThrowable(message, dallefenError)
            is DallefenEx -> dallefenError.ex
            else -> UnknownException("${requestType.name} --> $dallefenError")
        }
    }

    /**
     * The when is an expression with no else, so it compiles only while NoConnection is the sole
     * DallefenVehicleError subtype. Every Shared variant below delegates here.
     */
    private fun vehicleToThrowable(message: String, error: DallefenVehicleError) = when (error) {
        is DallefenVehicleError.NoConnection -> NoConnection(message)
    }

    /**
     * The when is an expression with no else, so adding an ActiveEntryError subtype stops
     * compilation until a branch exists. A NotAllowedError, for example, yields NotAllowed whose
     * message equals requestType.name. UnknownError becomes UnknownException carrying just that
     * name, unlike the toThrowable fallback, which also appends the error's string form.
     */
    private fun activeEntryToThrowable(message: String, error: ActiveEntryError) = when (error) {
        is ActiveEntryError.Shared -> vehicleToThrowable(message, error.error)
        is ActiveEntryError.ComposeMessageFailed -> ComposeFailed(message)
        is ActiveEntryError.InternalVehicleError -> InternalVehicleError(message)
        is ActiveEntryError.InsufficientProvisioningError -> InsufficientProvisioningError(message)
        is ActiveEntryError.NotAllowedError -> NotAllowed(message)
        is ActiveEntryError.UnknownError -> UnknownException(message)
    }

    /**
     * This family has no InternalVehicleError branch. DataSharingOff becomes DataSharingException,
     * the same class the charge-status, DranoVo and climate converters return for their
     * DataSharingOff variants.
     */
    private fun batteryChargeAmperageLimitToThrowable(message: String, error: BatteryChargeAmperageLimitError) = when (error) {
        is BatteryChargeAmperageLimitError.Shared -> vehicleToThrowable(message, error.error)
        is BatteryChargeAmperageLimitError.ProvisioningError -> ProvisioningError(message)
        is BatteryChargeAmperageLimitError.InvalidAmperageLimitSettings -> InvalidAmperageLimitSettings(message)
        is BatteryChargeAmperageLimitError.IncorrectLocationItemFormatError -> IncorrectLocationItemFormatError(message)
        is BatteryChargeAmperageLimitError.PersistencyError -> PersistencyError(message)
        is BatteryChargeAmperageLimitError.ComposeMessageFailed -> ComposeFailed(message)
        is BatteryChargeAmperageLimitError.DataSharingOff -> DataSharingException(message)
        is BatteryChargeAmperageLimitError.UnknownError -> UnknownException(message)
    }

    /**
     * This is the only converter that produces DataNotAvailable, from AllDataNotAvailable. Like
     * the others, it covers every BatteryChargeStatusError subtype without an else.
     */
    private fun batteryChargeStatusToThrowable(message: String, error: BatteryChargeStatusError) = when (error) {
        is BatteryChargeStatusError.Shared -> vehicleToThrowable(message, error.error)
        is BatteryChargeStatusError.UnknownError -> UnknownException(message)
        is BatteryChargeStatusError.ComposeMessageFailed -> ComposeFailed(message)
        is BatteryChargeStatusError.ProvisioningError -> ProvisioningError(message)
        is BatteryChargeStatusError.InternalVehicleError -> InternalVehicleError(message)
        is BatteryChargeStatusError.AllDataNotAvailable -> DataNotAvailable(message)
        is BatteryChargeStatusError.DataSharingOff -> DataSharingException(message)
    }

    /**
     * The DranoVo family is the only one that yields InvalidTimerSettingsError. Its
     * PersistencyError and IncorrectLocationItemFormatError produce the same exception classes as
     * the amperage-limit converter.
     */
    private fun batteryDranoVoToThrowable(message: String, error: BatteryDranoVoError) = when (error) {
        is BatteryDranoVoError.Shared -> vehicleToThrowable(message, error.error)
        is BatteryDranoVoError.UnknownError -> UnknownException(message)
        is BatteryDranoVoError.ComposeMessageFailed -> ComposeFailed(message)
        is BatteryDranoVoError.ProvisioningError -> ProvisioningError(message)
        is BatteryDranoVoError.InvalidTimerSettingsError -> InvalidTimerSettingsError(message)
        is BatteryDranoVoError.PersistencyError -> PersistencyError(message)
        is BatteryDranoVoError.IncorrectLocationItemFormatError -> IncorrectLocationItemFormatError(message)
        is BatteryDranoVoError.DataSharingOff -> DataSharingException(message)
        is BatteryDranoVoError.InternalVehicleError -> InternalVehicleError(message)
    }

    /**
     * EndOwnershipFailedError is produced only here. NotAllowedError maps to NotAllowed, just as
     * it does in activeEntryToThrowable.
     */
    private fun deviceManagementToThrowable(message: String, error: DeviceManagementError) = when (error) {
        is DeviceManagementError.Shared -> vehicleToThrowable(message, error.error)
        is DeviceManagementError.UnknownError -> UnknownException(message)
        is DeviceManagementError.ComposeMessageFailed -> ComposeFailed(message)
        is DeviceManagementError.EndOwnershipFailedError -> EndOwnershipFailedError(message)
        is DeviceManagementError.InternalVehicleError -> InternalVehicleError(message)
        is DeviceManagementError.NotAllowedError -> NotAllowed(message)
    }

    /**
     * Climate is the only family mapped to BusyError, WrongUsageMode and TimeNotSyncedError.
     * Branch order does not matter, because every branch checks a distinct ClimateError subtype.
     */
    private fun climateToThrowable(message: String, error: ClimateError) = when (error) {
        is ClimateError.BusyError -> BusyError(message)
        is ClimateError.Shared -> vehicleToThrowable(message, error.error)
        is ClimateError.InsufficientProvisioningError -> InsufficientProvisioningError(message)
        is ClimateError.WrongUsageModeError -> WrongUsageMode(message)
        is ClimateError.UnknownError -> UnknownException(message)
        is ClimateError.InternalVehicleError -> InternalVehicleError(message)
        is ClimateError.ComposeMessageFailed -> ComposeFailed(message)
        is ClimateError.DataSharingOff -> DataSharingException(message)
        is ClimateError.TimeNotSyncedError -> TimeNotSyncedError(message)
    }

    /**
     * Returns a fixed key for amperage-limit and DranoVo errors, and "undocumented type" for
     * everything else, including null and all Shared variants. Both families can give the same
     * key; ProvisioningError from either gives "provisioningError", so a key alone does not
     * identify the family. Only the DranoVo InternalVehicleError has a key,
     * "internalVehicleError".
     */
    fun toErrorKey(error: DallefenError?) = when (error) {
        is BatteryChargeAmperageLimitError.UnknownError -> "unknown"
        is BatteryChargeAmperageLimitError.ProvisioningError -> "provisioningError"
        is BatteryChargeAmperageLimitError.InvalidAmperageLimitSettings -> "invalidAmperageLimitSettings"
        is BatteryChargeAmperageLimitError.IncorrectLocationItemFormatError -> "incorrectLocationItemFormatError"
        is BatteryChargeAmperageLimitError.ComposeMessageFailed -> "composeMessageFailed"
        is BatteryChargeAmperageLimitError.DataSharingOff -> "dataSharingOffError"
        is BatteryChargeAmperageLimitError.PersistencyError -> "persistencyError"
        is BatteryDranoVoError.UnknownError -> "unknown"
        is BatteryDranoVoError.ProvisioningError -> "provisioningError"
        is BatteryDranoVoError.InvalidTimerSettingsError -> "invalidTimerSettingsError"
        is BatteryDranoVoError.PersistencyError -> "persistencyError"
        is BatteryDranoVoError.IncorrectLocationItemFormatError -> "incorrectLocationItemFormatError"
        is BatteryDranoVoError.ComposeMessageFailed -> "composeMessageFailed"
        is BatteryDranoVoError.DataSharingOff -> "dataSharingOffError"
        is BatteryDranoVoError.InternalVehicleError -> "internalVehicleError"
        else -> "undocumented type"
    }
}
