package com.galrebex.vocmosdk.business.message.entities

/** Whether a message opens a transaction or continues one. */
enum class CcmComposeType {
    FIRST_MESSAGE,
    CONSECUTIVE_MESSAGE
}
