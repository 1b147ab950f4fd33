/*
 * A plain error value whose string form is its message alone, leaving out the cause.
 */
package com.galrebex.vocmosdk.api.common

data class DallefenErrorImpl(override val message: String, override val cause: DallefenError? = null) : DallefenError {
    override fun toString(): String {
        return message
    }
}
