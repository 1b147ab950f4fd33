/*
 * Checks DefaultBatteryStateMapper against three inputs: the car's charge status message, the
 * charging schedule and the time of day. Each is passed in, so every case is fixed. The message
 * helper varies only the handle status, level, estimate and hold request. The status helper runs
 * the mapper at a chosen hour of one fixed day, using the overnight schedule unless a test passes
 * another timer or null. The cases cover a window across midnight, a cable without power, a low
 * level, a finished charge and a fault.
 */
package com.telmeno.explore.ui.car

import android.app.Application
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage.CancelHoldChargeRequest
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage.ChargerStatus
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage.ChargingType
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage.ObcHandleStatus
import com.telmeno.explore.R
import com.telmeno.explore.model.BatteryTimer
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rules the car screen's battery tile rests on: what the car's charge status and the charging
 * schedule make of the status line, its hint, the low-level warning and the charging animation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BatteryStateMapperTest {
    private val mapper: BatteryStateMapper = DefaultBatteryStateMapper()
    /**
     * Only the hour of this day changes between calls and the minutes stay zero, so every time
     * checked falls on the hour.
     */
    private val day = LocalDateTime.of(2026, 12, 16, 0, 0)
    /**
     * A 22:00 to 05:00 schedule that is switched on, unlike the false one in the first test. Its
     * end comes before its start on the same day, so the mapper has to treat it as wrapping past
     * midnight for 23:00 and 02:00 to count as inside.
     */
    private val overnight = BatteryTimer(day.withHour(22), day.withHour(5), true)

    /**
     * Fixed values fill the fields these tests never vary. The defaults give a 60.0 level, an
     * estimate of 90 and a hold request that allows the delay, so each test names only what it
     * changes.
     */
    private fun message(
        handle: ObcHandleStatus,
        level: Double = 60.0,
        estimate: Int = 90,
        hold: CancelHoldChargeRequest = CancelHoldChargeRequest.ALLOW_DELAY,
    ) = BatteryChargeStatusMessage(level, 200, 124.0, handle, ChargerStatus.values().first(), ChargingType.SINGLE_PHASE_AC, estimate, hold)

    /**
     * The clock is an argument of the mapper, so the hour alone decides whether the time falls
     * inside the timer's window.
     */
    private fun status(msg: BatteryChargeStatusMessage, hour: Int, timer: BatteryTimer? = overnight) =
        mapper.getBatteryStateFromBatteryChargeStatusMessage(msg, timer, day.withHour(hour))

    @Test
    fun aChargingWindowAcrossMidnightHoldsChargingUntilItOpens() {
        val plugged = message(ObcHandleStatus.CONNECTED_WITH_POWER)
        // 23:00 and 02:00 lie in the 22:00-05:00 window, noon does not
        assertEquals(R.string.cc_batterysignal_charging, status(plugged, 23).statusText)
        assertEquals(R.string.cc_batterysignal_charging, status(plugged, 2).statusText)
        // At 12:00, outside 22:00-05:00, the same powered cable reads scheduled instead of
        // charging.
        val waiting = status(plugged, 12)
        assertEquals(R.string.cc_batterysignal_scheduled, waiting.statusText)
        assertFalse("a scheduled charge does not animate", waiting.charging)
        // the car told to charge now anyway charges outside the window
        assertEquals(
            R.string.cc_batterysignal_charging,
            status(message(ObcHandleStatus.CONNECTED_WITH_POWER, hold = CancelHoldChargeRequest.CANCEL_DELAY), 12).statusText
        )
        // a switched-off schedule never holds the charge
        assertEquals(R.string.cc_batterysignal_charging, status(plugged, 12, BatteryTimer(day.withHour(22), day.withHour(5), false)).statusText)
    }

    @Test
    fun aCablePluggedWithoutPowerIsScheduledOutsideTheWindowAndAskedToBeCheckedInside() {
        // With a cable but no power, the status depends on the window. Outside it the status is
        // scheduled with no hint. Inside it, where charging was due, it reads not charging and
        // asks for the power to be checked.
        val noPower = message(ObcHandleStatus.CONNECTED_WITHOUT_POWER)
        val outside = status(noPower, 12)
        assertEquals(R.string.cc_batterysignal_scheduled, outside.statusText)
        assertNull(outside.infoText)
        val inside = status(noPower, 23)
        assertEquals(R.string.cc_batterysignal_not_charging, inside.statusText)
        assertEquals(R.string.cc_batterysignal_check_power, inside.infoText)
        // With no timer at all, the same message is plain not charging, since nothing is waiting
        // for a window.
        assertEquals(R.string.cc_batterysignal_not_charging, status(noPower, 12, null).statusText)
    }

    @Test
    fun lowLevelDoneAndFaultStates() {
        // A level of 10.0 counts as low while 11.0 does not, so the warning threshold lies between
        // the two.
        val low = status(message(ObcHandleStatus.DISCONNECTED, level = 10.0), 12)
        assertEquals(R.string.cc_batterysignal_low, low.statusText)
        assertTrue(low.showIsLow)
        assertEquals(R.string.cc_batterysignal_only_level, status(message(ObcHandleStatus.DISCONNECTED, level = 11.0), 12).statusText)
        // while it charges, the animation stands in for the low-level warning
        val chargingLow = status(message(ObcHandleStatus.CONNECTED_WITH_POWER, level = 10.0), 23)
        assertTrue(chargingLow.charging)
        assertFalse(chargingLow.showIsLow)
        // An estimate of 0 reads done even at noon, outside the window, so done takes precedence
        // over scheduled and the animation stops.
        val done = status(message(ObcHandleStatus.CONNECTED_WITH_POWER, estimate = 0), 12)
        assertEquals(R.string.cc_batterysignal_done, done.statusText)
        assertFalse(done.charging)
        // A fault gives the charging error status together with a hint to reconnect.
        val fault = status(message(ObcHandleStatus.FAULT), 12)
        assertEquals(R.string.cc_batterysignal_error_charging, fault.statusText)
        assertEquals(R.string.cc_batterysignal_reconnect, fault.infoText)
    }
}
