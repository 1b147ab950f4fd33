package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.media.Image
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/*
 * Stand-in for CameraX's ImageAnalysis (CameraX is not served by the registry): hands camera frames,
 * as YUV_420_888 images like a camera's, to the analyzer on its executor, one at a time: frames that
 * come while the analyzer still holds one (has not closed it) are dropped.
 */
class ImageAnalysis private constructor() : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    private var executor: Executor? = null
    private var analyzer: Analyzer? = null
    private val busy = AtomicBoolean(false)

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    override fun onFrame(frame: Bitmap) {
        val analyzer = analyzer ?: return
        if (!busy.compareAndSet(false, true)) return
        val proxy = ImageProxy(YuvFrame(frame), ImageInfo(0)) { busy.set(false) }
        executor?.execute { analyzer.analyze(proxy) }
    }

    class Builder {
        fun build() = ImageAnalysis()
    }

    /** A frame as a camera hands it to analysis: full-size luma, and chroma at half size each way. */
    private class YuvFrame(frame: Bitmap) : Image() {
        private val width = frame.width
        private val height = frame.height
        private val timestamp = System.nanoTime()
        private val planes: Array<Plane>

        init {
            mIsImageValid = true
            val pixels = IntArray(width * height).also { frame.getPixels(it, 0, width, 0, 0, width, height) }
            val chromaWidth = (width + 1) / 2
            val chromaHeight = (height + 1) / 2
            val y = ByteArray(width * height)
            val u = ByteArray(chromaWidth * chromaHeight)
            val v = ByteArray(chromaWidth * chromaHeight)
            for (row in 0 until height) for (column in 0 until width) {
                val pixel = pixels[row * width + column]
                val r = pixel shr 16 and 0xff
                val g = pixel shr 8 and 0xff
                val b = pixel and 0xff
                y[row * width + column] = ((66 * r + 129 * g + 25 * b + 128 shr 8) + 16).toByte()
                if (row % 2 == 0 && column % 2 == 0) {
                    val chroma = row / 2 * chromaWidth + column / 2
                    u[chroma] = ((-38 * r - 74 * g + 112 * b + 128 shr 8) + 128).toByte()
                    v[chroma] = ((112 * r - 94 * g - 18 * b + 128 shr 8) + 128).toByte()
                }
            }
            planes = arrayOf(YuvPlane(y, width), YuvPlane(u, chromaWidth), YuvPlane(v, chromaWidth))
        }

        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = width
        override fun getHeight() = height
        override fun getTimestamp() = timestamp
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = planes
        override fun close() {
            mIsImageValid = false
        }
    }

    private class YuvPlane(private val bytes: ByteArray, private val rowStride: Int) : Image.Plane() {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes).asReadOnlyBuffer()
    }
}
