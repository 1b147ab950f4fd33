package pak

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.os.PowerManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pak.p319.sdk.InitProvider
import pak.p319.sdk.MSDKService
import pak.p319.sdk.PAKService
import pak.sdk.utils.logger.Logger
import standin.DeviceKeyStore

/**
 * A phone with Bluetooth LE on and the key's permissions granted, whose process has just started.
 * The SDK keeps process-wide state, so every test class sets the phone up the same way.
 */
fun phoneReady(app: Application) {
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
    shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_CONNECT
    )
    shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
    DeviceKeyStore.install()
    // Android creates the SDK's provider before the application.
    Robolectric.setupContentProvider(InitProvider::class.java)
    // The SDK loads anew in the new process, with this phone's Bluetooth, not an earlier test's.
    MSDKService.releasePeripheral()
    // Nothing holds the key service yet (an earlier test's application may have left it held).
    for (field in MSDKService::class.java.declaredFields) {
        field.isAccessible = true
        when (field.name) {
            "lockObjects" -> (field.get(null) as MutableSet<*>).clear()
            "isRunning" -> field.setBoolean(null, false)
        }
    }
    PAKService.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    PAKService.isInitialized = false
    // The SDK's log opens its day file anew, in this application's files (an earlier test's
    // application may have left it open in its own).
    Logger.date = null
}
