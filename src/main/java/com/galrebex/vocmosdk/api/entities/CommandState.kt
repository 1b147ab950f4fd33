/*
 * Models a command as idle, in progress with a remaining count, or finished.
 */
package com.galrebex.vocmosdk.api.entities

sealed class CommandState {
    object Idle : CommandState()
    class InProgress(val remainingValue: Int) : CommandState()
    object Finished : CommandState()
}
