package app.keys

import com.galrebex.api.common.Location
import com.galrebex.api.common.ResponseStatus
import com.galrebex.conncar.fsapi.remotevehicleservices.exterior.DoorStatus
import com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorStatus
import com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorSunroofStatus
import com.galrebex.conncar.fsapi.remotevehicleservices.exterior.WindowStatus
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.BatteryChargeAmperageLimitUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.CarLeftUnlockedUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ERSStatusResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ERSStatusUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.GetBatteryChargeAmperageLimitResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.GetParkingSolvezaInfoResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.LocationResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.LocationStatusUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaInfoUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaNotifUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.PreCleaningLockUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.PreCleaningStatusResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.PreCleaningUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.SetBatteryChargeAmperageLimitResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryChargeStatus
import com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryDranoVo
import com.galrebex.conncar.fsapi.remotevehicleservices.status.CarAccessStateStatus
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ListWithParkingSolvezaTimers
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ParkingSolvezaTimerObject
import com.galrebex.conncar.fsapi.remotevehicleservices.status.SnsrAirQlySts25Type
import com.galrebex.conncar.fsapi.remotevehicleservices.status.YesNo2
import com.galrebex.dallefen.djinni.BccCarUsageMode
import com.galrebex.dallefen.djinni.BccDataSharing
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.AlarmStatus
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage
import com.galrebex.vocmosdk.api.entities.CarAccessStateMessage
import com.galrebex.vocmosdk.api.entities.SolvezaRequestResponseMessage
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaOffOnNotSet
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimerIndex
import com.galrebex.vocmosdk.api.entities.SolvezaUpdateMessage
import com.galrebex.vocmosdk.api.entities.SolvezaUpdateMessage.SolvezaHeatOrCool
import com.galrebex.vocmosdk.api.entities.SolvezaUpdateMessage.SolvezaRequestType
import com.galrebex.vocmosdk.api.entities.SolvezaUpdateMessage.SolvezaRunningStatus
import com.galrebex.vocmosdk.api.entities.ErsStatus
import com.galrebex.vocmosdk.api.entities.LockStatus
import com.galrebex.vocmosdk.api.entities.OpenStatus
import com.galrebex.vocmosdk.api.entities.PreCleaningRunningStatus
import com.galrebex.vocmosdk.api.entities.CarLeftUnlockedStatus
import com.galrebex.vocmosdk.api.entities.error.PreCleaningError
import com.galrebex.vocmosdk.api.entities.SolvezaInfoResponseMessage
import com.galrebex.vocmosdk.api.entities.MeasuredValue
import com.galrebex.vocmosdk.api.entities.DoorStatus2
import com.galrebex.vocmosdk.api.entities.PreCleaningStatus
import com.galrebex.vocmosdk.api.entities.RemoteServiceResponse
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2
import com.galrebex.vocmosdk.api.entities.CommandState
import com.galrebex.vocmosdk.api.entities.LocationEntity
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger

import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.TimeZone

import org.joda.time.DateTime

/**
 * Holds no state besides the log tag and the statusAvailable flag, so its public methods can be
 * called in any order.
 */
internal class VehicleStatusMapper {
    private val logTag = this.getTag()

    // When false, window and sunroof states are always reported as closed
    private var statusAvailable = false

    /**
     * Converts a timer time of day from the car's reference into local minutes by adding the
     * offset and folding the sum back into one day. When the fold crosses midnight it rotates
     * runOnDays in place, so the caller's list changes and must be read only after this call.
     */
    private fun adjustTimerMinutes(timerCompletionTime: Int, timezoneOffset: Int, runOnDays: ArrayList<SolvezaYesNoDone>): Int {
        // 0x7ffffffe means the car sent no time zone offset; the phone's offset is used instead
        val timezoneOffsetToUse = if (timezoneOffset == 0x7ffffffe) defaultTimeZoneOffsetMinutes else timezoneOffset

        // Both operands are minutes, so the sum is a minute of day that can fall below 0, or at or
        // past 1440, when the offset pushes it into the neighbouring day.
        val offsetTimerMinutes = timerCompletionTime + timezoneOffsetToUse

        // Example: completion time 30 with offset -60 gives -30, so the days are rotated left and
        // the result is -30 + 1440 = 1410, which is 23:30 on the previous day.
        return if (offsetTimerMinutes < 0) {
            shiftRunOnDaysLeft(runOnDays)
            offsetTimerMinutes + 24 * 60
        } else if (offsetTimerMinutes >= 24 * 60) {
            // Example: 1410 with offset +60 gives 1470, so the days rotate right and the result is
            // 1470 - 1440 = 30, which is 00:30 on the next day.
            shiftRunOnDaysRight(runOnDays)
            offsetTimerMinutes - 24 * 60
        } else {
            offsetTimerMinutes
        }
    }

    /**
     * Offset of the phone's default zone at the current instant, so daylight saving is included;
     * getOffset returns milliseconds and dividing by 60000 gives minutes, e.g. 7200000 ms becomes
     * 120.
     */
    private val defaultTimeZoneOffsetMinutes: Int
        get() = TimeZone.getDefault().getOffset(Date().time) / 60000

    /**
     * Same value as defaultTimeZoneOffsetMinutes, reached by dividing by 60 and then by 1000; the
     * battery charge timer path uses this one.
     */
    private val phoneTimeZoneOffsetMinutes: Int
        get() = TimeZone.getDefault().getOffset(Date().time).div(60).div(1000)

    /**
     * Each flag moves one index down: the new index 0 holds the old index 1 flag and the old index
     * 0 flag goes to 6. A timer that ran at 00:30 on day 1 thus runs at 23:30 on day 0.
     */
    private fun shiftRunOnDaysLeft(runOnDays: ArrayList<SolvezaYesNoDone>) {
        Collections.rotate(runOnDays, -1)
    }

    /**
     * The reverse rotation: the new index 1 holds the old index 0 flag and the old index 6 flag
     * wraps to 0, for times that moved into the next day.
     */
    private fun shiftRunOnDaysRight(runOnDays: ArrayList<SolvezaYesNoDone>) {
        Collections.rotate(runOnDays, 1)
    }

    /**
     * Builds exactly seven entries in Day0..Day6 order. toSolvezaTimers reads them as
     * Monday..Sunday, and both the indices 0..6 and the rotation depend on this length and order.
     */
    private fun toRunOnDays(timer: ParkingSolvezaTimerObject): ArrayList<SolvezaYesNoDone> {
        // A fresh list per timer, because adjustTimerMinutes rotates it in place.
        val runOnDays = ArrayList<SolvezaYesNoDone>()

        with(SolvezaYesNoDone) {
            runOnDays.add(fromRawValue(timer.runOnDay0Value))
            runOnDays.add(fromRawValue(timer.runOnDay1Value))
            runOnDays.add(fromRawValue(timer.runOnDay2Value))
            runOnDays.add(fromRawValue(timer.runOnDay3Value))
            runOnDays.add(fromRawValue(timer.runOnDay4Value))
            runOnDays.add(fromRawValue(timer.runOnDay5Value))
            runOnDays.add(fromRawValue(timer.runOnDay6Value))
        }

        return runOnDays
    }

    private fun toSolvezaTimers(
        list: List<ParkingSolvezaTimerObject>,
        timezoneOffset: Int
    ): List<SolvezaTimerListMessage.SolvezaTimer> {

        // Each car timer becomes one SDK timer in the same order, an empty list gives an empty
        // list, and every timer shares the list-level timezoneOffset.
        return list.map { timer ->
            val runOnDays = toRunOnDays(timer)
            // Must run before the runOnDays reads below, since it may rotate the list.
            val adjustedTimerCompletionTime =
                adjustTimerMinutes(timer.timerCompletionTime, timezoneOffset, runOnDays)

            // The seven possibly rotated flags are read back by index into runOnDay0..runOnDay6;
            // repeatTimer, not timerState, decides enabled.
            SolvezaTimerListMessage.SolvezaTimer(
                timerState = SolvezaOffOnNotSet.fromRawValue(timer.timerStateValue),
                timeOfDay = adjustedTimerCompletionTime,
                enabled = timer.repeatTimer.isYes(),
                runOnDay0 = runOnDays[0],
                runOnDay1 = runOnDays[1],
                runOnDay2 = runOnDays[2],
                runOnDay3 = runOnDays[3],
                runOnDay4 = runOnDays[4],
                runOnDay5 = runOnDays[5],
                runOnDay6 = runOnDays[6]
            )
        }
    }


    /**
     * Only YES_NO2_YES counts as yes; every other YesNo2 value gives false.
     */
    private fun YesNo2.isYes(): Boolean = (this == YesNo2.YES_NO2_YES)

    /**
     * Maps the raw lock, open and alarm values of one door-like part; the hood and tailgate use it
     * too.
     */
    private fun toDoorStatus2(doorStatus: DoorStatus) =
        DoorStatus2(
            LockStatus.fromRawValue(doorStatus.lockStatusValue),
            OpenStatus.fromRawValue(doorStatus.openStatusValue),
            AlarmStatus.fromRawValue(doorStatus.alarmStatusValue)
        )

    /**
     * Reports the raw sunroof value only while statusAvailable is true, and Closed otherwise,
     * whatever the car sent.
     */
    private fun toSunroofOpenStatus(status: ExteriorSunroofStatus): OpenStatus {
        return if (statusAvailable)
            OpenStatus.fromRawValue(status.openStatusValue)
        else
            OpenStatus.Closed
    }

    /**
     * Same gating as the sunroof: while statusAvailable is false every window reads as Closed.
     */
    private fun toWindowOpenStatus(status: WindowStatus): OpenStatus {
        return if (statusAvailable)
            OpenStatus.fromRawValue(status.openStatusValue)
        else
            OpenStatus.Closed
    }

    /**
     * Shifts a battery charge timer's start and stop minutes from the car's reference into local
     * minutes of day and keeps the activated flag, logging each step at verbose level. Unlike
     * adjustTimerMinutes, crossing midnight changes no day flags, since this timer carries none.
     */
    private fun toBatteryDranoVo(timer: BatteryDranoVo): BatteryDranoVo2 {
        var timezoneOffset = timer.timezoneOffset
        Logger.verbose(
            logTag,
            "Received start time from TCAM: ${timer.start} minutes"
        )
        Logger.verbose(logTag, "Received stop time from TCAM: ${timer.stop} minutes")
        Logger.verbose(logTag, "Received time zone offset from TCAM: $timezoneOffset minutes")
        // 2147483646 means the car sent no time zone offset
        if (timer.timezoneOffset == 2147483646) {
            // Uses the phone's current offset, daylight saving included, in place of the car's.
            timezoneOffset = phoneTimeZoneOffsetMinutes
            Logger.verbose(logTag, "Phone time zone offset will be used: $timezoneOffset minutes")
        } else {
            Logger.verbose(logTag, "Car time zone offset will be used: $timezoneOffset minutes")
        }
        // Adding 24 * 60 before the modulo keeps a negative sum from giving a negative remainder,
        // since Kotlin's % keeps the dividend's sign. For example, start 30 with offset -60 gives
        // (30 - 60 + 1440) % 1440 = 1410, and start 1380 with offset 120 gives 2940 % 1440 = 60.
        val beginTime = (timer.start + timezoneOffset + 24 * 60) % (24 * 60)
        val endTime = (timer.stop + timezoneOffset + 24 * 60) % (24 * 60)

        Logger.verbose(logTag, "Battery Charge Timer start: $beginTime minutes")
        Logger.verbose(logTag, "Battery Charge Timer stop: $endTime minutes")
        return BatteryDranoVo2(
            beginTime,
            endTime,
            timer.activated
        )
    }

    private fun toGeoCoordinates(location: Location) =
        LocationEntity(
            latitude = location.coordinate.latitude,
            longitude = location.coordinate.longitude
        )

    /**
     * The timer index is copied through fromRawValue, and every timer is shifted with the single
     * timezoneOffset from the list message.
     */
    fun toSolvezaTimerList(listWithParkingSolvezaTimers: ListWithParkingSolvezaTimers) =
        SolvezaTimerListMessage(
            index = SolvezaTimerIndex.fromRawValue(
                listWithParkingSolvezaTimers.parkingClimaTimerIndexValue
            ),
            timers = toSolvezaTimers(
                listWithParkingSolvezaTimers.parkingClimaTimerObjectsList,
                listWithParkingSolvezaTimers.timezoneOffset
            )
        )

    /**
     * Builds the info response from serviceInfo alone; solvezaTimerReceived is true only when the
     * raw value is exactly 1, so 0 or any other number gives false.
     */
    fun toParkingSolvezaInfoMessage(parkingSolvezaGetInfoResponse: GetParkingSolvezaInfoResponse) =
        SolvezaInfoResponseMessage(
            solvezaRunningStatus = SolvezaRunningStatus.fromRawValue(parkingSolvezaGetInfoResponse.serviceInfo.runningStatusValue),
            solvezaRequestType = SolvezaRequestType.fromRawValue(parkingSolvezaGetInfoResponse.serviceInfo.requestTypeValue),
            timeRemaining = parkingSolvezaGetInfoResponse.serviceInfo.timeRemaining,
            heatOrCoolAction = SolvezaHeatOrCool.fromRawValue(parkingSolvezaGetInfoResponse.serviceInfo.heatingOrCoolingActionValue),
            solvezaTimerReceived = parkingSolvezaGetInfoResponse.serviceInfo.prkgClimaTmrRecvdValue == 1
        )

    /**
     * Carries the same serviceInfo fields as toParkingSolvezaInfoMessage. The message has no
     * notification part, so the notification type is fixed to UNSPECIFIED.
     */
    fun toSolvezaInfoUpdate(parkingSolvezaInfoUpdate: ParkingSolvezaInfoUpdate) =
        SolvezaUpdateMessage(
            solvezaRunningStatus = SolvezaRunningStatus.fromRawValue(parkingSolvezaInfoUpdate.serviceInfo.runningStatusValue),
            solvezaRequestType = SolvezaRequestType.fromRawValue(parkingSolvezaInfoUpdate.serviceInfo.requestTypeValue),
            timeRemaining = parkingSolvezaInfoUpdate.serviceInfo.timeRemaining,
            heatOrCoolAction = SolvezaHeatOrCool.fromRawValue(parkingSolvezaInfoUpdate.serviceInfo.heatingOrCoolingActionValue),
            solvezaTimerReceived = parkingSolvezaInfoUpdate.serviceInfo.prkgClimaTmrRecvdValue == 1,
            solvezaNotificationType = SolvezaUpdateMessage.SolvezaNotificationType.UNSPECIFIED
        )

    /**
     * A notification-only message: every serviceInfo field is set to UNSPECIFIED, 0 or false, and
     * only the notification type comes from the car.
     */
    fun toSolvezaNotifUpdate(parkingSolvezaNotifUpdate: ParkingSolvezaNotifUpdate) =
        SolvezaUpdateMessage(
            solvezaRunningStatus = SolvezaUpdateMessage.SolvezaRunningStatus.UNSPECIFIED,
            solvezaRequestType = SolvezaUpdateMessage.SolvezaRequestType.UNSPECIFIED,
            timeRemaining = 0,
            heatOrCoolAction = SolvezaUpdateMessage.SolvezaHeatOrCool.UNSPECIFIED,
            solvezaTimerReceived = false,
            solvezaNotificationType = SolvezaUpdateMessage.SolvezaNotificationType.fromRawValue(
                parkingSolvezaNotifUpdate.serviceNotif.notificationValue
            )
        )

    /**
     * Combines both halves: serviceInfo fields as in toSolvezaInfoUpdate and the notification type
     * as in toSolvezaNotifUpdate.
     */
    fun toSolvezaUpdate(parkingSolvezaUpdate: ParkingSolvezaUpdate) =
        SolvezaUpdateMessage(
            solvezaRunningStatus = SolvezaRunningStatus.fromRawValue(parkingSolvezaUpdate.serviceInfo.runningStatusValue),
            solvezaRequestType = SolvezaRequestType.fromRawValue(parkingSolvezaUpdate.serviceInfo.requestTypeValue),
            timeRemaining = parkingSolvezaUpdate.serviceInfo.timeRemaining,
            heatOrCoolAction = SolvezaHeatOrCool.fromRawValue(parkingSolvezaUpdate.serviceInfo.heatingOrCoolingActionValue),
            solvezaTimerReceived = parkingSolvezaUpdate.serviceInfo.prkgClimaTmrRecvdValue == 1,
            solvezaNotificationType = SolvezaUpdateMessage.SolvezaNotificationType.fromRawValue(
                parkingSolvezaUpdate.serviceNotif.notificationValue
            )
        )

    /**
     * Doors, hood and tailgate keep their lock, open and alarm values, while windows and sunroof
     * pass through the statusAvailable gate. The tank lid and central lock take their raw values
     * directly.
     */
    fun toExteriorStatusMessage(exteriorStatus: ExteriorStatus) =
        RemoteServiceResponse(
            centralLockStatus = LockStatus.fromRawValue(exteriorStatus.centralLock.lockStatusValue),
            frontLeftDoorStatus = toDoorStatus2(exteriorStatus.doors.frontLeft),
            frontRightDoorStatus = toDoorStatus2(exteriorStatus.doors.frontRight),
            rearLeftDoorStatus = toDoorStatus2(exteriorStatus.doors.rearLeft),
            rearRightDoorStatus = toDoorStatus2(exteriorStatus.doors.rearRight),
            frontLeftWindowStatus = toWindowOpenStatus(exteriorStatus.windows.frontLeft),
            frontRightWindowStatus = toWindowOpenStatus(exteriorStatus.windows.frontRight),
            rearLeftWindowStatus = toWindowOpenStatus(exteriorStatus.windows.rearLeft),
            rearRightWindowStatus = toWindowOpenStatus(exteriorStatus.windows.rearRight),
            sunroofStatus = toSunroofOpenStatus(exteriorStatus.sunroof),
            hoodStatus = toDoorStatus2(exteriorStatus.hood.status),
            tailgateStatus = toDoorStatus2(exteriorStatus.tailgate.status),
            tankLidStatus = OpenStatus.fromRawValue(exteriorStatus.tankLid.openStatusValue)
        )

    /**
     * Only the response status value is carried across; the rest of the response is not read.
     */
    fun toSolvezaRequestResponse(parkingSolvezaResponse: ParkingSolvezaResponse) =
        SolvezaRequestResponseMessage(
            requestStatus = SolvezaRequestResponseMessage.RequestStatus.fromRawValue(
                parkingSolvezaResponse.responseStatus.statusValue
            )
        )

    /**
     * Charge level, both distance estimates and charging time pass through unchanged; only the
     * four status ints are translated by their matching fromRawValue.
     */
    fun toBatteryChargeStatusMessage(batteryChargeStatus: BatteryChargeStatus) =
        BatteryChargeStatusMessage(
            batteryChargeLevel = batteryChargeStatus.batteryChargeLevel,
            estimatedDistanceToEmptyKm = batteryChargeStatus.estimatedDistanceToEmptyKm,
            estimatedDistanceToEmptyMiles = batteryChargeStatus.estimatedDistanceToEmptyMiles,
            obcHandleStatus = BatteryChargeStatusMessage.ObcHandleStatus.fromRawValue(
                batteryChargeStatus.onboardChargerHandleStatusValue
            ),
            chargerStatus = BatteryChargeStatusMessage.ChargerStatus.fromRawValue(
                batteryChargeStatus.chargeStatusValue
            ),
            chargingType = BatteryChargeStatusMessage.ChargingType.fromRawValue(
                batteryChargeStatus.chargingTypeValue
            ),
            estimatedChargingTime = batteryChargeStatus.estimatedChargingTime,
            cancelHoldChargeRequest = BatteryChargeStatusMessage.CancelHoldChargeRequest.fromRawValue(
                batteryChargeStatus.cancelHoldChargeRequestValue
            )
        )

    /**
     * Public entry to toBatteryDranoVo, so the battery timer gets the same local-time shift and
     * logging.
     */
    fun toBatteryDranoVoMessage(batteryDranoVo: BatteryDranoVo) =
        toBatteryDranoVo(batteryDranoVo)

    fun toCarAccessStateMessage(carAccessStateStatus: CarAccessStateStatus) =
        CarAccessStateMessage(
            carUsageMode = CarAccessStateMessage.CarUsageMode.fromRawValue(
                carAccessStateStatus.carUsageModeValue
            ),
            dataSharing = CarAccessStateMessage.DataSharing.fromRawValue(
                carAccessStateStatus.dataSharingValue
            )
        )

    /**
     * Uses each enum's ordinal as its raw value, so the result depends on BccCarUsageMode and
     * BccDataSharing being declared in the same order as the raw numbering of CarUsageMode and
     * DataSharing. Reordering either enum changes what this returns.
     */
    fun fromBccCarAccess(bccCarUsageMode: BccCarUsageMode, bccDataSharing: BccDataSharing) =
        CarAccessStateMessage(
            carUsageMode = CarAccessStateMessage.CarUsageMode.fromRawValue(bccCarUsageMode.ordinal),
            dataSharing = CarAccessStateMessage.DataSharing.fromRawValue(bccDataSharing.ordinal)
        )

    /**
     * Both location paths share toGeoCoordinates, which keeps only latitude and longitude.
     */
    fun toLocationCoordinates(locationResponse: LocationResponse) =
        toGeoCoordinates(locationResponse.location)

    fun toLocationStatusCoordinates(locationUpdate: LocationStatusUpdate) =
        toGeoCoordinates(locationUpdate.location)

    /**
     * The limit read from the car is returned wrapped in CommandState.InProgress, the same form
     * toBatteryChargeAmperageLimitUpdate uses for pushed updates.
     */
    fun toBatteryChargeAmperageLimitResponse(batteryChargeAmperageLimit: GetBatteryChargeAmperageLimitResponse): CommandState =
        CommandState.InProgress(batteryChargeAmperageLimit.batteryChargeAmperageLimit)

    fun toBatteryChargeAmperageLimitUpdate(batteryChargeAmperageLimit: BatteryChargeAmperageLimitUpdate): CommandState =
        CommandState.InProgress(batteryChargeAmperageLimit.batteryChargeAmperageLimit)

    fun toSetBatteryChargeAmperageLimitResult(batteryChargeAmperageLimit: SetBatteryChargeAmperageLimitResponse): CommandState =
        if (batteryChargeAmperageLimit.responseStatus.status == ResponseStatus.Status.STATUS_SUCCESS) CommandState.Idle
        else CommandState.Finished

    fun toPreCleaningStatus(
        preCleaningStatusResponse: PreCleaningStatusResponse
    ): DallefenResult<PreCleaningStatus, PreCleaningError> {
        // Always a Success; no input maps to a PreCleaningError in this path.
        return DallefenResult.Success(
            PreCleaningStatus(
                runningStatus = PreCleaningRunningStatus.fromRawValue(
                    preCleaningStatusResponse.prkgClimaInfo.runningStatusValue
                )
            )
        )
    }

    /**
     * Reports Locked whatever running status the car sent, and adds air quality readings only when
     * the sensor signal is valid.
     */
    fun toPreCleaningLock(
        preCleaningLockUpdate: PreCleaningLockUpdate
    ): PreCleaningStatus {
        var preClngStatus = PreCleaningStatus(
            runningStatus = PreCleaningRunningStatus.Locked
        )
        // With any other sensor status, insidePM25 and insideAQI keep their defaults from
        // PreCleaningStatus.
        if (preCleaningLockUpdate.airQlyMeas.sensorStatus == SnsrAirQlySts25Type.AIR_QLY_SENSOR_STATUS_SIGNAL_VALID) {
            // The timestamp is in seconds and DateTime takes epoch milliseconds, so it is
            // multiplied by 1000, e.g. 60 s becomes 60000 ms; both readings share that one time.
            preClngStatus = preClngStatus.copy(
                insidePM25 = MeasuredValue.Measured(
                    measuredValue = preCleaningLockUpdate.airQlyMeas.measdConc,
                    measuredDate = DateTime(preCleaningLockUpdate.timestamp.seconds.times(1000L))
                ),
                insideAQI = MeasuredValue.Measured(
                    measuredValue = preCleaningLockUpdate.airQlyMeas.measdAqi,
                    measuredDate = DateTime(preCleaningLockUpdate.timestamp.seconds.times(1000L))
                )
            )
        }
        return preClngStatus

    }

    /**
     * Turns a pre-cleaning update into a Failure for the two notification codes handled below. For
     * anything else it returns a Success with running status, time remaining and, when the sensor
     * is valid, air quality values.
     */
    fun toPreCleaningUpdate(
        preCleaningUpdate: PreCleaningUpdate
    ): DallefenResult<PreCleaningStatus, PreCleaningError> {
        // Built first so both Success branches share it; the Failure branches discard it.
        val preClngStatus = PreCleaningStatus(
            runningStatus = PreCleaningRunningStatus.fromRawValue(
                preCleaningUpdate.prkgClimaInfo.runningStatusValue
            ),
            timeRemaining = preCleaningUpdate.prkgClimaInfo.timeRemaining,
        )

        // Notification 3 reports a low battery, 4 an interruption
        return when (preCleaningUpdate.preClngNotif?.notificationValue) {
            3 -> {
                DallefenResult.Failure(PreCleaningError.PreCleaningLowBatteryError())
            }
            4 -> {
                DallefenResult.Failure(PreCleaningError.PreCleaningInterruptedError())
            }
            else -> {
                // Reached for a null preClngNotif as well as any code other than 3 or 4. Unlike
                // toPreCleaningLock, the measured values here carry no measuredDate.
                if (preCleaningUpdate.airQlyMeas.sensorStatus == SnsrAirQlySts25Type.AIR_QLY_SENSOR_STATUS_SIGNAL_VALID) {
                    DallefenResult.Success(
                        preClngStatus.copy(
                            insidePM25 = MeasuredValue.Measured(
                                measuredValue = preCleaningUpdate.airQlyMeas.measdConc
                            ),
                            insideAQI = MeasuredValue.Measured(
                                measuredValue = preCleaningUpdate.airQlyMeas.measdAqi
                            )
                        )
                    )
                } else {
                    // An invalid sensor status leaves insidePM25 and insideAQI at their defaults.
                    DallefenResult.Success(preClngStatus)
                }
            }
        }
    }

    /**
     * Always Success; minutesUnlocked is copied as sent.
     */
    fun toCarLeftUnlocked(
        carLeftUnlockedUpdate: CarLeftUnlockedUpdate
    ): DallefenResult<CarLeftUnlockedStatus, DallefenError> {
        // Seconds become milliseconds for java.util.Date, the same conversion as in
        // toPreCleaningLock.
        return DallefenResult.Success(
            CarLeftUnlockedStatus(
                timestamp = Date(carLeftUnlockedUpdate.timestamp.seconds.times(1000L)),
                minutesUnlocked = carLeftUnlockedUpdate.minutesUnlocked
            )
        )
    }

    /**
     * Maps a polled ERS status; toErsStatusUpdate does the same for pushed updates, so a change to
     * one mapping should be mirrored in the other.
     */
    fun toErsStatus(
        ersStatusResponse: ERSStatusResponse
    ): ErsStatus {
        return ErsStatus(
            ersStatusType = ErsStatus.ErsStatusType.fromRawValue(
                ersStatusResponse.ersStatus.statusValue
            ),
            ersStartResultType = ErsStatus.ErsStartResultType.fromRawValue(
                ersStatusResponse.ersStatus.startResultValue
            )
        )
    }

    /**
     * Reads the same two fields as toErsStatus, here from the update's ersStatus.
     */
    fun toErsStatusUpdate(
        ersStatusUpdate: ERSStatusUpdate
    ): ErsStatus {
        return ErsStatus(
            ersStatusType = ErsStatus.ErsStatusType.fromRawValue(
                ersStatusUpdate.ersStatus.statusValue
            ),
            ersStartResultType = ErsStatus.ErsStartResultType.fromRawValue(
                ersStatusUpdate.ersStatus.startResultValue
            )
        )
    }

    companion object
}
