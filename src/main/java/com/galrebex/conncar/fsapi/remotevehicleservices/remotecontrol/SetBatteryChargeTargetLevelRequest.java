package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SetBatteryChargeTargetLevelRequest extends
        GeneratedMessageLite<SetBatteryChargeTargetLevelRequest, SetBatteryChargeTargetLevelRequest.SetBatteryChargeTargetLevelRequestBuilder> implements MessageLiteOrBuilder {

    public static final int BATTERY_CHARGE_TARGET_LEVEL_FIELD_NUMBER = 1;
    private static final SetBatteryChargeTargetLevelRequest DEFAULT_INSTANCE;
    private static volatile Parser<SetBatteryChargeTargetLevelRequest> PARSER;
    private int batteryChargeTargetLevel_;

    static {
        SetBatteryChargeTargetLevelRequest instance = new SetBatteryChargeTargetLevelRequest();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(SetBatteryChargeTargetLevelRequest.class, instance);
    }

    private SetBatteryChargeTargetLevelRequest() {
    }

    private void clearBatteryChargeTargetLevel() {
        this.batteryChargeTargetLevel_ = 0;
    }

    public static SetBatteryChargeTargetLevelRequest getDefaultInstance() {
        return SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE;
    }

    public static SetBatteryChargeTargetLevelRequestBuilder newBuilder() {
        return (SetBatteryChargeTargetLevelRequestBuilder) SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE.createBuilder();
    }

    public static SetBatteryChargeTargetLevelRequest parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE, input);
    }

    public static SetBatteryChargeTargetLevelRequest parseFrom(ByteBuffer buffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE, buffer);
    }

    public static Parser<SetBatteryChargeTargetLevelRequest> parser() {
        return SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE.getParserForType();
    }

    private void setBatteryChargeTargetLevel(int level) {
        this.batteryChargeTargetLevel_ = level;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SetBatteryChargeTargetLevelRequest();
            case NEW_BUILDER:
                return new SetBatteryChargeTargetLevelRequestBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] fields = new Object[]{"batteryChargeTargetLevel_"};

                return GeneratedMessageLite.newMessageInfo(SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u000b", fields);
            case GET_DEFAULT_INSTANCE:
                return SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SetBatteryChargeTargetLevelRequest> parser = SetBatteryChargeTargetLevelRequest.PARSER;

                if (parser == null) {
                    synchronized (SetBatteryChargeTargetLevelRequest.class) {
                        parser = SetBatteryChargeTargetLevelRequest.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE);
                            SetBatteryChargeTargetLevelRequest.PARSER = parser;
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

    public int getBatteryChargeTargetLevel() {
        return this.batteryChargeTargetLevel_;
    }

    public static SetBatteryChargeTargetLevelRequestBuilder newBuilder(SetBatteryChargeTargetLevelRequest prototype) {
        return (SetBatteryChargeTargetLevelRequestBuilder) SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static SetBatteryChargeTargetLevelRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SetBatteryChargeTargetLevelRequest parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE, buffer, extensionRegistry);
    }

    public static SetBatteryChargeTargetLevelRequest parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE, data);
    }

    public static SetBatteryChargeTargetLevelRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SetBatteryChargeTargetLevelRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE, data);
    }

    public static SetBatteryChargeTargetLevelRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SetBatteryChargeTargetLevelRequest parseFrom(InputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE, input);
    }

    public static SetBatteryChargeTargetLevelRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SetBatteryChargeTargetLevelRequest parseFrom(CodedInputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE, input);
    }

    public static SetBatteryChargeTargetLevelRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class SetBatteryChargeTargetLevelRequestBuilder extends Builder<SetBatteryChargeTargetLevelRequest, SetBatteryChargeTargetLevelRequestBuilder> implements MessageLiteOrBuilder {

        private SetBatteryChargeTargetLevelRequestBuilder() {
            super(SetBatteryChargeTargetLevelRequest.DEFAULT_INSTANCE);
        }
    }
}
