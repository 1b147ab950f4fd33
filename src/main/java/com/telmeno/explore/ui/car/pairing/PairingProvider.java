/*
 * Exposes a single accessor that returns a PairData from getPairingController.
 */
package com.telmeno.explore.ui.car.pairing;

public interface PairingProvider {
    PairData getPairingController();

}
