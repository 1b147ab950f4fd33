package com.galrebex.conncar.fsapi.remotevehicleservices.status;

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

public final class CarAccessStateStatus extends
        com.google.protobuf.GeneratedMessageLite<
                CarAccessStateStatus, CarAccessStateStatus.Builder> implements
        MessageLiteOrBuilder {
    private CarAccessStateStatus() {
    }

    public static final int CAR_USAGE_MODE_FIELD_NUMBER = 1;
    private int carUsageMode_;

    public int getCarUsageModeValue() {
        return carUsageMode_;
    }

    /**
     * Returns UNRECOGNIZED when the stored number has no matching constant.
     */
    public CarUsageMode getCarUsageMode() {
        CarUsageMode result = CarUsageMode.forNumber(carUsageMode_);
        return result == null ? CarUsageMode.UNRECOGNIZED : result;
    }

    private void setCarUsageModeValue(int value) {
        carUsageMode_ = value;
    }

    private void setCarUsageMode(CarUsageMode value) {
        carUsageMode_ = value.getNumber();
    }

    private void clearCarUsageMode() {

        carUsageMode_ = 0;
    }

    public static final int DATA_SHARING_FIELD_NUMBER = 2;
    private int dataSharing_;

    public int getDataSharingValue() {
        return dataSharing_;
    }

    /**
     * Returns UNRECOGNIZED when the stored number has no matching constant.
     */
    public DataSharing getDataSharing() {
        DataSharing result = DataSharing.forNumber(dataSharing_);
        return result == null ? DataSharing.UNRECOGNIZED : result;
    }

    private void setDataSharingValue(int value) {
        dataSharing_ = value;
    }

    private void setDataSharing(DataSharing value) {
        dataSharing_ = value.getNumber();
    }

    private void clearDataSharing() {

        dataSharing_ = 0;
    }

    public static CarAccessStateStatus parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static CarAccessStateStatus parseFrom(
            ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CarAccessStateStatus parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CarAccessStateStatus parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CarAccessStateStatus parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CarAccessStateStatus parseFrom(
            byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CarAccessStateStatus parseFrom(
            java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CarAccessStateStatus parseFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CarAccessStateStatus parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static CarAccessStateStatus parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CarAccessStateStatus parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CarAccessStateStatus parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(CarAccessStateStatus prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Returns the parser for this message type.
     */
    public static com.google.protobuf.Parser<CarAccessStateStatus> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    CarAccessStateStatus, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CarAccessStateStatus();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Field names in the order of the encoded schema that follows
                java.lang.Object[] objects = new java.lang.Object[] {
                        "carUsageMode_", "dataSharing_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\f\u0002\f", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazily created parser, double-checked under the class lock
                Parser<CarAccessStateStatus> parser = PARSER;
                if (parser == null) {
                    synchronized (CarAccessStateStatus.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<CarAccessStateStatus>(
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


    private static final CarAccessStateStatus DEFAULT_INSTANCE;

    static {
        CarAccessStateStatus defaultInstance = new CarAccessStateStatus();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                CarAccessStateStatus.class, defaultInstance);
    }

    public static CarAccessStateStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CarAccessStateStatus> PARSER;
}
