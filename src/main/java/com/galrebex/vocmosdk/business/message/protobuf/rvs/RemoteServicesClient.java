package com.galrebex.vocmosdk.business.message.protobuf.rvs;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo;
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage;
import com.galrebex.vocmosdk.business.message.MessageTransformer;

import app.messaging.VocMessageView;

import lockunlock.LockUnlockParameters;

/**
 * Request methods return a VocMessageView result. Results can also be read back through getResult
 * and getLatestResult, inherited from RvsResultSource.
 */
public interface RemoteServicesClient extends RvsResultSource, MessageTransformer {

    DallefenResult<VocMessageView, DallefenError> getInfo();

    DallefenResult<VocMessageView, DallefenError> getState();

    DallefenResult<VocMessageView, DallefenError> getSettings();

    DallefenResult<VocMessageView, DallefenError> getStatus();

    DallefenResult<VocMessageView, DallefenError> lock(LockUnlockParameters params);

    DallefenResult<VocMessageView, DallefenError> setBatteryDranoVo(BatteryDranoVo batteryDranoVo);

    DallefenResult<VocMessageView, DallefenError> setSolvezaTimer(SolvezaTimerListMessage solvezaTimer, int cmd);

    DallefenResult<VocMessageView, DallefenError> stopSolveza();

}
