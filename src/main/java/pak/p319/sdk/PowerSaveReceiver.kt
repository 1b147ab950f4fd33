package pak.p319.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import pak.sdk.utils.logger.LogFilter
import pak.sdk.utils.logger.Logger

class PowerSaveReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val powerManager: PowerManager = MSDKService.appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        Logger.logInternal(
            tag = PowerSaveReceiver::class.java.simpleName,
            level = null,
            filter = LogFilter.none,
            message = "onReceive ${powerManager.isPowerSaveMode}"
        )

        MSDKService.peripheral?.onPowerStateChanged(powerManager.isPowerSaveMode)
    }
}
