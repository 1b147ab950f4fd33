/*
 * Lists the user choices a pairing flow can receive, each as one stateless object.
 */
package com.telmeno.explore.ui.car.pairing

sealed class PairingAction {

    object Cancel : PairingAction()
    object Reject: PairingAction()
    object Retry : PairingAction()
    object Accept : PairingAction()
    object Confirm : PairingAction()
    object Dismiss : PairingAction()


}
