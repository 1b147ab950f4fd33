package com.galrebex.protobuf.fsapi.caraccess.devicepairing;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code DevicePairingResponse}
 */
public final class DevicePairingResponse extends
        GeneratedMessageLite<DevicePairingResponse,
                DevicePairingResponse.DevicePairingResponseBuilder> implements
        MessageLiteOrBuilder {
    private DevicePairingResponse() {
        devicePairingId_ = null;
        responseStatus_ = null;
    }

    public static final int DEVICEPAIRINGID_FIELD_NUMBER = 1;
    private DevicePairingId devicePairingId_;

    public boolean hasDevicePairingId() {
        return devicePairingId_ != null;
    }

    public DevicePairingId getDevicePairingId() {
        return devicePairingId_ == null ? DevicePairingId.getDefaultInstance()
                : devicePairingId_;
    }

    private void setDevicePairingId(DevicePairingId value) {
        value.getClass();
        devicePairingId_ = value;
    }

    private void clearDevicePairingId() {
        devicePairingId_ = null;
    }

    private void mergeDevicePairingId(DevicePairingId value) {
        value.getClass();
        if (devicePairingId_ == null || devicePairingId_
                == DevicePairingId.getDefaultInstance()) {
            devicePairingId_ = value;
        } else {
            devicePairingId_
                    = DevicePairingId.newBuilder(devicePairingId_)
                    .mergeFrom(value).buildPartial();
        }
    }

    public static final int RESPONSESTATUS_FIELD_NUMBER = 2;
    private com.galrebex.api.common.ResponseStatus responseStatus_;

    public boolean hasResponseStatus() {
        return responseStatus_ != null;
    }

    public com.galrebex.api.common.ResponseStatus getResponseStatus() {
        return responseStatus_ == null ? com.galrebex.api.common.ResponseStatus.getDefaultInstance()
                : responseStatus_;
    }

    private void setResponseStatus(com.galrebex.api.common.ResponseStatus value) {
        value.getClass();
        responseStatus_ = value;
    }

    private void clearResponseStatus() {
        responseStatus_ = null;
    }

    private void mergeResponseStatus(com.galrebex.api.common.ResponseStatus value) {
        value.getClass();
        if (responseStatus_ == null || responseStatus_
                == com.galrebex.api.common.ResponseStatus.getDefaultInstance()) {
            responseStatus_ = value;
        } else {
            responseStatus_
                    = com.galrebex.api.common.ResponseStatus.newBuilder(responseStatus_)
                    .mergeFrom(value).buildPartial();
        }
    }

    public static DevicePairingResponse parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DevicePairingResponse parseFrom(ByteBuffer data,
                                                  ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DevicePairingResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DevicePairingResponse parseDelimitedFrom(InputStream input,
                                                           ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class DevicePairingResponseBuilder
            extends GeneratedMessageLite.Builder<
            DevicePairingResponse, DevicePairingResponse.DevicePairingResponseBuilder> implements
            MessageLiteOrBuilder {
        private DevicePairingResponseBuilder() {
            super(DEFAULT_INSTANCE);
        }

    }

    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DevicePairingResponse();
            }
            case NEW_BUILDER: {
                return new DevicePairingResponseBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                        java.lang.Object[] objects = new java.lang.Object[]{
                                "devicePairingId_",
                                "responseStatus_",
                        };
                        java.lang.String info =
                                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000"
                                        + "\u0001\t\u0002\t";
                        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
            case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
            case GET_PARSER: {
                        Parser<DevicePairingResponse> parser
                                = PARSER;
                        if (parser == null) {
                            synchronized (DevicePairingResponse.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                            new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                                    DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                        return null;
                    }
        }
        throw new UnsupportedOperationException();
    }


    private static final DevicePairingResponse DEFAULT_INSTANCE;

    static {
        DevicePairingResponse defaultInstance = new DevicePairingResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                DevicePairingResponse.class, defaultInstance);
    }

    public static DevicePairingResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<DevicePairingResponse> PARSER;

    public static DevicePairingResponse.DevicePairingResponseBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static DevicePairingResponse.DevicePairingResponseBuilder newBuilder(DevicePairingResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static DevicePairingResponse parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DevicePairingResponse parseFrom(ByteString data,
                                                  ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DevicePairingResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DevicePairingResponse parseFrom(byte[] data,
                                                  ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DevicePairingResponse parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DevicePairingResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DevicePairingResponse parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DevicePairingResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<DevicePairingResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
