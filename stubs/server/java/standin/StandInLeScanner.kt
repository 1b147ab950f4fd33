// The phone's Bluetooth LE scanner as the tests run it: Robolectric's scanner shadow, with its calls
// taken one at a time. A real scanner serves calls from any thread; the shadow keeps its scans in a
// plain list, which two scans started and stopped on their own threads changed at once, so one of
// them failed and its car was never found. robolectric.properties names it.
package standin

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothLeScanner

@Implements(BluetoothLeScanner::class)
class StandInLeScanner : ShadowBluetoothLeScanner() {
    @Implementation @Synchronized
    override fun startScan(filters: List<ScanFilter>?, settings: ScanSettings?, callback: ScanCallback?) = super.startScan(filters, settings, callback)

    @Implementation @Synchronized
    override fun stopScan(callback: ScanCallback?) = super.stopScan(callback)

    @Synchronized
    override fun addScanResult(scanResult: ScanResult?) = super.addScanResult(scanResult)
}
