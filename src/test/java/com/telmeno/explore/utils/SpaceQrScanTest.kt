/*
 * Checks that the QR scanning path can read a space check-in link from a camera frame. The test
 * draws the link into a PNG with qrImage and names that file in a system property that
 * ProcessCameraProvider reads for its frames. It binds a preview and an ML Kit analysis use case
 * to a resumed lifecycle, then steps the main looper frame by frame until a value arrives or ten
 * seconds pass. Finally it releases the camera and the property and parses the result with
 * SpaceUrlParser.
 */
package com.telmeno.explore.utils

import android.graphics.Bitmap
import android.os.Looper
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/**
 * A space's check-in QR code in front of the camera (the image file that explore.cameraImage names)
 * is read as SpacesQRScanFragment's analyzer reads frames, and parsed into its space and session.
 */
@RunWith(RobolectricTestRunner::class)
class SpaceQrScanTest {

    @Test
    fun aCheckInCodeTheCameraSeesNamesItsSpaceAndSession() {
        val code = "https://spaces.example/app-check-in?space_id=42&session_id=evening-7"
        // This must be set before binding so the frames come from this file; it is cleared after
        // the scan so later tests don't read it.
        System.setProperty(ProcessCameraProvider.IMAGE_PROPERTY, qrImage(code).path)
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        // CameraX only runs bound use cases while the owner is at least started, so the owner is
        // resumed before binding.
        owner.registry.currentState = Lifecycle.State.RESUMED
        var scanned: String? = null
        val cameraExecutor = Executors.newSingleThreadExecutor()
        val imageAnalyzer = ImageAnalysis.Builder().build().apply {
            // Analysis runs on the single-thread executor; each frame is closed once scanning
            // completes, because ImageAnalysis hands over no further frame until the current one
            // is closed.
            setAnalyzer(cameraExecutor) { imageProxy ->
                val options = BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
                // ML Kit task listeners without an executor run on the main thread, which is why
                // the wait loop idles the main looper.
                BarcodeScanning.getClient(options)
                    .process(InputImage.fromMediaImage(imageProxy.image!!, imageProxy.imageInfo.rotationDegrees))
                    .addOnSuccessListener { barcodes -> barcodes.firstOrNull()?.let { scanned = it.rawValue } }
                    .addOnCompleteListener { imageProxy.close() }
            }
        }
        val cameraProvider = ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get()
        cameraProvider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, Preview.Builder().build(), imageAnalyzer)

        // Wall-clock limit of ten seconds: if nothing is read, scanned stays null, "" is parsed
        // and the assertion fails instead of hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (scanned == null && System.currentTimeMillis() < deadline) {
            // Each pass advances the main looper by one frame interval, and the short sleep lets
            // the analyzer thread work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ProcessCameraProvider.FRAME_INTERVAL_MS))
            Thread.sleep(20)
        }
        // Unbinding first stops frames from reaching the executor after it is shut down.
        cameraProvider.unbindAll()
        cameraExecutor.shutdown()
        System.clearProperty(ProcessCameraProvider.IMAGE_PROPERTY)

        assertEquals(SpaceUrl(spaceId = "42", sessionId = "evening-7"), SpaceUrlParser.parseSpaceUrl(scanned ?: ""))
    }
}

/** An image file of the QR code for the text, as the camera would see it. */
internal fun qrImage(text: String): File {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
    // Row-major indexing: index it maps to x = it % 240 and y = it / 240, so index 241 is pixel
    // (1, 1); set modules are opaque black and the rest -1, opaque white.
    val pixels = IntArray(240 * 240) { if (matrix[it % 240, it / 240]) 0xff000000.toInt() else -1 }
    val file = File.createTempFile("space-qr", ".png").apply { deleteOnExit() }
    // PNG is lossless, so the module edges reach the scanner exactly as drawn.
    file.outputStream().use { Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}
