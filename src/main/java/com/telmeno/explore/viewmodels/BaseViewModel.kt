/*
 * Turns a failed request's error and request type into a StateMessage, reports it to Crashlytics,
 * and posts it either to a LiveData the caller passes or to the shared stateMessages stream.
 * handleError first builds defaults from the RequestType: its string as the body, its critical
 * flag and a Close action. The concrete error type can then override the title, body, criticality
 * or action, and the retry lambda and request type are attached last before posting. RequestType
 * pairs each kind of request with a fallback message, and StateMessageAction lists what a message
 * can offer the user. The companion's stateMessages and crashlytics are shared by every subclass
 * instance.
 */
package com.telmeno.explore.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telmeno.explore.R
import com.telmeno.explore.carcontrol_core.DallefenErrorParser
import com.telmeno.explore.network.clients.NetworkClient
import com.telmeno.explore.network.clients.UserClient
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.entities.error.ActiveEntryError
import com.galrebex.vocmosdk.api.entities.error.BatteryChargeAmperageLimitError
import com.galrebex.vocmosdk.api.entities.error.BatteryChargeStatusError
import com.galrebex.vocmosdk.api.entities.error.BatteryDranoVoError
import com.galrebex.vocmosdk.api.entities.error.ClimateError
import com.galrebex.vocmosdk.api.entities.error.DeviceManagementError
import com.galrebex.vocmosdk.api.entities.error.PairingError
import com.galrebex.vocmosdk.api.entities.error.ScanningError

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Read from NetworkClient.instance once per view model, when it is constructed.
     */
    val dateAndTimeFormatter = NetworkClient.instance.dateAndTimeFormatter

    companion object {

        /**
         * Shared by all view models in the process, so a message posted by one subclass reaches
         * every observer of this field; handleError uses it only when no liveData is passed.
         */
        val stateMessages = MutableLiveData<StateMessage>()
        val crashlytics = FirebaseCrashlytics.getInstance()
        /**
         * The getter reads UserClient.instance again on every access instead of caching it.
         */
        val userClient get() = UserClient.instance
    }

    /**
     * Builds and posts a StateMessage for a failed request. Example: a StartClimate request that
     * fails with ClimateError.BusyError and has a retry lambda gives title
     * cc_not_able_to_start_climate, body cc_climate_car_busy, isCritical false and action Retry.
     */
    fun handleError(
        error: DallefenError?,
        requestType: RequestType,
        liveData: MutableLiveData<in StateMessage>? = null,
        retryAction: (suspend () -> Unit)? = null
    ) {

        val stateMessage = StateMessage(
            bodyResId = requestType.correspondingErrorStringId,
            isCritical = requestType.isCritical,
            stateMessageAction = StateMessageAction.Close,
            dallefenError = error
        )
        // Any retry lambda switches the default Close action to Retry, but the branches below can
        // still replace it, for example with TurnOnBluetooth.
        if (retryAction != null) {
            stateMessage.stateMessageAction = StateMessageAction.Retry
        }
        // The first matching branch wins, so DeviceManagementError.NotAllowedError must stay above
        // the general DeviceManagementError branch or it would never be reached. Branches that set
        // a title move the request's string there and put a more specific text in the body.
        when (error) {
            is ActiveEntryError.InsufficientProvisioningError -> {
                stateMessage.titleResId = requestType.correspondingErrorStringId
                stateMessage.bodyResId = R.string.cc_active_entry_version_mismatch
            }
            is ClimateError.BusyError -> {
                stateMessage.titleResId = requestType.correspondingErrorStringId
                stateMessage.bodyResId = R.string.cc_climate_car_busy
            }
            is ClimateError.WrongUsageModeError -> {
                stateMessage.titleResId = requestType.correspondingErrorStringId
                stateMessage.bodyResId = R.string.cc_climate_wrong_usage_mode
            }
            is ClimateError.DataSharingOff -> {
                // Data-sharing errors are forced critical, offer TurnOnDataSharing whatever the
                // request type, and set no title; the same three assignments recur for the battery
                // errors below.
                stateMessage.bodyResId = R.string.cc_data_sharing_off
                stateMessage.isCritical = true
                stateMessage.stateMessageAction = StateMessageAction.TurnOnDataSharing
            }
            is DeviceManagementError.NotAllowedError -> {
                stateMessage.bodyResId = R.string.cc_devicemanagement_not_allowed_to_perform_action
                stateMessage.retryAction = null
            }
            is DeviceManagementError -> {
                // For any request type other than the three listed, the body becomes null, which
                // replaces the default string.
                stateMessage.bodyResId = when (requestType) {
                    RequestType.UnPairSelf -> R.string.cc_not_able_to_unpair_self
                    RequestType.RemovePairedDevices -> R.string.cc_not_able_to_remove_other_device
                    RequestType.RequestPairedDevices -> R.string.cc_not_able_to_request_paired_devices
                    else -> null
                }
            }
            is ScanningError.BluetoothAdapterError -> {
                stateMessage.titleResId = requestType.correspondingErrorStringId
                stateMessage.bodyResId = R.string.cc_not_able_to_scan_bluetooth_is_off
                stateMessage.stateMessageAction = StateMessageAction.TurnOnBluetooth
            }
            is ScanningError.PermissionRequiredError -> {
                stateMessage.titleResId = requestType.correspondingErrorStringId
                stateMessage.bodyResId = R.string.cc_not_able_to_scan_missing_permission
                stateMessage.stateMessageAction = StateMessageAction.GrantBluetoothPermission
            }
            is PairingError -> {
                stateMessage.bodyResId = R.string.cc_not_able_to_pair_general
            }
            is BatteryChargeStatusError.AllDataNotAvailable -> {
                stateMessage.titleResId = requestType.correspondingErrorStringId
                stateMessage.bodyResId = R.string.cc_battery_all_data_not_available
            }
            is BatteryChargeStatusError.ProvisioningError -> {
                stateMessage.titleResId = requestType.correspondingErrorStringId
                stateMessage.bodyResId = R.string.cc_battery_version_mismatch
            }
            is BatteryChargeStatusError.DataSharingOff -> {
                stateMessage.bodyResId = R.string.cc_data_sharing_off
                stateMessage.isCritical = true
                stateMessage.stateMessageAction = StateMessageAction.TurnOnDataSharing
            }
            is BatteryChargeAmperageLimitError.DataSharingOff -> {
                stateMessage.bodyResId = R.string.cc_data_sharing_off
                stateMessage.isCritical = true
                stateMessage.stateMessageAction = StateMessageAction.TurnOnDataSharing
            }
            is BatteryDranoVoError.DataSharingOff -> {
                stateMessage.bodyResId = R.string.cc_data_sharing_off
                stateMessage.isCritical = true
                stateMessage.stateMessageAction = StateMessageAction.TurnOnDataSharing
            }
            else -> {
                // A login prompt is chosen only when SDK init fails while the user is not
                // authorized; every other unmatched error keeps the defaults built above.
                if (requestType == RequestType.InitDallefenSDK && !userClient.authState.isAuthorized) {
                    stateMessage.bodyResId = R.string.cc_login_to_connect
                    stateMessage.stateMessageAction = StateMessageAction.Login
                }
            }
        }

        // Tags crash reports with the current user when a user id is known.
        NetworkClient.instance.userId?.let {
            crashlytics.setUserId(it)
        }

        crashlytics.log(requestType.toString())
        // A null error records only the log line; otherwise DallefenErrorParser turns it into a
        // throwable, and a null result from it also skips recordException.
        error?.let {
            DallefenErrorParser.toThrowable(requestType, error)
        }?.let {
            crashlytics.recordException(
                it
            )
        }

        // Assigned after the when, so the message carries the caller's lambda, possibly null,
        // whichever branch ran.
        stateMessage.retryAction = retryAction
        stateMessage.requestType = requestType

        // postValue lets this run from background threads; observers get the value later on the
        // main thread and may see only the latest of several quick posts.
        liveData?.postValue(stateMessage)
            ?: stateMessages.postValue(stateMessage)
    }

    /**
     * Fields are mutable so handleError can fill the message in stages; dallefenError keeps the
     * original error for observers.
     */
    data class StateMessage(
        var isCritical: Boolean = false,
        var titleResId: Int? = null,
        var bodyResId: Int? = null,
        var retryAction: (suspend () -> Unit)? = null,
        var stateMessageAction: StateMessageAction? = null,
        var requestType: RequestType? = null,
        var dallefenError: DallefenError? = null
    )

    /**
     * correspondingErrorStringId is the default body, and it becomes the title for errors that
     * replace the body. Only InitDallefenSDK is critical by default.
     */
    enum class RequestType(val correspondingErrorStringId: Int, val isCritical: Boolean = false) {
        InitDallefenSDK(R.string.cc_not_able_to_init_sdk, isCritical = true),
        Connect(R.string.cc_could_not_connect_to_car),
        Unlock(R.string.cc_not_able_to_unlock),
        Lock(R.string.cc_not_able_to_lock),
        StartClimate(R.string.cc_not_able_to_start_climate),
        StopClimate(R.string.cc_not_able_to_stop_climate),
        RequestClosureStatus(R.string.cc_not_able_to_get_status_of_doors),
        RequestBatteryStatus(R.string.cc_not_able_to_get_battery_status),
        RequestBatteryTimer(R.string.battery_timer_error_fetch),
        SetBatteryTimer(R.string.battery_timer_error_save),
        RequestAmpLimit(R.string.cc_amp_error_get),
        SetAmpLimit(R.string.cc_amp_error_set),
        RemovePairedDevices(R.string.cc_not_able_to_remove_other_device),
        StartScan(R.string.cc_not_able_to_scan_general),
        Pair(R.string.cc_not_able_to_pair_general),
        UnPairSelf(R.string.cc_not_able_to_unpair_self),
        RequestPairedDevices(R.string.cc_not_able_to_request_paired_devices),
        RequestCarInformation(R.string.cc_not_able_to_get_car_info),
        RequestSupportedFunctions(R.string.cc_not_able_to_init_sdk),
        SynchronizeCars(R.string.cc_not_able_to_sync_cars),
        RequestClimateTimers(R.string.general_error_try_again),
        EditClimateTimer(R.string.general_error_try_again),
        AddClimateTimer(R.string.general_error_try_again),
        DeleteClimateTimer(R.string.general_error_try_again)
    }

    /**
     * Close is the default that handleError starts from, Retry replaces it when a retry lambda is
     * given, and the other values come from specific error branches.
     */
    enum class StateMessageAction {
        Retry,
        TurnOnBluetooth,
        GrantBluetoothPermission,
        Login,
        TurnOnDataSharing,
        Close,
    }
}
