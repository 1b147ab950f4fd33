package com.telmeno.explore.model

/*
 * The names ServiceBookingViewModel gives the flow's states, inputs and machines, joined to the
 * states and inputs ServiceBookingFactory builds the flows from.
 */
typealias ServiceBookingFlowState = ServiceBookingState
typealias ServiceBookingFlowEvent = ServiceBookingInput
typealias ServiceBookingStateMachine = DeterministicAutomaton<ServiceBookingState, ServiceBookingInput>
typealias ServiceBookingStateView = ServiceBookingViewState<ServiceBookingState>
typealias ViewStateMachine<S> = ServiceBookingViewState<S>
typealias SectionState = SectionDisplayMode
typealias ServiceBookingWorkshop = Workshop
typealias BookingActivity = ServiceBookingActivity

typealias Start = ZeroThresholdOption
typealias WorkshopActivities = Threshold10Option
typealias WorkshopWithoutPickup = ServicePointNoPickupOption
typealias Activity = Threshold20Option
typealias PickupAddressWorkshops = PickupAddressOption
typealias PickupAddressRange = PickupAddressInRangeOption
typealias ServiceTime = DropOption
typealias ServiceDate = Drop35Option
typealias DropOff = Threshold30Option
typealias Pickup = PickupOption
typealias DateSelection = Threshold40Option
typealias PickupDate = Threshold40BOption
typealias TimeslotSelection = Threshold50BOption
typealias PickupTime = Threshold50Option
typealias PickupAgreed = Threshold55BOption
typealias Confirmed = Threshold60Option

// The names the service selection screen gives the drop-off and pickup states.
typealias DropOffInitialState = Threshold30Option
typealias DropOffWorkshopState = DropOption
typealias DropOffDateState = Threshold40Option
typealias DropOffTimeState = Threshold50BOption
typealias DropOffConfirmState = Threshold60Option
typealias PickupAddressState = PickupAddressInRangeOption
typealias PickupWorkshopState = PickupOption
typealias PickupDateState = Threshold40BOption
typealias PickupTimeState = Threshold50Option

typealias ActivitiesSelected = SelectServiceActivityState
typealias AddressSelected = SelectPickupAddressState
typealias DateSelected = SelectDateState
typealias TimeslotSelected = SelectTimeState
typealias PickupRequested = SelectPickupState
typealias Proceed = SelectDropoffState
typealias Skip = SelectServicePointState
typealias BookingCreated = PerformBookingState

// Steps of the view model that no flow table moves on: each leaves the state as it is.
object Back : ServiceBookingInput("BACK")
object LoanerWanted : ServiceBookingInput("LOANER_WANTED")
object LoanerDeclined : ServiceBookingInput("LOANER_DECLINED")
object ExitFlow : ServiceBookingState(0)
object ExitFlowConfirmed : ServiceBookingState(0)
