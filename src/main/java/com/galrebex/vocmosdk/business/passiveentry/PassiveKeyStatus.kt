package com.galrebex.vocmosdk.business.passiveentry

/** The car's verdict on the phone's passive key, as CarAccessDecoderImpl maps it. */
enum class PassiveKeyStatus {
    Invalid,
    Unrecognized,
    Unspecified
}
