/*
 * Read side of the vehicle reference: returns the current TelmenoVehicle.
 */
package com.telmeno.explore.carcontrol_core;

public interface VehicleProvider {
    TelmenoVehicle getVehicle();
}
