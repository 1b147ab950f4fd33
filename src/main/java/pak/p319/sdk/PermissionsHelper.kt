/*
 * Gathers every missing requirement in one launch of PermissionsActivity: Bluetooth switched on,
 * fine location, background location on Android 10 and later, the three Bluetooth permissions on
 * Android 12 and later, and exemption from battery optimization. Each call rechecks everything
 * from scratch, so a later pass asks only for what is still missing.
 */
package pak.p319.sdk

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import pak.sdk.utils.logger.Logger

/**
 * checkPermissions keeps launching PermissionsActivity through permissionCallback until nothing is
 * missing. Then reset clears the callback and creates the peer. A denied permission other than
 * background location stops the asking until the next check.
 */
object PermissionsHelper {
    var permissionCallback: ((Array<String>, IntArray) -> Unit)? = null
        private set

    /**
     * Once set, background location is never requested again while this object lives.
     */
    private var backgroundLocationDenied: Boolean = false

    private fun reset() {
        permissionCallback = null
        MSDKService.createPeerIfNeeded()
    }

    fun checkPermissions(bluetoothAdapter: BluetoothAdapter?) {
        var requestBle = false
        var requestPermissions = arrayOf<String>()

        // On a device without BLE, turning Bluetooth on is never requested; a null adapter counts
        // as disabled.
        if (isBleSupported()) {
            requestBle = bluetoothAdapter?.isEnabled != true
        }

        // Background location is only requested after fine location is granted. For example, on a
        // fresh Android 12 install the first pass asks for fine location plus scan, advertise and
        // connect, and the pass after those are granted asks for background location.
        if (MSDKService.applicationContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions += Manifest.permission.ACCESS_FINE_LOCATION
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!backgroundLocationDenied) {
                if (MSDKService.applicationContext.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions += Manifest.permission.ACCESS_BACKGROUND_LOCATION
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissions = arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
            )
            for (permission in permissions) {
                if (MSDKService.applicationContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions += permission
                }
            }
        }

        val powerService = MSDKService.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The battery prompt is skipped when the config says it was already asked; otherwise it is
        // shown only while the package is not ignoring optimizations.
        var requestBatteryOptimization = if (PAKService.config.isAskedToDisableBatteryOptimizations()) false else !powerService.isIgnoringBatteryOptimizations(MSDKService.applicationContext.packageName)

        if (requestBle || requestPermissions.isNotEmpty() || requestBatteryOptimization) {
            permissionCallback = callback@{ permissions, grantResults ->
                for (i in permissions.indices) {
                    if (permissions[i] == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            backgroundLocationDenied = true
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // Any other denial is asked for again at the next check, not straight away.
                        // Background location is asked for before the Bluetooth permissions, so its
                        // denial is already noted here.
                        return@callback
                    }
                }
                // Reached when everything was granted or only background location was denied. The
                // recheck either launches again for what remains or calls reset.
                checkPermissions(bluetoothAdapter)
            }
            PermissionsActivity.launch(MSDKService.applicationContext, requestPermissions, requestBle, requestBatteryOptimization)
        } else {
            reset()
        }
    }

    /**
     * Logs every time it finds the feature missing, since checkPermissions calls it on each pass.
     */
    fun isBleSupported(): Boolean {
        return if (!MSDKService.applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Logger.logFormatted("PAKSDK", "BLE is not supported")
            false
        } else {
            true
        }
    }
}
