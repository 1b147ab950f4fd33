/*
 * Process-wide singleton that owns the preferences, the vehicle manager, the Bluetooth adapter and
 * the ActionQueue transport, and ties them to the app's lifecycle. Its init runs on first access
 * and reads MSDKService.applicationContext, so the app context must be set first. load and
 * initialize run once. They install a default transport, register for process lifecycle events
 * and, when always-on is configured, hold MSDKService started with this object as the lock. start
 * and stop flip the persisted enabled flag and start or stop the transport.
 */
package pak.p319.sdk

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.galrebex.phoneaskey.impl.R
import java.util.UUID
import pak.notify.sdk.utils.NotificationManager
import pak.sdk.utils.logger.Logger

@Suppress("MemberVisibilityCanBePrivate")
object PAKService : LifecycleObserver
{
    // Thrown by start when the device has no Bluetooth adapter.
    class BLENotSupportedException : Exception()

    private val bluetoothManager: BluetoothManager
    @JvmStatic
    var bluetoothAdapter: BluetoothAdapter? = null
    @JvmStatic
    var isInitialized = false
    @JvmStatic
    val config: PakPreferences
    // Replaced only through setTransport, which stops the previous queue.
    var transport: ActionQueue? = null
        private set
    @JvmStatic
    val vehicleManager: VehicleManager

    val sdkVersion: String get() = MSDKService.applicationContext.getString(R.string.sdk_version)

    @JvmStatic
    var callback: Analytics? = null
    @JvmStatic
    var pairingCallback: ((Vehicle, PairingRequestResponder) -> Unit)? = null

    @JvmStatic
    val threshold get() = config.getPhoneRssiOffset()

    @JvmStatic
    var stateListener: StateListener? = null

    init {
        bluetoothManager = MSDKService.applicationContext.getSystemService(
            Context.BLUETOOTH_SERVICE
        ) as BluetoothManager

        config = PakPreferences()
        vehicleManager = VehicleManager()

        // Without BLE the adapter stays null and the service is persisted as disabled, so a later
        // start throws BLENotSupportedException.
        if (!PermissionsHelper.isBleSupported())
        {
            bluetoothAdapter = null
            config.setPakServiceEnabled(false)
        }
        else
        {
            bluetoothAdapter = bluetoothManager.adapter
            // Reacts to pairing request notifications only when a pairingCallback is set and the
            // UUID in the payload maps to a known vehicle; it logs the event and hands over a
            // responder for that UUID.
            NotificationManager.addObserver(
                this,
                { map ->
                    pairingCallback?.let { onPairingRequest ->

                        val uuid = map?.get("pak.p319.sdk.PAKM_UUID") as UUID?

                        if (uuid != null)
                        {
                            val vehicle = vehicleManager.getVehicle(uuid)

                            if (vehicle != null)
                            {
                                callback?.logEvent(R.string.event_pairing_request)
                                onPairingRequest.invoke(
                                    vehicle,
                                    PairingRequestResponder(uuid)
                                )
                            }
                        }
                    }
                },
                "pak.p319.sdk.PAKM_PAIRING_REQUEST"
            )
        }

    }

    @JvmStatic
    @Suppress("MemberFunctionMustIncludeVisibilityModifier")
    fun setNotificationProvider(l: (Int) -> Notification)
    {
        // Used for both the foreground notification and the failed-start notification.
        MSDKService.notificationProvider = l
    }

    // isInitialized makes repeat calls no-ops; permissions are checked only if the service was
    // already enabled.
    @JvmStatic
    fun load()
    {
        MSDKService.runOnMainThread {

            if (isInitialized)
                return@runOnMainThread

            if (config.isPakServiceEnabled())
                PermissionsHelper.checkPermissions(bluetoothAdapter)

            initialize()
        }
    }

    fun initialize()
    {
        if (transport == null)
            setTransport(MotionDetector(MSDKService.applicationContext))

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Uses PAKService itself as the lock, so the service stays up for as long as always-on is
        // configured.
        if (config.isPakServiceEnabled() && config.isPakForegroundServiceAlwaysEnabled())
            MSDKService.requestStart(this)

        isInitialized = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause()
    {
        callback?.logEvent(R.string.event_app_pause)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume()
    {
        callback?.logEvent(R.string.event_app_resume)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart()
    {
        callback?.logEvent(R.string.event_app_start)

        Logger.logFormatted(PAKService::class.java.name, "Foreground")

        // Tells the peripheral the app is now in the foreground; onStop sends false.
        MSDKService.peripheral?.onScanStateChanged(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            MSDKService.runOnMainThread {

                // Retries only if the service is still wanted and an earlier start was refused in
                // the background.
                if (MSDKService.isRunning && MSDKService.isFallbackPending)
                {
                    try
                    {
                        Logger.logFormatted("PAKService", "Starting service after fail")
                        MSDKService.applicationContext.startForegroundService(
                            Intent(MSDKService.applicationContext, MSDKService::class.java)
                        )
                    } catch (e: ForegroundServiceStartNotAllowedException)
                    {
                        Logger.logFormatted("PAKService", "Failed to start service in background")
                        return@runOnMainThread
                    }

                    // Cleared only after a successful start, so a refused retry is attempted again
                    // on the next ON_START.
                    MSDKService.isFallbackPending = false
                    val notificationManager =
                        MSDKService.applicationContext.getSystemService(android.app.NotificationManager::class.java)
                    // Same ID as NID_FAIL in MSDKService, which removes the fallback notification.
                    notificationManager?.cancel(758923746)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop()
    {
        callback?.logEvent(R.string.event_app_stop)

        Logger.logFormatted(PAKService::class.java.name, "Background")

        MSDKService.peripheral?.onScanStateChanged(false)
    }

    // Stops the old queue only when a different one is passed, and starts the new one only if the
    // service is enabled.
    fun setTransport(transport: ActionQueue?)
    {
        if (this.transport != transport)
            this.transport?.stop()

        this.transport = transport

        if (config.isPakServiceEnabled())
            this.transport?.start()
    }

    @JvmStatic
    fun start()
    {
        MSDKService.runOnMainThread {
            Logger.logFormatted(javaClass.name, "Start")

            // This block already runs on the main thread, so the block posted by load runs inline
            // and initialization finishes before the checks below.
            if (!isInitialized)
                load()

            // Already enabled returns early, so repeated start calls do not restart the transport
            // or log the event again.
            if (config.isPakServiceEnabled())
                return@runOnMainThread

            if (bluetoothAdapter == null)
                throw BLENotSupportedException()

            config.setPakServiceEnabled(true)
            transport?.start()
            callback?.logEvent(R.string.event_service_start)
            PermissionsHelper.checkPermissions(bluetoothAdapter)
        }
    }

    @JvmStatic
    fun stop()
    {
        // Releases the shared peripheral but does not call requestStop, so the always-on lock
        // taken in initialize keeps the foreground service requested.
        MSDKService.runOnMainThread {
            Logger.logFormatted(javaClass.name, "Stop")

            if (!config.isPakServiceEnabled())
                return@runOnMainThread

            config.setPakServiceEnabled(false)
            transport?.stop()
            MSDKService.releasePeripheral()
        }
    }
}
