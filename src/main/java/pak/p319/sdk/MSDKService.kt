/*
 * Keeps a Bluetooth advertising foreground service running while at least one caller holds a lock
 * object, and shares one peripheral instance across the process. Callers use requestStart and
 * requestStop, and all lock bookkeeping runs on the main thread. The service starts when the first
 * lock is added. Once the set is empty, it stops after a delay. While running, the service picks
 * the advertised UUID from the pairing state and the vehicle list, and picks it again on every
 * vehicle change. setAppContext must be called before anything reads applicationContext.
 */
package pak.p319.sdk

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import pak.sdk.utils.logger.Logger

class MSDKService : Service()
{
    /**
     * Last UUID passed to startAdvertising, or null when not advertising; updateConnection
     * compares against it so advertising restarts only when the UUID actually changes.
     */
    private var currentUuid: ParcelUuid? = null

    companion object {
        /**
         * The getter is synchronized on the companion, the same monitor that createPeerIfNeeded
         * and releasePeripheral hold while they assign it.
         */
        @get:Synchronized
        internal var peripheral: MSDKCentralAssistedPeripheral? = null

        /**
         * Held weakly; applicationContext fails through !! if setAppContext was never called or
         * the context has been collected.
         */
        private var appContext: WeakReference<Context>? = null

        /**
         * Optional factory that receives the notification ID (NID_FG or NID_FAIL); when it is
         * null, NotificationHelper builds the defaults.
         */
        var notificationProvider: ((Int) -> Notification)? = null

        val applicationContext: Context get() = appContext?.get()!!

        fun setAppContext(context: Context) {
            appContext = WeakReference(context)
        }

        /**
         * Creates the shared peripheral only when an adapter exists and is on; otherwise it only
         * logs and leaves peripheral null, so readers must handle null.
         */
        @Synchronized
        fun createPeerIfNeeded()
        {
            if (peripheral != null)
                return
            val manager = applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

            if (manager.adapter != null && manager.adapter.state == BluetoothAdapter.STATE_ON)
                peripheral = MSDKCentralAssistedPeripheral(manager)
            else if (manager.adapter == null)
                Logger.logFormatted("MSDKService", "Invalid call to createPeerIfNeeded with adapter == null")
            else
                Logger.logFormatted("MSDKService", "Invalid call to createPeerIfNeeded with BT off")
        }

        private const val NID_FG = 758923745

        private const val NID_FAIL = 758923746

        /**
         * Objects currently holding the service up; being a set, the same object counts once. It
         * is only touched inside runOnMainThread blocks, so all access happens on the main thread.
         */
        private val lockObjects = mutableSetOf<Any>()

        /**
         * Becomes true at the first requestStart and false when the last lock is released, which
         * is before the delayed stop actually runs.
         */
        var isRunning = false
            private set

        /**
         * The single scheduled stop check; requestStart removes it so that a quick release and
         * re-acquire keeps the service alive.
         */
        private var pendingStop: Runnable? = null

        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Set when a start on Android 12+ was refused in the background; PAKService.onStart
         * retries and clears it.
         */
        var isFallbackPending = false

        @Synchronized
        fun releasePeripheral()
        {
            peripheral?.close()
            peripheral = null
        }

        /**
         * A duplicate lock returns before touching any pending stop. Only the first lock starts
         * the service. If the background start is refused, isRunning stays true and a fallback
         * notification with NID_FAIL is shown instead.
         */
        fun requestStart(lockObject: Any) = runOnMainThread {

            if (lockObjects.contains(lockObject))
                return@runOnMainThread

            pendingStop?.let(mainHandler::removeCallbacks)

            lockObjects.add(lockObject)

            if (isRunning)
                return@runOnMainThread

            isRunning = true

            val intent = Intent(applicationContext, MSDKService::class.java)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                try
                {
                    applicationContext.startForegroundService(intent)
                } catch (e: ForegroundServiceStartNotAllowedException)
                {
                    Logger.logFormatted("MSDKService", "Failed to start service in background")

                    isFallbackPending = true
                    val notification = notificationProvider?.invoke(NID_FAIL) ?: NotificationHelper.buildStartNotification()
                    val notificationManager = applicationContext.getSystemService(NotificationManager::class.java)
                    notificationManager?.notify(NID_FAIL, notification)
                }
            } else
            {
                applicationContext.startForegroundService(intent)
            }
        }

        // isn't guaranteed to run immediately
        // use runOnMainThread {} or runOnMainThreadBlocking {} blocks accordingly
        fun requestStop(lockObject: Any) = runOnMainThread {

            // An unknown or already released lock returns here, so an unbalanced requestStop
            // schedules nothing.
            if (!lockObjects.remove(lockObject))
                return@runOnMainThread

            pendingStop?.let(mainHandler::removeCallbacks)
            // Any earlier check is replaced so only one is ever pending; it is posted even when
            // other locks remain, because runStopCheck does nothing unless the set is empty when
            // it fires.
            pendingStop = Runnable(::runStopCheck)
            if (lockObjects.isEmpty())
                isRunning = false
            // Example: with the always-on option off, a release at t=0 schedules the check for
            // t=10 s, and a requestStart at t=4 s cancels it.
            mainHandler.postDelayed(
                pendingStop!!,
                if (PAKService.config.isPakForegroundServiceAlwaysEnabled())
                    1000L
                else
                    10000L
            )
        }

        /**
         * Emptiness is checked again when the check fires, because locks may have been added
         * during the delay.
         */
        private fun runStopCheck() = runOnMainThread {

            if (lockObjects.size == 0)
            {
                Logger.logFormatted("MSDKService", "stopService")
                applicationContext.stopService(Intent(applicationContext, MSDKService::class.java))
            }
        }

        /**
         * Runs inline on the main thread; from any other thread it posts and returns at once, so
         * the block may run after the caller has moved on.
         */
        fun runOnMainThread(runnable: () -> Unit)
        {
            if (Looper.myLooper() == Looper.getMainLooper())
                runnable()
            else
                Handler(Looper.getMainLooper()).post { runnable() }
        }

        /**
         * On the main thread the block runs inline; from another thread the caller sleeps in 50 ms
         * steps until the posted block has finished.
         */
        fun runOnMainThreadBlocking(runnable: () -> Unit)
        {
            val done = AtomicBoolean(false)

            if (Looper.myLooper() == Looper.getMainLooper())
            {
                runnable()
            } else
            {
                Handler(Looper.getMainLooper()).post {
                    runnable()
                    done.set(true)
                }

                // polls until the main thread has run the block
                do
                    Thread.sleep(50)
                while (!done.get())
            }
        }
    }

    private fun updateConnection()
    {
        val peripheral = peripheral ?: return

        // During pairing, the pairing UUID is used with the flag false. Otherwise the flag is true
        // only if some vehicle is found, can auto-connect and is not yet connected.
        val uuid = when (val pairingUuid = PairingManager.currentUuid)
        {
            null -> peripheral.toAssistParcelUuid(
                PAKService.vehicleManager.getVehicles().find {
                    it.connectionState != Vehicle.ConnectionState.CONNECTED
                        && it.isFound()
                        && it.canAutoConnect
                } != null,
                null
            )
            else -> peripheral.toAssistParcelUuid(false, pairingUuid)
        }

        if (currentUuid == uuid)
            return

        // The old advertisement is stopped before switching, so two UUIDs are never advertised at
        // once.
        if (currentUuid != null)
            peripheral.stopAdvertising()

        currentUuid = uuid

        if (uuid == null)
            peripheral.stopAdvertising()
        else
            peripheral.startAdvertising(uuid)
    }

    override fun onCreate()
    {
        super.onCreate()

        Logger.logFormatted(MSDKService::class.java.name, "onCreate")

        // startForegroundService requires startForeground soon afterwards; calling it in onCreate
        // does this once per service instance.
        startForeground(
            NID_FG,
            notificationProvider?.invoke(NID_FG) ?: NotificationHelper.buildServiceNotification()
        )
    }

    override fun onDestroy()
    {
        super.onDestroy()

        Logger.logFormatted(MSDKService::class.java.name, "onDestroy")

        // Matches the observe call in onStartCommand.
        PAKService.vehicleManager.stopObserving(this)

        peripheral?.stopAdvertising()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int
    {
        super.onStartCommand(intent, flags, startId)

        Logger.logFormatted(MSDKService::class.java.name, "onStartCommand")

        // Runs on every start request: it updates right away, then re-runs on each vehicle change.
        updateConnection()

        PAKService.vehicleManager.observe(this)
        {
            updateConnection()
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    /**
     * Only started, never bound.
     */
    override fun onBind(intent: Intent) = null
}
