/*
 * Tests the parts of the key SDK that live on the phone: the permission prompt, the motion check,
 * encrypted vehicle storage and the shareable log. Robolectric runs each test on a plain
 * Application. phoneReady prepares Bluetooth, permissions and the SDK's process-wide state before
 * every test, so no state carries over. Work the SDK does off the main thread is awaited by
 * polling with short sleeps.
 */
package pak

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import com.galrebex.phoneaskey.impl.SdkBridge
import java.util.Date
import java.util.UUID
import java.util.zip.ZipInputStream
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import pak.p319.sdk.ConnectionInfo
import pak.p319.sdk.MotionDetector
import pak.p319.sdk.PermissionsActivity
import pak.p319.sdk.PermissionsHelper
import pak.p319.sdk.UID
import pak.p319.sdk.Vehicle
import pak.p319.sdk.VehicleManager
import pak.sdk.utils.logger.Logger

/**
 * The phone's own parts the key relies on: its permissions, motion, the stored vehicles and keys,
 * the SDK log.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PakDeviceTest {
    /**
     * The same Application is used for shadows, file reads and as the context handed to SDK
     * classes.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun phone() = phoneReady(app)

    @Test
    fun aDeniedLocationPermissionIsNotAskedForAgainStraightAway() {
        // phoneReady granted fine location, so denying it here leaves exactly this permission
        // missing.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With a permission missing, the check starts PermissionsActivity instead of asking
        // directly.
        PermissionsHelper.checkPermissions(BluetoothAdapter.getDefaultAdapter())
        val ask = shadowOf(app).nextStartedActivity
        assertEquals(PermissionsActivity::class.java.name, ask.component!!.className)
        // The activity is built from the very intent the SDK sent, and receives a denial for
        // request code 1.
        Robolectric.buildActivity(PermissionsActivity::class.java, ask).setup().get().onRequestPermissionsResult(
            1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        // generateSequence drains every activity started since, stopping at the first null. None
        // of them may be the permission prompt again.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == PermissionsActivity::class.java.name })
    }

    @Test
    fun motionCheckReportsAPhoneThatMovedAndOnlyThen() {
        val sensors = app.getSystemService(SensorManager::class.java)
        // The sensor is registered before the detector is created and started, so the detector can
        // find it.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        val motion = MotionDetector(app)
        motion.start()
        var moving: Boolean? = null

        motion.checkMoving { moving = it }
        // No event has arrived yet, so the answer is false. The callback runs before this
        // assertion.
        assertEquals(false, moving)

        // One accelerometer event is delivered to the registered listeners, after which the check
        // reports movement.
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(12f, 9f, 11f)).build()
        )
        motion.checkMoving { moving = it }
        assertEquals(true, moving)
        motion.stop()
        // stop() must unregister the detector from the sensor manager.
        assertFalse(shadowOf(sensors).hasListener(motion))
    }

    @Test
    fun vehiclesAreStoredWithTheirKeysEncryptedByTheKeystore() {
        val accessKey = ByteArray(16) { (0x40 + it).toByte() }
        val pakm = UUID.randomUUID()
        val info = ConnectionInfo(
            UID("0A:1B:2C:3D:4E:5F"), pakm, UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID(),
            Date(), Date(System.currentTimeMillis() + 60_000), SecretKeySpec(accessKey, "AES"),
            SecretKeySpec(ByteArray(16) { 1 }, "AES"), "VIN0002"
        )
        VehicleManager().addVehicle(Vehicle(info, "Vehicle 1"))
        // The colon and dash spellings of the same address compare equal.
        assertEquals(info.UID, UID("0A-1B-2C-3D-4E-5F"))

        // windowed(16) slides over every 16-byte run of the stored file. No run may equal the
        // access key, so the key is not written as is.
        val stored = app.openFileInput("vehicles").readBytes()
        assertFalse(stored.asList().windowed(16).contains(accessKey.asList()))
        // A new VehicleManager has to read the file back, which shows the key decrypts to the
        // original bytes.
        val loaded = VehicleManager().getVehicle(pakm)!!.connectionInfo
        assertArrayEquals(accessKey, loaded.LAK.encoded)
        assertEquals("VIN0002", loaded.VIN)
    }

    @Test
    fun sharedLogHoldsWhatTheSdkLogged() {
        Logger.logFormatted("PakDeviceTest", "car %s found", "VIN0003")
        // Idling the main looper runs any logging step posted there. The loop then allows up to
        // 100 waits of 50 ms, about five seconds, for the day file to contain the VIN.
        shadowOf(Looper.getMainLooper()).idle()
        // The logger writes its day file on its own thread.
        for (i in 0 until 100) {
            val written = app.fileList().filter { it.startsWith("log-") }
                .any { app.openFileInput(it).readBytes().decodeToString().contains("VIN0003") }
            if (written) break
            Thread.sleep(50)
        }

        // The About screen shares the log from its activity.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The authority must be the application's file provider, built as package name plus
        // ".fileprovider".
        SdkBridge.logMessage(screen, "${app.packageName}.fileprovider")
        var chooser: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // run sleeps and yields null when nothing has started yet, so the loop idles and
            // retries up to 100 times.
            chooser = shadowOf(screen).nextStartedActivity ?: run { Thread.sleep(50); null }
            if (chooser != null) break
        }
        // The started activity is a chooser whose EXTRA_INTENT carries the actual share.
        val share = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/zip", share.type)
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
        // Only the first zip entry is read. It must hold the message formatted with its tag in
        // front.
        val log = ZipInputStream(app.openFileInput("log.txt.zip")).use { it.nextEntry; it.readBytes().decodeToString() }
        assertTrue(log, log.contains("PakDeviceTest car VIN0003 found"))
    }
}
