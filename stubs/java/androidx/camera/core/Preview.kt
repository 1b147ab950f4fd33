package androidx.camera.core

import android.graphics.Bitmap

/*
 * Stand-in for CameraX's Preview (CameraX is not served by the registry): hands each camera frame to
 * its surface provider (a PreviewView's, which draws it), on the main thread.
 */
class Preview private constructor() : UseCase() {
    fun interface SurfaceProvider {
        fun showFrame(frame: Bitmap)
    }

    private var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    override fun onFrame(frame: Bitmap) {
        surfaceProvider?.showFrame(frame)
    }

    class Builder {
        fun build() = Preview()
    }
}
