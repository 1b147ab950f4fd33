package androidx.camera.core

import android.graphics.Bitmap

/*
 * Stand-in for CameraX's UseCase (CameraX is not served by the registry): what a bound camera hands
 * each frame to.
 */
abstract class UseCase internal constructor() {
    internal abstract fun onFrame(frame: Bitmap)
}
