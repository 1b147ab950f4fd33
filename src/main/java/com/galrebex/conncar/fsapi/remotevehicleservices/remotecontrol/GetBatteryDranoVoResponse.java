package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.api.common.ResponseStatus;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryDranoVo;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class GetBatteryDranoVoResponse extends GeneratedMessageLite<GetBatteryDranoVoResponse, GetBatteryDranoVoResponse.GetBatteryDranoVoResponseBuilder> implements MessageLiteOrBuilder {
    public static final int BATTERY_CHARGE_TIMER_FIELD_NUMBER = 2;
    private static final GetBatteryDranoVoResponse DEFAULT_INSTANCE = new GetBatteryDranoVoResponse();
    private static volatile Parser<GetBatteryDranoVoResponse> PARSER;
    public static final int RESPONSE_STATUS_FIELD_NUMBER = 1;
    private BatteryDranoVo batteryDranoVo_;
    private ResponseStatus responseStatus_;

    private GetBatteryDranoVoResponse() {
    }

    private void clearBatteryDranoVo() {
        this.batteryDranoVo_ = null;
    }

    private void clearResponseStatus() {
        this.responseStatus_ = null;
    }

    public static GetBatteryDranoVoResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBatteryDranoVo(BatteryDranoVo value) {
        value.getClass();
        BatteryDranoVo batteryDranoVo = this.batteryDranoVo_;
        if (batteryDranoVo == null || batteryDranoVo == BatteryDranoVo.getDefaultInstance()) {
            this.batteryDranoVo_ = value;
            return;
        }
        this.batteryDranoVo_ = (BatteryDranoVo) BatteryDranoVo.newBuilder(this.batteryDranoVo_).mergeFrom(value).buildPartial();
    }

    private void mergeResponseStatus(ResponseStatus value) {
        value.getClass();
        ResponseStatus responseStatus = this.responseStatus_;
        if (responseStatus == null || responseStatus == ResponseStatus.getDefaultInstance()) {
            this.responseStatus_ = value;
            return;
        }
        this.responseStatus_ = (ResponseStatus) ResponseStatus.newBuilder(this.responseStatus_).mergeFrom(value).buildPartial();
    }

    public static GetBatteryDranoVoResponseBuilder newBuilder() {
        return (GetBatteryDranoVoResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GetBatteryDranoVoResponse parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GetBatteryDranoVoResponse parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<GetBatteryDranoVoResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setBatteryDranoVo(BatteryDranoVo value) {
        value.getClass();
        this.batteryDranoVo_ = value;
    }

    private void setResponseStatus(ResponseStatus value) {
        value.getClass();
        this.responseStatus_ = value;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GetBatteryDranoVoResponse();
            case NEW_BUILDER:
                return new GetBatteryDranoVoResponseBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", new Object[]{"responseStatus_", "batteryDranoVo_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<GetBatteryDranoVoResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (GetBatteryDranoVoResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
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

    public ResponseStatus getResponseStatus() {
        ResponseStatus responseStatus = this.responseStatus_;
        return responseStatus == null ? ResponseStatus.getDefaultInstance() : responseStatus;
    }

    public boolean hasBatteryDranoVo() {
        return this.batteryDranoVo_ != null;
    }

    public boolean hasResponseStatus() {
        return this.responseStatus_ != null;
    }

    public static GetBatteryDranoVoResponseBuilder newBuilder(GetBatteryDranoVoResponse prototype) {
        return (GetBatteryDranoVoResponseBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static GetBatteryDranoVoResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetBatteryDranoVoResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetBatteryDranoVoResponse parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetBatteryDranoVoResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetBatteryDranoVoResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetBatteryDranoVoResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetBatteryDranoVoResponse parseFrom(InputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetBatteryDranoVoResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetBatteryDranoVoResponse parseFrom(CodedInputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetBatteryDranoVoResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(GetBatteryDranoVoResponse.class, DEFAULT_INSTANCE);
    }

    public static final class GetBatteryDranoVoResponseBuilder extends GeneratedMessageLite.Builder<GetBatteryDranoVoResponse, GetBatteryDranoVoResponseBuilder> implements MessageLiteOrBuilder {
        private GetBatteryDranoVoResponseBuilder() {
            super(GetBatteryDranoVoResponse.DEFAULT_INSTANCE);
        }
    }
}
