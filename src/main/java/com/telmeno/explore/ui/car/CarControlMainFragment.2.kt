package com.telmeno.explore.ui.car

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.j0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.ScheduleEntry
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.animateTextColor
import com.telmeno.explore.ui.common.PairingController
import com.telmeno.explore.ui.runAfterDelay
import com.telmeno.explore.viewmodels.BaseViewModel
import com.telmeno.explore.viewmodels.BatteryViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel2
import com.telmeno.explore.viewmodels.ClimateTimerPresentation
import com.telmeno.explore.viewmodels.ClimateViewModel
import com.telmeno.explore.viewmodels.LoadingState
import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import com.galrebex.vocmosdk.api.entities.CarInformation
import com.galrebex.vocmosdk.api.entities.ConnectionState
import com.galrebex.vocmosdk.api.entities.DisconnectedReason
import com.galrebex.vocmosdk.api.entities.ElectricInlet
import com.galrebex.vocmosdk.api.entities.VehicleFeatures
import compat.ContextColorUtils
import dagger.hilt.android.AndroidEntryPoint
import diagnostics.Logger2
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CarControlMainFragment : HiltCarControlMainFragment(), PairingController, CoroutineScope {

    companion object {
        fun newInstance() = CarControlMainFragment()
    }

    private var lockEnabled: Boolean? = null
    private var climateEnabled: Boolean? = null
    private var chargingEnabled: Boolean? = null
    private var currentValueAnimator: ValueAnimator? = null
    private var currentObjectAnimator: ObjectAnimator? = null
    private var animatorSet: AnimatorSet? = null
    private var animationsEnabled = false
    private lateinit var carControlVM2: CarControlViewModel2
    private var electricInlet: ElectricInlet? = null
    private lateinit var userVM: UserViewModel
    private lateinit var translationsVM: TranslationViewModel
    private lateinit var carControlVM: CarControlViewModel
    private var climateLoading = false
    private lateinit var localeVM: LocaleViewModel
    lateinit var statisticsManager: StatisticsManager
    private lateinit var navigator: WeakReference<Navigator>
    private lateinit var viewModelProvider: j0_2
    private var closureState: CarControlViewModel.ClosureState? = null
    private var batteryState: BatteryState? = null
    private var ampModalShown = false

    private val climateViewModelLazy: ClimateViewModel by activityViewModels()
    private val batteryViewModel: BatteryViewModel by activityViewModels()

    private val mainHandler = Handler(Looper.getMainLooper())
    private var firstLaunch = true

    private inner class MotionTransitionListener : MotionLayout.TransitionListener 
    {
        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) 
        {
        }
        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) 
        {
            // A MotionLayout transition is starting, so the running animator set and value
            // animator are cancelled first and don't animate views at the same time as the
            // transition.
            animatorSet?.cancel()
            currentValueAnimator?.cancel()
        }

        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) 
        {
        }
        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) 
        {
            // The animation state is refreshed only when a transition ends with the battery panel
            // expanded; other end states leave it alone.
            if(isBatteryExpanded()) refreshAnimationState()
        }
    }

    private fun onLockUnlockDetailClick(v: View)
    {
        setSecondaryAnimating(true)
        (activity?.application as TelmenoApplication).statisticsManagerCompat.trackEvent(
            "App:carcontrol", "lock_unlock", "detail_view")
        toggleLock()
    }

    private fun onStartupState(it: VehicleFeatures)
    {
        view?.findViewById<MotionLayout>(ViewIds.startupMotionLayout)!!.i0()
        runAfterDelay(500L) { startupStateAction(this, it) }
    }

    private fun onStartClimateIconClick(v: View){
        // Only an exact true passes, so null (not yet known) ignores the tap. The detail click has
        // no such check.
        if(climateEnabled == true)
        {
            setOverlayAnimating(true)
            (activity?.application as TelmenoApplication).statisticsManagerCompat.trackEvent(
                "App:carcontrol", "start_climate", "icon")
            updateClimateState()
        }
    }

    private fun onStartupCapabilities(it: CarInformation)
    {
        // A null charge status counts as false, so animations stay off until the car reports it.
        animationsEnabled = it.getBatteryChargeStatus() ?: false
        electricInlet = it.getElectricInletType()
        // GlobalScope is not cancelled with this fragment or its view.
        GlobalScope.launch(block = startupCapabilitiesBlock(it, this))
    }

    private fun onStartClimateDetailClick(v: View){
        setOverlayAnimating(true)
        (activity?.application as TelmenoApplication).statisticsManagerCompat.trackEvent(
            "App:carcontrol", "start_climate", "detail_view")
        updateClimateState()
    }

    private fun onOfflineState(it: Boolean?)
    {
        // Going offline clears the climate loading flag, marks the car inactive and disconnected
        // with reason Offline, then schedules a retry 1000 ms later.
        climateLoading = false
        carControlVM.carActiveLiveData.m(false)
        carControlVM.connectionStatusLiveData.m(ConnectionState.Disconnected(DisconnectedReason.Offline))
        runAfterDelay(1000L) { offlineRetryAction(this) }
    }

    private fun onClimateTimersClick(v: View){
        // If the navigator has been collected, the click does nothing.
        navigator.get()?.loadFragment(ClimateTimersFragment.newInstance(), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
    }

    private fun updateLoadingSpinner(data: LoadingState?)
    {
        // This is three-valued. Only true swaps the timer text for the spinner; false and null
        // both hide the spinner and leave the text's visibility as it is.
        val showLoading = data?.isLoading()
        if (showLoading == true) {
            Logger2.log("Show loading spinner beside next-timer-up")
            view?.findViewById<TextView>(ViewIds.nextTimerTV)?.visibility = View.INVISIBLE
            view?.findViewById<View>(ViewIds.nextTimerSpinner)?.visibility = View.VISIBLE
        } else if (showLoading == false) {
            Logger2.log("Hide the loading spinner")
            view?.findViewById<View>(ViewIds.nextTimerSpinner)?.visibility = View.INVISIBLE
        } else if (showLoading == null) {
            Logger2.log("Hide the loading spinner here as well")
            view?.findViewById<View>(ViewIds.nextTimerSpinner)?.visibility = View.INVISIBLE
        }
    }

    private fun onAmpRetryClick(v: View) {
        // A retry expands or collapses the battery panel only while the amp modal is not showing
        // and a battery state is known.
        if(!ampModalShown  &&  batteryState != null) {
            toggleBatteryExpanded()
        }
    }

    private fun updateNextTimerLabel(timerInfo: List<ClimateTimerPresentation>?)
    {
        var nextTimer: ClimateTimerPresentation?
        var nextTimeString = ""

        // An empty list leaves the label blank. A null list skips the OFF branch, finds no next
        // timer and also ends blank.
        if (timerInfo != null && timerInfo.isEmpty()) {
            Logger2.log("Livedata got an EMPTY list of timers, returning EMPTY string")
        } else {
            // An example: two timers, neither active, gives OFF. If some timer is active but none
            // is next up, the label is blank.
            val allGone = timerInfo?.let { it.none { timerInfo2 -> timerInfo2.isActive() } }
            if (allGone == true) {
                // No timer is active, so the label shows the OFF text
                Logger2.log("No active timer, returning OFF string")
                nextTimeString = translationsVM.translate(R.string.general_off)
            } else {
                nextTimer = timerInfo?.firstOrNull { it.isNextUp() }
                val nextTimerTime = nextTimer?.startTime()
                Logger2.log("Maybe no timer has nextup as a value? $nextTimerTime")

                timerInfo?.let {
                    nextTimer?.let {
                        // A null formatted time falls back to an empty string.
                        nextTimeString = getDateAndTimeFormatter().formatTime(it.startTime()) ?: ""
                    }
                }
            }
        }
        // The label is always made visible and set back to graphite here, which replaces the red
        // error color set by showClimateTimerError.
        view?.findViewById<TextView>(ViewIds.nextTimerTV)?.text = nextTimeString
        view?.findViewById<TextView>(ViewIds.nextTimerTV)?.visibility = View.VISIBLE
        context?.let { salesContext ->
            view?.findViewById<TextView>(ViewIds.nextTimerTV)!!.setTextColor(ContextColorUtils.getColor(salesContext, R.color.black_graphite))
        }
    }

    private fun onEvChargingMapClick(v: View) {
        val loc = userVM.getLastLocation()
        // A missing location becomes 0,0. For example, lat 59.3 and lon 18.0 give "geo:59.3,
        // 18.0?q=EV charging stations".
        val uriString = "geo:${loc?.latitude ?: 0}, ${loc?.longitude ?: 0}?q=EV charging stations"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
        // The intent is limited to this one package. If no activity in it matches, startActivity
        // throws ActivityNotFoundException.
        intent.setPackage("com.google.android.apps.maps")
        startActivity(intent)
    }

    private fun showClimateTimerError(errorMessage: BaseViewModel.StateMessage?) {
        // A null message or request type returns at once. Only climate timer request errors change
        // the label.
        when (errorMessage?.requestType ?: return) {
            BaseViewModel.RequestType.RequestClimateTimers -> {
                view?.findViewById<TextView>(ViewIds.nextTimerTV)!!.text =
                    translationsVM.translate(R.string.ct_error_no_response_short)

                context?.let { context ->
                    view?.findViewById<TextView>(ViewIds.nextTimerTV)!!.setTextColor(
                        ContextColorUtils.getColor(context, R.color.red_cinnabar)
                    )
                }
            }
            else -> {
            }
        }
    }

    private fun onBatteryScheduleClick(v: View) {
        navigator.get()?.loadFragment(BatteryScheduleFragment(),true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
    }

    private fun observeViewModels() {

        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed.
        batteryViewModel.ampLimitLiveData.i(viewLifecycleOwner) {
            showAmpLimit(it)
        }

        batteryViewModel.mainSchedule.i(viewLifecycleOwner) {
            updateUpcomingLabel(it)
        }
    }

    private fun onAmpInfoClick(ampModalML: MotionLayout, v:View)
    {
        ampModalML.visibility = View.VISIBLE
        statisticsManager.trackScreenView("App:carcontrol:info_amp")
        // The modal is made visible first, and i0 runs 10 ms later.
        runAfterDelay(10L) { ampModalML.i0() }
    }

    private fun showAmpLimit(charginAmp: Int?) {
        val ampInfoTV = view?.findViewById<TextView>(ViewIds.ampInfoTV)!!
        ampInfoTV.text = translationsVM.translate(R.string.cc_amp_settings_set_limit)
        ampInfoTV.animateTextColor(R.color.black_graphite_60)
        // For example, 16 gives "16 A", and null gives "null A".
        view?.findViewById<TextView>(ViewIds.ampValueTV)!!.text = "$charginAmp A"
        setSpinnerRunning(false)
    }

    private fun onAmpModalDismiss(ml:MotionLayout, v: View)
    {
        ml.k0()
    }

    private fun updateUpcomingLabel(it: ScheduleEntry?) {
        val upComingTV = view?.findViewById<TextView>(ViewIds.upComingTV)!!

        // A null entry means no response and shows red error text. An entry whose time formats to
        // null shows OFF in the dimmed color.
        if (it != null) {
            val chargingScheduleState = it.formatTime(getDateAndTimeFormatter())
            if (chargingScheduleState != null) {
                upComingTV.setTextColor(
                    ContextColorUtils.getColor(
                        requireContext(),
                        R.color.black_graphite
                    )
                )
                upComingTV.text = chargingScheduleState
            } else {
                upComingTV.setTextColor(
                    ContextColorUtils.getColor(
                        requireContext(),
                        R.color.black_graphite_60
                    )
                )
                upComingTV.text = translationsVM.translate(R.string.general_off)
            }
        } else {
            upComingTV.text = translationsVM.translate(R.string.ct_error_no_response)
            upComingTV.animateTextColor(R.color.red_cinnabar, 600L)
        }
        // Every path ends pull-to-refresh and hides the overlay.
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.isRefreshing = false
        setOverlayVisible(false)
    }
}
