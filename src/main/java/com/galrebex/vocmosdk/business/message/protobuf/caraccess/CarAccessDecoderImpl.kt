/*
 * Decodes car access protobuf responses, received as bytes, into DallefenResult values. Each
 * decode method parses its message inside a DallefenResult block. It then passes the payload and
 * its responseInfo or responseStatus to the inherited ResponseResultMapper, so a status other than
 * success becomes a Failure before any conversion runs. Only a Success payload is converted:
 * paired devices go through PairedDeviceMapper, passive key responses go through
 * PassiveEntryMapper, and removal or ownership responses are reduced to Unit. parseKeyStatus
 * differs because it reads a bare key status and has no response status to check.
 */
package com.galrebex.vocmosdk.business.message.protobuf.caraccess

import app.keys.PairedDeviceMapper
import app.keys.PassiveEntryMapper
import com.galrebex.phoneaskey.api.PassiveEntryInfo
import com.galrebex.protobuf.fsapi.caraccess.adminusermanagement.EndOwnershipResponse
import com.galrebex.protobuf.fsapi.caraccess.adminusermanagement.PairedDevicesResponse
import com.galrebex.protobuf.fsapi.caraccess.adminusermanagement.RemoveDevicesResponse
import com.galrebex.protobuf.fsapi.caraccess.passive.KeyStatus
import com.galrebex.protobuf.fsapi.caraccess.passive.PassiveKeyResponse
import com.galrebex.protobuf.fsapi.caraccess.userselfmanagement.RemoveDeviceSelfResponse
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.map
import com.galrebex.vocmosdk.api.common.mapTo
import com.galrebex.vocmosdk.api.entities.Device
import com.galrebex.vocmosdk.business.message.protobuf.ResponseResultMapper
import com.galrebex.vocmosdk.business.passiveentry.PassiveKeyStatus

/**
 * The status checks come from the ResponseResultMapper superclass, and the two mappers are used
 * only for the conversions that follow a success.
 */
internal class CarAccessDecoderImpl(
    private val deviceManagementEntityConverter: PairedDeviceMapper,
    private val passiveEntryConverter: PassiveEntryMapper
) : CarAccessResponseParser, ResponseResultMapper() {
    /**
     * Parsing is not done inside a DallefenResult, so an exception from parseFrom reaches the caller.
     * Every status that parses yields Success.
     */
    override fun parseKeyStatus(
        data: ByteArray
    ): DallefenResult<PassiveKeyStatus, DallefenError> =
        com.galrebex.protobuf.fsapi.caraccess.passive.PassiveKeyStatus.parseFrom(data).keyStatus.let { status ->
            DallefenResult.Success(
                when (status) {
                    KeyStatus.KEY_STATUS_INVALID -> PassiveKeyStatus.Invalid
                    // UNRECOGNIZED is the protobuf Java value for an enum number that the
                    // generated enum does not know, and it is kept apart from Unspecified.
                    KeyStatus.UNRECOGNIZED -> PassiveKeyStatus.Unrecognized
                    // A null status is merged with the explicit unspecified value.
                    KeyStatus.KEY_STATUS_UNSPECIFIED, null -> PassiveKeyStatus.Unspecified
                }
            )
        }

    /**
     * The parsed message is used only to check its responseInfo. On success, mapTo discards it and
     * returns Unit.
     */
    override fun decodeRemovedDeviceSelfResponse(data: ByteArray): DallefenResult<Unit, DallefenError> =
        DallefenResult {
            RemoveDeviceSelfResponse.parseFrom(data)
        }.map {
            // The lambda returns a DallefenResult, so map chains results here: a failing
            // responseInfo replaces the Success from parsing.
            mapResponseInfo(it, it.responseInfo)
                .mapTo { }
        }

    /**
     * This follows the same parse, check and discard flow as decodeRemovedDeviceSelfResponse,
     * applied to EndOwnershipResponse.
     */
    override fun decodeEndOwnershipResponse(data: ByteArray): DallefenResult<Unit, DallefenError> =
        DallefenResult {
            EndOwnershipResponse.parseFrom(data)
        }.map {
            mapResponseInfo(it, it.responseInfo)
                .mapTo { }
        }

    /**
     * This uses the same flow again for RemoveDevicesResponse, and only the status decides between
     * Success with Unit and Failure.
     */
    override fun decodeRemovedDevicesResponse(data: ByteArray): DallefenResult<Unit, DallefenError> =
        DallefenResult {
            RemoveDevicesResponse.parseFrom(data)
        }.map {
            mapResponseInfo(it, it.responseInfo)
                .mapTo { }
        }

    /**
     * The passive key response carries a ResponseStatus rather than a ResponseInfo, so mapStatus
     * is called directly without building a status first.
     */
    override fun decodePassiveKeyResponse(
        data: ByteArray
    ): DallefenResult<PassiveEntryInfo, DallefenError> =
        DallefenResult { PassiveKeyResponse.parseFrom(data) }
            .map { payload ->
                mapStatus(payload, payload.responseStatus)
                    .mapTo { passiveEntryConverter.toEntryInfo(it) }
            }

    /**
     * toDeviceList receives the whole parsed response, and it runs only when the status is
     * STATUS_SUCCESS. A warning or an error returns a VehicleError instead of a list.
     */
    override fun decodePairedDevicesResponse(data: ByteArray): DallefenResult<List<Device>, DallefenError> =
        DallefenResult {
            PairedDevicesResponse.parseFrom(data)
        }.map {
            mapResponseInfo(it, it.responseInfo)
                .mapTo { payload -> deviceManagementEntityConverter.toDeviceList(payload) }
        }
}
