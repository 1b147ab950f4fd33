package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader

/*
 * Stand-in for ML Kit's BarcodeScanner (ML Kit's decoder is a native Android library that cannot
 * load here): decodes the QR codes in an image with ZXing (com.google.zxing:core), the only format
 * it knows. The task gives the codes found, none when the image holds no readable code; its
 * listeners run on the main thread.
 */
class BarcodeScanner internal constructor(private val options: BarcodeScannerOptions) {
    fun process(image: InputImage): Task<MutableList<Barcode>> {
        if (options.formats.isNotEmpty() && Barcode.FORMAT_QR_CODE !in options.formats) return Tasks.forResult(mutableListOf())
        val source = PlanarYUVLuminanceSource(image.luminance, image.width, image.height, 0, 0, image.width, image.height, false)
        val barcodes = try {
            QRCodeMultiReader().decodeMultiple(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.TRY_HARDER to true))
                .mapTo(mutableListOf()) { Barcode(it.text) }
        } catch (e: ReaderException) {
            mutableListOf()
        }
        return Tasks.forResult(barcodes)
    }
}
