/*
 * Keeps one mutable vehicle reference behind both the read and write interfaces; getVehicle
 * returns null until setVehicle is called.
 */
package com.telmeno.explore.carcontrol_core;

public final class VehicleHolder implements VehicleProvider, VehicleSetter {
    private TelmenoVehicle vehicle;

    @Override
    public void setVehicle(TelmenoVehicle telmenoVehicle) {
        vehicle = telmenoVehicle;
    }

    @Override
    public TelmenoVehicle getVehicle() {
        return vehicle;
    }
}
