package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine
import diagnostics.Logger2

internal class TransitionObserver(private val model: PairingViewModel)
  : (StateMachine.Transition<PairingState, PairingEvent, PairingAction>) -> Unit {
  override fun invoke(transition:
                      StateMachine.Transition<PairingState, PairingEvent, PairingAction>) {
    // Only valid transitions publish a new state and run their side effect
    if (transition !is StateMachine.Transition.Valid)
      return

    // The state is published before the side effect runs; the car SDK's pairing callbacks send
    // events from its own threads, so the state is posted to the main thread.
    model.stateLiveData.postValue(transition.toState)

    Logger2.log("New state is ${transition.toState::class.simpleName}")

    transition.sideEffect?.let {
      Logger2.log("SideEffect ${it::class.simpleName}")
    }

    // A null side effect, as after InitiateFailed, matches no branch, so only the new state is
    // published.
    when (transition.sideEffect) {
      PairingAction.Confirm -> {
        model.startPairing(transition.toState.pairingController)
      }
      PairingAction.Reject -> {
        model.doStartScan(transition.toState.pairingController)
      }
      PairingAction.Retry -> {
        model.doPair(transition.toState.pairingController)
      }
      // Every Dismiss leads to Idle, so the controller is taken from the state being left.
      PairingAction.Dismiss -> {
        model.doStopScan(transition.fromState.pairingController)
      }
      PairingAction.Accept -> {
        model.doCheckAlreadyPaired(transition.toState.pairingController)
      }
      // The code accepted on the phone: the SDK's release hands the user's approval to the car.
      PairingAction.Cancel -> {
        model.doCancelPairing(transition.toState.pairingController)
      }
      null -> {}
    }
  }
}
