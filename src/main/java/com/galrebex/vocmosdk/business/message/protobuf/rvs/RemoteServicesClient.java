/*
 * Declares the remote-service calls on a vehicle. Query methods take no arguments, set and toggle
 * methods take the new value, and every call returns either a VocMessageView or a DallefenError.
 * Because it extends MessageTransformer, an implementation also carries that interface's members.
 */
package com.galrebex.vocmosdk.business.message.protobuf.rvs;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2;
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage;
import com.galrebex.vocmosdk.business.message.MessageTransformer;

import app.messaging.VocMessageView;

import requests.LockUnlockParameters;

/**
 * Request methods return a VocMessageView result.
 */
public interface RemoteServicesClient extends MessageTransformer {

    DallefenResult<VocMessageView, DallefenError> requestBatteryDranoVo();

    DallefenResult<VocMessageView, DallefenError> requestParkClimaTimerList();

    DallefenResult<VocMessageView, DallefenError> requestBatteryChargeAmperageLimit();

    DallefenResult<VocMessageView, DallefenError> requestBatteryChargeStatus();

    DallefenResult<VocMessageView, DallefenError> lockOrUnlock(LockUnlockParameters params);

    DallefenResult<VocMessageView, DallefenError> setBatteryDranoVo(BatteryDranoVo2 batteryDranoVo);

    /**
     * The slot is a plain int with no range rule at this level, so each caller must pass a slot
     * the implementation accepts.
     */
    DallefenResult<VocMessageView, DallefenError> setParkClimaTimerList(SolvezaTimerListMessage solvezaTimer, int slot);

    DallefenResult<VocMessageView, DallefenError> setBatteryChargeAmperageLimit(int amperageLimit);

    /**
     * Turning parking Solveza on and off are separate no-argument calls rather than one boolean
     * setter.
     */
    DallefenResult<VocMessageView, DallefenError> turnOnParkingSolveza();

    DallefenResult<VocMessageView, DallefenError> turnOffParkingSolveza();

}
