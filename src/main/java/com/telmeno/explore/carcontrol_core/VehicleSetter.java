/*
 * Write side paired with VehicleProvider: replaces the current TelmenoVehicle.
 */
package com.telmeno.explore.carcontrol_core;

public interface VehicleSetter {
    void setVehicle(TelmenoVehicle telmenoVehicle);
}
