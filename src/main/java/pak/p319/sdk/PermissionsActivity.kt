/*
 * A caller starts it through launch with the permissions and two flags. onCreate opens the
 * Bluetooth-enable and battery-optimization screens, then requests the permissions. The result
 * handler closes the activity before passing the results on.
 */
package pak.p319.sdk

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

/**
 * Asks the user for what PermissionsHelper found missing, then hands the answers to its
 * permissionCallback.
 */
class PermissionsActivity : Activity() {

    companion object {
        private const val EXTRA_PERMISSIONS = "pak.p319.sdk.PERMISSIONS"
        private const val EXTRA_BLE = "pak.p319.sdk.REQUEST_BLE"
        private const val EXTRA_BATTERY = "pak.p319.sdk.REQUEST_BATTERY_OPTIMIZATION"

        fun launch(context: Context, permissions: Array<String>, requestBle: Boolean, requestBatteryOptimization: Boolean) {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service, start this
            // activity.
            context.startActivity(
                Intent(context, PermissionsActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_PERMISSIONS, permissions)
                    .putExtra(EXTRA_BLE, requestBle)
                    .putExtra(EXTRA_BATTERY, requestBatteryOptimization)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.getBooleanExtra(EXTRA_BLE, false)) {
            // Started without a request code, so no answer from this screen comes back here.
            startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }

        if (intent.getBooleanExtra(EXTRA_BATTERY, false)) {
            // Recorded before the settings screen opens, so the flag is set whatever the user
            // chooses there.
            PAKService.config.setAskedToDisableBatteryOptimizations(true)
            startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName")))
        }

        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: emptyArray()
        if (permissions.isEmpty()) {
            // With nothing to request, the activity finishes at once and the callback is never
            // invoked.
            finish()
        } else {
            requestPermissions(permissions, 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        finish()
        // Invoked after finish; with a null callback the results are dropped.
        PermissionsHelper.permissionCallback?.invoke(permissions, grantResults)
    }
}
