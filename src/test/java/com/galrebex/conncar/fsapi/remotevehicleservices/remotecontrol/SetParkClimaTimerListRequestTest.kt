/*
 * Checks that a park-climate timer list request survives a protobuf round trip with every field it
 * set, and what a field it never set reads back as. One timer object is built and wrapped in a
 * list with an index and a negative timezone offset. The request is serialised with toByteArray
 * and parsed back with parseFrom. The parsed values are then read through the typed getters, so
 * enums come back as constants.
 */
package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol

import com.galrebex.conncar.fsapi.remotevehicleservices.status.ListWithParkingSolvezaTimers
import com.galrebex.conncar.fsapi.remotevehicleservices.status.OffOnNotSet
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ParkingSolvezaTimerIndex
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ParkingSolvezaTimerObject
import com.galrebex.conncar.fsapi.remotevehicleservices.status.YesNo2
import com.galrebex.conncar.fsapi.remotevehicleservices.status.YesNoDone
import org.junit.Assert.assertEquals
import org.junit.Test

class SetParkClimaTimerListRequestTest {

    @Test
    fun timerListSentToTheCarParsesBackWithItsTimers() {
        // Enum fields are set through their ...Value setters with each constant's number. Reading
        // them back as constants therefore also checks that each number maps to the same constant.
        val timer = ParkingSolvezaTimerObject.newBuilder()
            .setTimerStateValue(OffOnNotSet.OFF_ON_NOT_SET_ON.number)
            .setTimerCompletionTime(450)
            .setRepeatTimerValue(YesNo2.YES_NO2_YES.number)
            .setRunOnDay0Value(YesNoDone.YES_NO_DONE_YES.number)
            .setRunOnDay6Value(YesNoDone.YES_NO_DONE_DONE.number)
            .build()
        val bytes = SetParkClimaTimerListRequest.newBuilder()
            .setTimerList(
                ListWithParkingSolvezaTimers.newBuilder()
                    .setParkingClimaTimerIndex(ParkingSolvezaTimerIndex.PARKING_SOLVEZA_TIMER_2)
                    .addParkingClimaTimerObjects(timer)
                    .setTimezoneOffset(-210)
                    .build()
            )
            .build()
            .toByteArray()

        val list = SetParkClimaTimerListRequest.parseFrom(bytes).timerList

        assertEquals(ParkingSolvezaTimerIndex.PARKING_SOLVEZA_TIMER_2, list.parkingClimaTimerIndex)
        // The value -210 checks that a negative offset keeps its sign through encoding.
        assertEquals(-210, list.timezoneOffset)
        assertEquals(1, list.parkingClimaTimerObjectsCount)
        val parsed = list.getParkingClimaTimerObjects(0)
        assertEquals(OffOnNotSet.OFF_ON_NOT_SET_ON, parsed.timerState)
        assertEquals(450, parsed.timerCompletionTime)
        assertEquals(YesNo2.YES_NO2_YES, parsed.repeatTimer)
        assertEquals(YesNoDone.YES_NO_DONE_YES, parsed.runOnDay0)
        // runOnDay1 was never set on the builder, so it reads back as the enum's default,
        // YES_NO_DONE_NO.
        assertEquals(YesNoDone.YES_NO_DONE_NO, parsed.runOnDay1)
        assertEquals(YesNoDone.YES_NO_DONE_DONE, parsed.runOnDay6)
    }
}
