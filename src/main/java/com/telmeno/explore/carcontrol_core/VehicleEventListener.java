/*
 * Callback contract that delivers each kind of vehicle event through its own method. The events
 * are feature updates, access state, Solveza updates and request responses, car information, a
 * vehicle-info result, lock changes, remote command responses, timer device lists and connection.
 * Most methods receive one imported entity object. onAccessChanged instead gets a locked flag with
 * an action string, onTimersUpdated gets a device list, and onConnected gets nothing.
 */
package com.telmeno.explore.carcontrol_core;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.api.entities.CarAccessStateMessage;
import com.galrebex.vocmosdk.api.entities.CarInformation;
import com.galrebex.vocmosdk.api.entities.SolvezaRequestResponseMessage;
import com.galrebex.vocmosdk.api.entities.SolvezaUpdateMessage;
import com.galrebex.vocmosdk.api.entities.Device;
import com.galrebex.vocmosdk.api.entities.RemoteServiceResponse;
import com.galrebex.vocmosdk.api.entities.VehicleFeatures;
import com.galrebex.vocmosdk.api.entities.VehicleInfo;

import java.util.List;

public interface VehicleEventListener {
    void onVehicleUpdate(VehicleFeatures vehicleFeatures);

    void onAccessState(CarAccessStateMessage state);

    void onSolvezaUpdate(SolvezaUpdateMessage state);

    void onCarInformation(CarInformation information);

    /**
     * Carries either vehicle info or an error of any DallefenError subtype.
     */
    void onResult(DallefenResult<VehicleInfo, ? extends DallefenError> result);

    void onSolvezaResponse(SolvezaRequestResponseMessage solvezaRequestResponseMessage);

    void onAccessChanged(boolean locked, String lockedAction);

    void onCommandUpdate(RemoteServiceResponse remoteServiceResponse);

    void onTimersUpdated(List<Device> list);
    void onConnected();
}
