package com.google.mlkit.vision.barcode

/*
 * Stand-in for ML Kit's BarcodeScanning (ML Kit's decoder is a native Android library that cannot
 * load here): makes scanners that decode with ZXing.
 */
object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions) = BarcodeScanner(options)
}
