/*
 * Builds remote vehicle service requests: lock, unlock, exterior status, ParkingSolveza on/off,
 * climate timer lists, the battery DranoVo timer and the charge amperage limit. Each method
 * serializes a protobuf request and passes it, with a fixed OID and ContentEncoding.PB, to the
 * injected VocMessageComposer, returning that result unchanged. Nothing is sent from here. Only
 * lock and unlock switch the composer's CCM flag off and restore it around compose, and only when
 * the composer is a CcmMessageComposer. The DranoVo set request also carries the device's current
 * time zone offset in minutes.
 */
package com.galrebex.vocmosdk.business.message.protobuf.rvs

import com.galrebex.api.common.CommonTypes
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.BatteryChargeStatusRequest
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.CarLockRequest
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.CarUnlockRequest
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.GetBatteryChargeAmperageLimitRequest
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.GetBatteryDranoVoRequest
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.GetParkClimaTimerListRequest
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaRequest
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.SetBatteryChargeAmperageLimitRequest
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.SetBatteryDranoVoRequest
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.SetParkClimaTimerListRequest
import com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryDranoVo
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ExteriorStatusRequest
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ListWithParkingSolvezaTimers
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ParkingSolvezaTimerObject
import com.galrebex.dallefen.djinni.ContentEncoding
import com.galrebex.dallefen.djinni.OidType
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage
import app.messaging.VocMessageView
import message.compose.VocMessageComposer
import requests.ExteriorStatusParameters
import requests.LockParameters
import requests.LockUnlockParameters
import requests.UnlockParameters
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import message.compose.CcmMessageComposer
import java.util.Date
import java.util.TimeZone

class RemoteVehicleMessageFactory(private val vocMessageComposer: VocMessageComposer) :
        RemoteServicesClient {

    /**
     * Tag for the verbose log lines in setBatteryDranoVo, the only place in this class that logs.
     */
    private val LOG_TAG = getTag()

    companion object

    @Suppress("MagicNumber")
    private fun requestExteriorStatus(): DallefenResult<VocMessageView, DallefenError> {
        // The body is an empty ExteriorStatusRequest that serializes to zero bytes, so only the
        // OID says what is asked.
        return vocMessageComposer.compose(
            encodedBody = ExteriorStatusRequest.newBuilder().build().toByteArray(),
            oidType = OidType("1.3.6.1.4.1.37916.3.6.13.0.1.0"),
            contentEncoding = ContentEncoding.PB
        )
    }

    private fun requestLock(lockParameters: LockParameters): DallefenResult<VocMessageView, DallefenError> {
        // The lock setting is written as the raw number of its protobuf enum, and feedback is
        // always FEEDBACK_NORMAL; no other LockParameters field is read.
        val body = CarLockRequest.newBuilder()
            .setLockSettingValue(lockParameters.lockSetting.value.number)
            .setFeedback(CarLockRequest.Feedback.FEEDBACK_NORMAL)
            .build()
            .toByteArray()
        // CCM is switched off while the request is composed and restored afterwards
        (vocMessageComposer as? CcmMessageComposer)?.setCcmEnabled(false)
        // The result is kept in a local so that restoreCcmEnabled runs before returning, whether
        // compose gave success or an error. For any other composer type the cast yields null, so
        // both toggles are skipped together.
        val result = vocMessageComposer.compose(
                encodedBody = body,
                oidType = OidType("1.3.6.1.4.1.37916.3.6.6.0.0.1"),
                contentEncoding = ContentEncoding.PB
        )
        (vocMessageComposer as? CcmMessageComposer)?.restoreCcmEnabled()
        return result
    }

    private fun requestUnlock(): DallefenResult<VocMessageView, DallefenError> {
        // Unlock takes no parameters; the fixed FEEDBACK_NORMAL is the only field in the body.
        val body = CarUnlockRequest.newBuilder()
                .setFeedback(CarUnlockRequest.Feedback.FEEDBACK_NORMAL)
                .build()
                .toByteArray()
        // CCM is switched off while the request is composed and restored afterwards
        (vocMessageComposer as? CcmMessageComposer)?.setCcmEnabled(false)
        val result = vocMessageComposer.compose(
                encodedBody = body,
                oidType = OidType("1.3.6.1.4.1.37916.3.6.7.0.0.1"),
                contentEncoding = ContentEncoding.PB
        )
        (vocMessageComposer as? CcmMessageComposer)?.restoreCcmEnabled()
        return result
    }

    /**
     * Passes an already composed view straight to the composer's encode; this class adds nothing
     * to that step.
     */
    override fun encode(sendable: VocMessageView): DallefenResult<VocMessageView, DallefenError> {
        return vocMessageComposer.encode(sendable)
    }

    override fun requestBatteryDranoVo(): DallefenResult<VocMessageView, DallefenError> {
        val body = GetBatteryDranoVoRequest.newBuilder().build().toByteArray()

        return vocMessageComposer.compose(
            encodedBody = body,
            oidType = OidType("1.3.6.1.4.1.37916.3.6.21.0.1.2"),
            contentEncoding = ContentEncoding.PB
        )
    }

    override fun setBatteryDranoVo(batteryDranoVoMessage: BatteryDranoVo2): DallefenResult<VocMessageView, DallefenError> {
        // The offset is read at call time from the default zone, so the same start and stop are
        // sent with 120 under UTC+2 and with 0 under UTC.
        val timeZoneOffsetMinutes = getTimeZoneOffsetMinutes()

        // Each field gets its own verbose line before the message is built, so the log shows what
        // goes into the body.
        Logger.facade.verbose(LOG_TAG, "Request Set Charge Timer start: ${batteryDranoVoMessage.start}")
        Logger.facade.verbose(LOG_TAG, "Request Set Charge Timer stop: ${batteryDranoVoMessage.stop}")
        Logger.facade.verbose(LOG_TAG, "Request Set Charge Timer activated: ${batteryDranoVoMessage.isActivated}")
        Logger.facade.verbose(LOG_TAG, "Request Set Charge Timer time zone offset: $timeZoneOffsetMinutes")

        // start, stop and activated are copied unchanged from the caller and only the offset is
        // added here. The result becomes the single field set on SetBatteryDranoVoRequest.
        val battDranoVo = BatteryDranoVo.newBuilder()
            .setStart(batteryDranoVoMessage.start)
            .setStop(batteryDranoVoMessage.stop)
            .setActivated(batteryDranoVoMessage.isActivated)
            .setTimezoneOffset(timeZoneOffsetMinutes)
            .build()
        val body = SetBatteryDranoVoRequest.newBuilder().setBatteryDranoVo(battDranoVo).build().toByteArray()

        return vocMessageComposer.compose(
            encodedBody = body,
            oidType = OidType("1.3.6.1.4.1.37916.3.6.21.0.2.2"),
            contentEncoding = ContentEncoding.PB
        )
    }

    /**
     * The when has no else, so LockUnlockParameters must be a sealed type covered by these three
     * branches, and a new subtype fails compilation until it is handled. ExteriorStatusParameters
     * leads to a status read, not a lock change.
     */
    override fun lockOrUnlock(lockUnlockParameters: LockUnlockParameters): DallefenResult<VocMessageView, DallefenError> {
        return when (lockUnlockParameters) {
            is LockParameters -> requestLock(lockUnlockParameters)
            is UnlockParameters -> requestUnlock()
            is ExteriorStatusParameters -> requestExteriorStatus()
        }
    }

    /**
     * turnOffParkingSolveza and turnOnParkingSolveza share one OID; only the OnOffNoReq type in
     * the body, OFF here, tells them apart.
     */
    override fun turnOffParkingSolveza(): DallefenResult<VocMessageView, DallefenError> {
        return vocMessageComposer.compose(
                encodedBody = ParkingSolvezaRequest.newBuilder()
                        .setType(CommonTypes.OnOffNoReq.ON_OFF_NO_REQ_OFF)
                        .build()
                        .toByteArray(),
                oidType = OidType("1.3.6.1.4.1.37916.3.6.8.0.0.1"),
                contentEncoding = ContentEncoding.PB
        )
    }

    /**
     * Empty-body read of the timer lists; setParkClimaTimerList is the matching write.
     */
    override fun requestParkClimaTimerList(): DallefenResult<VocMessageView, DallefenError> {
        return vocMessageComposer.compose(
            encodedBody = GetParkClimaTimerListRequest.newBuilder().build().toByteArray(),
            oidType = OidType("1.3.6.1.4.1.37916.3.6.18.0.0.1"),
            contentEncoding = ContentEncoding.PB
        )
    }

    override fun requestBatteryChargeAmperageLimit(): DallefenResult<VocMessageView, DallefenError> {
        // Empty-body read; setBatteryChargeAmperageLimit below writes the value.
        val body = GetBatteryChargeAmperageLimitRequest.newBuilder().build().toByteArray()

        return vocMessageComposer.compose(
            encodedBody = body,
            oidType = OidType("1.3.6.1.4.1.37916.3.6.21.1.1.2"),
            contentEncoding = ContentEncoding.PB
        )
    }

    /**
     * The slot is copied as given and is not checked here. Timers keep the caller's order, and an
     * empty timers list still yields a request carrying the index and slot.
     */
    override fun setParkClimaTimerList(solvezaTimerListMessage: SolvezaTimerListMessage, slot: Int): DallefenResult<VocMessageView, DallefenError> {
        // Maps each timer field by field. timerState and the seven runOnDay values go in as raw
        // enum numbers, timeOfDay becomes the completion time, and enabled becomes the repeat
        // value through toInt, so true gives 1 and false gives 0.
        fun toTimerObjects(solvezaTimers: List<SolvezaTimerListMessage.SolvezaTimer>): List<ParkingSolvezaTimerObject> {
            return solvezaTimers.map { solvezaTimer ->
                ParkingSolvezaTimerObject.newBuilder()
                    .setTimerStateValue(solvezaTimer.timerState.rawValue)
                    .setTimerCompletionTime(solvezaTimer.timeOfDay)
                    .setRepeatTimerValue(toInt(solvezaTimer.enabled))
                    .setRunOnDay0Value(solvezaTimer.runOnDay0.rawValue)
                    .setRunOnDay1Value(solvezaTimer.runOnDay1.rawValue)
                    .setRunOnDay2Value(solvezaTimer.runOnDay2.rawValue)
                    .setRunOnDay3Value(solvezaTimer.runOnDay3.rawValue)
                    .setRunOnDay4Value(solvezaTimer.runOnDay4.rawValue)
                    .setRunOnDay5Value(solvezaTimer.runOnDay5.rawValue)
                    .setRunOnDay6Value(solvezaTimer.runOnDay6.rawValue)
                    .build()
            }
        }

        // The index is also sent as its raw value. The built list is the only field set on
        // SetParkClimaTimerListRequest.
        val climaTimerListWithParkingClimaTimers =
            ListWithParkingSolvezaTimers.newBuilder()
                .setParkingClimaTimerIndexValue(solvezaTimerListMessage.index.rawValue)
                .addAllParkingClimaTimerObjects(toTimerObjects(solvezaTimerListMessage.timers))
                .setSlot(slot)
                .build()

        return vocMessageComposer.compose(
                encodedBody = SetParkClimaTimerListRequest.newBuilder()
                        .setTimerList(climaTimerListWithParkingClimaTimers)
                        .build()
                        .toByteArray(),
                oidType = OidType("1.3.6.1.4.1.37916.3.6.17.0.0.1"),
                contentEncoding = ContentEncoding.PB
        )
    }

    override fun turnOnParkingSolveza(): DallefenResult<VocMessageView, DallefenError> {
        return vocMessageComposer.compose(
                encodedBody = ParkingSolvezaRequest.newBuilder()
                        .setType(CommonTypes.OnOffNoReq.ON_OFF_NO_REQ_ON)
                        .build()
                        .toByteArray(),
                oidType = OidType("1.3.6.1.4.1.37916.3.6.8.0.0.1"),
                contentEncoding = ContentEncoding.PB
        )
    }

    override fun setBatteryChargeAmperageLimit(amperageLimit: Int): DallefenResult<VocMessageView, DallefenError> {
        // amperageLimit is written as given, with no range check or conversion, so 16 is sent as
        // 16.
        val body = SetBatteryChargeAmperageLimitRequest
            .newBuilder()
            .setAmperageLimit(amperageLimit)
            .build()
            .toByteArray()

        return vocMessageComposer.compose(
            encodedBody = body,
            oidType = OidType("1.3.6.1.4.1.37916.3.6.21.1.2.2"),
            contentEncoding = ContentEncoding.PB
        )
    }

    override fun requestBatteryChargeStatus(): DallefenResult<VocMessageView, DallefenError> {
        return vocMessageComposer.compose(
            encodedBody = BatteryChargeStatusRequest.newBuilder().build().toByteArray(),
            oidType = OidType("1.3.6.1.4.1.37916.3.6.3.0.1.0"),
            contentEncoding = ContentEncoding.PB
        )
    }

    /**
     * getOffset at the current instant includes any daylight saving in effect, and integer
     * division by 60000 ms gives minutes: a +5:30 zone yields 19,800,000 / 60000 = 330, and a
     * -3:30 zone yields -210.
     */
    fun getTimeZoneOffsetMinutes(): Int {
        val currentTimeZone = TimeZone.getDefault()
        val offsetMs = currentTimeZone.getOffset(Date().time)
        return offsetMs / 60000
    }

    /**
     * Used only for the repeat timer value in setParkClimaTimerList.
     */
    private fun toInt(b: Boolean): Int = if (b) 1 else 0
}
