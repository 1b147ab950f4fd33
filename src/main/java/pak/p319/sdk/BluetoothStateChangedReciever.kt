package pak.p319.sdk

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import pak.notify.sdk.utils.MainThreadTask
import pak.sdk.utils.logger.LogFilter
import pak.sdk.utils.logger.Logger
import java.util.Timer

/**
 * Forwards Bluetooth adapter OFF/ON changes to MSDKService.peripheral, holding back an ON that
 * follows an OFF by less than delayMillis.
 */
class BluetoothStateChangedReciever: BroadcastReceiver() {

    private var offTimestamp: Long? = null
    private var timer: Timer? = null
    private val delayMillis = 2000

    /**
     * Built when the receiver is constructed, so MSDKService.applicationContext must already be set.
     */
    private val wakeLock =  ( MSDKService.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager)
        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BluetoothStateChangedReciever::onDelayTimerWakeLock")

    private fun stateName(state: Int): String {
        return when (state) {
            BluetoothAdapter.STATE_OFF -> "OFF"
            BluetoothAdapter.STATE_TURNING_ON -> "TURNING_ON"
            BluetoothAdapter.STATE_ON -> "ON"
            BluetoothAdapter.STATE_TURNING_OFF -> "TURNING_OFF"
            else -> state.toString()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A STATE_ON shortly after a STATE_OFF is passed on by a timer after delayMillis. A STATE_OFF while that
        // timer is pending cancels it, and neither state is passed on.

        val previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF)
        // A missing extra reads as STATE_OFF.
        val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)

        Logger.logInternal(BluetoothStateChangedReciever::class.java.simpleName, null,
            LogFilter.none, "onReceive ${stateName(previousState)} ${stateName(state)}")
        // Only OFF or ON indications
        if (state != BluetoothAdapter.STATE_OFF && state != BluetoothAdapter.STATE_ON)
            return

        // Ignore an unchanged state
        if (state == previousState)
            return

        if (state == BluetoothAdapter.STATE_OFF) {
            // Got ourselves a turn off
            offTimestamp = System.currentTimeMillis()
            // A pending delayed STATE_ON is dropped together with this STATE_OFF
            if (timer != null) {
                timer?.cancel()
                timer = null
                // offTimestamp keeps this OFF's time, so a following ON is measured from it.
                return
            }
        }

        if (state == BluetoothAdapter.STATE_ON) {
            // Try resuming boot. Unless it's not waiting.
            if (BootCompleteReceiver.isWaitingForBluetooth()) {
                Logger.logFormatted("BluetoothStateChangedReciever", "BootCompleteReciever.onPendingBTOn()")
                BootCompleteReceiver.resumeAfterBoot()
            }
            // Boot resumes on every ON transition, whether or not the ON is delayed.
            if (offTimestamp != null) {
                // A delayed STATE_ON is already pending
                if (timer != null)
                    return
                // Got ourselves a turn on but offTimestamp made sure a turn off happened just prior
                // Make sure offTimestamp was ~in the last <delayMillis> milliseconds
                val turnDiffMillis = System.currentTimeMillis() - offTimestamp!!
                // If delayMillis or more has passed since the OFF, the ON is forwarded at once
                // below.
                if (turnDiffMillis < delayMillis) {
                    // Keep the device awake until the delayed STATE_ON is passed on
                    if (wakeLock.isHeld) {
                        wakeLock.release()
                    }
                    // Example: OFF at t=0 and ON at t=500 give turnDiffMillis 500, a 1500 ms timer
                    // and a 2500 ms wake lock.
                    wakeLock.acquire(delayMillis - turnDiffMillis + 1000) // delayMillis and some buffer
                    timer = Timer()
                    timer!!.schedule(MainThreadTask {
                        // Clearing timer lets the next OFF count as a new OFF instead of
                        // cancelling this finished task.
                        timer?.cancel()
                        timer = null
                        Logger.logInternal(this::class.java.simpleName, null, LogFilter.none, "onDelayTimer")
                        MSDKService.peripheral?.onBluetoothStateChanged(BluetoothAdapter.STATE_ON)
                    }, delayMillis - turnDiffMillis)
                    Logger.logInternal(BluetoothStateChangedReciever::class.java.simpleName, null, LogFilter.none, "scheduled STATE_ON")
                    return // return -> do not call onBluetoothStateChanged
                } // else just fallthrough to onBluetoothStateChanged
            }
        }

        MSDKService.peripheral?.onBluetoothStateChanged(state)
    }
}
