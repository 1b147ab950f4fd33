package androidx.camera.core

import android.media.Image

/*
 * Stand-in for CameraX's ImageProxy (CameraX is not served by the registry): one frame handed to an
 * analyzer; closing it lets the next frame through.
 */
class ImageProxy internal constructor(
    val image: Image?,
    val imageInfo: ImageInfo,
    private val onClose: () -> Unit
) : AutoCloseable {
    override fun close() {
        image?.close()
        onClose()
    }
}
