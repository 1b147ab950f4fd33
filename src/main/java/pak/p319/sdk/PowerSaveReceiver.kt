/*
 * Forwards power-save changes to the peripheral. On any broadcast it reads the current mode from
 * PowerManager rather than from the intent, logs it, and passes it on when a peripheral exists.
 */
package pak.p319.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import pak.sdk.utils.logger.LogFilter
import pak.sdk.utils.logger.Logger

class PowerSaveReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val powerManager: PowerManager = MSDKService.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        Logger.logInternal(
            tag = PowerSaveReceiver::class.java.simpleName,
            entry = null,
            filter = LogFilter.none,
            format = "onReceive ${powerManager.isPowerSaveMode}"
        )

        MSDKService.peripheral?.onPowerStateChanged(powerManager.isPowerSaveMode)
    }
}
