package com.telmeno.explore.model

/**
 * Only delta and initialState are exposed; delta returns the next state for a state and input.
 */
class DeterministicAutomaton(
	private val states: Set<AutomatonState>,
	private val inputs: Set<AutomatonInput>,
	val delta: (AutomatonState, AutomatonInput) -> AutomatonState,
	val initialState: AutomatonState,
	private val isFinalState: (AutomatonState) -> Boolean
)
