/*
 * Formats every byte of the array and joins the results with no separator.
 */
package com.galrebex.vocmosdk.utils.extensions

internal fun ByteArray.toHexString(): String{
    return this.joinToString(separator = "") {
        "".format(it)
    }
}
