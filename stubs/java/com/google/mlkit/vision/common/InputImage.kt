package com.google.mlkit.vision.common

import android.graphics.ImageFormat
import android.media.Image

/*
 * Stand-in for ML Kit's InputImage (ML Kit's decoder is a native Android library that cannot load
 * here): the luminance of a camera frame, taken from the Y plane of a YUV_420_888 image. QR codes
 * read in any orientation, so the frame's rotation is not kept.
 */
class InputImage private constructor(
    internal val width: Int,
    internal val height: Int,
    internal val luminance: ByteArray
) {
    companion object {
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            require(image.format == ImageFormat.YUV_420_888) { "Only YUV_420_888 images are read, not format ${image.format}" }
            val plane = image.planes[0]
            val buffer = plane.buffer
            val luminance = ByteArray(image.width * image.height)
            for (row in 0 until image.height) for (column in 0 until image.width) {
                luminance[row * image.width + column] = buffer.get(row * plane.rowStride + column * plane.pixelStride)
            }
            return InputImage(image.width, image.height, luminance)
        }
    }
}
