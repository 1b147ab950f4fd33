/*
 * Enumerates disconnection reasons; Offline is the only one defined.
 */
package com.galrebex.vocmosdk.api.entities

enum class DisconnectedReason {
    Offline
}
