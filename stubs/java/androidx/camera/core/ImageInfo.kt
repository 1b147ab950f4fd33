package androidx.camera.core

/*
 * Stand-in for CameraX's ImageInfo (CameraX is not served by the registry): how far a frame is turned
 * from upright.
 */
class ImageInfo internal constructor(val rotationDegrees: Int)
