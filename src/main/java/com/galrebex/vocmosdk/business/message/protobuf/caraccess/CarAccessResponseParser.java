package com.galrebex.vocmosdk.business.message.protobuf.caraccess;

import com.galrebex.phoneaskey.api.PassiveEntryInfo;
import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.api.entities.Device;
import com.galrebex.vocmosdk.business.passiveentry.PassiveKeyStatus;

import java.util.List;

import kotlin.Unit;

/**
 * Each parser takes a raw response body. Removal and end-of-ownership responses carry no data,
 * so success is Unit and only failure holds information.
 */
public interface CarAccessResponseParser {

    DallefenResult<PassiveKeyStatus, DallefenError> parseKeyStatus(byte[] input);

    DallefenResult<Unit, DallefenError> decodeRemovedDeviceSelfResponse(byte[] input);

    DallefenResult<Unit, DallefenError> decodeEndOwnershipResponse(byte[] input);

    DallefenResult<Unit, DallefenError> decodeRemovedDevicesResponse(byte[] input);


    DallefenResult<PassiveEntryInfo, DallefenError> decodePassiveKeyResponse(byte[] input);

    DallefenResult<List<Device>, DallefenError> decodePairedDevicesResponse(byte[] input);
}
