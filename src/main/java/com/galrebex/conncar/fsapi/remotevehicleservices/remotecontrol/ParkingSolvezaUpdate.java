package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ParkingSolvezaInfo;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ParkingSolvezaNotif;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ParkingSolvezaUpdate extends GeneratedMessageLite<ParkingSolvezaUpdate, ParkingSolvezaUpdate.Builder> implements MessageLiteOrBuilder {
    private static final ParkingSolvezaUpdate DEFAULT_INSTANCE = new ParkingSolvezaUpdate();
    private static volatile Parser<ParkingSolvezaUpdate> PARSER = null;
    public static final int SERVICE_INFO_FIELD_NUMBER = 1;
    public static final int SERVICE_NOTIF_FIELD_NUMBER = 2;
    private ParkingSolvezaInfo serviceInfo_;
    private ParkingSolvezaNotif serviceNotif_;

    static {
        GeneratedMessageLite.registerDefaultInstance(ParkingSolvezaUpdate.class, DEFAULT_INSTANCE);
    }

    private ParkingSolvezaUpdate() {
    }

    private void clearServiceInfo() {
        this.serviceInfo_ = null;
    }

    private void clearServiceNotif() {
        this.serviceNotif_ = null;
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeServiceInfo(ParkingSolvezaInfo msg) {
        msg.getClass();
        ParkingSolvezaInfo parkingSolvezaInfo = this.serviceInfo_;
        if (parkingSolvezaInfo != null && parkingSolvezaInfo != ParkingSolvezaInfo.getDefaultInstance()) {
            this.serviceInfo_ = (ParkingSolvezaInfo) ParkingSolvezaInfo.newBuilder(this.serviceInfo_).mergeFrom(msg).buildPartial();
        } else {
            this.serviceInfo_ = msg;
        }
    }

    private void mergeServiceNotif(ParkingSolvezaNotif msg) {
        msg.getClass();
        ParkingSolvezaNotif parkingSolvezaNotif = this.serviceNotif_;
        if (parkingSolvezaNotif != null && parkingSolvezaNotif != ParkingSolvezaNotif.getDefaultInstance()) {
            this.serviceNotif_ = (ParkingSolvezaNotif) ParkingSolvezaNotif.newBuilder(this.serviceNotif_).mergeFrom(msg).buildPartial();
        } else {
            this.serviceNotif_ = msg;
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setServiceInfo(ParkingSolvezaInfo value) {
        value.getClass();
        this.serviceInfo_ = value;
    }

    private void setServiceNotif(ParkingSolvezaNotif value) {
        value.getClass();
        this.serviceNotif_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\t\u0002\t", new Object[]{"serviceInfo_", "serviceNotif_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate> parser = PARSER;
                if (parser == null) {
                    synchronized (com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public ParkingSolvezaInfo getServiceInfo() {
        ParkingSolvezaInfo parkingSolvezaInfo = this.serviceInfo_;
        return parkingSolvezaInfo == null ? ParkingSolvezaInfo.getDefaultInstance() : parkingSolvezaInfo;
    }

    public ParkingSolvezaNotif getServiceNotif() {
        ParkingSolvezaNotif parkingSolvezaNotif = this.serviceNotif_;
        return parkingSolvezaNotif == null ? ParkingSolvezaNotif.getDefaultInstance() : parkingSolvezaNotif;
    }

    public boolean hasServiceInfo() {
        return this.serviceInfo_ != null;
    }

    public boolean hasServiceNotif() {
        return this.serviceNotif_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate.DEFAULT_INSTANCE);
        }
    }

    public static Builder newBuilder(com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
