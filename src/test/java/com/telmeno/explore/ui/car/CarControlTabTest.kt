package com.telmeno.explore.ui.car

import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telmeno.explore.R
import com.telmeno.explore.ui.App
import com.telmeno.explore.ui.App.awaitTabs
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.viewmodels.BatteryViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel.ClosureState
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A signed-in user whose phone was paired with the stand-in car as its selected car starts the app:
 * the car tab connects to the car on its own; the user locks and unlocks it, turns climate on and
 * off and lowers the charging current limit, each seen on screen and in the car. Opened again after
 * back, the new car screen hears the car. A tile's loading that ends leaves another tile's timeout
 * pending.
 */
@RunWith(RobolectricTestRunner::class)
class CarControlTabTest {
    private val standIn = CarStandIn()
    private val activity by lazy { standIn.launchSignedInWithTheCarSelected().also { App.settle(500) } }

    @After
    fun closeTheCar() = standIn.close()

    @Test
    fun theCarTabShowsTheCarAndLocksAndUnlocksIt() {
        val closure = ViewModelProvider(activity)[CarControlViewModel::class.java].closureStateLiveDataFlow
        fun shown(locked: Boolean) = closure.value == (if (locked) ClosureState.Locked else ClosureState.Unlocked) &&
            activity.findViewById<ViewFlipper>(R.id.cc_main_doors_flipper).currentView.id ==
            (if (locked) R.id.clm_doors_status_locked_on else R.id.clm_doors_status_unlocked_on)
        // The first tap asks the car for its state, the next ones unlock and lock it.
        activity.tap(R.id.lockUnlockDetailRL)
        App.await("the car shown locked") { shown(true) }
        App.settle(500)

        activity.tap(R.id.lockUnlockDetailRL)
        App.await("the car unlocked") { !standIn.car.locked && shown(false) }
        activity.tap(R.id.lockUnlockDetailRL)
        App.await("the car locked again") { standIn.car.locked && shown(true) }
    }

    @Test
    fun theCarAnswersTheCarScreenOfTheAppOpenedAgain() {
        // The user leaves the app with back and opens it again in the same process.
        @Suppress("DEPRECATION") activity.onBackPressed()
        check(activity.isFinishing)
        val again = App.launch().also { it.awaitTabs() }
        val carControl = ViewModelProvider(again)[CarControlViewModel::class.java]
        App.await("the car on the new car screen") { carControl.vehicleLiveData.value != null }
        again.tap(R.id.lockUnlockDetailRL)
        App.await("the car shown locked on the new car screen") { carControl.closureStateLiveDataFlow.value == ClosureState.Locked &&
            again.findViewById<ViewFlipper>(R.id.cc_main_doors_flipper).currentView.id == R.id.clm_doors_status_locked_on }
    }

    @Test
    fun climateIsTurnedOnAndOff() {
        val climate = activity.findViewById<ViewFlipper>(R.id.climateFlipper)
        activity.tap(R.id.climateDetailRL)
        App.await("climate on") { standIn.car.climateOn && climate.displayedChild == 1 }
        App.settle(500)
        activity.tap(R.id.climateDetailRL)
        App.await("climate off") { !standIn.car.climateOn && climate.displayedChild == 0 }
    }

    @Test
    fun theChargingCurrentLimitIsLowered() {
        // The user pulls the screen down to refresh it, which asks the car for its battery.
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.refreshSRL)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val battery = ViewModelProvider(activity)[BatteryViewModel::class.java].getCarUiStateLiveData()
        App.await("the car's battery") { battery.value != null }
        App.settle(500)
        // The battery panel opens, and with it the car's limit.
        activity.findViewById<View>(R.id.refreshIV).performClick()
        val limit = activity.findViewById<TextView>(R.id.ampValueTV)
        App.await("the car's limit") { limit.text.toString() == "32 A" }
        activity.tap(R.id.decreaseAmpsButton)
        activity.tap(R.id.decreaseAmpsButton)
        App.await("the lowered limit in the car") { standIn.car.amperageLimit == 30 && limit.text.toString() == "30 A" }
    }

    @Test
    fun aBatteryRequestLeftUnansweredStillTimesOutAfterTheDoorsLoaded() {
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<CarControlMainFragment>().single()
        val doors = CarControlMainFragment.doorsLoadingAnimatorOf(tab)!!
        CarControlMainFragment.batteryLoadingAnimatorOf(tab)!!.start()
        doors.start()
        doors.cancel()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        val message = activity.findViewById<TextView>(R.id.message_text).text.toString()
        check(message == "The car did not answer in time") { "the battery's timeout not shown: $message" }
    }
}
