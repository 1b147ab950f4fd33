package pak.p319.sdk

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign
import kotlin.math.sqrt
import pak.sdk.utils.logger.Logger

/**
 * Decides whether the phone is moving from accelerometer readings. Each reading is buffered for a
 * bias estimate, has the bias subtracted, and is added into decaying, clamped per-axis
 * accumulators whose length is compared with a threshold. checkMoving reports moving either from
 * that flag or for a latch period after the last motion. Readings only arrive after start, and
 * every threshold is read from PAKService.config each time it is used.
 */
class MotionDetector(private val context: Context) : ActionQueue, SensorEventListener {

    private val sensorManager: SensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer =
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private var moving = false

    // Filtered baseline per axis, subtracted from each reading
    private var biasX = 0f
    private var biasY = 0f
    private var biasZ = 0f

    private var accumX = 0f
    private var accumY = 0f
    private var accumZ = 0f

    private var lastMotionTime = 0L

    // The values of each event, copied: the sensor framework reuses its SensorEvent objects.
    private val events = mutableListOf<FloatArray>()

    override fun start() {
        // The interval is multiplied into microseconds, the unit registerListener takes, so 0.02
        // becomes 20000.
        val samplingPeriod = (1000000 * PAKService.config.getRelayMitigationInterval()).toInt()
        val registerResult: Boolean = sensorManager.registerListener(this, accelerometer, samplingPeriod);
        if (!registerResult) {
            Logger.logFormatted(MotionDetector::class.java.name, "Failed to register accelerometer sensor");
            sensorManager.unregisterListener(this, accelerometer);
        }
    }

    override fun stop() {
        sensorManager.unregisterListener(this, accelerometer)
    }

    override fun checkMoving(completion: (Boolean) -> Unit) {
        // Whole seconds since the last motion, truncated: motion 2500 ms ago gives 2, which is
        // latched for a timeout of 3. Before any motion lastMotionTime is 0, so the gap is huge
        // and no latch applies.
        val elapsed = (System.currentTimeMillis() - lastMotionTime) / 1000

        val latched = elapsed < PAKService.config.getRelayMitigationLatchTimeout()

        Logger.logFormatted("<MotionRelayMitigation>", "isMoving: $moving" + " latch: $latched")

        completion(moving || latched);
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null)
            return

        events.add(event.values.copyOf())
        applyFilter()

        // Until the first 45 samples have arrived the bias is still zero, so raw readings are
        // accumulated.
        val ax = event.values[0] - biasX
        val ay = event.values[1] - biasY
        val az = event.values[2] - biasZ

        accumX += ax
        accumY += ay
        accumZ += az

        // Pull the accumulated values back toward zero by the dead zone
        val deadZone: Float = PAKService.config.getRelayMitigationAccDecayFactor()

        // sign(0) is 0, so a zero axis stays zero, but a small value can step past zero: 0.1 with
        // a dead zone of 0.3 becomes -0.2.
        accumX -= (deadZone * sign(accumX))
        accumY -= (deadZone * sign(accumY))
        accumZ -= (deadZone * sign(accumZ))

        // Clamping each axis to ±10 caps the magnitude at about 17.3, so a threshold above that
        // never reports motion.
        accumX = accumX.clamp(-10f, 10f)
        accumY = accumY.clamp(-10f, 10f)
        accumZ = accumZ.clamp(-10f, 10f)

        moving = magnitude(accumX, accumY, accumZ) > PAKService.config.getRelayMitigationMagnitudeThreshold()

        if (moving) {
            lastMotionTime = System.currentTimeMillis()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    private fun magnitude(x: Float, y: Float, z: Float): Float =
        sqrt(x * x + y * y + z * z)

    private fun applyFilter() {
        // The buffer is cleared after each pass, so this runs once per 45 samples over a block
        // that does not overlap the last one, not as a sliding window.
        if (events.size < kernelSize) return

        var sx = 0f
        var sy = 0f
        var sz = 0f

        for (i in 0 until kernelSize) {
            val e = events[events.size - kernelSize + i]
            sx += (smoothingKernel[i] * e[0]).toFloat()
            sy += (smoothingKernel[i] * e[1]).toFloat()
            sz += (smoothingKernel[i] * e[2]).toFloat()
        }

        val alpha = PAKService.config.getRelayMitigationGravitySettlingFactor()
        val invAlpha = 1f - alpha

        // A bias of exactly 0f is taken as unset and replaced by the raw weighted sum. Otherwise
        // the two are blended: alpha 0.1, bias 9.0 and sum 9.5 give 9.05.
        biasX = if (biasX == 0f) sx else alpha * sx + invAlpha * biasX
        biasY = if (biasY == 0f) sy else alpha * sy + invAlpha * biasY
        biasZ = if (biasZ == 0f) sz else alpha * sz + invAlpha * biasZ

        events.clear()
    }

    companion object {
        // Smoothing kernel applied to the most recent samples
        private val smoothingKernel = doubleArrayOf(
            -0.010481991, 0.003464246, 0.003891836, 0.004825888,
            0.006170369, 0.007879689, 0.009895688, 0.012174496,
            0.014672981, 0.017350466, 0.020157414, 0.023039491,
            0.025939653, 0.028801357, 0.031568055, 0.034179097,
            0.036575026, 0.038699026, 0.040511643, 0.041974439,
            0.043059187, 0.043691477, 0.043921054, 0.043691477,
            0.043059187, 0.041974439, 0.040511643, 0.038699026,
            0.036575026, 0.034179097, 0.031568055, 0.028801357,
            0.025939653, 0.023039491, 0.020157414, 0.017350466,
            0.014672981, 0.012174496, 0.009895688, 0.007879689,
            0.006170369, 0.004825888, 0.003891836, 0.003464246,
            -0.010481991
        )
        private val kernelSize = smoothingKernel.size // Kernel size = 45
    }
}

private fun Float.clamp(
    minimumValue: Float,
    maximumValue: Float
): Float = max(min(this, maximumValue), minimumValue)
