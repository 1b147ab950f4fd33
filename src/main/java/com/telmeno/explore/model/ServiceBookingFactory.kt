/*
 * Builds the two machines that drive a service booking screen, one pair per booking flow: a
 * DeterministicAutomaton whose states are the …Option values and whose inputs are the …State
 * values, and a ViewStateMachine that turns each of those states into a list of SectionState
 * visibility and enabled flags. Both factory methods switch on the same ServiceBookingFlowEnum, so
 * the states one automaton can produce are the keys its flow's view lambda is written to handle.
 * Each call builds new machines and touches no shared state beyond the logger and Crashlytics. An
 * UNKNOWN flow is reported, not thrown, and gets inert machines.
 */
package com.telmeno.explore.model

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telmeno.explore.viewmodels.ServiceBookingFlowEnum
import diagnostics.Logger

/**
 * Has no fields or constructor logic, so one instance can build machines for any number of flows;
 * the two methods are independent and can be called in any order.
 */
class ServiceBookingFactory {

    /**
     * Each real branch passes, in order, the set of …Option states, the set of …State inputs, a
     * transition function from (current state, input) to next state, the initial state
     * ZeroThresholdOption and a predicate on states. In every table shown the transition function
     * hands back the current state for an input it has no rule for, so an out-of-order input
     * leaves the booking where it is instead of failing. The predicate holds only for the states
     * that PerformBookingState leads to.
     */
    fun createServiceBookingMachine(serviceBookingFlow: ServiceBookingFlowEnum): DeterministicAutomaton<ServiceBookingState, ServiceBookingInput> {
        // The when has no else, so it must cover every ServiceBookingFlowEnum value; adding a
        // value to the enum stops this from compiling until a branch is written for it.
        return when (serviceBookingFlow) {
            // A traced drop-off run: ZeroThresholdOption, SelectServiceActivityState gives
            // Threshold20Option, EnterAdditionalInfoState gives Threshold25BOption,
            // SelectDropoffState gives DropOption, SelectDateState gives Threshold40Option,
            // SelectTimeState gives Threshold50BOption, PerformBookingState gives
            // Threshold60Option. A pickup run goes Threshold20Option,
            // ChoosePickupAutoSelectOption, PickupAddressOption, PickupOption, Threshold40BOption,
            // Threshold50Option, then AgreeToPickupTermsState to Threshold55BOption before
            // PerformBookingState reaches Threshold60Option.
            ServiceBookingFlowEnum.SERVICE_ACTIVITY_FIRST -> {
                // Unlike SERVICE_POINT_FIRST, this transition function has no acceptedInputs
                // check, so every input reaches the table whatever the current state.
                // SelectServicePointState has no row here and so never changes the state in this
                // flow.
                DeterministicAutomaton(
                    setOf(
                        ZeroThresholdOption,
                        Threshold10Option,
                        Threshold20Option,
                        Threshold25BOption,
                        DropOption,
                        ChoosePickupAutoSelectOption,
                        PickupAddressOption,
                        PickupOption,
                        Threshold40Option,
                        Threshold50BOption,
                        Threshold40BOption,
                        Threshold50Option,
                        Threshold60Option
                    ),
                    setOf(
                        SelectServicePointState,
                        SelectServiceActivityState,
                        EnterAdditionalInfoState,
                        SelectDropoffState,
                        ChoosePickupState,
                        SelectPickupAddressState,
                        SelectPickupState,
                        SelectDateState,
                        SelectTimeState,
                        AgreeToPickupTermsState,
                        NoAgreeToPickupTermsState,
                        PerformBookingState
                    ),
                    { state, event ->

                        when (event) {
                            // Choosing an activity works from any state and always lands on
                            // Threshold20Option. For example, from PickupOption it jumps back to
                            // Threshold20Option, where the date and time rows then ignore their
                            // inputs until drop-off or pickup is chosen again.
                            SelectServiceActivityState -> Threshold20Option
                            // Additional info is optional: it only turns Threshold20Option into
                            // Threshold25BOption, and the drop-off and pickup rows accept
                            // Threshold20Option as well. Sent at any other state it changes
                            // nothing.
                            EnterAdditionalInfoState -> if (state == Threshold20Option) Threshold25BOption else state
                            // Drop-off is refused only before an activity exists. From every other
                            // state, pickup states included, it switches to DropOption, so the
                            // user can leave the pickup path. Example: PickupOption becomes
                            // DropOption, and a later SelectDateState then yields
                            // Threshold40Option instead of Threshold40BOption.
                            SelectDropoffState -> if (state == ZeroThresholdOption) state else DropOption
                            // As with drop-off, only ZeroThresholdOption ignores this input; every
                            // other state, such as DropOption or Threshold40Option, moves onto the
                            // pickup path at ChoosePickupAutoSelectOption.
                            ChoosePickupState -> {
                                if (state == ZeroThresholdOption) {
                                    state
                                } else {
                                    ChoosePickupAutoSelectOption
                                }
                            }

                            // The address step is ignored until drop-off or pickup has started,
                            // that is, in the three listed states. From any other state,
                            // DropOption included, it moves to PickupAddressOption.
                            SelectPickupAddressState -> {
                                when (state) {
                                    ZeroThresholdOption,
                                    Threshold20Option,
                                    Threshold25BOption -> state

                                    else -> PickupAddressOption
                                }
                            }

                            // Same guard as the address row. Every other state goes to
                            // PickupOption; this includes ChoosePickupAutoSelectOption and
                            // DropOption, so the address step can be skipped.
                            SelectPickupState -> {
                                when (state) {
                                    ZeroThresholdOption,
                                    Threshold20Option,
                                    Threshold25BOption -> state

                                    else -> PickupOption
                                }
                            }

                            // The date row splits the flow into the drop-off date state
                            // Threshold40Option and the pickup date state Threshold40BOption. It
                            // does nothing before drop-off or pickup is chosen.
                            SelectDateState -> {
                                when (state) {
                                    ZeroThresholdOption,
                                    Threshold20Option,
                                    Threshold25BOption -> state

                                    // Picking a date again from Threshold50BOption falls to the
                                    // else branch and returns Threshold40Option, so the view
                                    // disables confirmation until a time is chosen again.
                                    DropOption,
                                    Threshold30Option -> Threshold40Option

                                    // Pickup states, including those after a time or an agreement,
                                    // return to Threshold40BOption. For example,
                                    // Threshold55BOption becomes Threshold40BOption, so after a
                                    // date change the time and the terms have to be given again.
                                    PickupOption,
                                    Threshold40BOption,
                                    Threshold50Option,
                                    Threshold55BOption -> Threshold40BOption

                                    else -> Threshold40Option
                                }
                            }

                            // Time is ignored in the states before the date step; they come back
                            // unchanged, so SelectTimeState cannot skip the date.
                            SelectTimeState -> {
                                if (state == ZeroThresholdOption ||
                                    state == Threshold20Option ||
                                    state == Threshold25BOption ||
                                    state == DropOption ||
                                    state == PickupOption ||
                                    state == Threshold30Option
                                ) {
                                    state
                                } else {
                                    // The states left here are those after a date, plus any the
                                    // table reaches that are not named above.
                                    when (state) {
                                        // Drop-off path: a date plus a time gives
                                        // Threshold50BOption, which PerformBookingState accepts
                                        // without an agreement step.
                                        Threshold40Option -> Threshold50BOption
                                        // Pickup path: a time gives Threshold50Option, from which
                                        // booking still needs AgreeToPickupTermsState. Picking a
                                        // time again at Threshold50Option keeps it there.
                                        Threshold40BOption,
                                        Threshold50Option -> Threshold50Option

                                        // After the terms are agreed, a new time keeps
                                        // Threshold55BOption. Any other state, such as
                                        // ChoosePickupAutoSelectOption, PickupAddressOption or
                                        // Threshold50BOption itself, falls through to
                                        // Threshold50BOption.
                                        Threshold55BOption -> state
                                        else -> Threshold50BOption
                                    }
                                }
                            }

                            // Agreement only counts at Threshold50Option. Sent at
                            // Threshold40BOption, before a time, it is ignored, so the order must
                            // be date, then time, then agree.
                            AgreeToPickupTermsState -> {
                                if (state == Threshold50Option) Threshold55BOption else state
                            }

                            // This undoes exactly the step above: Threshold55BOption goes back to
                            // Threshold50Option, which PerformBookingState does not accept.
                            NoAgreeToPickupTermsState -> {
                                if (state == Threshold55BOption) Threshold50Option else state
                            }

                            // Booking completes only from Threshold50BOption or
                            // Threshold55BOption, and both go to Threshold60Option, the only state
                            // the predicate below accepts. From Threshold50Option, where the terms
                            // are not yet agreed, the input is ignored.
                            PerformBookingState -> {
                                if (state == Threshold50BOption || state == Threshold55BOption) {
                                    Threshold60Option
                                } else {
                                    state
                                }
                            }

                            else -> state
                        }
                    },
                    initialState = ZeroThresholdOption,
                    { state -> state == Threshold60Option }
                )
            }

            // A traced run: ZeroThresholdOption, SelectServicePointState gives Threshold10Option,
            // SelectServiceActivityState gives Threshold20Option, SelectDropoffState gives
            // DropOption, SelectDateState gives Threshold40Option, SelectTimeState gives
            // Threshold50BOption, PerformBookingState gives Threshold60Option. From
            // Threshold25Option the path is SelectServiceActivityState to Drop35Option, then
            // SelectDateState to Threshold45Option, SelectTimeState to Threshold55Option and
            // PerformBookingState to Threshold65Option. The pickup path ends at Threshold55BOption
            // and then Threshold60Option.
            ServiceBookingFlowEnum.SERVICE_POINT_FIRST -> {
                // Compared with SERVICE_ACTIVITY_FIRST, this table adds the Drop35Option branch
                // ending in Threshold65Option and the SelectDropoffOorState input. No row in it
                // leads into ServicePointNoPickupOption, Threshold25Option or Threshold27Option;
                // the rows only move out of them.
                DeterministicAutomaton(
                    setOf(
                        ZeroThresholdOption,
                        Threshold10Option,
                        ServicePointNoPickupOption,
                        Threshold20Option,
                        Threshold25Option,
                        Threshold25BOption,
                        Threshold27Option,
                        DropOption,
                        Drop35Option,
                        ChoosePickupInRangeOption,
                        PickupOption,
                        Threshold30Option,
                        Threshold40Option,
                        Threshold45Option,
                        Threshold50BOption,
                        Threshold55Option,
                        Threshold40BOption,
                        Threshold50Option,
                        Threshold60Option,
                        Threshold65Option
                    ),
                    setOf(
                        SelectServicePointState,
                        SelectServiceActivityState,
                        EnterAdditionalInfoState,
                        SelectDropoffState,
                        ChoosePickupState,
                        SelectPickupAddressState,
                        SelectDropoffOorState,
                        SelectPickupState,
                        SelectDateState,
                        SelectTimeState,
                        AgreeToPickupTermsState,
                        NoAgreeToPickupTermsState,
                        PerformBookingState
                    ),
                    { state, event ->
                        // A state with a non-empty list of accepted inputs ignores every other input
                        if (state.acceptedInputs.isNotEmpty() && !state.acceptedInputs.contains(event)) {
                            // The check runs before the table, so a state's acceptedInputs list
                            // overrides every row below. For example, a state whose list holds
                            // only SelectDateState keeps itself on SelectTimeState even where the
                            // table would move it. A state with an empty list is routed through
                            // the table as usual.
                            state
                        } else {
                            // Like the SERVICE_ACTIVITY_FIRST table, this one keeps the current
                            // state for any input it does not list.
                            when (event) {
                                // Choosing a service point has no condition in the table: any
                                // state that passes the check above goes to Threshold10Option, so
                                // picking a point again restarts the flow.
                                SelectServicePointState -> Threshold10Option
                                // An activity needs a point first, so ZeroThresholdOption ignores
                                // this input and Threshold10Option moves to Threshold20Option.
                                SelectServiceActivityState -> {
                                    when (state) {
                                        ZeroThresholdOption -> state
                                        Threshold10Option -> Threshold20Option
                                        // States of the Drop35Option branch, from
                                        // ServicePointNoPickupOption through Threshold55Option,
                                        // all fall back to Drop35Option. Choosing an activity
                                        // again there keeps the branch but returns to the pre-date
                                        // state, whose view disables the time slot. Example:
                                        // Threshold55Option becomes Drop35Option. Every other
                                        // state, such as DropOption or PickupOption, goes to
                                        // Threshold20Option through the else branch.
                                        ServicePointNoPickupOption,
                                        Threshold25Option -> Drop35Option

                                        Threshold27Option,
                                        Drop35Option -> Drop35Option

                                        Threshold45Option,
                                        Threshold55Option -> Drop35Option

                                        else -> Threshold20Option
                                    }
                                }

                                // Additional info moves Threshold20Option to Threshold25BOption,
                                // and Threshold25Option straight to Drop35Option. It is ignored
                                // before an activity and in every other state.
                                EnterAdditionalInfoState -> {
                                    when (state) {
                                        ZeroThresholdOption,
                                        Threshold10Option,
                                        ServicePointNoPickupOption -> state

                                        Threshold20Option -> Threshold25BOption
                                        Threshold25Option -> Drop35Option
                                        else -> state
                                    }
                                }

                                // Drop-off is ignored before an activity and at
                                // ServicePointNoPickupOption. Threshold20Option and
                                // Threshold25BOption give DropOption, and so does every later
                                // state through the else branch, pickup states included.
                                SelectDropoffState -> {
                                    when (state) {
                                        ZeroThresholdOption,
                                        Threshold10Option,
                                        ServicePointNoPickupOption -> state

                                        Threshold20Option,
                                        Threshold25BOption -> DropOption

                                        // On the Threshold25Option and Threshold27Option states
                                        // drop-off enters the Drop35Option branch instead of
                                        // DropOption.
                                        Threshold25Option,
                                        Threshold27Option -> Drop35Option
                                        else -> DropOption
                                    }
                                }

                                // Pickup is refused before an activity and anywhere on the
                                // Drop35Option branch. From Threshold20Option, Threshold25BOption
                                // and every other state, DropOption included, it moves to
                                // ChoosePickupInRangeOption.
                                ChoosePickupState -> {
                                    when (state) {
                                        ZeroThresholdOption,
                                        Threshold10Option -> state

                                        Threshold20Option,
                                        Threshold25BOption -> ChoosePickupInRangeOption

                                        ServicePointNoPickupOption,
                                        Threshold25Option,
                                        Threshold27Option,
                                        Drop35Option -> state

                                        else -> ChoosePickupInRangeOption
                                    }
                                }

                                // The address step is ignored until a pickup has been chosen and
                                // on the Drop35Option branch. ChoosePickupInRangeOption, and
                                // through the else branch any later state, moves to
                                // PickupAddressInRangeOption.
                                SelectPickupAddressState -> {
                                    when (state) {
                                        ZeroThresholdOption,
                                        Threshold10Option,
                                        Threshold20Option,
                                        Threshold25BOption -> state

                                        // PickupAddressInRangeOption is the pickup-address state
                                        // for this flow; PickupAddressOption, used in
                                        // SERVICE_ACTIVITY_FIRST, is not produced by this table.
                                        ChoosePickupInRangeOption -> PickupAddressInRangeOption

                                        ServicePointNoPickupOption,
                                        Threshold25Option,
                                        Threshold27Option,
                                        Drop35Option -> state

                                        else -> PickupAddressInRangeOption
                                    }
                                }

                                // SelectDropoffOorState is ignored before and right at
                                // ChoosePickupInRangeOption, and on the Drop35Option branch. Any
                                // other state goes to Threshold30Option. Example:
                                // PickupAddressInRangeOption becomes Threshold30Option, and
                                // SelectDateState then gives Threshold40Option, the same date
                                // state as the drop-off path.
                                SelectDropoffOorState -> {
                                    when (state) {
                                        ZeroThresholdOption,
                                        Threshold10Option,
                                        Threshold20Option,
                                        Threshold25BOption,
                                        ChoosePickupInRangeOption -> state

                                        // This explicit row gives the same result as the else
                                        // branch below.
                                        PickupAddressOption -> Threshold30Option

                                        ServicePointNoPickupOption,
                                        Threshold25Option,
                                        Threshold27Option,
                                        Drop35Option -> state

                                        else -> Threshold30Option
                                    }
                                }

                                // Pickup is ignored until an address step or a later state is
                                // reached, and on the Drop35Option branch. Every other state, such
                                // as PickupAddressInRangeOption or DropOption, goes to
                                // PickupOption.
                                SelectPickupState -> {
                                    when (state) {
                                        ZeroThresholdOption,
                                        Threshold10Option,
                                        Threshold20Option,
                                        Threshold25BOption,
                                        ChoosePickupInRangeOption,
                                        -> state

                                        ServicePointNoPickupOption,
                                        Threshold25Option,
                                        Threshold27Option,
                                        Drop35Option -> state

                                        else -> PickupOption
                                    }
                                }

                                // A date is ignored before drop-off or pickup is settled, which
                                // includes Threshold25Option and Threshold27Option, until they
                                // have moved to Drop35Option. DropOption and Threshold30Option
                                // share the date state Threshold40Option.
                                SelectDateState -> {
                                    when (state) {
                                        ZeroThresholdOption,
                                        Threshold10Option,
                                        Threshold20Option,
                                        Threshold25BOption,
                                        ServicePointNoPickupOption,
                                        Threshold25Option,
                                        Threshold27Option -> state

                                        DropOption,
                                        Threshold30Option -> Threshold40Option

                                        // The Drop35Option branch has its own date state. Picking
                                        // a date again from Threshold45Option or Threshold55Option
                                        // also returns Threshold45Option, which the view shows
                                        // with confirmation disabled.
                                        Drop35Option -> Threshold45Option

                                        Threshold45Option,
                                        Threshold55Option -> {
                                            Threshold45Option
                                        }

                                        // Pickup states, including those after a time, go back to
                                        // Threshold40BOption. For example, Threshold55BOption
                                        // becomes Threshold40BOption, so a new time is needed
                                        // before booking.
                                        PickupOption,
                                        Threshold40BOption,
                                        Threshold50Option,
                                        Threshold55BOption -> Threshold40BOption

                                        else -> Threshold40Option
                                    }
                                }

                                // Each date state maps to its own booked-ready state:
                                // Threshold40Option gives Threshold50BOption, Threshold45Option
                                // gives Threshold55Option, and Threshold40BOption gives
                                // Threshold55BOption. Each result keeps itself on a repeated time.
                                // Unlike SERVICE_ACTIVITY_FIRST, pickup reaches Threshold55BOption
                                // without AgreeToPickupTermsState. States without a date are
                                // ignored through the else branch.
                                SelectTimeState -> {
                                    when (state) {
                                        Threshold40Option,
                                        Threshold50BOption -> Threshold50BOption

                                        Threshold45Option,
                                        Threshold55Option -> Threshold55Option

                                        Threshold40BOption,
                                        Threshold50Option -> Threshold55BOption

                                        Threshold55BOption -> Threshold55BOption

                                        else -> state
                                    }
                                }

                                // Agreement only changes Threshold50Option, which this table
                                // reaches only through NoAgreeToPickupTermsState below.
                                AgreeToPickupTermsState -> {
                                    if (state == Threshold50Option) {
                                        Threshold55BOption
                                    } else {
                                        state
                                    }
                                }

                                // Withdrawing agreement moves Threshold55BOption back to
                                // Threshold50Option; from there only a new time or agreement leads
                                // back to a bookable state.
                                NoAgreeToPickupTermsState -> {
                                    if (state == Threshold55BOption) {
                                        Threshold50Option
                                    } else {
                                        state
                                    }
                                }

                                // Booking from Threshold50BOption or Threshold55BOption ends at
                                // Threshold60Option, and every state not listed here ignores it.
                                PerformBookingState -> {
                                    when (state) {
                                        Threshold50BOption,
                                        Threshold55BOption -> Threshold60Option

                                        // The Drop35Option branch ends in its own final state,
                                        // Threshold65Option; the predicate below accepts it as
                                        // well as Threshold60Option.
                                        Threshold55Option -> Threshold65Option

                                        else -> state
                                    }
                                }

                                else -> state
                            }
                        }
                    },
                    initialState = ZeroThresholdOption,
                    { state -> state == Threshold60Option || state == Threshold65Option }
                )
            }

            // Reports the unexpected flow to the app logger and records a RuntimeException in
            // Crashlytics as a non-fatal, without throwing, so the caller still gets an automaton
            // back.
            ServiceBookingFlowEnum.UNKNOWN -> {
                Logger.logMessage("Can not create a proper state machine from an UNKNOWN service booking flow")
                FirebaseCrashlytics.getInstance()
                    .recordException(RuntimeException("Can not create a proper state machine from an UNKNOWN service booking flow"))
                // Empty state and input sets and an identity transition function: no input ever
                // moves this machine off ZeroThresholdOption.
                DeterministicAutomaton(
                    setOf(),
                    setOf(),
                    { state, _ ->
                        state
                    },
                    initialState = ZeroThresholdOption,
                    {
                        // The predicate holds for every state, including the initial one.
                        true
                    }
                )
            }
        }
    }

    /**
     * Builds the view side for a flow: a ViewStateMachine that receives a set of states and a
     * lambda mapping a state to a list of SectionState entries, each giving one Section an
     * isVisible and an isEnabled flag. The states match those produced by
     * createServiceBookingMachine for the same flow, and sections turn enabled step by step as the
     * automaton advances. A state with no row is logged, reported to Crashlytics and mapped to an
     * empty list.
     */
    fun createServiceBookingViewState(serviceBookingFlow: ServiceBookingFlowEnum): ViewStateMachine<ServiceBookingState> {
        // Like the automaton factory, this when has no else and so must name every
        // ServiceBookingFlowEnum value.
        return when (serviceBookingFlow) {
            ServiceBookingFlowEnum.SERVICE_ACTIVITY_FIRST -> {
                // In this flow the ServicePoint section is hidden and disabled in every row. The
                // pickup path shows PickupSelected instead of PickupAndDelivery and shows
                // Agreement.
                ViewStateMachine(
                    setOf(
                        ZeroThresholdOption,
                        Threshold20Option,
                        Threshold25BOption,
                        DropOption,
                        ChoosePickupAutoSelectOption,
                        PickupAddressOption,
                        PickupOption,
                        Threshold40Option,
                        Threshold50BOption,
                        Threshold60Option
                    ),
                    { state ->
                        when (state) {
                            // Before an activity is chosen only ServiceActivity is enabled; the
                            // other visible sections are shown disabled, and PickupSelected and
                            // Agreement are hidden.
                            ZeroThresholdOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = false, isEnabled = false),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = false),
                                    SectionState(
                                        Section.PickupAndDelivery,
                                        isVisible = true,
                                        isEnabled = false
                                    ),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // These three states share one layout: DropOff and PickupAndDelivery
                            // become enabled, while DateSlot, TimeSlot and Confirmation stay
                            // disabled until a drop-off or pickup choice leads onward.
                            Threshold20Option,
                            Threshold25BOption,
                            ChoosePickupAutoSelectOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = false, isEnabled = false),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(Section.PickupAndDelivery, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // With drop-off chosen, DateSlot is enabled too; TimeSlot stays
                            // disabled, matching the automaton, which ignores SelectTimeState at
                            // DropOption.
                            DropOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = false, isEnabled = false),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(Section.PickupAndDelivery, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // After a date on the drop-off path TimeSlot becomes enabled as well;
                            // Confirmation stays disabled until a time is chosen.
                            Threshold40Option -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = false, isEnabled = false),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(Section.PickupAndDelivery, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // The only drop-off state in this flow with Confirmation enabled,
                            // matching Threshold50BOption being one of the two states that
                            // PerformBookingState accepts.
                            Threshold50BOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = false, isEnabled = false),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(Section.PickupAndDelivery, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = true)
                                )
                            }

                            // Once an address step is reached, PickupAndDelivery is hidden and
                            // PickupSelected shown and enabled. Agreement is shown but disabled,
                            // and DateSlot is disabled until a pickup is selected.
                            PickupAddressOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = false, isEnabled = false),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupAndDelivery,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.PickupSelected, isVisible = true, isEnabled = true),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Agreement, isVisible = true, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // With a pickup selected DateSlot becomes enabled; TimeSlot and
                            // Agreement stay disabled.
                            PickupOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = false, isEnabled = false),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupAndDelivery,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.PickupSelected, isVisible = true, isEnabled = true),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Agreement, isVisible = true, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // After a pickup date TimeSlot is enabled, while Agreement is still
                            // shown disabled.
                            Threshold40BOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = false, isEnabled = false),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupAndDelivery,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.PickupSelected, isVisible = true, isEnabled = true),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.Agreement, isVisible = true, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // After a pickup time Agreement becomes enabled, but Confirmation
                            // stays disabled, since the automaton ignores PerformBookingState at
                            // Threshold50Option.
                            Threshold50Option -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = false, isEnabled = false),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupAndDelivery,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.PickupSelected, isVisible = true, isEnabled = true),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.Agreement, isVisible = true, isEnabled = true),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // With the terms agreed every shown section is enabled, Confirmation
                            // included.
                            Threshold55BOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = false, isEnabled = false),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupAndDelivery,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.PickupSelected, isVisible = true, isEnabled = true),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.Agreement, isVisible = true, isEnabled = true),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = true)
                                )
                            }

                            // After booking every listed section is disabled. This row has six
                            // entries; PickupAndDelivery, PickupSelected and Agreement get none.
                            Threshold60Option -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = false),
                                    SectionState(Section.ServicePoint, isVisible = false, isEnabled = false),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = false),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            else -> {
                                // Reached for any state without a row, such as Threshold10Option
                                // or Threshold30Option. The state is logged and a RuntimeException
                                // naming it is recorded in Crashlytics as a non-fatal, not thrown.
                                Logger.logMessage(
                                    "The service booking state $state should never happen in SERVICE_ACTIVITY_FIRST flow"
                                )
                                FirebaseCrashlytics.getInstance().recordException(
                                    RuntimeException(
                                        "The service booking state $state should never happen in SERVICE_ACTIVITY_FIRST flow"
                                    )
                                )
                                // The caller gets no SectionState entries for such a state.
                                emptyList()
                            }
                        }
                    }
                )
            }

            // In this flow ServicePoint is visible in every row and Agreement is hidden in every
            // row. The pickup path still swaps PickupAndDelivery for PickupSelected.
            ServiceBookingFlowEnum.SERVICE_POINT_FIRST -> {
                ViewStateMachine(
                    setOf(
                        ZeroThresholdOption,
                        Threshold10Option,
                        Threshold20Option,
                        DropOption,
                        ServicePointNoPickupOption,
                        PickupOption,
                        Threshold40Option,
                        Threshold50BOption,
                        Threshold60Option
                    ),
                    { state ->
                        when (state) {
                            // Before a point is chosen only ServicePoint is enabled, and
                            // ServiceActivity is hidden.
                            ZeroThresholdOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = false, isEnabled = false),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = false),
                                    SectionState(
                                        Section.PickupAndDelivery,
                                        isVisible = true,
                                        isEnabled = false
                                    ),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // With a point chosen ServiceActivity appears and is enabled;
                            // everything further down is shown disabled.
                            Threshold10Option -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = false),
                                    SectionState(
                                        Section.PickupAndDelivery,
                                        isVisible = true,
                                        isEnabled = false
                                    ),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // DropOff, PickupAndDelivery and PickupSelected are all hidden here,
                            // so only the point, activity and the disabled date, time and
                            // confirmation sections remain on screen.
                            ServicePointNoPickupOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = false, isEnabled = false),
                                    SectionState(
                                        Section.PickupAndDelivery,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.PickupSelected, isVisible = false, isEnabled = false),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // After an activity, or a pickup choice, DropOff and PickupAndDelivery
                            // are shown and enabled; the date, time and confirmation sections stay
                            // disabled.
                            Threshold20Option,
                            Threshold25BOption,
                            ChoosePickupInRangeOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupAndDelivery,
                                        isVisible = true,
                                        isEnabled = true
                                    ),
                                    SectionState(Section.PickupSelected, isVisible = false, isEnabled = false),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // DropOff is hidden but flagged enabled, and PickupAndDelivery is
                            // hidden and disabled; DateSlot stays disabled until the automaton
                            // moves on to Drop35Option.
                            Threshold25Option -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = false, isEnabled = true),
                                    SectionState(
                                        Section.PickupAndDelivery,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // Like Threshold25Option, except PickupAndDelivery is also flagged
                            // enabled while hidden.
                            Threshold27Option -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = false, isEnabled = true),
                                    SectionState(Section.PickupAndDelivery, isVisible = false, isEnabled = true),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // Both states enable DateSlot; TimeSlot waits, matching the
                            // SelectDateState row that sends both to Threshold40Option.
                            Threshold30Option,
                            DropOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(Section.PickupAndDelivery, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // Layout for the Drop35Option branch: DropOff and PickupAndDelivery
                            // are hidden but flagged enabled, and DateSlot is enabled.
                            Drop35Option -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = false, isEnabled = true),
                                    SectionState(Section.PickupAndDelivery, isVisible = false, isEnabled = true),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // After a date on the drop-off path TimeSlot is enabled too;
                            // Confirmation waits for Threshold50BOption.
                            Threshold40Option -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupAndDelivery,
                                        isVisible = true,
                                        isEnabled = true
                                    ),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // Threshold45Option is the Drop35Option branch after a date; it keeps
                            // that branch's hidden DropOff and PickupAndDelivery and enables
                            // TimeSlot.
                            Threshold45Option -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = false, isEnabled = true),
                                    SectionState(Section.PickupAndDelivery, isVisible = false, isEnabled = true),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // Confirmation is enabled here, matching Threshold50BOption being
                            // bookable.
                            Threshold50BOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(Section.PickupAndDelivery, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = true)
                                )
                            }

                            // Confirmation is enabled on the Drop35Option branch too; booking from
                            // here leads to Threshold65Option.
                            Threshold55Option -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = false, isEnabled = true),
                                    SectionState(Section.PickupAndDelivery, isVisible = false, isEnabled = true),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = true)
                                )
                            }

                            // After the address step PickupSelected is shown and enabled,
                            // PickupAndDelivery hidden, and DateSlot disabled until
                            // SelectPickupState.
                            PickupAddressInRangeOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupAndDelivery,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.PickupSelected, isVisible = true, isEnabled = true),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // With a pickup selected DateSlot is enabled; TimeSlot stays disabled.
                            PickupOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupAndDelivery,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.PickupSelected, isVisible = true, isEnabled = true),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // Both states share this layout with TimeSlot enabled and Confirmation
                            // disabled; neither is accepted by PerformBookingState in this table.
                            Threshold40BOption,
                            Threshold50Option -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(
                                        Section.PickupAndDelivery,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.PickupSelected, isVisible = true, isEnabled = true),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // After a pickup time Confirmation is enabled directly, since this
                            // flow needs no agreement step.
                            Threshold55BOption -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = true),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = true),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = true),
                                    SectionState(Section.PickupAndDelivery, isVisible = false, isEnabled = false),
                                    SectionState(Section.PickupSelected, isVisible = true, isEnabled = true),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = true),
                                    SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = true)
                                )
                            }

                            // After booking every listed section is disabled. This row has six
                            // entries and leaves out PickupAndDelivery, PickupSelected and
                            // Agreement.
                            Threshold60Option -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = false),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = false),
                                    SectionState(Section.DropOff, isVisible = true, isEnabled = false),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            // Final layout for the Drop35Option branch: eight entries with no
                            // Agreement; DropOff, PickupAndDelivery and PickupSelected are hidden,
                            // and every entry is disabled.
                            Threshold65Option -> {
                                listOf(
                                    SectionState(Section.ServiceActivity, isVisible = true, isEnabled = false),
                                    SectionState(Section.ServicePoint, isVisible = true, isEnabled = false),
                                    SectionState(Section.DropOff, isVisible = false, isEnabled = false),
                                    SectionState(Section.PickupAndDelivery, isVisible = false, isEnabled = false),
                                    SectionState(
                                        Section.PickupSelected,
                                        isVisible = false,
                                        isEnabled = false
                                    ),
                                    SectionState(Section.DateSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.TimeSlot, isVisible = true, isEnabled = false),
                                    SectionState(Section.Confirmation, isVisible = true, isEnabled = false)
                                )
                            }

                            else -> {
                                // Reached for states without a row, such as PickupAddressOption,
                                // which this flow's automaton does not produce. The state is
                                // logged and recorded in Crashlytics as a non-fatal.
                                Logger.logMessage(
                                    "The service booking state $state should never happen in SERVICE_POINT_FIRST flow"
                                )
                                FirebaseCrashlytics.getInstance().recordException(
                                    RuntimeException(
                                        "The service booking state $state should never happen in SERVICE_POINT_FIRST flow"
                                    )
                                )
                                // The caller gets no SectionState entries for such a state.
                                emptyList()
                            }
                        }
                    }
                )
            }

            // Reported the same way as the UNKNOWN automaton: logged and recorded as a non-fatal,
            // never thrown.
            ServiceBookingFlowEnum.UNKNOWN -> {
                Logger.logMessage("Can not create a proper view state machine from an UNKNOWN service booking flow")
                FirebaseCrashlytics.getInstance()
                    .recordException(RuntimeException("Can not create a proper view state machine from an UNKNOWN service booking flow"))
                // No states are listed, and the lambda ignores its argument.
                ViewStateMachine(emptySet<ServiceBookingState>()) {
                    // Every one of the nine sections is hidden and disabled, whatever state is
                    // passed in.
                    listOf(
                        SectionState(Section.ServiceActivity, isVisible = false, isEnabled = false),
                        SectionState(Section.ServicePoint, isVisible = false, isEnabled = false),
                        SectionState(Section.DropOff, isVisible = false, isEnabled = false),
                        SectionState(Section.PickupAndDelivery, isVisible = false, isEnabled = false),
                        SectionState(Section.PickupSelected, isVisible = false, isEnabled = false),
                        SectionState(Section.DateSlot, isVisible = false, isEnabled = false),
                        SectionState(Section.TimeSlot, isVisible = false, isEnabled = false),
                        SectionState(Section.Agreement, isVisible = false, isEnabled = false),
                        SectionState(Section.Confirmation, isVisible = false, isEnabled = false)
                    )
                }
            }
        }
    }
}
