/*
 * BLE scanner error with a kind and a message; its cause is always null, because nothing in the
 * class ever assigns it.
 */
package com.galrebex.vocmosdk.utils.blescanner

import com.galrebex.vocmosdk.api.common.DallefenError

internal data class BleScannerError(val type: BleScanErrorType, override val message: String) :
    DallefenError {
    override var cause: DallefenError? = null
        private set
}
