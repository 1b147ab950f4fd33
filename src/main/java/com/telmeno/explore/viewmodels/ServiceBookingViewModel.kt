/*
 * Runs a multi-step service booking flow for one car. A state machine from stateFactory, chosen by
 * flow kind, turns events sent through moveTo into the next ServiceBookingFlowState.
 * MediatorLiveData holders watch that state: they clear stale selections and start fetches of
 * activities, workshops, timeslots and pickup range checks. UI setters store a choice and then
 * send the matching event, and client results come back in viewModelScope coroutines as posts to
 * private holders that the mediators copy outward. startServiceBooking must run first, since it
 * assigns the lateinit machine and view. bookSelectedService gathers every choice into
 * ServiceBookingBuilder and sends the booking.
 */
package com.telmeno.explore.viewmodels

import android.app.Application
import android.location.Address
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.telmeno.explore.model.ActivitiesSelected
import com.telmeno.explore.model.Activity
import com.telmeno.explore.model.AgreeToPickupTermsState
import com.telmeno.explore.model.ChoosePickupAutoSelectOption
import com.telmeno.explore.model.ChoosePickupInRangeOption
import com.telmeno.explore.model.ChoosePickupState
import com.telmeno.explore.model.AddressSelected
import com.telmeno.explore.model.Back
import com.telmeno.explore.model.BookingActivity
import com.telmeno.explore.model.BookingCreated
import com.telmeno.explore.model.BookingTimeslot
import com.telmeno.explore.model.Confirmed
import com.telmeno.explore.model.DateSelected
import com.telmeno.explore.model.DateSelection
import com.telmeno.explore.model.DropOff
import com.telmeno.explore.model.ExitFlow
import com.telmeno.explore.model.ExitFlowConfirmed
import com.telmeno.explore.model.LoanerDeclined
import com.telmeno.explore.model.LoanerWanted
import com.telmeno.explore.model.NoAgreeToPickupTermsState
import com.telmeno.explore.model.Pickup
import com.telmeno.explore.model.PickupAddressRange
import com.telmeno.explore.model.PickupAddressWorkshops
import com.telmeno.explore.model.PickupAgreed
import com.telmeno.explore.model.PickupDate
import com.telmeno.explore.model.PickupRequested
import com.telmeno.explore.model.PickupTime
import com.telmeno.explore.model.Proceed
import com.telmeno.explore.model.ServiceBooking
import com.telmeno.explore.model.ServiceBookingFactory
import com.telmeno.explore.model.ServiceBookingFlowEvent
import com.telmeno.explore.model.ServiceBookingFlowState
import com.telmeno.explore.model.ServiceBookingMetaData
import com.telmeno.explore.model.ServiceBookingStateMachine
import com.telmeno.explore.model.ServiceBookingStateView
import com.telmeno.explore.model.ServiceBookingWorkshop
import com.telmeno.explore.model.ServiceDate
import com.telmeno.explore.model.SelectDropoffOorState
import com.telmeno.explore.model.ServiceTime
import com.telmeno.explore.model.Skip
import com.telmeno.explore.model.Start
import com.telmeno.explore.model.TimeslotSelected
import com.telmeno.explore.model.TimeslotSelection
import com.telmeno.explore.model.WorkshopActivities
import com.telmeno.explore.model.WorkshopWithoutPickup
import com.telmeno.explore.model.toServiceBooking
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.ServiceBookingClient2
import com.telmeno.explore.network.clients.WorkshopClient2
import com.telmeno.explore.utils.DateAndTimeFormatter
import fragment.ProductDetails
import fragment.TimeslotDetails
import fragment.ServiceBooking2TimeslotsForWorkshopDetails.Timeslot
import fragment.ServiceBooking2TimeslotsForWorkshopDetails.TimeslotsForWorkshop
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date
import java.util.Random
import java.util.SortedSet
import java.util.TreeSet
import kotlin.math.abs

@Suppress("TooManyFunctions")
class ServiceBookingViewModel(
    private val serviceBookingClient: ServiceBookingClient2,
    private val workshopClient: WorkshopClient2,
    private val stateFactory: ServiceBookingFactory,
    app: Application
) : BaseViewModel(app) {
    /**
     * Assigned in startServiceBooking; reading it earlier throws
     * UninitializedPropertyAccessException, which moveTo avoids only while serviceBookingState is
     * still null.
     */
    private lateinit var flowStateMachine: ServiceBookingStateMachine
    private lateinit var flowStateView: ServiceBookingStateView
    /**
     * Counts failed createBooking calls since the last success. isRetryAllowed compares it to 1,
     * and actualCreateBooking starts attemptTimer when a retry is not allowed.
     */
    private var bookingAttempts: Int = 0

    /**
     * Set by startServiceBooking and passed to the workshop, activity, timeslot and range requests
     * started from the state observers below.
     */
    private var carVin: String = ""

    /**
     * Stays UNKNOWN until startServiceBooking, which ignores UNKNOWN. The mediators below compare
     * against it to decide which fetch a state triggers.
     */
    private var serviceBookingFlow: ServiceBookingFlowEnum =
        ServiceBookingFlowEnum.UNKNOWN

    /**
     * Holds the current step. Most mediators below add it as a source, so each assignment fans out
     * to them, but only while those mediators have active observers.
     */
    private val serviceBookingState = MutableLiveData<ServiceBookingFlowState>()

    /**
     * Calls flowStateView.show for each state. This needs startServiceBooking to have set the view
     * before any state reaches an observer of this map.
     */
    private val flowStates = Transformations.map(serviceBookingState) {
        flowStateView.show(it)
    }

    /**
     * startServiceBooking replaces it with a fresh builder, and a successful booking resets it.
     * bookSelectedService refills it on every call.
     */
    private var bookingBuilder = ServiceBookingBuilder(dateAndTimeFormatter)

    private var bookServiceResult = MutableLiveData<Boolean>()

    private var _workshops = MutableLiveData<List<ServiceBookingWorkshop>>()

    private var _activities = MutableLiveData<List<ProductDetails>>()

    /**
     * In the activity-first flow, Start loads the market's activities. In the service-point-first
     * flow, WorkshopActivities loads the chosen workshop's activities. Either way the results
     * arrive through _activities.
     */
    private val activities = MediatorLiveData<List<ProductDetails>>().apply {
        addSource(getServiceBookingState()) { state ->
            if (serviceBookingFlow == ServiceBookingFlowEnum.SERVICE_ACTIVITY_FIRST && state == Start) {
                actualFetchActivities()
            } else if (serviceBookingFlow == ServiceBookingFlowEnum.SERVICE_POINT_FIRST && state == WorkshopActivities) {
                // With no workshop chosen yet, nothing is fetched and the list stays as it was.
                _selectedWorkshop.value?.let { getActivitiesAndExtendWorkshop(it, carVin) }
            }
        }
        addSource(_activities) {
            value = it
        }
    }

    /**
     * Only the service-point-first flow loads workshops on Start, with no location filter. Later
     * loads come from fetchWorkshopsAt or a pickup-address state.
     */
    private val workshops = MediatorLiveData<List<ServiceBookingWorkshop>>().apply {
        addSource(getServiceBookingState()) { state ->
            if (serviceBookingFlow == ServiceBookingFlowEnum.SERVICE_POINT_FIRST && state == Start) {
                actualFetchWorkshops(vin = carVin)
            }
        }
        addSource(_workshops) {
            value = it
        }
    }

    /**
     * Starts false. loanerSelection sets it back to false whenever the workshop changes or the
     * flow reaches ServiceTime or ServiceDate.
     */
    private val wantsLoaner = MutableLiveData(false)

    private var _allTimeSlots = MutableLiveData<TimeslotsForWorkshop>()

    /**
     * Reloads timeslots on ServiceTime, Pickup or ServiceDate, but only once at least one activity
     * is chosen. Each state supplies its own dropoffOption to the request.
     */
    private val allTimeSlots = MediatorLiveData<TimeslotsForWorkshop>().apply {
        addSource(getServiceBookingState()) { state ->
            if (state == ServiceTime || state == Pickup || state == ServiceDate) {
                if (!_selectedActivities.value.isNullOrEmpty()) {
                    triggerWorkshopFetch(
                        state,
                        wantsLoaner.value ?: false,
                        bookingBuilder.puDData
                    )
                }
            }
        }
        // This source also fires on its first observation with the initial false, yet it sends an
        // event only from the four pickup states. Example: toggling the loaner in PickupTime sends
        // PickupRequested. If the machine then lands on Pickup, the source above reloads timeslots
        // with the new loaner flag.
        addSource(wantsLoaner) {
            val state = getServiceBookingState().value
            if (state != null && listOf(Pickup, PickupTime, PickupDate, PickupAgreed).contains(state)) {
                moveTo(PickupRequested)
            }
        }
        addSource(_allTimeSlots) {
            value = it
        }
    }

    private var _selectedWorkshop = MutableLiveData<ServiceBookingWorkshop>()

    /**
     * Copies the private workshop outward and clears it on Start, and on Activity in the
     * activity-first flow. Each copy, including null, also reaches loanerSelection, which resets
     * the loaner flag.
     */
    private val selectedWorkshop = MediatorLiveData<ServiceBookingWorkshop>().apply {
        addSource(_selectedWorkshop) { workshop ->
            value = workshop
            // Without pickup and delivery there is no pickup step to go through
            if (serviceBookingFlow == ServiceBookingFlowEnum.SERVICE_POINT_FIRST &&
                workshop != null && !workshop.supportsPickupAndDelivery
            ) {
                // This assignment skips flowStateMachine.delta and stateHistory. The new state
                // also makes selectedActivities empty its list.
                getServiceBookingState().value = WorkshopWithoutPickup
            }
        }
        addSource(getServiceBookingState()) { state ->
            if (state == Start) {
                // Writing null here re-fires the first source with null, which only copies it, so
                // the WorkshopWithoutPickup branch does not run.
                _selectedWorkshop.value = null
            } else if (state == Activity && serviceBookingFlow == ServiceBookingFlowEnum.SERVICE_ACTIVITY_FIRST) {
                _selectedWorkshop.value = null
            }
        }
    }

    private val _selectedDate = MutableLiveData<Date>()

    /**
     * Clears the date whenever the flow is at a step whose order is below DateSelection's. Going
     * back before date selection therefore drops the date, and timeslotsForSelectedDate falls back
     * to all slots.
     */
    private val selectedDate = MediatorLiveData<Date>().apply {
        addSource(_selectedDate) {
            value = it
        }
        addSource(getServiceBookingState()) { state ->
            if (DateSelection.order > state.order) {
                _selectedDate.value = null
            }
        }
    }

    /**
     * Recomputed only when the state changes, not when the workshop changes. A workshop picked
     * while already in a pickup state shows up at the next state change.
     */
    private val showPickupTimes: LiveData<Boolean> = Transformations.map(serviceBookingState) {
        _selectedWorkshop.value?.returnsPickupTimes == true &&
            when (it) {
                Pickup, PickupTime, PickupDate, PickupAgreed -> true
                else -> false
            }
    }

    /**
     * Same rule as showPickupTimes, with the workshop's providesLoaner flag in place of
     * returnsPickupTimes.
     */
    private val showLoaner: LiveData<Boolean> = Transformations.map(serviceBookingState) {
        _selectedWorkshop.value?.providesLoaner == true &&
            when (it) {
                Pickup, PickupTime, PickupDate, PickupAgreed -> true
                else -> false
            }
    }

    private val _selectedTimeslot = MutableLiveData<Timeslot>()

    /**
     * Drops the chosen timeslot when the flow is at a step ordered below TimeslotSelection. A
     * later bookSelectedService then finds no timeslot and reports an error.
     */
    private val selectedTimeslot = MediatorLiveData<Timeslot>().apply {
        addSource(_selectedTimeslot) {
            value = it
        }
        addSource(getServiceBookingState()) { state ->
            if (TimeslotSelection.order > state.order) {
                _selectedTimeslot.value = null
            }
        }
    }

    private val _selectedActivities = MutableLiveData<List<ProductDetails>>()

    /**
     * Start, WorkshopActivities and WorkshopWithoutPickup begin a fresh selection with an empty,
     * non-null list. bookSelectedService depends on that non-null list.
     */
    private val selectedActivities = MediatorLiveData<List<ProductDetails>>().apply {
        addSource(_selectedActivities) {
            value = it
        }
        addSource(getServiceBookingState()) { state ->
            when (state) {
                Start, WorkshopActivities, WorkshopWithoutPickup -> _selectedActivities.value = ArrayList()
                else -> Unit
            }
        }
    }

    /**
     * Maps car id to that car's bookings. It is filled by actualListBookingsForVins and kept up to
     * date by actualCreateBooking and actualCancelBooking.
     */
    private var bookingsByVin = MutableLiveData<Map<String, List<ServiceBooking>>>()

    private val _pickupAddress = MutableLiveData<Address>(null)

    /**
     * Acts on a state only while an address is set. Early states and DropOff clear the address,
     * PickupAddressWorkshops looks for workshops near it, and PickupAddressRange checks whether
     * the chosen workshop can reach it.
     */
    private val pickupAddressMediator = MediatorLiveData<Address>().apply {
        addSource(_pickupAddress) {
            value = it
        }
        addSource(getServiceBookingState()) { state ->
            val address = _pickupAddress.value
            if (address != null) {
                when (state) {
                    Start, WorkshopActivities, Activity, ServiceTime -> _pickupAddress.value = null
                    DropOff -> _pickupAddress.value = null
                    PickupAddressWorkshops -> fetchWorkshopsAt(LatLng(address.latitude, address.longitude))
                    PickupAddressRange -> checkPickupRange(address, _selectedWorkshop.value)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Whole seconds left on attemptTimer; it becomes null when the timer finishes or the ViewModel
     * is cleared.
     */
    private val attemptCountdown = MutableLiveData<Int>()

    private val description = MutableLiveData<String>()

    private var cancelBookingResult = MutableLiveData<Resource<Boolean>>()

    private val bookingResult = MutableLiveData<Resource<ServiceBooking>>()

    private var workshopSelectedEvent = MutableLiveData<WorkshopSelectedEventData>()

    private var activitiesResult = MutableLiveData<Resource<Boolean>>()

    private var workshopsLoaded = MutableLiveData<Boolean>()

    private val rangeCheckDone = MutableLiveData<Boolean>()

    private val rangeCheckResult = MutableLiveData<Resource<Boolean>>()

    private var timeslotsResult = MutableLiveData<Resource<Boolean>>()

    /**
     * False until startServiceBooking and false again after stopServiceBookingProcess.
     * serviceBookingNotStarted exposes its negation.
     */
    private val startServiceBookingProcess = MutableLiveData(false)

    private val proceedToWorkshopSelection = MutableLiveData(false)

    /**
     * goBack sets it only when the machine reaches an exit state; null means there is no answer to
     * act on.
     */
    private val exitConfirmed = MutableLiveData<Boolean>(null)

    /**
     * goToNextState sets it and the screen consumes it with clearPickupAndDeliveryRequested, so
     * null means nothing is pending.
     */
    private val pickupAndDeliveryRequested = MutableLiveData<Boolean>(null)

    /**
     * A var, because getSelectedAddress swaps in a new holder. setSelectedAddress posts to
     * whichever holder is current when the post runs.
     */
    private var selectedAddress = MutableLiveData<String>()

    private var nearbyWorkshops = MutableLiveData<List<ServiceBookingWorkshop>>()

    private val bookingsLoaded = MutableLiveData<Boolean>()

    /**
     * Ten seconds, ticking every second. Integer division truncates, so 9500 ms left shows as 9.
     * postValue lets the updates come from the timer's callbacks.
     */
    private val attemptTimer: CountDownTimer = object : CountDownTimer(10000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            attemptCountdown.postValue((millisUntilFinished / 1000).toInt())
        }

        override fun onFinish() {
            attemptCountdown.postValue(null)
        }
    }

    /**
     * A stack of states that goBack left, newest first; resetToPreviousState pops from it. It is
     * cleared on flow start and on each workshop choice.
     */
    private var stateHistory: ArrayDeque<ServiceBookingFlowState>

    /**
     * Property initializers and init blocks run in declaration order. This block therefore runs
     * after the mediators above and before availableDates below, and it must assign stateHistory,
     * which has no initializer.
     */
    init {
        _selectedActivities.value = ArrayList()
        _selectedWorkshop.value = null
        bookingsByVin.value = null
        _pickupAddress.value = null
        stateHistory = ArrayDeque()
        _workshops.value = ArrayList()
        _activities.value = ArrayList()
        // No timeslots until the real ones are fetched
        _allTimeSlots.value = createDummyTimeslots(0)
        _selectedDate.value = null
    }

    /**
     * Turns each non-null slot's start timestamp into a Date with parseCurrentDay. The sorted set
     * keeps each distinct Date once, in ascending order, and a missing holder or slot list gives
     * an empty TreeSet.
     */
    private val availableDates: LiveData<SortedSet<Date>> = Transformations.map(allTimeSlots) { workshopTimeSlots ->
        workshopTimeSlots?.timeslots
            ?.filterNotNull()
            ?.map { it.fragments.serviceBooking2TimeslotDetails.startTimestamp }
            ?.map { dateAndTimeFormatter.parseCurrentDay(it as String) }
            ?.toSortedSet<Date>()
            ?: TreeSet<Date>()
    }

    /**
     * True when the holder is null, when its list is null, or when the list has no non-null
     * entries.
     */
    private val noTimeslots: LiveData<Boolean> = Transformations.map(allTimeSlots) {
        it?.timeslots?.filterNotNull()?.isNullOrEmpty() ?: true
    }

    /**
     * A slot is kept when its start timestamp text begins with the prefix formatDayPrefix gives
     * for the date. When the dates change, it filters by the chosen date, or by the earliest
     * available one if none is chosen. With no dates, every non-null slot is shown.
     */
    private val timeslotsForSelectedDate = MediatorLiveData<List<Timeslot>>().apply {
        addSource(getAvailableDates()) { dates ->
            value = if (dates.isNullOrEmpty()) {
                allTimeSlots.value?.timeslots?.filterNotNull()
            } else {
                val date = getSelectedDateLive().value ?: dates.first()
                val prefix = dateAndTimeFormatter.formatDayPrefix(date)
                allTimeSlots.value?.timeslots?.filterNotNull()?.filter {
                    (it.fragments.serviceBooking2TimeslotDetails.startTimestamp as String?)
                        ?.startsWith(prefix) == true
                }
            }
        }
        addSource(getSelectedDateLive()) { date ->
            Timber.d("The selected date is now ${getSelectedDateLive()}")
            // A null date here means selectedDate was cleared by going back, and that case shows
            // all slots unfiltered.
            val filtered = if (date != null) {
                val prefix = dateAndTimeFormatter.formatDayPrefix(date)
                allTimeSlots.value?.timeslots?.filterNotNull()?.filter {
                    (it.fragments.serviceBooking2TimeslotDetails.startTimestamp as String?)
                        ?.startsWith(prefix) == true
                }
            } else {
                null
            }
            value = if (filtered == null) {
                Timber.d("Value from $date will now be set to ${allTimeSlots.value?.timeslots?.size}")
                allTimeSlots.value?.timeslots?.filterNotNull()
            } else {
                Timber.d("Value is filtered correctly by ${getSelectedDateLive()}")
                filtered
            }
        }
    }

    /**
     * Mirrors wantsLoaner. Each workshop emission, and the states ServiceTime and ServiceDate,
     * write false to wantsLoaner. That write also reaches allTimeSlots' wantsLoaner source, which
     * may send PickupRequested from a pickup state.
     */
    private val loanerSelection = MediatorLiveData<Boolean>().apply {
        addSource(wantsLoaner) {
            value = it
        }
        addSource(getSelectedWorkshopMutable()) {
            wantsLoaner.value = false
        }
        addSource(getServiceBookingState()) { state ->
            when (state) {
                ServiceTime, ServiceDate -> wantsLoaner.value = false
                else -> Unit
            }
        }
    }

    private val serviceBookingNotStarted: LiveData<Boolean> = Transformations.map(startServiceBookingProcess) {
        !it
    }

    /**
     * Exposed through getAcceptedTermsState; true only in the PickupAgreed and Confirmed states.
     */
    private val pickupAgreedOrConfirmed: LiveData<Boolean> = Transformations.map(serviceBookingState) {
        it == PickupAgreed || it == Confirmed
    }

    companion object

    /**
     * Fetches nothing without a workshop, or when a pickup address is set but the workshop lacks
     * pickup and delivery. puDData comes from the builder, which setPickupLocation fills.
     */
    private fun triggerWorkshopFetch(state: ServiceBookingFlowState, isLoaner: Boolean, puDData: ServiceBookingPuDData?) {
        val workshop = _selectedWorkshop.value
        if (workshop != null && (workshop.supportsPickupAndDelivery || _pickupAddress.value == null)) {
            actualFetchSelectedWorkshopTimeslots(
                workshop,
                carVin,
                _selectedActivities.value?.map { it.itemId } ?: listOf(),
                state.dropoffOption,
                isLoaner,
                puDData
            )
        }
    }

    /**
     * Asks the machine for the state that follows the event. A null current state stays null and
     * the machine is not called. The step is not recorded in stateHistory; only goBack does that.
     */
    private fun moveTo(event: ServiceBookingFlowEvent): ServiceBookingFlowState? {
        val state = serviceBookingState.value
        serviceBookingState.value = state?.let { flowStateMachine.delta(it, event) }
        return serviceBookingState.value
    }

    fun getBookingResult(): LiveData<Resource<ServiceBooking>> = bookingResult

    fun getServiceBookingState(): MutableLiveData<ServiceBookingFlowState> = serviceBookingState

    fun getWorkshops(): MediatorLiveData<List<ServiceBookingWorkshop>> = workshops

    fun setPickupLocation(pickupAddress: List<String>, pickupLoc: LatLng) {
        bookingBuilder.setPickupData(ServiceBookingPuDData(pickupAddress, pickupLoc))
    }

    fun clearActivitiesResult() {
        activitiesResult.value = null
    }

    fun getShowLoaner(): LiveData<Boolean> = showLoaner

    fun setSelectedAddress(selectedAddress: String) {
        this.selectedAddress.postValue(selectedAddress)
    }

    fun getNoTimeslots(): LiveData<Boolean> = noTimeslots

    /**
     * After one failure the count is 1, so this is false and the countdown runs. After a second
     * failure the count is 2, so it is true.
     */
    fun isRetryAllowed(): Boolean = bookingAttempts > 1

    fun getShowPickupTimes(): LiveData<Boolean> = showPickupTimes

    fun getStartServiceBookingProcess(): LiveData<Boolean> = startServiceBookingProcess

    fun getTimeslotsResult(): LiveData<Resource<Boolean>> = timeslotsResult

    fun getAttemptCountdown(): LiveData<Int> = attemptCountdown

    fun clearTimeslotResult() {
        timeslotsResult.value = null
    }

    /**
     * Reads the builder, so it shows the values bookSelectedService or setPickupLocation last
     * wrote. It reports the first missing item in a fixed order. Unlike isReady, it also requires
     * a non-blank description. Example: with no workshop and no timeslot, the answer is Workshop.
     */
    fun getBookingFlaw(): BookingFlaw {
        return when {
            bookingBuilder.activities.isEmpty() ->
                BookingFlaw.Activity
            bookingBuilder.description.isNullOrBlank() ->
                BookingFlaw.AdditionalInfo
            bookingBuilder.workshop == null ->
                BookingFlaw.Workshop
            bookingBuilder.timeslot == null ->
                BookingFlaw.Timeslot
            !bookingBuilder.isAgreed &&
                    bookingBuilder.puDData != null ->
                BookingFlaw.AcceptTerms
            else -> BookingFlaw.NoProblems
        }
    }

    fun clearWorkshopSelectedEvent() {
        workshopSelectedEvent.value = null
    }

    fun getWorkshopSelectedEvent(): LiveData<WorkshopSelectedEventData> = workshopSelectedEvent

    fun clearWorkshopsLoaded() {
        workshopsLoaded.value = null
    }

    fun getWorkshopsLoaded(): LiveData<Boolean> = workshopsLoaded

    fun clearExitConfirmed() {
        exitConfirmed.value = null
    }

    fun clearProceedToWorkshopSelection() {
        proceedToWorkshopSelection.value = false
    }

    /**
     * The callback reads bookServiceResult when it runs, so a result that arrives after
     * resetBookServiceResult goes to the new holder.
     */
    fun bookService(
        carVin: String,
        currLocale: String,
        message: String
    ) {
        serviceBookingClient.rescheduleBooking(
            carVin,
            currLocale,
            message
        ) {
            bookServiceResult.postValue(it)
        }
    }

    // Replaces the holder, so observers of the previous one get no further results
    fun resetBookServiceResult(): MutableLiveData<Boolean> {
        bookServiceResult = MutableLiveData()
        return bookServiceResult
    }

    /**
     * Refills the builder from the current selections on every call and overwrites anything set
     * before. A missing pickup address clears data that setPickupLocation stored. Terms count as
     * agreed only while the state is exactly PickupAgreed.
     */
    fun bookSelectedService(
        selectedCarVin: String,
        description: String?
    ) {
        bookingBuilder.setWorkshop(
            _selectedWorkshop.value
        ).setActivitiesFrom(
            _selectedActivities.value!!
        ).setDescription(
            description
        ).setTimeslot(
            _selectedTimeslot.value
        ).setPickupData(
            _pickupAddress.value?.let {
                // The first address line is split on commas without trimming: "A, B" becomes ["A",
                // " B"].
                ServiceBookingPuDData(
                    it.getAddressLine(0).split(","),
                    LatLng(it.latitude, it.longitude)
                )
            }
        ).setLoaner(
            wantsLoaner.value ?: false
        ).setAgreed(serviceBookingState.value == PickupAgreed)

        // A missing item sends an error right away through value, and no request is made.
        if (!bookingBuilder.isReady()) {
            bookingResult.value = Resource.error("Not all required values set for booking")
        } else {
            actualCreateBooking(bookingBuilder.build(selectedCarVin))
        }
    }

    fun clearBookingResult() {
        bookingResult.value = null
    }

    /**
     * Nothing is posted when the booking cannot be cancelled or has no reference, so
     * cancelBookingResult keeps its last value.
     */
    fun cancelBooking(serviceBooking: ServiceBooking) {
        Timber.d("Trying to cancel $serviceBooking")
        if (serviceBooking.canCancel()) {
            serviceBooking.reference?.let { actualCancelBooking(it) }
        }
    }

    fun clearCancelBookingResult() {
        cancelBookingResult.value = null
    }

    /**
     * actualRangeCheck reads the workshop and address from _selectedWorkshop and _pickupAddress at
     * call time.
     */
    fun checkPickupRange(address: Address, workshop: ServiceBookingWorkshop?) {
        rangeCheckDone.value = false
        actualRangeCheck()
    }

    /**
     * Clearing the address before restoring the state means pickupAddressMediator sees no address
     * for that state. It therefore starts no workshop search or range check. With an empty history
     * the flow returns to Activity. The assignment does not go through the machine.
     */
    fun resetToPreviousState() {
        _pickupAddress.value = null
        serviceBookingState.value =
            if (stateHistory.isEmpty()) Activity
            else stateHistory.removeFirst()
    }

    /**
     * The next step from the drop-off/pickup choice is pickup and delivery; from a pickup address
     * (out of range) it is drop-off instead. Reaching the pickup choice asks the screen to open
     * pickup and delivery, confirming first where that replaces a chosen workshop.
     */
    fun goToNextState() {
        val state = serviceBookingState.value
        moveTo(if (state == PickupAddressRange || state == PickupAddressWorkshops) SelectDropoffOorState else ChoosePickupState)
        val next = serviceBookingState.value
        // The next != state guard means that if the machine leaves the state unchanged, no
        // repeated request is sent.
        if (next != state && (next == ChoosePickupInRangeOption || next == ChoosePickupAutoSelectOption)) {
            pickupAndDeliveryRequested.value = serviceBookingFlow == ServiceBookingFlowEnum.SERVICE_ACTIVITY_FIRST
        }
    }

    fun getPickupAndDeliveryRequested(): LiveData<Boolean> = pickupAndDeliveryRequested

    fun clearPickupAndDeliveryRequested() {
        pickupAndDeliveryRequested.value = null
    }

    /**
     * Only sends the event. bookSelectedService later treats the terms as agreed only when the
     * state is PickupAgreed.
     */
    fun setAgreedToTerms(agreed: Boolean) {
        moveTo(if (agreed) AgreeToPickupTermsState else NoAgreeToPickupTermsState)
    }

    /**
     * Loads the activities again: the market's in the activity-first flow, the chosen workshop's
     * in the service-point-first flow.
     */
    fun retryLoadActivities() {
        if (serviceBookingFlow == ServiceBookingFlowEnum.SERVICE_ACTIVITY_FIRST) {
            actualFetchActivities()
        } else {
            _selectedWorkshop.value?.let { getActivitiesAndExtendWorkshop(it, carVin) }
        }
    }

    /**
     * Clears both sources of pickup data. The builder's copy also feeds triggerWorkshopFetch and
     * getBookingFlaw.
     */
    fun resetPickupAndDelivery() {
        _pickupAddress.value = null
        bookingBuilder.setPickupData(null)
    }

    /**
     * Writes only when a value is present, so observers get no extra null.
     */
    fun clearSelectedAddress() {
        if (selectedAddress.value != null) selectedAddress.value = null
    }

    /**
     * In the activity-first flow, the screen is told to open workshop selection without a state
     * event. Otherwise the flag is lowered and Proceed moves the machine.
     */
    fun proceedFromActivities() {
        if (serviceBookingFlow == ServiceBookingFlowEnum.SERVICE_ACTIVITY_FIRST) {
            proceedToWorkshopSelection.value = true
        } else {
            proceedToWorkshopSelection.value = false
            moveTo(Proceed)
        }
    }

    /**
     * Pushes the current state (Activity if none) before Back, so resetToPreviousState can return
     * to it. An exit state tells the screen whether leaving was confirmed.
     */
    fun goBack() {
        val currState = serviceBookingState.value ?: Activity
        stateHistory.addFirst(currState)
        moveTo(Back)
        if (serviceBookingState.value == ExitFlow || serviceBookingState.value == ExitFlowConfirmed) {
            exitConfirmed.value = (serviceBookingState.value == ExitFlowConfirmed)
        }
    }

    fun listBookingsForVins(vins: List<String>) {
        bookingsLoaded.value = false
        actualListBookingsForVins(vins)
    }

    fun goToFinalState() {
        moveTo(Skip)
    }

    /**
     * A null location sends no location filter. Results go to both _workshops and the current
     * nearbyWorkshops holder.
     */
    fun fetchWorkshopsAt(
        lng: LatLng? = null
    ) {
        workshopsLoaded.value = false
        actualFetchWorkshops(lng, carVin)
    }

    fun stopServiceBookingProcess() {
        startServiceBookingProcess.value = false
    }

    /**
     * An empty selection is stored but sends no event, so the flow stays where it is.
     */
    fun setSelectedActivities(currentSelection: List<ProductDetails>) {
        _selectedActivities.value = currentSelection
        if (currentSelection.isNotEmpty()) {
            moveTo(ActivitiesSelected)
        }
    }

    fun getActivitiesResult(): LiveData<Resource<Boolean>> = activitiesResult

    fun setDescription(description: String) {
        this.description.value = description
    }

    fun getAcceptedTermsState(): LiveData<Boolean> = pickupAgreedOrConfirmed

    /**
     * The address is stored before the event because pickupAddressMediator reads _pickupAddress
     * when the new state arrives. A range check or nearby search must use the new address.
     */
    fun setAddress(address: Address?) {
        _pickupAddress.value = address
        moveTo(AddressSelected)
    }

    fun getBookingsByVin(): LiveData<Map<String, List<ServiceBooking>>> {
        return bookingsByVin
    }

    /**
     * Storing first lets timeslotsForSelectedDate refilter before DateSelected moves the flow on.
     */
    fun setSelectedDate(selectedDate: Date) {
        _selectedDate.value = selectedDate
        moveTo(DateSelected)
    }

    fun getCancelBookingResult(): LiveData<Resource<Boolean>> = cancelBookingResult

    fun setSelectedTimeslot(selectedDate: Timeslot) {
        _selectedTimeslot.value = selectedDate
        moveTo(TimeslotSelected)
    }

    fun getServiceBookingNotStarted(): LiveData<Boolean> = serviceBookingNotStarted

    /**
     * Clears the history so Back cannot return past this choice. Storing the workshop first lets
     * selectedWorkshop switch to WorkshopWithoutPickup, when observed, before the event below
     * applies. isPuD tests only for null, while the event choice also treats an empty vin as
     * absent.
     */
    fun setSelectedWorkshop(workshop: ServiceBookingWorkshop, vin: String? = null) {
        _selectedWorkshop.value = workshop
        stateHistory.clear()
        workshopSelectedEvent.value = WorkshopSelectedEventData(true, vin != null)

        when (serviceBookingFlow) {
            ServiceBookingFlowEnum.SERVICE_POINT_FIRST -> {
                if (vin.isNullOrEmpty())
                    moveTo(Skip)
                else moveTo(PickupRequested)
            }
            ServiceBookingFlowEnum.SERVICE_ACTIVITY_FIRST,
            ServiceBookingFlowEnum.UNKNOWN -> {
                if (vin.isNullOrEmpty())
                    moveTo(Proceed)
                else moveTo(PickupRequested)
            }
            else -> return
        }
    }

    fun getAvailableDates(): LiveData<SortedSet<Date>> = availableDates

    fun getTimeslotsForSelectedDate(): MediatorLiveData<List<Timeslot>> = timeslotsForSelectedDate

    /**
     * An UNKNOWN flow is ignored entirely. The flow, vin, machine and view are set before the
     * initial state is assigned. This is because Start observers read the flow and vin, and
     * flowStates calls the view straight away.
     */
    fun startServiceBooking(serviceBookingFlow: ServiceBookingFlowEnum, carVin: String) {
        Timber.d("This is information regarding sbClient $serviceBookingClient")
        if (serviceBookingFlow == ServiceBookingFlowEnum.UNKNOWN) return

        this.serviceBookingFlow = serviceBookingFlow
        this.carVin = carVin

        this.bookingBuilder = ServiceBookingBuilder(dateAndTimeFormatter)

        flowStateMachine = stateFactory.createServiceBookingMachine(serviceBookingFlow)
        flowStateView = stateFactory.createServiceBookingViewState(serviceBookingFlow)
        serviceBookingState.value = flowStateMachine.initialState
        stateHistory.clear()

        // setValue notifies observers even for an equal value, so the check avoids a repeated
        // true.
        if (startServiceBookingProcess.value != true)
            startServiceBookingProcess.value = true
    }

    fun getExitConfirmed(): LiveData<Boolean> = exitConfirmed

    /**
     * Only sends the event; the flag itself is set by setWantsLoaner.
     */
    fun setLoanerWanted(wanted: Boolean) {
        if (wanted) {
            moveTo(LoanerWanted)
        } else {
            moveTo(LoanerDeclined)
        }
    }

    fun getProceedToWorkshopSelection(): LiveData<Boolean> = proceedToWorkshopSelection

    fun setWantsLoaner(wantsLoaner: Boolean) {
        this.wantsLoaner.value = wantsLoaner
    }

    fun getLoanerSelection(): MediatorLiveData<Boolean> = loanerSelection

    // Replaces the holder, so observers of the previous one get no further results
    fun getNearbyWorkshops(): LiveData<List<ServiceBookingWorkshop>> {
        nearbyWorkshops = MutableLiveData()
        return nearbyWorkshops
    }

    /**
     * Returns a new mapped LiveData on every call, holding the first address line or null.
     */
    fun getPickupAddressLine(): LiveData<String> {
        return Transformations.map(pickupAddressMediator) {
            it?.getAddressLine(0)
        }
    }

    /**
     * Calling onFinish directly posts a null countdown so the screen clears it, and cancel then
     * stops further ticks.
     */
    override fun onCleared() {
        super.onCleared()
        attemptTimer.onFinish()
        attemptTimer.cancel()
    }

    /**
     * Clears the old result first, because LiveData replays its latest value to a new observer.
     */
    fun getRangeCheckResult(): LiveData<Resource<Boolean>> {
        rangeCheckResult.value = null
        return rangeCheckResult
    }

    fun getRangeCheckDone(): LiveData<Boolean> = rangeCheckDone

    fun getFlowStates() = flowStates

    fun getSelectedActivitiesLive(): MediatorLiveData<List<ProductDetails>> = selectedActivities

    // Replaces the holder, so observers of the previous one get no further results
    fun getSelectedAddress(): LiveData<String> {
        selectedAddress = MutableLiveData()
        return selectedAddress
    }

    fun getSelectedDateLive(): MediatorLiveData<Date> = selectedDate

    fun getSelectedTimeslotLive(): MediatorLiveData<Timeslot> = selectedTimeslot

    fun getSelectedWorkshopLive(): LiveData<ServiceBookingWorkshop> = selectedWorkshop

    fun getSelectedWorkshopMutable(): MediatorLiveData<ServiceBookingWorkshop> = selectedWorkshop

    fun getActivities(): MediatorLiveData<List<ProductDetails>> = activities

    /**
     * isAgreed keeps its default in the shown call; isPuD is true when setSelectedWorkshop got a
     * non-null vin.
     */
    data class WorkshopSelectedEventData(val success: Boolean, val isPuD: Boolean, val isAgreed: Boolean = true)

    /**
     * The address lines are sent with the timeslot request, and together with the coordinates they
     * are stored in the booking.
     */
    data class ServiceBookingPuDData(
        val pickupAddress: List<String>,
        val pickupLoc: LatLng
    )

    /**
     * Collects the booking fields through chainable setters that return the builder. isReady must
     * pass before build, which assumes a workshop and a timeslot are present.
     */
    class ServiceBookingBuilder(private val dateAndTimeFormatter: DateAndTimeFormatter) {

        // A booking can only be built while this is unset
        private var errorCode: Int? = null

        var description: String? = null
            private set

        var workshop: ServiceBookingWorkshop? = null
            private set

        val activities: MutableList<BookingActivity> = arrayListOf()

        var timeslot: BookingTimeslot? = null
            private set

        var puDData: ServiceBookingPuDData? = null
            private set

        var isAgreed: Boolean = false
            private set

        private var loaner: Boolean = false

        /**
         * Throws NullPointerException without a workshop or timeslot. The activities are copied,
         * so a later reset does not empty the booking's list.
         */
        fun build(vinNumber: String) =
            workshop!!.let { workshop ->
                ServiceBooking(
                    workshop.workshopId,
                    workshop.name,
                    workshop.address,
                    workshop.location,
                    workshop.phoneNumber,
                    vinNumber,
                    this.timeslot!!,
                    this.activities.toMutableList(),
                    this.description,
                    this.puDData,
                    dateAndTimeFormatter,
                    ServiceBookingMetaData(false),
                    loaner
                )
            }

        /**
         * Example: pickup data set but terms not agreed gives false, as does an empty activity
         * list.
         */
        fun isReady() =
            workshop != null
                    && activities.isNotEmpty()
                    && timeslot != null
                    && errorCode == null
                    && (puDData == null || isAgreed)

        /**
         * Called after a successful booking so the next booking starts empty.
         */
        fun reset() {
            workshop = null
            activities.clear()
            timeslot = null
            errorCode = null
            puDData = null
            isAgreed = false
            description = null
        }

        /**
         * Replaces rather than appends, so two calls with [a] and then [b] leave only b.
         */
        fun setActivitiesFrom(activities: List<ProductDetails>) =
            apply {
                this.activities.clear()
                this.activities.addAll(activities.map { BookingActivity.fromProduct(it) })
            }

        fun setDescription(description: String?) =
            apply { this.description = description }

        fun setAgreed(isAgreed: Boolean) =
            apply { this.isAgreed = isAgreed }

        fun setLoaner(loaner: Boolean) =
            apply { this.loaner = loaner }

        fun setPickupData(puDData: ServiceBookingPuDData?) =
            apply { this.puDData = puDData }

        /**
         * A null timeslot clears the field, which makes isReady false.
         */
        fun setTimeslot(timeslot: Timeslot?) =
            apply {
                this.timeslot =
                    timeslot?.let { BookingTimeslot.fromWorkshopTimeslot(it) }
            }

        fun setWorkshop(workshop: ServiceBookingWorkshop?) =
            apply { this.workshop = workshop }
    }

    /**
     * Pairs two independently drawn lists of random dates by index as start and end times. The
     * only call passes 0, which gives an empty slot list.
     */
    private fun createDummyTimeslots(nrOfSlots: Int) =
        generateRandomDates(nrOfSlots).let { startDates ->
            generateRandomDates(nrOfSlots).let { endDates ->
                TimeslotsForWorkshop(
                    "_tat",
                    null,
                    null,
                    null,
                    startDates.indices.map { startIndex ->
                        Timeslot(
                            "_tet",
                            Timeslot.Fragments(
                                TimeslotDetails(
                                    "tut",
                                    null,
                                    dateAndTimeFormatter.formatTimestamp(startDates[startIndex]),
                                    dateAndTimeFormatter.formatTimestamp(endDates[startIndex]),
                                    null,
                                    null,
                                    "service"
                                )
                            )
                        )
                    }
                )
            }
        }

    private fun generateRandomDates(nrOfDates: Int): List<Date> =
        List(nrOfDates) {
            // Widening to Long before abs keeps Int.MIN_VALUE from staying negative. The value is
            // milliseconds after the epoch, so -5 becomes 5 ms.
            Date(abs(Random().nextInt().toLong()))
        }

    /**
     * On success, the cancelled booking is removed from every car and the rest are regrouped by
     * carId. groupBy drops cars with nothing left: {A:[x], B:[y, z]} after cancelling x becomes
     * {B:[y, z]}.
     */
    private fun actualCancelBooking(bookingId: String) {
        viewModelScope.launch {
            cancelBookingResult.postValue(Resource.loading(true))
            with(serviceBookingClient.cancelBooking(bookingId)) {
                when (status) {
                    Resource.Status.SUCCESS -> {
                        val result = data!!
                        Timber.d("Cancelled ${result.id} with ${result.cancellationAccepted}")
                        val remaining = (bookingsByVin.value?.toMap() ?: emptyMap()).values
                            .flatMap { bookings -> bookings.filter { it.reference != result.id } }
                            .groupBy { it.carId }
                        bookingsByVin.postValue(remaining)
                        cancelBookingResult.postValue(Resource.success(true))
                    }
                    else -> {
                        Timber.e("Error when canceling booking: $message")
                        cancelBookingResult.postValue(Resource.error(message, true))
                    }
                }
            }
        }
    }

    /**
     * viewModelScope runs on the main thread, so moveTo's setValue inside the coroutine is
     * allowed. A success with null data posts nothing and leaves the result loading.
     */
    private fun actualCreateBooking(serviceBooking: ServiceBooking) {
        viewModelScope.launch {
            bookingResult.postValue(Resource.loading())
            Timber.d("Trying to booking a service")

            with(serviceBookingClient.createBooking(serviceBooking)) {
                when (status) {
                    Resource.Status.SUCCESS -> {
                        data?.let { result ->
                            Timber.d("Should have some form of booking result here ${result.id}")
                            serviceBooking.reference = result.id
                            val bookings = bookingsByVin.value?.toMutableMap() ?: LinkedHashMap()
                            // getOrPut adds an empty list for a new car, and toMutableList copies
                            // it, so the list in the previously posted map is not changed.
                            val carBookings = bookings.getOrPut(serviceBooking.carId) { ArrayList() }.toMutableList()
                            // The reference check stops a booking already present under the same
                            // id from being added twice.
                            if (carBookings.none { it.reference == serviceBooking.reference }) {
                                carBookings.add(serviceBooking)
                            }
                            bookings[serviceBooking.carId] = carBookings
                            bookingsByVin.postValue(bookings)

                            bookingResult.postValue(Resource.success(serviceBooking))
                            moveTo(BookingCreated)
                            bookingAttempts = 0

                            // Reset only after build; the booking keeps its own copy of the
                            // activities.
                            bookingBuilder.reset()
                        }
                    }
                    else -> {
                        Timber.e(message.toString())
                        bookingResult.postValue(Resource.error(message ?: "Booking failed"))
                        bookingAttempts++
                        if (!isRetryAllowed()) {
                            attemptTimer.start()
                        }
                    }
                }
            }
        }
    }

    /**
     * The list is cleared and loading is marked synchronously, before the request. An empty or
     * null result posts an empty list plus an error, and a failed request leaves the list empty.
     */
    private fun actualFetchActivities() {
        _activities.value = emptyList()
        activitiesResult.value = Resource.loading()
        viewModelScope.launch {
            with(workshopClient.getMarketServiceActivities()) {
                when (status) {
                    Resource.Status.SUCCESS -> {
                        Timber.d("Should have read a lot of activities, ${data?.size ?: 0} of them in fact")
                        val activityList = ArrayList<ProductDetails>()
                        val fetched = data
                        if (fetched.isNullOrEmpty()) {
                            _activities.postValue(activityList)
                            activitiesResult.postValue(Resource.error("Null list or no activities read from market"))
                            Timber.e("Null list or no activities read from market - optional message: $message")
                        } else {
                            activityList.addAll(fetched)
                            _activities.postValue(activityList)
                            activitiesResult.postValue(Resource.success(true))
                        }
                    }
                    else -> {
                        activitiesResult.postValue(Resource.error(message))
                        Timber.e(message.toString())
                    }
                }
            }
        }
    }

    /**
     * Slots are requested from the workshop's next available time, or from now if unknown. Without
     * pickup data, an empty address list is sent.
     */
    private fun actualFetchSelectedWorkshopTimeslots(
        workshop: ServiceBookingWorkshop,
        vin: String,
        activities: List<String>,
        dropoffOption: String,
        wantsLoaner: Boolean,
        puDData: ServiceBookingPuDData?
    ) {
        timeslotsResult.value = Resource.loading(true)
        viewModelScope.launch {
            with(
                workshopClient.getWorkshopTimeslots(
                    workshop.workshopId,
                    workshop.nextAvailableTimeslot ?: Date(),
                    vin,
                    activities,
                    dropoffOption,
                    wantsLoaner,
                    puDData?.pickupAddress ?: emptyList()
                )
            ) {
                when (status) {
                    Resource.Status.SUCCESS -> {
                        val timeslots = data
                        Timber.d("Should have read a lot (${timeslots?.timeslots?.size}) of timeslots by now")
                        timeslotsResult.postValue(Resource.success(true))
                        // Null data is posted as well, which makes noTimeslots true and
                        // availableDates empty.
                        _allTimeSlots.postValue(timeslots)
                    }
                    else -> {
                        Timber.e("Something horrible happened when trying to fetch workshop timeslots: $message")
                        timeslotsResult.postValue(
                            Resource.error(
                                "Something horrible happened when trying to fetch workshop timeslots: $message",
                                false
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Activity ids narrow the search except in the service-point-first flow, where activities come
     * later. A null vin is sent as an empty string.
     */
    private fun actualFetchWorkshops(location: LatLng? = null, vin: String? = null) {
        workshopsLoaded.value = false
        _workshops.value = emptyList()
        viewModelScope.launch {
            val activityIds =
                if (serviceBookingFlow == ServiceBookingFlowEnum.SERVICE_POINT_FIRST) {
                    emptyList()
                } else {
                    _selectedActivities.value?.map { it.itemId } ?: emptyList()
                }
            with(workshopClient.getWorkshops(activityIds, location, vin ?: "")) {
                when (status) {
                    Resource.Status.SUCCESS -> {
                        val details = data
                        Timber.d("Should have read a lot of ${details?.size} workshops")
                        _workshops.postValue(details?.map { ServiceBookingWorkshop.fromWorkshopDetails(it, dateAndTimeFormatter) })
                        // nearbyWorkshops is read when this runs, so the result goes to the holder
                        // getNearbyWorkshops created most recently.
                        nearbyWorkshops.postValue(details?.map { ServiceBookingWorkshop.fromWorkshopDetails(it, dateAndTimeFormatter) })
                        workshopsLoaded.postValue(true)
                    }
                    else -> {
                        Timber.e("Something horrible happened when reading workshops! $message")
                        // Loading is marked finished even on failure, and _workshops keeps the
                        // empty list set above.
                        workshopsLoaded.postValue(true)
                    }
                }
            }
        }
    }

    private fun actualListBookingsForVins(
        vinNumbers: List<String>
    ) {
        // With no vins there is nothing to request, so loading is marked finished at once.
        if (vinNumbers.isEmpty()) {
            bookingsLoaded.value = true
            return
        }
        bookingsLoaded.value = false
        Timber.d("Still trying to list bookings for $vinNumbers")
        viewModelScope.launch {
            with(serviceBookingClient.fetchBookingDetails(vinNumbers)) {
                when (status) {
                    Resource.Status.SUCCESS -> {
                        Timber.d("${data?.keys?.size} vins and ${data?.values?.size}")
                        // Each car's bookings are converted and sorted by reference. A null result
                        // map is posted as null.
                        val bookings = data?.mapValues { entry ->
                            entry.value
                                .map { it.toServiceBooking(dateAndTimeFormatter) }
                                .sortedBy { it.reference }
                        }
                        bookingsByVin.postValue(bookings)
                        bookingsLoaded.postValue(true)
                    }

                    Resource.Status.ERROR -> {
                        // false here means the load failed, the same value used while loading.
                        bookingsLoaded.postValue(false)
                        Timber.e(message.toString())
                    }

                    else -> {
                        bookingsLoaded.postValue(false)
                        Timber.e("This is a state that should not happen $message")
                    }
                }
            }
        }
    }

    /**
     * Reads the workshop, vin and address as they are when the coroutine runs. rangeCheckDone
     * turns true before the status is examined, even when no result is set.
     */
    private fun actualRangeCheck() {
        rangeCheckDone.value = false
        viewModelScope.launch {
            with(
                workshopClient.checkRange(
                    _selectedWorkshop.value,
                    carVin,
                    _pickupAddress.value
                )
            ) {
                rangeCheckDone.value = true
                when (status) {
                    // Example: data Pair(x, true) gives success(true); data that is not a Pair, or
                    // whose second value is not a Boolean, gives success(false).
                    Resource.Status.SUCCESS ->
                        rangeCheckResult.value = Resource.success(
                            (data as? Pair<*, *>)?.second as? Boolean ?: false
                        )
                    Resource.Status.ERROR -> {
                        Timber.e(message.toString())
                        rangeCheckResult.value = Resource.error(message)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Activities are cleared and loading is marked at once, before the request.
     */
    private fun getActivitiesAndExtendWorkshop(
        workshop: ServiceBookingWorkshop,
        carVin: String
    ) {
        _activities.value = emptyList()
        activitiesResult.value = Resource.loading()

        viewModelScope.launch {
            with(
                workshopClient.getExtendedWorkshopInformation(
                    workshop.workshopId,
                    carVin
                )
            ) {
                when (status) {
                    Resource.Status.SUCCESS -> {
                        val extension = data
                        if (extension != null) {
                            // Posting the extended workshop re-fires selectedWorkshop and
                            // loanerSelection. In the service-point-first flow, a workshop without
                            // pickup and delivery then moves to WorkshopWithoutPickup, which
                            // empties the chosen activities.
                            _selectedWorkshop.postValue(workshop.applyExtension(extension))
                            val services = extension.primaryServices
                            if (services.isNullOrEmpty()) {
                                activitiesResult.postValue(Resource.error("Null list or no activities read from workshop"))
                                Timber.e("Null list or no activities read from workshop - optional message: $message")
                            } else {
                                // Null entries are dropped, and each remaining service is exposed
                                // as its product details.
                                val activityList = services.filterNotNull().map {
                                    it.fragments.serviceBooking2ProductDetails
                                }
                                Timber.d("All activities read from workshop $activityList")
                                _activities.postValue(activityList)
                                activitiesResult.postValue(Resource.success(true))
                            }
                        } else {
                            activitiesResult.postValue(Resource.error("No extended information read for workshop"))
                            Timber.e("Null extended data read for workshop")
                        }
                    }

                    Resource.Status.ERROR -> {
                        activitiesResult.postValue(
                            Resource.error("No extended information read for workshop $message")
                        )
                        Timber.e(message.toString())
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Declared in the same order that getBookingFlaw checks, and NoProblems comes last.
     */
    enum class BookingFlaw {
        Activity,
        AdditionalInfo,
        Workshop,
        Timeslot,
        AcceptTerms,
        NoProblems
    }
}
