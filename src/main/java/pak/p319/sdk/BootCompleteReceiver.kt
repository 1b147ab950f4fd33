/*
 * Starts the SDK after a boot broadcast. It records the application context, returns early when
 * the PAK service is disabled, and then either starts the peripheral at once or, if Bluetooth is
 * off or absent, sets a flag. Other code reads that flag through isWaitingForBluetooth and clears
 * it by calling resumeAfterBoot.
 */
package pak.p319.sdk

import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import pak.sdk.utils.logger.Logger

class BootCompleteReceiver : BroadcastReceiver() {

    companion object {
        // Set when the boot event arrived while Bluetooth was off
        private var waitingForBluetooth = false

        fun isWaitingForBluetooth() = waitingForBluetooth

        fun onBootReceived(context: Context) {
            val TAG = "BootCompleteReciever"

            Log.w("BootCompleteReciever", "onReceive")
            Logger.logFormatted(TAG, "onReceive")

            // This must run before the adapter lookup below, which reads
            // MSDKService.applicationContext.
            MSDKService.setAppContext(context.applicationContext)

            if (!PAKService.config.isPakServiceEnabled())
                return

            val bluetoothAdapter = (MSDKService.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
                Logger.logFormatted(TAG, "Bluetooth is off")
                waitingForBluetooth = true
            } else {
                startPeripheral()
            }
        }

        private fun startPeripheral() {
            if (PAKService.config.isPakServiceEnabled()) {
                Logger.logFormatted("BootCompleteReciever", "Creating peer")
                MSDKService.createPeerIfNeeded()
            }
            // Initialisation runs even when the config check above fails, while peer creation
            // depends on that check.
            PAKService.initialize()
        }

        fun resumeAfterBoot() {
            startPeripheral()
            waitingForBluetooth = false
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        onBootReceived(context)
    }
}
