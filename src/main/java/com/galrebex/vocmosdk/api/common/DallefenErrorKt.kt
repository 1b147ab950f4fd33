/*
 * Chains a new message onto an error and wraps exceptions as DallefenEx with a generic message. A
 * Throwable is first wrapped in an Exception to fit ex.
 */
package com.galrebex.vocmosdk.api.common

operator fun DallefenError.plus(message: String): DallefenError = DallefenErrorImpl(message, cause = this)

fun Exception.toDallefenException() = DallefenEx(message = "An unknown exception occurred", ex = this)

fun Throwable.toDallefenException() =
    DallefenEx(message = "An unknown exception occurred", ex = Exception(this))
