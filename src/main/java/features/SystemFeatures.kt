package features

import android.content.Context
import android.content.pm.PackageManager

/**
 * The device features the phone-as-key manager needs before it starts.
 */
class SystemFeatures(private val context: Context) {
    val isBleSupported: Boolean
        get() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
}
