/*
 * Registers the messaging codec graph with Koin, so that callers resolve interfaces instead of
 * building decoders and composers themselves. Incoming data is parsed by one shared MessageParser,
 * which combines a CCM decoder, an ASN.1 decoder and a protobuf gateway; that gateway in turn
 * wraps the car-access and remote-vehicle decoders. The outgoing encoders and clients each need a
 * sender node and a receiver node, which they pass on to a per-call VocMessageComposer. The
 * CmsEncoderApi, CarAccessEncoderApi and BasicCarControlEncoderApi bindings come from outside this
 * module and must be loaded into the same Koin application.
 */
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
import app.acknowledgement.AcknowledgementConverter
import message.compose.CcmMessageComposer
import message.compose.VocMessageComposer
import app.keys.PairedDeviceMapper
import app.keys.PassiveEntryMapper
import app.keys.VehicleStatusMapper
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

private val messagingModule = module {
    // As a single, the parser resolves its factory-scoped decoders once, on first use, and keeps
    // those instances for the life of the container.
    single<MessageParser> {
        MessageDecoderImpl(
            ccmDecoder = get<CcmMessageEncoder>(),
            asn1Decoder = get<Asn1MessageBuilder>(),
            protoufDecoder = get<ProtobufMessageBuilder>()
        )
    }

    single<ProtobufMessageBuilder> {
        ProtobufDecoderGatewayImpl(
            carAccessResponseParser = get<CarAccessResponseParser>(),
            remoteVehicleDecoder = get<RvsMessageDecoder>()
        )
    }

    // Koin destructures the parameters by position, so callers must pass them in the order sender,
    // receiver, ack flag; for example, parametersOf(a, b, true) gives sender=a, receiver=b and
    // defaultActive=true.
    factory<VocMessageComposer> { (senderNode: ByteArray, receiverNode: ByteArray, isAckIsMandatory: Boolean) ->
        CcmMessageComposer(
            sender = senderNode,
            receiver = receiverNode,
            defaultActive = isAckIsMandatory,
            ccmComposerGateway = get<CcmMessageDecoder>()
        )
    }

    // A factory, so each consumer, such as the RVS decoder or the ASN.1 decoder, gets its own
    // mapper instance.
    factory<VehicleStatusMapper> {
        VehicleStatusMapper()
    }

    // These two singles are shared by every CarAccessDecoderImpl that the factory below creates.
    single<PairedDeviceMapper> {
        PairedDeviceMapper()
    }

    single<PassiveEntryMapper> {
        PassiveEntryMapper()
    }

    factory<RvsMessageDecoder> {
        RemoteNorviNoDecoderImpl(
            entityConverter = get<VehicleStatusMapper>()
        )
    }

    factory<CarAccessResponseParser> {
        CarAccessDecoderImpl(
            deviceManagementEntityConverter = get<PairedDeviceMapper>(),
            passiveEntryConverter = get<PassiveEntryMapper>()
        )
    }

    factory<CcmMessageDecoder> {
        CcmComposerImpl(
            cmsEncoderApi = get<CmsEncoderApi>()
        )
    }

    // Passes false as the third composer parameter, whereas the RVS and car-access factories below
    // pass true.
    factory<Asn1IdentityEncoder> { (senderNode: ByteArray, receiverNode: ByteArray) ->
        Asn1EncoderGatewayImpl(
            carAccessEncoderApi = get<CarAccessEncoderApi>(),
            vocMessageComposer = get<VocMessageComposer> { parametersOf(senderNode, receiverNode, false) }
        )
    }

    // Callers must supply the two node arrays, for example get<RemoteServicesClient> {
    // parametersOf(sender, receiver) }.
    factory<RemoteServicesClient> { (senderNode: ByteArray, receiverNode: ByteArray) ->
        RemoteVehicleMessageFactory(
            vocMessageComposer = get<VocMessageComposer> { parametersOf(senderNode, receiverNode, true) }
        )
    }

    factory<CarAccessEncoder> { (senderNode: ByteArray, receiverNode: ByteArray) ->
        CarAccessMessageFactory(
            vocMessageComposer = get<VocMessageComposer> { parametersOf(senderNode, receiverNode, true) }
        )
    }

    factory<CcmMessageEncoder> {
        CcmDecoderImpl(
            ccmDecoder = get<CmsEncoderApi>()
        )
    }

    // Shares the CarAccessEncoderApi binding with Asn1IdentityEncoder, but gets a fresh
    // VehicleStatusMapper.
    factory<Asn1MessageBuilder> {
        Asn1DecoderGatewayImpl(
            bccDecoder = get<BasicCarControlEncoderApi>(),
            carAccessCodec = get<CarAccessEncoderApi>(),
            entityConverter = get<VehicleStatusMapper>(),
        )
    }

    factory<AcknowledgementConverter> { AcknowledgementCodec() }
}

/**
 * Returns the same Module object on every call, so the module is defined once and can be loaded
 * into Koin wherever it is needed.
 */
fun getMessagingModule() = messagingModule
