package events

import android.bluetooth.BluetoothAdapter

/** What the phone's Bluetooth and location state allow a scan. */
sealed class ScanEvent {
    class AdapterEnabled(val bluetoothAdapter: BluetoothAdapter?) : ScanEvent()
    object AdapterDisabled : ScanEvent()
    object AdapterUnknown : ScanEvent()
    object LocationDisabled : ScanEvent()
    object PermissionDenied : ScanEvent()
}
