/*
 * Handles broadcasts that carry BLE scan results or a scan error code. It ignores them while the
 * service is disabled. Otherwise it passes each result, or the error, to the central of the
 * current peripheral on the main thread.
 */
package pak.p319.sdk

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class ScanResultsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (!PAKService.config.isPakServiceEnabled()) return
        MSDKService.createPeerIfNeeded()

        val results = intent?.getParcelableArrayListExtra<ScanResult>(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT)
        if (results != null) MSDKService.runOnMainThread {
            for (result in results) {
                MSDKService.peripheral?.getCentral()?.onScanResult(result)
            }
        }

        // A missing intent or a missing extra both give 0, which counts as no error.
        val errorCode = intent?.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, 0) ?: 0

        if (errorCode != 0) {
            MSDKService.runOnMainThread {
                MSDKService.peripheral?.getCentral()?.onScanFailed2(errorCode)
            }
        }
    }
}
