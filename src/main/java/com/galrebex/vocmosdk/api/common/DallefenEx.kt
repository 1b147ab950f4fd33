package com.galrebex.vocmosdk.api.common

/**
 * ex holds the underlying exception; cause links only to other DallefenErrors.
 */
data class DallefenEx(
    override val cause: DallefenError? = null,
    override var message: String,
    val ex: Exception
) : DallefenError
