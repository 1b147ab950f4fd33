/*
 * Offers two operations: ask whether the controller is active, and disconnect it.
 */
package com.telmeno.explore.ui.common;

public interface PairingController {
    void disconnect();
    boolean isActive();
}
