/*
 * Restarts the foreground service when this broadcast arrives while the SDK is running and a
 * fallback start is pending, then dismisses the notification; all of it runs on the main thread.
 */
package pak.p319.sdk

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import pak.sdk.utils.logger.Logger

internal class StartServiceNotificationReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "StartServiceNotificationReceiver"
    }

    override fun onReceive(context: Context, intent: Intent?) {
        MSDKService.runOnMainThread {
            if (MSDKService.isRunning && MSDKService.isFallbackPending) {
                Logger.logFormatted(TAG, "Starting service after fail")
                MSDKService.applicationContext.startForegroundService(Intent(MSDKService.applicationContext, MSDKService::class.java))
                // Clearing the flag makes later broadcasts do nothing until a new fallback is
                // pending.
                MSDKService.isFallbackPending = false
                MSDKService.applicationContext.getSystemService(NotificationManager::class.java)?.cancel(758923746)
            }
        }
    }
}
