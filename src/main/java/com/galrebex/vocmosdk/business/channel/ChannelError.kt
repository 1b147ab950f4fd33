/*
 * Sealed error type for channel sends; its one case defaults to a fixed message and no cause.
 */
package com.galrebex.vocmosdk.business.channel

import com.galrebex.vocmosdk.api.common.DallefenError

/**
 * DallefenError implementation for ChannelSelector specific errors.
 **/
sealed class ChannelError : DallefenError {
    data class ChannelNotAvailable(override val message: String = "Channel not available", override val cause: DallefenError? = null) : ChannelError()
}
