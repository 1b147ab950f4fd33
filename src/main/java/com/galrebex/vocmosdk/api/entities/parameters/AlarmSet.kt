/*
 * Ties each alarm setting to its CarLockRequest.AlarmLevel, which callers read through value when
 * building a lock request.
 */
package com.galrebex.vocmosdk.api.entities.parameters

import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.CarLockRequest

enum class AlarmSet(val value: CarLockRequest.AlarmLevel) {
    UNSPECIFIED(CarLockRequest.AlarmLevel.ALARM_LEVEL_UNSPECIFIED),
    IDLE(CarLockRequest.AlarmLevel.ALARM_LEVEL_IDLE),
    NORMAL(CarLockRequest.AlarmLevel.ALARM_LEVEL_NORMAL),
    REDUCED(CarLockRequest.AlarmLevel.ALARM_LEVEL_REDUCED)
}
