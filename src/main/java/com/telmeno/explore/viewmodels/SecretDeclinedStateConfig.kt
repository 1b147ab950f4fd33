/*
 * Configures SecretDeclined with two exits: Initiate goes back to Initiating and Idle goes back to
 * Idle. Each handler wraps this builder so it can call transitionTo, and any other event in this
 * state yields an invalid transition.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class SecretDeclinedStateConfig
  : (StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.SecretDeclined>) -> Unit {
  override fun invoke(builder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.SecretDeclined>) {
    val onInitiate = SecretDeclinedOnInitiate(builder)

    builder.on<PairingEvent.Initiate>(onInitiate)

    val onIdle = SecretDeclinedOnIdle(builder)

    builder.on<PairingEvent.Idle>(onIdle)
  }
}
