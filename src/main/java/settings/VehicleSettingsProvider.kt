package settings

import android.os.Build

/**
 * The name this phone shows a car as.
 */
class VehicleSettingsProvider {
    fun deviceName(): String = Build.MODEL
}
