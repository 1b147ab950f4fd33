/*
 * A connection is either connected, with its type, or disconnected, with a reason; because the
 * class is sealed, when-expressions over it can be exhaustive.
 */
package com.galrebex.vocmosdk.api.entities

sealed class ConnectionState {
    data class Connected(val connectionType: ConnectionType) : ConnectionState()
    data class Disconnected(val reason: DisconnectedReason) : ConnectionState()
}
