/*
 * Builds car-access device-management requests and a passive-key status request. Each method
 * serializes a protobuf request body and hands it, with a fixed OID, to the injected
 * VocMessageComposer, returning the composer's result unchanged. encodeKeyRequest chooses the body
 * by the runtime type of its parameter, and encode passes an already composed view back to the
 * composer.
 */
package com.galrebex.vocmosdk.business.message.protobuf.caraccess

import com.google.protobuf.ByteString
import com.galrebex.protobuf.fsapi.caraccess.adminusermanagement.PairedDevicesRequest
import com.galrebex.protobuf.fsapi.caraccess.adminusermanagement.RemoveDevicesRequest
import com.galrebex.protobuf.fsapi.caraccess.passive.PassiveKeyRequest
import com.galrebex.protobuf.fsapi.caraccess.userselfmanagement.RemoveDeviceSelfRequest
import com.galrebex.dallefen.djinni.ContentEncoding
import com.galrebex.dallefen.djinni.OidType
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import message.compose.VocMessageComposer
import app.messaging.VocMessageView
import requests.DeviceManagementParameters
import requests.DeviceSettings
import requests.PairedDevicesParameters
import requests.RemoveSelfParameters

/**
 * Factory class for creating CarAccess messages
 */
class CarAccessMessageFactory(private val vocMessageComposer: VocMessageComposer) : CarAccessEncoder {

    /**
     * The body is an empty PairedDevicesRequest, which serializes to zero bytes, so only the OID
     * sets this request apart from the other empty-body one.
     */
    private fun requestPairedDevices(): DallefenResult<VocMessageView, DallefenError> {
        return vocMessageComposer.compose(
                encodedBody = PairedDevicesRequest.newBuilder().build().toByteArray(),
                oidType = OidType("1.3.6.1.4.1.37916.3.8.10.0.0.1")
        )
    }

    private fun requestRemoveSelfDevice(): DallefenResult<VocMessageView, DallefenError> {
        return vocMessageComposer.compose(
            encodedBody = RemoveDeviceSelfRequest.newBuilder().build().toByteArray(),
            oidType = OidType("1.3.6.1.4.1.37916.3.8.11.0.1.0")
        )
    }

    /**
     * Each device byte array is copied into a ByteString in list order and added to the repeated
     * devicesSki field; an empty devices list still yields a request, just with no entries.
     */
    private fun requestRemoveDevices(deviceSettings: DeviceSettings): DallefenResult<VocMessageView, DallefenError> {
        return vocMessageComposer.compose(
            encodedBody = RemoveDevicesRequest.newBuilder()
                .addAllDevicesSki(
                    deviceSettings.devices.map { device ->
                        ByteString.copyFrom(device)
                    }
                )
                .build()
                .toByteArray(),
            oidType = OidType("1.3.6.1.4.1.37916.3.8.10.0.1.0")
        )
    }

    override fun encode(sendable: VocMessageView): DallefenResult<VocMessageView, DallefenError> {
        return vocMessageComposer.encode(sendable)
    }

    /**
     * The when has no else, so DeviceManagementParameters must be a sealed type whose subtypes are
     * all covered here; a new subtype fails compilation until it gets a branch. Only
     * DeviceSettings carries data into the body.
     */
    override fun encodeKeyRequest(deviceManagementParameters: DeviceManagementParameters): DallefenResult<VocMessageView, DallefenError> {
        return when (deviceManagementParameters) {
            is DeviceSettings -> requestRemoveDevices(deviceManagementParameters)
            is PairedDevicesParameters -> requestPairedDevices()
            is RemoveSelfParameters -> requestRemoveSelfDevice()
        }
    }

    /**
     * Unlike the three device-management requests, which pass no contentEncoding, this one sets
     * ContentEncoding.PB explicitly.
     */
    override fun encodeStatusRequest(): DallefenResult<VocMessageView, DallefenError> {
        return vocMessageComposer.compose(
            encodedBody = PassiveKeyRequest.newBuilder().build().toByteArray(),
            oidType = OidType("1.3.6.1.4.1.37916.3.8.13.0.0.1"),
            contentEncoding = ContentEncoding.PB
        )
    }
}
