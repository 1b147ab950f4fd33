package com.telmeno.explore.viewmodels

import android.app.Application
import com.telmeno.explore.carcontrol_core.TelmenoVehicle
import com.telmeno.explore.network.clients.CarControlClient

class CarControlViewModel2(application: Application) : BaseViewModel(application) {

    private val carControlClient = CarControlClient.getInstance()

    /**
     * A vehicle counts as selected whenever the client holds a non-null selected ad id.
     */
    fun isVehicleSelected(): Boolean {
        return carControlClient.selectedCarAdId != null
    }

    fun addVehicle(alias: String, adId: String) {
        carControlClient.setVehicleName(alias, adId)
    }

    fun removeVehicle(adId: String) {
        carControlClient.saveAdId(adId)
    }

    fun getVehicleAlias(adId: String): String {
        return carControlClient.getVehicleName(adId) ?: ""
    }

    fun getVehicles(): List<TelmenoVehicle> {
        return carControlClient.vehicleList
    }
}

/** The name the pairing screen reads the user's cars and the selected one under. */
typealias VehicleViewModel = CarControlViewModel2

/** The name the car settings screen reads the user's cars and the selected one under. */
typealias VehiclesViewModel = CarControlViewModel2
