/*
 * Builds the two notifications the SDK posts. One is shown while the service runs and opens the
 * host app's launcher activity when tapped. The other offers to start the service, and both its
 * tap and its Start action send a broadcast to StartServiceNotificationReceiver. Each builder
 * registers its channel first, since a notification is posted on an existing channel, and both use
 * the app's own icon.
 */
package pak.p319.sdk

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.graphics.drawable.LayerDrawable
import android.util.Log

object NotificationHelper {
    private const val SERVICE_NOTIFICATION_CHANNEL_ID = "P319ServiceNotificationChannelID"
    private const val SERVICE_START_CHANNEL_ID = "P319ServiceStartNotificationChannelID"

    fun buildServiceNotification(): Notification {
        val context = MSDKService.applicationContext

        val serviceNotificationChannel =
            NotificationChannel(
                SERVICE_NOTIFICATION_CHANNEL_ID,
                "sdk",
                NotificationManager.IMPORTANCE_DEFAULT
            )

        // Clearing the channel sound lets the service notification post silently; channel settings
        // like this are applied when the channel is first created.
        serviceNotificationChannel.setSound(null, null)
        context
            .getSystemService(NotificationManager::class.java)
            ?.createNotificationChannel(serviceNotificationChannel)

        // createContentIntent throws ActivityNotFoundException when the package has no launch
        // activity, so building this notification throws too.
        val notificationBuilder =
            Notification.Builder(context, SERVICE_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(loadAppIcon(context.packageManager, context.packageName))
                .setContentTitle("sdk")
                .setContentText("Service is running")
                .setContentIntent(createContentIntent())
                .setAutoCancel(true)

        return notificationBuilder.build()
    }

    fun buildStartNotification(): Notification {
        val context = MSDKService.applicationContext

        val serviceStartNotificationChannel =
            NotificationChannel(
                SERVICE_START_CHANNEL_ID,
                "sdk",
                NotificationManager.IMPORTANCE_DEFAULT
            )

        context.getSystemService(NotificationManager::class.java)
            ?.createNotificationChannel(serviceStartNotificationChannel)

        val intent = Intent(context, StartServiceNotificationReceiver::class.java)
        // FLAG_IMMUTABLE sets the mutability that PendingIntent requires. This one PendingIntent
        // serves as both the content intent and the Start action below.
        val pendingIntent =
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val launchActionIcon = loadAppIcon(context.packageManager, context.packageName)
        val startAction =
            Notification.Action.Builder(
                launchActionIcon,
                "Start",
                pendingIntent
            ).build()

        val notificationBuilder =
            Notification.Builder(context, SERVICE_START_CHANNEL_ID)
                .setSmallIcon(loadAppIcon(context.packageManager, context.packageName))
                .setContentTitle("sdk")
                .setContentText("Start service")
                .setContentIntent(pendingIntent)
                .addAction(startAction)

        return notificationBuilder.build()
    }

    private fun createContentIntent(): PendingIntent {
        val context = MSDKService.applicationContext
        val packageName = context.packageName
        val pm: PackageManager? = context.packageManager
        // This is the activity the launcher would open; a package without one leads to the
        // exception below.
        val launchIntent = pm?.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) {
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK is needed to start an activity from outside one. CLEAR_TOP with SINGLE_TOP
            // brings an existing instance forward instead of stacking a new one.
            launchIntent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }

        if (launchIntent == null)
            throw ActivityNotFoundException()

        // FLAG_UPDATE_CURRENT refreshes the extras of a PendingIntent already held for this intent
        // and request code 0.
        return PendingIntent.getActivity(
            context,
            0,
            launchIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Converts the app icon into an Icon, returning null when the package is not found or the
     * drawable is neither a bitmap nor adaptive.
     */
    private fun loadAppIcon(packageManager: PackageManager, packageName: String): Icon? {
        try {
            val drawable = packageManager.getApplicationIcon(packageName)
            when (drawable) {
                is BitmapDrawable -> return Icon.createWithBitmap(drawable.bitmap)
                is AdaptiveIconDrawable -> {
                    // Only the foreground layer of the adaptive icon is drawn, into a bitmap of
                    // its intrinsic size; createWithAdaptiveBitmap leaves the masking to the
                    // system.
                    val layerDrawable = LayerDrawable(arrayOf<Drawable>(drawable.foreground))
                    val iconBitmap =
                        Bitmap.createBitmap(
                            layerDrawable.intrinsicWidth,
                            layerDrawable.intrinsicHeight,
                            Bitmap.Config.ARGB_8888
                        )
                    val iconCanvas = Canvas(iconBitmap)
                    layerDrawable.setBounds(0, 0, iconCanvas.width, iconCanvas.height)
                    layerDrawable.draw(iconCanvas)

                    return Icon.createWithAdaptiveBitmap(iconBitmap)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("[PAKCore]", "Failed creation of icon", e)
        }

        return null
    }
}
