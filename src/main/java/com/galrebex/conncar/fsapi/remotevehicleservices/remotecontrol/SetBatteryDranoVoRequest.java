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

public final class SetBatteryDranoVoRequest extends
        GeneratedMessageLite<SetBatteryDranoVoRequest, SetBatteryDranoVoRequest.SetBatteryDranoVoRequestBuilder> implements MessageLiteOrBuilder {

    public static final int BATTERY_CHARGE_TIMER_FIELD_NUMBER = 1;
    private static final SetBatteryDranoVoRequest DEFAULT_INSTANCE;
    private static volatile Parser<SetBatteryDranoVoRequest> PARSER;
    private BatteryDranoVo batteryDranoVo_;

    static {
        SetBatteryDranoVoRequest instance = new SetBatteryDranoVoRequest();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(SetBatteryDranoVoRequest.class, instance);
    }

    private SetBatteryDranoVoRequest() {
    }

    private void clearBatteryDranoVo() {
        this.batteryDranoVo_ = null;
    }

    public static SetBatteryDranoVoRequest getDefaultInstance() {
        return SetBatteryDranoVoRequest.DEFAULT_INSTANCE;
    }

    private void mergeBatteryDranoVo(BatteryDranoVo timer) {
        timer.getClass();
        BatteryDranoVo current = this.batteryDranoVo_;

        if (current != null && current != BatteryDranoVo.getDefaultInstance()) {
            this.batteryDranoVo_ = (BatteryDranoVo) BatteryDranoVo.newBuilder(this.batteryDranoVo_).mergeFrom(timer).buildPartial();
        } else {
            this.batteryDranoVo_ = timer;
        }
    }

    public static SetBatteryDranoVoRequestBuilder newBuilder() {
        return (SetBatteryDranoVoRequestBuilder) SetBatteryDranoVoRequest.DEFAULT_INSTANCE.createBuilder();
    }

    public static SetBatteryDranoVoRequest parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(SetBatteryDranoVoRequest.DEFAULT_INSTANCE, input);
    }

    public static SetBatteryDranoVoRequest parseFrom(ByteBuffer buffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryDranoVoRequest.DEFAULT_INSTANCE, buffer);
    }

    public static Parser<SetBatteryDranoVoRequest> parser() {
        return SetBatteryDranoVoRequest.DEFAULT_INSTANCE.getParserForType();
    }

    private void setBatteryDranoVo(BatteryDranoVo timer) {
        timer.getClass();
        this.batteryDranoVo_ = timer;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SetBatteryDranoVoRequest();
            case NEW_BUILDER:
                return new SetBatteryDranoVoRequestBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] fields = new Object[]{"batteryDranoVo_"};

                return GeneratedMessageLite.newMessageInfo(SetBatteryDranoVoRequest.DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\t", fields);
            case GET_DEFAULT_INSTANCE:
                return SetBatteryDranoVoRequest.DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SetBatteryDranoVoRequest> parser = SetBatteryDranoVoRequest.PARSER;

                if (parser == null) {
                    synchronized (SetBatteryDranoVoRequest.class) {
                        parser = SetBatteryDranoVoRequest.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(SetBatteryDranoVoRequest.DEFAULT_INSTANCE);
                            SetBatteryDranoVoRequest.PARSER = parser;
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
        BatteryDranoVo timer = this.batteryDranoVo_;

        return timer == null ? BatteryDranoVo.getDefaultInstance() : timer;
    }

    public boolean hasBatteryDranoVo() {
        return this.batteryDranoVo_ != null;
    }

    public static SetBatteryDranoVoRequestBuilder newBuilder(SetBatteryDranoVoRequest prototype) {
        return (SetBatteryDranoVoRequestBuilder) SetBatteryDranoVoRequest.DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static SetBatteryDranoVoRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(SetBatteryDranoVoRequest.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SetBatteryDranoVoRequest parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryDranoVoRequest.DEFAULT_INSTANCE, buffer, extensionRegistry);
    }

    public static SetBatteryDranoVoRequest parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryDranoVoRequest.DEFAULT_INSTANCE, data);
    }

    public static SetBatteryDranoVoRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryDranoVoRequest.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SetBatteryDranoVoRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryDranoVoRequest.DEFAULT_INSTANCE, data);
    }

    public static SetBatteryDranoVoRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryDranoVoRequest.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SetBatteryDranoVoRequest parseFrom(InputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(SetBatteryDranoVoRequest.DEFAULT_INSTANCE, input);
    }

    public static SetBatteryDranoVoRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(SetBatteryDranoVoRequest.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SetBatteryDranoVoRequest parseFrom(CodedInputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(SetBatteryDranoVoRequest.DEFAULT_INSTANCE, input);
    }

    public static SetBatteryDranoVoRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(SetBatteryDranoVoRequest.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class SetBatteryDranoVoRequestBuilder extends Builder<SetBatteryDranoVoRequest, SetBatteryDranoVoRequestBuilder> implements MessageLiteOrBuilder {

        private SetBatteryDranoVoRequestBuilder() {
            super(SetBatteryDranoVoRequest.DEFAULT_INSTANCE);
        }

        public SetBatteryDranoVoRequestBuilder setBatteryDranoVo(BatteryDranoVo timer) {
            this.copyOnWrite();
            ((SetBatteryDranoVoRequest) this.instance).setBatteryDranoVo(timer);
            return this;
        }
    }
}
