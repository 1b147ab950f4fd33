/*
 * Describes a deterministic automaton by its states, inputs, transition function, start state and
 * final-state test.
 */
package com.telmeno.explore.model

class DeterministicAutomaton<S, I>(
	private val states: Set<S>,
	private val inputs: Set<I>,
	val delta: (S, I) -> S,
	val initialState: S,
	private val isFinalState: (S) -> Boolean
)
