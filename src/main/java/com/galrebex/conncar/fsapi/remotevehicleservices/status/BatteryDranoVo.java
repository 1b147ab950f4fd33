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

public final class BatteryDranoVo extends
        com.google.protobuf.GeneratedMessageLite<
                BatteryDranoVo, BatteryDranoVo.Builder> implements
        MessageLiteOrBuilder {
    private BatteryDranoVo() {
    }

    public static final int START_FIELD_NUMBER = 1;
    private int start_;

    public int getStart() {
        return start_;
    }

    private void setStart(int value) {

        start_ = value;
    }

    private void clearStart() {

        start_ = 0;
    }

    public static final int STOP_FIELD_NUMBER = 2;
    private int stop_;

    public int getStop() {
        return stop_;
    }

    private void setStop(int value) {

        stop_ = value;
    }

    private void clearStop() {

        stop_ = 0;
    }

    public static final int ACTIVATED_FIELD_NUMBER = 3;
    private boolean activated_;

    public boolean getActivated() {
        return activated_;
    }

    private void setActivated(boolean value) {

        activated_ = value;
    }

    private void clearActivated() {

        activated_ = false;
    }

    public static final int TIMEZONE_OFFSET_FIELD_NUMBER = 4;
    private int timezoneOffset_;

    public int getTimezoneOffset() {
        return timezoneOffset_;
    }

    private void setTimezoneOffset(int value) {

        timezoneOffset_ = value;
    }

    private void clearTimezoneOffset() {

        timezoneOffset_ = 0;
    }

    public static BatteryDranoVo parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static BatteryDranoVo parseFrom(
            ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BatteryDranoVo parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BatteryDranoVo parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BatteryDranoVo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BatteryDranoVo parseFrom(
            byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BatteryDranoVo parseFrom(
            java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BatteryDranoVo parseFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BatteryDranoVo parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BatteryDranoVo parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BatteryDranoVo parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BatteryDranoVo parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(BatteryDranoVo prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Returns the parser for this message type.
     */
    public static com.google.protobuf.Parser<BatteryDranoVo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }


    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    BatteryDranoVo, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public Builder setStart(int value) {
            copyOnWrite();
            ((BatteryDranoVo) this.instance).setStart(value);
            return this;
        }

        public Builder setStop(int value) {
            copyOnWrite();
            ((BatteryDranoVo) this.instance).setStop(value);
            return this;
        }

        public Builder setActivated(boolean value) {
            copyOnWrite();
            ((BatteryDranoVo) this.instance).setActivated(value);
            return this;
        }

        public Builder setTimezoneOffset(int value) {
            copyOnWrite();
            ((BatteryDranoVo) this.instance).setTimezoneOffset(value);
            return this;
        }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new BatteryDranoVo();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Field names in the order of the encoded schema that follows
                java.lang.Object[] objects = new java.lang.Object[] {
                        "start_", "stop_", "activated_", "timezoneOffset_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u000b\u0002\u000b\u0003\u0007\u0004\u000f", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazily created parser, double-checked under the class lock
                Parser<BatteryDranoVo> parser = PARSER;
                if (parser == null) {
                    synchronized (BatteryDranoVo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<BatteryDranoVo>(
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


    private static final BatteryDranoVo DEFAULT_INSTANCE;

    static {
        BatteryDranoVo defaultInstance = new BatteryDranoVo();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                BatteryDranoVo.class, defaultInstance);
    }

    public static BatteryDranoVo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<BatteryDranoVo> PARSER;
}
