package com.galrebex.vocmosdk.configuration.enrolment.message.pki.entities

/**
 * The status a CMP answer gives each certificate request.
 */
enum class PkiStatus {
    GRANTED,
    GRANTED_WITH_MODS,
    REJECTION,
    WAITING,
    REVOCATION_WARNING,
    REVOCATION_NOTIFICATION,
    KEY_UPDATE_WARNING
}
