package com.galrebex.vocmosdk.business.message

import com.galrebex.dallefen.djinni.BasicCarControlEncoderApi
import com.galrebex.dallefen.djinni.CarAccessEncoderApi
import com.galrebex.dallefen.djinni.CmsEncoderApi
import com.galrebex.vocmosdk.business.message.asn1.Asn1DecoderGatewayImpl
import com.galrebex.vocmosdk.business.message.asn1.Asn1EncoderGatewayImpl
import com.galrebex.vocmosdk.business.message.asn1.Asn1IdentityEncoder
import com.galrebex.vocmosdk.business.message.asn1.Asn1MessageBuilder
import com.galrebex.vocmosdk.business.message.ccm.CcmComposerImpl
import com.galrebex.vocmosdk.business.message.ccm.CcmDecoderImpl
import com.galrebex.vocmosdk.business.message.ccm.CcmMessageDecoder
import com.galrebex.vocmosdk.business.message.ccm.CcmMessageEncoder
import com.galrebex.vocmosdk.business.message.protobuf.ProtobufDecoderGatewayImpl
import com.galrebex.vocmosdk.business.message.protobuf.ProtobufMessageBuilder
import com.galrebex.vocmosdk.business.message.protobuf.caraccess.CarAccessDecoderImpl
import com.galrebex.vocmosdk.business.message.protobuf.caraccess.CarAccessEncoder
import com.galrebex.vocmosdk.business.message.protobuf.caraccess.CarAccessMessageFactory
import com.galrebex.vocmosdk.business.message.protobuf.caraccess.CarAccessResponseParser
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteServicesClient
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteVehicleMessageFactory
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteNorviNoDecoderImpl
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RvsMessageDecoder
import app.acknowledgement.AcknowledgementCodec
import app.acknowledgement.MqttClientProvider
import message.compose.CcmMessageComposer
import message.compose.VocMessageComposer
import app.keys.PairedDeviceMapper
import app.keys.PassiveEntryMapper
import app.keys.VehicleStatusMapper
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

private val messagingModule = module {
    // Built once on first resolution, so the builders it captures here are also created once even
    // though they are declared as factories.
    single<MessageParser> {
        MessageDecoderImpl(
            ccmMessageEncoder = get<CcmMessageEncoder>(),
            asn1MessageBuilder = get<Asn1MessageBuilder>(),
            protobufMessageBuilder = get<ProtobufMessageBuilder>()
        )
    }

    single<ProtobufMessageBuilder> {
        ProtobufDecoderGatewayImpl(
            carAccessResponseParser = get<CarAccessResponseParser>(),
            remoteVehicleDecoder = get<RvsMessageDecoder>()
        )
    }

    // Parameters are positional: callers must pass sender node, receiver node and the ack flag in
    // that order through parametersOf. A factory gives each caller its own composer bound to its
    // own node pair.
    factory<VocMessageComposer> { (senderNode: ByteArray, receiverNode: ByteArray, isAckIsMandatory: Boolean) ->
        CcmMessageComposer(
            ccmMessageEncoder = get<CcmMessageDecoder>(),
            senderNode = senderNode,
            receiverNode = receiverNode,
            isAckIsMandatory = isAckIsMandatory
        )
    }

    // A factory, so each decoder that asks for it gets a fresh mapper, while the paired-device and
    // passive-entry mappers below are shared singletons.
    factory<VehicleStatusMapper> {
        VehicleStatusMapper()
    }

    single<PairedDeviceMapper> {
        PairedDeviceMapper()
    }

    single<PassiveEntryMapper> {
        PassiveEntryMapper()
    }

    factory<RvsMessageDecoder> {
        RemoteNorviNoDecoderImpl(
            vehicleStatusMapper = get<VehicleStatusMapper>()
        )
    }

    factory<CarAccessResponseParser> {
        CarAccessDecoderImpl(
            pairedDeviceMapper = get<PairedDeviceMapper>(),
            passiveEntryMapper = get<PassiveEntryMapper>()
        )
    }

    // CmsEncoderApi, CarAccessEncoderApi and BasicCarControlEncoderApi are bound nowhere in this
    // module, so resolving these fails unless another loaded module provides them.
    factory<CcmMessageDecoder> {
        CcmComposerImpl(
            cmsEncoderApi = get<CmsEncoderApi>()
        )
    }

    // The identity encoder's composer gets the ack flag false; the two other node-bound builders
    // below pass true.
    factory<Asn1IdentityEncoder> { (senderNode: ByteArray, receiverNode: ByteArray) ->
        Asn1EncoderGatewayImpl(
            identityEncoderApi = get<CarAccessEncoderApi>(),
            ccmEncoder = get<VocMessageComposer> { parametersOf(senderNode, receiverNode, false) }
        )
    }

    // Callers must supply sender and receiver nodes in this order; they are forwarded unchanged to
    // the composer.
    factory<RemoteServicesClient> { (senderNode: ByteArray, receiverNode: ByteArray) ->
        RemoteVehicleMessageFactory(
            ccmMessageEncoder = get<VocMessageComposer> { parametersOf(senderNode, receiverNode, true) }
        )
    }

    factory<CarAccessEncoder> { (senderNode: ByteArray, receiverNode: ByteArray) ->
        CarAccessMessageFactory(
            ccmMessageEncoder = get<VocMessageComposer> { parametersOf(senderNode, receiverNode, true) }
        )
    }

    factory<CcmMessageEncoder> {
        CcmDecoderImpl(
            cmsEncoderApi = get<CmsEncoderApi>()
        )
    }

    factory<Asn1MessageBuilder> {
        Asn1DecoderGatewayImpl(
            basicCarControlEncoderApi = get<BasicCarControlEncoderApi>(),
            carAccessEncoderApi = get<CarAccessEncoderApi>(),
            vehicleStatusMapper = get<VehicleStatusMapper>(),
        )
    }

    factory<MqttClientProvider> { AcknowledgementCodec() }
}

/**
 * The module stays private and is exposed only through this accessor.
 */
fun getMessagingModule() = messagingModule
