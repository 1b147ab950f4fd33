package com.google.mlkit.vision.barcode

/*
 * Stand-in for ML Kit's Barcode (ML Kit's decoder is a native Android library that cannot load
 * here): a code the scanner read, with the text it holds.
 */
class Barcode internal constructor(val rawValue: String?) {
    override fun toString() = "Barcode(rawValue=$rawValue)"

    companion object {
        const val FORMAT_QR_CODE = 256
    }
}
