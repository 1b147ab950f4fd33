package com.telmeno.explore

import com.telmeno.explore.ui.car.pairing.PairData
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.telmeno.explore.viewmodels.PairingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import android.os.Looper
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The pairing view model's state machine as the app builds it: the screen's start, the code shown
 * and accepted or declined, the car lost on the way, and events a state does not take.
 */
@RunWith(RobolectricTestRunner::class)
class PairingStateMachineTest {
    private lateinit var pairing: PairingViewModel
    private val found = PairData(name = "car")

    private fun send(event: PairingEvent) = pairing.stateMachine.transition(event)

    /** The state the screen sees: the view model posts it to the main thread. */
    private fun state() = shadowOf(Looper.getMainLooper()).idle().let { pairing.getState().value }

    /** From the screen's start to the code shown by the car. */
    private fun showTheCode(): PairData {
        pairing.startDiscovery()
        assertEquals(PairingState.Initiating::class, state()!!::class)
        send(PairingEvent.Pair(found))
        assertEquals(PairingState.Pairing(found), state())
        val shown = PairData(name = "car", pin = "123456")
        send(PairingEvent.DisplaySecret(shown))
        assertEquals(PairingState.DisplayingSecret(shown), state())
        return shown
    }

    @Before
    fun theScreenOpens() {
        pairing = HostActivity.start().viewModel()
        assertSame(PairingState.Idle, state())
    }

    @Test
    fun theCodeAcceptedPairsTheCar() {
        val shown = showTheCode()
        pairing.acceptSecret()
        assertEquals(PairingState.LocallyAcceptedSecret(shown), state())
        val paired = PairData(name = "car", pin = "123456")
        send(PairingEvent.VehiclePaired(paired))
        assertEquals(PairingState.VehiclePaired(paired), state())
        pairing.reset()
        assertSame(PairingState.Idle, state())
    }

    @Test
    fun theCodeDeclinedEndsInDeclinedAndCanStartAgain() {
        val shown = showTheCode()
        pairing.declineSecret()
        assertEquals(PairingState.SecretDeclined(shown), state())
        pairing.startDiscovery()
        assertEquals(PairingState.Initiating::class, state()!!::class)
    }

    @Test
    fun aCarLostKeepsTheStepAndEventsOutOfTurnChangeNothing() {
        val shown = showTheCode()
        val afterLoss = PairData(name = "car", pin = "123456")
        send(PairingEvent.VehicleLost(afterLoss))
        assertEquals(PairingState.DisplayingSecret(afterLoss), state())
        send(PairingEvent.StartScan(shown))
        assertEquals(PairingState.DisplayingSecret(afterLoss), state())
        pairing.abort()
        assertEquals(PairingState.DisplayingSecret(afterLoss), state())
        pairing.reset()
        send(PairingEvent.LocalAccept(shown))
        assertSame(PairingState.Idle, state())
    }
}
