package com.google.mlkit.vision.barcode

/*
 * Stand-in for ML Kit's BarcodeScannerOptions (ML Kit's decoder is a native Android library that
 * cannot load here): the formats a scanner reads (none set, every format it knows).
 */
class BarcodeScannerOptions private constructor(internal val formats: Set<Int>) {
    class Builder {
        private var formats = setOf<Int>()

        fun setBarcodeFormats(vararg formats: Int) = apply { this.formats = formats.toSet() }

        fun build() = BarcodeScannerOptions(formats)
    }
}
