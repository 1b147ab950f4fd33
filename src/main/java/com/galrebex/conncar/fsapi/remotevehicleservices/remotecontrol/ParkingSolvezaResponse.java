package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.api.common.ResponseStatus;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ParkingSolvezaResponse extends GeneratedMessageLite<ParkingSolvezaResponse, ParkingSolvezaResponse.Builder> implements MessageLiteOrBuilder {
    private static final ParkingSolvezaResponse DEFAULT_INSTANCE = new ParkingSolvezaResponse();
    public static final int RESPONSE_STATUS_FIELD_NUMBER = 1;
    private static volatile Parser<ParkingSolvezaResponse> PARSER = null;
    private ResponseStatus responseStatus_;

    static {
        GeneratedMessageLite.registerDefaultInstance(ParkingSolvezaResponse.class, DEFAULT_INSTANCE);
    }

    private ParkingSolvezaResponse() {
    }

    private void clearResponseStatus() {
        this.responseStatus_ = null;
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeResponseStatus(ResponseStatus msg) {
        msg.getClass();
        ResponseStatus responseStatus2 = this.responseStatus_;
        if (responseStatus2 != null && responseStatus2 != ResponseStatus.getDefaultInstance()) {
            this.responseStatus_ = (ResponseStatus) ResponseStatus.newBuilder(this.responseStatus_).mergeFrom(msg).buildPartial();
        } else {
            this.responseStatus_ = msg;
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setResponseStatus(ResponseStatus value) {
        value.getClass();
        this.responseStatus_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\t", new Object[]{"responseStatus_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse.class) {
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

    public ResponseStatus getResponseStatus() {
        ResponseStatus responseStatus2 = this.responseStatus_;
        return responseStatus2 == null ? ResponseStatus.getDefaultInstance() : responseStatus2;
    }

    public boolean hasResponseStatus() {
        return this.responseStatus_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse.DEFAULT_INSTANCE);
        }
    }

    public static Builder newBuilder(com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
