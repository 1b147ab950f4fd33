package com.galrebex.vocmosdk.business.message.protobuf.caraccess;

import com.galrebex.phoneaskey.api.PassiveEntryInfo;
import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.api.entities.Device;
import com.galrebex.vocmosdk.business.passiveentry.PassiveKeyStatus;

import java.util.List;

import kotlin.Unit;

/**
 * Each parser takes a raw response body. Acknowledgement, lock and unlock responses carry no data,
 * so success is Unit and only failure holds information.
 */
public interface CarAccessResponseParser {

    DallefenResult<PassiveKeyStatus, DallefenError> parseKeyStatus(byte[] input);

    DallefenResult<Unit, DallefenError> parseAcknowledgement(byte[] input);

    DallefenResult<Unit, DallefenError> parseLockResponse(byte[] input);

    DallefenResult<Unit, DallefenError> parseUnlockResponse(byte[] input);


    DallefenResult<PassiveEntryInfo, DallefenError> parsePassiveEntryInfo(byte[] input);

    DallefenResult<List<Device>, DallefenError> parseKeyList(byte[] input);
}
