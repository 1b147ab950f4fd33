package androidx.camera.core

/*
 * Stand-in for CameraX's CameraSelector (CameraX is not served by the registry): which camera to
 * bind. The stand-in camera (see ProcessCameraProvider) is the only one, whichever is chosen.
 */
class CameraSelector private constructor() {
    companion object {
        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}
