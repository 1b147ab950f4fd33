package androidx.camera.lifecycle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.io.File

/*
 * Stand-in for CameraX's ProcessCameraProvider (CameraX is not served by the registry; the camera is
 * a device). Use cases bound to a lifecycle get frames while it is started, FRAME_INTERVAL_MS apart,
 * on the main thread. The frames are not from a live camera but the image file that the system
 * property `explore.cameraImage` names (a test or the start sets it; it is read again at each frame,
 * so the picture can change). Without it, or when the file can't be read, no frames come.
 */
class ProcessCameraProvider private constructor() {
    private val main = Handler(Looper.getMainLooper())
    private val bindings = mutableListOf<Binding>()
    private var picture: Pair<String, Long>? = null
    private var frame: Bitmap? = null

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase) {
        val binding = Binding(lifecycleOwner, useCases.toList())
        bindings += binding
        lifecycleOwner.lifecycle.addObserver(binding)
    }

    fun unbindAll() {
        bindings.toList().forEach { it.unbind() }
    }

    private fun currentFrame(): Bitmap? {
        val path = System.getProperty(IMAGE_PROPERTY) ?: return null
        val file = File(path)
        val version = path to file.lastModified()
        if (version != picture) {
            picture = version
            frame = if (file.canRead()) file.inputStream().use { BitmapFactory.decodeStream(it) } else null
            if (frame == null) Log.w(TAG, "No camera frames: cannot read the image $path")
        }
        return frame
    }

    private inner class Binding(val owner: LifecycleOwner, val useCases: List<UseCase>) : LifecycleEventObserver, Runnable {
        private var running = false

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when {
                event == Lifecycle.Event.ON_DESTROY -> unbind()
                source.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) -> if (!running) {
                    running = true
                    main.post(this)
                }
                else -> stop()
            }
        }

        override fun run() {
            if (!running) return
            currentFrame()?.let { frame -> useCases.forEach { it.onFrame(frame) } }
            main.postDelayed(this, FRAME_INTERVAL_MS)
        }

        private fun stop() {
            running = false
            main.removeCallbacks(this)
        }

        fun unbind() {
            stop()
            owner.lifecycle.removeObserver(this)
            bindings -= this
        }
    }

    companion object {
        const val IMAGE_PROPERTY = "explore.cameraImage"
        const val FRAME_INTERVAL_MS = 100L
        private const val TAG = "CameraStandIn"
        private val instance by lazy { ProcessCameraProvider() }

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(instance)
    }
}
