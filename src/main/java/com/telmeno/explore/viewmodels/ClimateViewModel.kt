package com.telmeno.explore.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.telmeno.explore.carcontrol_core.CarResource
import com.telmeno.explore.carcontrol_core.TelmenoVehicle
import com.telmeno.explore.carcontrol_core.VehicleProvider
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.SolvezaTimerModel as ClimateTimerModel
import com.telmeno.explore.network.clients.VehicleCommandClient
import com.galrebex.vocmosdk.utils.logging.Logger
import diagnostics.Logger2
import java.time.DayOfWeek
import java.time.LocalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * This view model is responsible for managing states that pertain to the climate timer screen.
 *
 * @property activeCarProvider   The provider of the car currently active for this view model.
 * @property climateClient       The service client responsible for sending requests to the car.
 * @property statisticsManager   The analytics utility class to track statistics about user behavior.
 */
internal class ClimateViewModel(
    private val coroutineScopeProvider: CoroutineContextProvider?,
    private val climateClient: VehicleCommandClient,
    private val statisticsManager: StatisticsManager,
    val activeCarProvider: VehicleProvider,
    app: Application
) : BaseViewModel(app) {

    /**
     * This is kept so that onVehicleSet can cancel the previous flow collector.
     */
    private var setupJob: Job? = null
    /**
     * This is kept so that a new refresh can cancel one still in flight.
     */
    private var refreshJob: Job? = null

    // The list of timers that we currently receives from server.
    private val climateTimers = MutableLiveData<List<ClimateTimerModel>?>(null)
    private val climateTimersLiveData: LiveData<List<ClimateTimerModel>?> = climateTimers

    // The climate operation currently performed
    private val loadingState = MutableLiveData<LoadingState?>(null)
    val loadingLiveData: LiveData<LoadingState?> = loadingState

    // If set, the existing timer selected for editing. Otherwise null
    private var editedTimer: ClimateTimerModel? = null

    // The currently selected timer
    val selectedTimer: MutableLiveData<ClimateTimerModel> = MutableLiveData(ClimateTimerModel.FACTORY.create())

    // The present edit mode
    val editMode: MutableLiveData<EditMode> = MutableLiveData(EditMode.New)

    // Contains true if the selected timer was successfully saved
    private val storeSuccess = MutableLiveData<Boolean?>(null)
    val storeSuccessLiveData: LiveData<Boolean?> = storeSuccess

    // Contains the error to display (if any) to the user after a API communicaion failure
    private val requestError = MutableLiveData<BaseViewModel.StateMessage?>()
    val requestErrorLiveData: LiveData<BaseViewModel.StateMessage?> = requestError

    /**
     * A presentable list of climate timers based on the last we received from the server.
     * @see climateTimers
     */
    val climateTimerPresentations: LiveData<List<ClimateTimerPresentation>?> =
        Transformations.map(climateTimers, ::mapToPresentations)

    /**
     * Tells if no loading action is currently performed.
     */
    val notLoading: LiveData<Boolean> = Transformations.map(loadingLiveData, ::isNotLoading)

    /**
     * Indicates if we can add a new timer. When the number of timers is greater than the maximum
     * number of timers, this value is false.
     */
    val canAddTimer: LiveData<Boolean> = Transformations.map(climateTimers, ::isUnderTimerLimit)

    /**
     * Indicates if the selected timer can be saved, that is when it has a time of day set and runs
     * on at least one day of the week.
     *
     * When this has a value of false, we should not be able to click the save button.
     */
    val canSaveTimer: LiveData<Boolean> = Transformations.map(selectedTimer, ::isTimerValid)

    /**
     * Tells if the set of climate timers is under our maximum number of timers.
     */
    private fun isUnderTimerLimit(timers: List<ClimateTimerModel>?): Boolean =
        timers != null && timers.size <= 7

    /**
     * Maps the given set of climate timer model into a list of climate timer presentations, that
     * the view use to show each timer.
     * @see ClimateTimerPresentation.from
     */
    private fun mapToPresentations(timers: List<ClimateTimerModel>?): List<ClimateTimerPresentation>? =
        timers?.mapNotNull { ClimateTimerPresentation.from(it) }

    /**
     * Refreshes all climate timers that are saved in the car.
     */
    private fun refreshClimateTimers(vehicle: TelmenoVehicle) {
        // The loading state is set before launching, so observers see it at once.
        loadingState.value = LoadingState.Loading(true)
        requestError.value = null
        // Cancelling the previous refresh keeps an older response from landing after a newer
        // request has started.
        refreshJob?.cancel()
        Logger.facade.error("---|Acme App-->|---", "Calling readClimateTimers()!")
        refreshJob = viewModelScope.launch(getDispatcher()) {
            val response = climateClient.executeCommand(vehicle)
            // Loading is turned off before the status is checked, so every outcome ends the
            // loading state.
            loadingState.value = LoadingState.Loading(false)
            when (response.status) {
                CarResource.Status.ERROR -> {
                    Logger.facade.error("---|Acme App-->|---", "Failed to read timers: ")
                    response.error?.let { Logger.facade.error("---|Acme App-->|---", it.toString()) }
                    // On failure the list is cleared, so canAddTimer turns false and
                    // climateTimerPresentations becomes null. The success branch writes nothing
                    // here. The list is only filled from climateTimerFlow in onVehicleSet.
                    climateTimers.value = null
                    handleError(response.error, BaseViewModel.RequestType.RequestClimateTimers, requestError)
                }
                CarResource.Status.SUCCESS -> {
                    Logger.facade.error("---|Acme App-->|---", "readClimateTimers() ran successfully!")
                }
                else -> {
                }
            }
        }
    }

    /**
     * Tells if the given timer model holds a valid timer setup.
     */
    private fun isTimerValid(timer: ClimateTimerModel): Boolean {
        return timer.timestamp != null && timer.days.isNotEmpty()
    }

    /**
     * Tells if we currently have no operation performed
     */
    private fun isNotLoading(loadingState: LoadingState?): Boolean =
        loadingState?.loading != true


    /**
     * The context used for all coroutines: the one from the coroutine context provider if set,
     * otherwise the main dispatcher.
     */
    private fun getDispatcher(): CoroutineContext =
        coroutineScopeProvider?.mainContext ?: Dispatchers.Main

    /**
     * Retrieves the index of the given edited timer model, by checking the climate timers that we
     * currently keep in memory. If not set or not found, will return null.
     *
     * @see climateTimers
     */
    private fun getEditedIndex() = editedTimer?.let { climateTimers.value?.indexOf(it) }


    /**
     * Replaces the timer being edited with the currently selected timer and stores the resulting
     * list of timers.
     */
    private fun updateExistingTimer() {
        val existingText = selectedTimer.value ?: return
        Logger2.debug("Update timer: $existingText")
        // With no edited timer, remove finds nothing to remove, so the selected timer is appended
        // as an extra entry.
        if (editedTimer == null) {
            Logger2.warn("Timer to replace was NULL")
        }
        // The toMutableList copy leaves climateTimers untouched until new values arrive. If no
        // timers were ever loaded, nothing is stored.
        climateTimers.value?.toMutableList()?.apply {
            // remove drops the first entry equal to the edited timer.
            remove(editedTimer)
            add(existingText)
            // The index is looked up in climateTimers.value, the list before this replacement, not
            // in the copy being stored. indexOf gives -1 when the edited timer is absent, and the
            // result is null when no timer is being edited.
            storeClimateTimers(this, LoadingState.Loaded(index = getEditedIndex()))
        }
    }

    /**
     * Adds the currently selected timer to the list of timers that should persist, if it can be saved.
     */
    private fun addNewTimerToList() {
        // Transformations.map only computes its value while it has an active observer. If nothing
        // observes canSaveTimer, its value stays null and no timer is added.
        if(canSaveTimer.value != true) return
        climateTimers.value?.toMutableList()?.apply {
            // This return leaves addNewTimerToList itself, so nothing is stored when no timer is
            // selected.
            val timer = selectedTimer.value ?: return
            add(timer)
            storeClimateTimers(this, LoadingState.Added())
        }
    }

    /**
     * Clearing this lets the screen dismiss a shown error without it reappearing for new
     * observers.
     */
    fun clearRequestError() {
        requestError.value = null
    }

    /**
     * Deletes the currently selected timer, or does nothing if we did not do it while editing an
     * existing timer.
     */
    internal fun deleteSelectedTimer() {
        // Deleting only applies while an existing timer is being edited. In New mode the selected
        // timer was never stored.
        if (editMode.value != EditMode.Editing) return
        statisticsManager.trackEvent("App:carcontrol", "delete_timer")
        val savedTimer = climateTimers.value?.toMutableList()
        val timerToRemove = selectedTimer.value
        timerToRemove ?: Logger2.info("Could not delete timer, no timer selected")
        if (timerToRemove != null) {
            savedTimer?.apply {
                // remove drops the first entry equal to the selected timer. If none matches, the
                // unchanged list is still stored.
                remove(timerToRemove)
                storeClimateTimers(this, LoadingState.Removed())
            }
        }
    }

    /**
     * Prepares the inputs for creation a new climate timer, by creating a new timer and clear the
     * reference to the timer being edited.
     */
    internal fun startAddTimer() {
        statisticsManager.trackEvent("App:carcontrol", "add_timer_click")
        selectedTimer.value = ClimateTimerModel.FACTORY.create()
        // Clearing the edited timer means a later save cannot replace an old entry.
        editedTimer = null
        editMode.value = EditMode.New
    }

    /**
     * Starts editing the timer at the given index, this will keep a reference to that timer as the
     * edited timer as well as copying it to the selected timer, that will make it possible to
     * the user to change the selected days and time that the timer should use.
     */
    internal fun editTimer(index: Int) {
        statisticsManager.trackEvent("App:carcontrol", "edit_timer")
        // An out-of-range index keeps the previous edited and selected timers, but the mode still
        // switches to Editing below.
        climateTimers.value?.getOrNull(index)?.let {
            editedTimer = it
            selectedTimer.value = it
        }
        editMode.value = EditMode.Editing
    }

    /**
     * Refreshes all timers for the currently set active car, or triggers error log if we had no
     * active car to refresh from.
     *
     * @see refreshClimateTimers
     */
    fun refreshTimersForActiveCar() {
        val vehicle = activeCarProvider.getVehicle()
        if(vehicle != null) {
            refreshClimateTimers(vehicle)
        } else {
            Logger2.error("No active car provided to request climate timers")
        }
    }

    /**
     * Saves the selected timer, either by updating the edited timer or by adding it as a new one,
     * and tracks the save event.
     */
    internal fun saveTimer() {
        // The repeat flag is read before the save, so it reflects the timer the user confirmed.
        val params = mutableListOf("item_id" to if (selectedTimer.value?.isScheduledToday() == true) "repeat" else "no_repeat")
        when(editMode.value) {
            EditMode.Editing -> {
                params.add("type" to "existing")
                updateExistingTimer()
            }
            EditMode.New -> {
                params.add("type" to "new")
                addNewTimerToList()
            }
            else -> {}
        }
        statisticsManager.trackEventWithParams("App:carcontrol", "save_timer", *params.toTypedArray())
    }

    /**
     * Sets a timer with the given index enable or disabled, depending on the value of the inputted
     * enabled flag. This turns the timer on or off; its repeat setting stays as it was.
     * If we can't find any saved timer, or the index is out of bounds, this request will do nothing.
     */
    internal fun setTimerEnabled(index: Int, enabled: Boolean) {
        climateTimers.value?.apply {
            // This is a new list holding the same timer objects, so changes made to a timer
            // through it are visible in the stored list too.
            val climateTimers = toMutableList()
            // This return leaves setTimerEnabled, so an index out of range stores nothing.
            val timer = climateTimers.getOrNull(index) ?: return
            timer.setEnabled(enabled)
            climateTimers[index] = timer
            storeClimateTimers(climateTimers, LoadingState.Loaded(index = index))
        }
    }

    /**
     * Updates the selected time for the climate timer.
     *
     * @param time   The new time to use for the timer.
     */
    internal fun updateSelectedTime(time: LocalTime?) {
        // With no selected timer, the new time is dropped.
        selectedTimer.value?.let {
            selectedTimer.value = it.withTime(time)
        }
    }

    /**
     * Called when a new vehicle is set, starts observing its climate timers.
     */
    fun onVehicleSet() {
        Logger2.info("A acme vehicle is now set")
        // Only one collector may write climateTimers. Without the cancel, a flow from the previous
        // vehicle would keep overwriting the list.
        setupJob?.cancel()
        setupJob = viewModelScope.launch(getDispatcher()) {
            val vehicle = activeCarProvider.getVehicle()
            val vin = vehicle?.telmenoVehicleInfo?.vin
            Logger2.info("The new active car were setting up is $vin")

            // collect suspends for as long as the flow runs, so this job stays alive until it is
            // cancelled. If no vehicle is present at this point, the job ends and the current list
            // stays.
            val flow = activeCarProvider.getVehicle()?.getClimateTimers() ?: return@launch
            flow.map { it.toList() }.collect {
                Logger2.info("Recent read from the climate timers flow is now $it")
                climateTimers.value = it
            }
        }
    }

    /**
     * Stores the given climate timers to the active car.
     *
     * @param climateTimers   The climate timers to save to the car.
     * @param loading         The current loading state to store in the local view model state.
     */
    fun storeClimateTimers(climateTimers: List<ClimateTimerModel>, loading: LoadingState) {
        // With no active vehicle, nothing is stored and neither the loading state nor the error
        // changes.
        val vehicle = activeCarProvider.getVehicle() ?: return
        viewModelScope.launch(getDispatcher()) {
            loadingState.value = loading
            requestError.value = null
            val response = climateClient.executeCommandWithOptions(vehicle, climateTimers)
            loadingState.value = loading.complete()
            when (response.status) {
                CarResource.Status.SUCCESS -> {
                    // Only a success writes here. An error is reported through requestError
                    // instead.
                    storeSuccess.value = true
                }
                CarResource.Status.ERROR -> {
                    // The error is attributed to the request type carried by the loading state, so
                    // add, update and remove failures are told apart.
                    val requestType = loading.requestType
                    Logger.facade.error("---|Acme App-->|---", "Failed to store timers")
                    response.error?.let { Logger.facade.error("---|Acme App-->|---", it.toString()) }
                    handleError(response.error, requestType, requestError)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Updates the selected timer so that its repeat state is set to the opposite of its current
     * state.
     */
    internal fun toggleRepeat() {
        selectedTimer.value?.apply {
            // The new enabled state is the inverse of isScheduledToday.
            selectedTimer.value = withEnabled(!isScheduledToday())
        }
    }

    /**
     * Toggles whether the currently selected timer runs on the given day of the week. A timer that
     * is no longer active is set to not repeat.
     */
    internal fun toggleRunsOn(dayOfWeek: DayOfWeek) {
        selectedTimer.value?.apply {
            selectedTimer.value =
                if (containsDay(dayOfWeek)) {
                    Logger2.debug("Remove runs on:" + dayOfWeek)
                    this.withDayDisabled(dayOfWeek)
                } else {
                    Logger2.debug("Add runs on:" + dayOfWeek)
                    this.withDayEnabled(dayOfWeek)
                }.run { if (isActive()) this else withEnabled(false) }
        }
    }
}
