package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryDranoVo;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BatteryDranoVoStatusUpdate extends GeneratedMessageLite<BatteryDranoVoStatusUpdate, BatteryDranoVoStatusUpdate.Builder> implements MessageLiteOrBuilder {
    public static final int BATTERY_CHARGE_TIMER_FIELD_NUMBER = 1;
    private static final BatteryDranoVoStatusUpdate DEFAULT_INSTANCE;
    private static volatile Parser<BatteryDranoVoStatusUpdate> PARSER;
    private BatteryDranoVo batteryDranoVo_;

    private BatteryDranoVoStatusUpdate() {
    }

    private void clearBatteryDranoVo() {
        this.batteryDranoVo_ = null;
    }

    public static BatteryDranoVoStatusUpdate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBatteryDranoVo(BatteryDranoVo batteryDranoVo) {
        batteryDranoVo.getClass();
        BatteryDranoVo batteryDranoVo2 = this.batteryDranoVo_;
        if (batteryDranoVo2 == null || batteryDranoVo2 == BatteryDranoVo.getDefaultInstance()) {
            this.batteryDranoVo_ = batteryDranoVo;
        } else {
            this.batteryDranoVo_ = BatteryDranoVo.newBuilder(this.batteryDranoVo_).mergeFrom(batteryDranoVo).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static BatteryDranoVoStatusUpdate parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BatteryDranoVoStatusUpdate parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<BatteryDranoVoStatusUpdate> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setBatteryDranoVo(BatteryDranoVo batteryDranoVo) {
        batteryDranoVo.getClass();
        this.batteryDranoVo_ = batteryDranoVo;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new BatteryDranoVoStatusUpdate();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"batteryDranoVo_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily creates the shared parser with double-checked locking
                Parser<BatteryDranoVoStatusUpdate> parser = PARSER;
                if (parser == null) {
                    synchronized (BatteryDranoVoStatusUpdate.class) {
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

    public BatteryDranoVo getBatteryDranoVo() {
        BatteryDranoVo batteryDranoVo = this.batteryDranoVo_;
        return batteryDranoVo == null ? BatteryDranoVo.getDefaultInstance() : batteryDranoVo;
    }

    public boolean hasBatteryDranoVo() {
        return this.batteryDranoVo_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BatteryDranoVoStatusUpdate, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(BatteryDranoVoStatusUpdate.DEFAULT_INSTANCE);
        }
    }

    static {
        BatteryDranoVoStatusUpdate batteryDranoVoStatusUpdate = new BatteryDranoVoStatusUpdate();
        DEFAULT_INSTANCE = batteryDranoVoStatusUpdate;
        GeneratedMessageLite.registerDefaultInstance(BatteryDranoVoStatusUpdate.class, batteryDranoVoStatusUpdate);
    }

    public static Builder newBuilder(BatteryDranoVoStatusUpdate batteryDranoVoStatusUpdate) {
        return DEFAULT_INSTANCE.createBuilder(batteryDranoVoStatusUpdate);
    }

    public static BatteryDranoVoStatusUpdate parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BatteryDranoVoStatusUpdate parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static BatteryDranoVoStatusUpdate parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static BatteryDranoVoStatusUpdate parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static BatteryDranoVoStatusUpdate parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BatteryDranoVoStatusUpdate parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BatteryDranoVoStatusUpdate parseFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BatteryDranoVoStatusUpdate parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BatteryDranoVoStatusUpdate parseFrom(CodedInputStream codedInput)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInput);
    }

    public static BatteryDranoVoStatusUpdate parseFrom(CodedInputStream codedInput, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInput, extensionRegistry);
    }
}
