package com.telmeno.explore.network.clients;

import com.telmeno.explore.carcontrol_core.CarResource;
import com.telmeno.explore.carcontrol_core.TelmenoVehicle;
import com.telmeno.explore.model.SolvezaTimerModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface VehicleCommandClient {
    /**
     * Sends one command for the vehicle; the result carries Unit, so only its status matters.
     */
    Object executeCommand(TelmenoVehicle commandPrefix, Continuation<? super CarResource<Unit>> continuation);

    /**
     * Same as executeCommand, with timer models passed as options.
     */
    Object executeCommandWithOptions(TelmenoVehicle commandPrefix, List<? extends SolvezaTimerModel> options, Continuation<? super CarResource<Unit>> continuation);
}
