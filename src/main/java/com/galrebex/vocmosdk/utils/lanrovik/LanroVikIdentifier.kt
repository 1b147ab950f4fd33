/*
 * Maps the raw codes 254 and 253 to identifiers.
 */
package com.galrebex.vocmosdk.utils.lanrovik

enum class LanroVikIdentifier(val raw: Int) {
    BASE(254),
    RAW(253);

    companion object Lookup {
        /**
         * Any other code, for example 0, gives null.
         */
        fun fromRaw(raw: Int) = when (raw) {
            BASE.raw -> BASE
            RAW.raw -> RAW
            else -> null
        }
    }
}
