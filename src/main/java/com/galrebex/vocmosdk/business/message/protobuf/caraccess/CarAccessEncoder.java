package com.galrebex.vocmosdk.business.message.protobuf.caraccess;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.business.message.MessageTransformer;

import app.messaging.VocMessageView;

import requests.DeviceManagementParameters;

/**
 * Adds key and status requests on top of the general encode. Each returns a message view or a
 * DallefenError.
 */
public interface CarAccessEncoder extends MessageTransformer {

    DallefenResult<VocMessageView, DallefenError> encodeKeyRequest(DeviceManagementParameters input);

    DallefenResult<VocMessageView, DallefenError> encodeStatusRequest();
}
