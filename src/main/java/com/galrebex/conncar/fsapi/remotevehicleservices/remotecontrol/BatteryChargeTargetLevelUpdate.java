package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BatteryChargeTargetLevelUpdate extends GeneratedMessageLite<BatteryChargeTargetLevelUpdate, BatteryChargeTargetLevelUpdate.Builder> implements MessageLiteOrBuilder {
    public static final int BATTERY_CHARGE_TARGET_LEVEL_FIELD_NUMBER = 1;
    private static final BatteryChargeTargetLevelUpdate DEFAULT_INSTANCE;
    private static volatile Parser<BatteryChargeTargetLevelUpdate> PARSER;
    private int batteryChargeTargetLevel_;

    private BatteryChargeTargetLevelUpdate() {
    }

    private void clearBatteryChargeTargetLevel() {
        this.batteryChargeTargetLevel_ = 0;
    }

    public static BatteryChargeTargetLevelUpdate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static BatteryChargeTargetLevelUpdate parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BatteryChargeTargetLevelUpdate parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<BatteryChargeTargetLevelUpdate> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setBatteryChargeTargetLevel(int value) {
        this.batteryChargeTargetLevel_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new BatteryChargeTargetLevelUpdate();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u000b", new Object[]{"batteryChargeTargetLevel_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily creates the shared parser with double-checked locking
                Parser<BatteryChargeTargetLevelUpdate> parser = PARSER;
                if (parser == null) {
                    synchronized (BatteryChargeTargetLevelUpdate.class) {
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

    public int getBatteryChargeTargetLevel() {
        return this.batteryChargeTargetLevel_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BatteryChargeTargetLevelUpdate, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(BatteryChargeTargetLevelUpdate.DEFAULT_INSTANCE);
        }
    }

    static {
        BatteryChargeTargetLevelUpdate batteryChargeTargetLevelUpdate = new BatteryChargeTargetLevelUpdate();
        DEFAULT_INSTANCE = batteryChargeTargetLevelUpdate;
        GeneratedMessageLite.registerDefaultInstance(BatteryChargeTargetLevelUpdate.class, batteryChargeTargetLevelUpdate);
    }

    public static Builder newBuilder(BatteryChargeTargetLevelUpdate batteryChargeTargetLevelUpdate) {
        return DEFAULT_INSTANCE.createBuilder(batteryChargeTargetLevelUpdate);
    }

    public static BatteryChargeTargetLevelUpdate parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BatteryChargeTargetLevelUpdate parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static BatteryChargeTargetLevelUpdate parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static BatteryChargeTargetLevelUpdate parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static BatteryChargeTargetLevelUpdate parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BatteryChargeTargetLevelUpdate parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BatteryChargeTargetLevelUpdate parseFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BatteryChargeTargetLevelUpdate parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BatteryChargeTargetLevelUpdate parseFrom(CodedInputStream codedInput)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInput);
    }

    public static BatteryChargeTargetLevelUpdate parseFrom(CodedInputStream codedInput, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInput, extensionRegistry);
    }
}
