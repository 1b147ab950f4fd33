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
 * Protobuf type {@code DeviceToCar}
 */
public final class DeviceToCar extends
        GeneratedMessageLite<DeviceToCar,
                DeviceToCar.DeviceToCarBuilder> implements
        MessageLiteOrBuilder {
    private DeviceToCar() {
        devicePairingId_ = null;
        data_ = ByteString.EMPTY;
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

    public static final int DATA_FIELD_NUMBER = 2;
    private com.google.protobuf.ByteString data_;

    public com.google.protobuf.ByteString getData() {
        return data_;
    }

    private void setData(com.google.protobuf.ByteString value) {
        value.getClass();
        data_ = value;
    }

    private void clearData() {

        data_ = getDefaultInstance().getData();
    }

    public static DeviceToCar parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceToCar parseFrom(ByteBuffer data,
                                        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceToCar parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceToCar parseDelimitedFrom(InputStream input,
                                                 ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class DeviceToCarBuilder extends
            GeneratedMessageLite.Builder<
                    DeviceToCar, DeviceToCar.DeviceToCarBuilder> implements
            MessageLiteOrBuilder {
        private DeviceToCarBuilder() {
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
                return new DeviceToCar();
            }
            case NEW_BUILDER: {
                return new DeviceToCarBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                        java.lang.Object[] objects = new java.lang.Object[]{
                                "devicePairingId_",
                                "data_",
                        };
                        java.lang.String info =
                                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000"
                                        + "\u0001\t\u0002\n";
                        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
            case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
            case GET_PARSER: {
                        Parser<DeviceToCar> parser
                                = PARSER;
                        if (parser == null) {
                            synchronized (DeviceToCar.class) {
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


    private static final DeviceToCar DEFAULT_INSTANCE;

    static {
        DeviceToCar defaultInstance = new DeviceToCar();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                DeviceToCar.class, defaultInstance);
    }

    public static DeviceToCar getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<DeviceToCar> PARSER;

    public static DeviceToCar.DeviceToCarBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static DeviceToCar.DeviceToCarBuilder newBuilder(DeviceToCar prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static DeviceToCar parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceToCar parseFrom(ByteString data,
                                        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceToCar parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceToCar parseFrom(byte[] data,
                                        ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceToCar parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceToCar parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DeviceToCar parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceToCar parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<DeviceToCar> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
