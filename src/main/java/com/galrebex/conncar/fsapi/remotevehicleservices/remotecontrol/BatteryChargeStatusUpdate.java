package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryChargeStatus;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BatteryChargeStatusUpdate extends GeneratedMessageLite<BatteryChargeStatusUpdate, BatteryChargeStatusUpdate.Builder> implements MessageLiteOrBuilder {
    public static final int BATTERY_CHARGE_STATUS_FIELD_NUMBER = 1;
    private static final BatteryChargeStatusUpdate DEFAULT_INSTANCE;
    private static volatile Parser<BatteryChargeStatusUpdate> PARSER;
    private BatteryChargeStatus batteryChargeStatus_;

    private BatteryChargeStatusUpdate() {
    }

    private void clearBatteryChargeStatus() {
        this.batteryChargeStatus_ = null;
    }

    public static BatteryChargeStatusUpdate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBatteryChargeStatus(BatteryChargeStatus batteryChargeStatus) {
        batteryChargeStatus.getClass();
        BatteryChargeStatus batteryChargeStatus2 = this.batteryChargeStatus_;
        if (batteryChargeStatus2 == null || batteryChargeStatus2 == BatteryChargeStatus.getDefaultInstance()) {
            this.batteryChargeStatus_ = batteryChargeStatus;
        } else {
            this.batteryChargeStatus_ = BatteryChargeStatus.newBuilder(this.batteryChargeStatus_).mergeFrom(batteryChargeStatus).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static BatteryChargeStatusUpdate parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BatteryChargeStatusUpdate parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<BatteryChargeStatusUpdate> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setBatteryChargeStatus(BatteryChargeStatus batteryChargeStatus) {
        batteryChargeStatus.getClass();
        this.batteryChargeStatus_ = batteryChargeStatus;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new BatteryChargeStatusUpdate();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"batteryChargeStatus_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily creates the shared parser with double-checked locking
                Parser<BatteryChargeStatusUpdate> parser = PARSER;
                if (parser == null) {
                    synchronized (BatteryChargeStatusUpdate.class) {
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

    public BatteryChargeStatus getBatteryChargeStatus() {
        BatteryChargeStatus batteryChargeStatus = this.batteryChargeStatus_;
        return batteryChargeStatus == null ? BatteryChargeStatus.getDefaultInstance() : batteryChargeStatus;
    }

    public boolean hasBatteryChargeStatus() {
        return this.batteryChargeStatus_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BatteryChargeStatusUpdate, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(BatteryChargeStatusUpdate.DEFAULT_INSTANCE);
        }
    }

    static {
        BatteryChargeStatusUpdate batteryChargeStatusUpdate = new BatteryChargeStatusUpdate();
        DEFAULT_INSTANCE = batteryChargeStatusUpdate;
        GeneratedMessageLite.registerDefaultInstance(BatteryChargeStatusUpdate.class, batteryChargeStatusUpdate);
    }

    public static Builder newBuilder(BatteryChargeStatusUpdate batteryChargeStatusUpdate) {
        return DEFAULT_INSTANCE.createBuilder(batteryChargeStatusUpdate);
    }

    public static BatteryChargeStatusUpdate parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BatteryChargeStatusUpdate parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static BatteryChargeStatusUpdate parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static BatteryChargeStatusUpdate parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static BatteryChargeStatusUpdate parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BatteryChargeStatusUpdate parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BatteryChargeStatusUpdate parseFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BatteryChargeStatusUpdate parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BatteryChargeStatusUpdate parseFrom(CodedInputStream codedInput)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInput);
    }

    public static BatteryChargeStatusUpdate parseFrom(CodedInputStream codedInput, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInput, extensionRegistry);
    }
}
