package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.api.common.ResponseStatus;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SetBatteryChargeTargetLevelResponse extends
        GeneratedMessageLite<SetBatteryChargeTargetLevelResponse, SetBatteryChargeTargetLevelResponse.SetBatteryChargeTargetLevelResponseBuilder> implements MessageLiteOrBuilder {

    private static final SetBatteryChargeTargetLevelResponse DEFAULT_INSTANCE;
    private static volatile Parser<SetBatteryChargeTargetLevelResponse> PARSER;
    public static final int RESPONSE_STATUS_FIELD_NUMBER = 1;
    private ResponseStatus responseStatus_;

    static {
        SetBatteryChargeTargetLevelResponse instance = new SetBatteryChargeTargetLevelResponse();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(SetBatteryChargeTargetLevelResponse.class, instance);
    }

    private SetBatteryChargeTargetLevelResponse() {
    }

    private void clearResponseStatus() {
        this.responseStatus_ = null;
    }

    public static SetBatteryChargeTargetLevelResponse getDefaultInstance() {
        return SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE;
    }

    private void mergeResponseStatus(ResponseStatus status) {
        status.getClass();
        ResponseStatus current = this.responseStatus_;

        if (current != null && current != ResponseStatus.getDefaultInstance()) {
            this.responseStatus_ = (ResponseStatus) ResponseStatus.newBuilder(this.responseStatus_).mergeFrom(status).buildPartial();
        } else {
            this.responseStatus_ = status;
        }
    }

    public static SetBatteryChargeTargetLevelResponseBuilder newBuilder() {
        return (SetBatteryChargeTargetLevelResponseBuilder) SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE.createBuilder();
    }

    public static SetBatteryChargeTargetLevelResponse parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE, input);
    }

    public static SetBatteryChargeTargetLevelResponse parseFrom(ByteBuffer buffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE, buffer);
    }

    public static Parser<SetBatteryChargeTargetLevelResponse> parser() {
        return SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE.getParserForType();
    }

    private void setResponseStatus(ResponseStatus status) {
        status.getClass();
        this.responseStatus_ = status;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SetBatteryChargeTargetLevelResponse();
            case NEW_BUILDER:
                return new SetBatteryChargeTargetLevelResponseBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] fields = new Object[]{"responseStatus_"};

                return GeneratedMessageLite.newMessageInfo(SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\t", fields);
            case GET_DEFAULT_INSTANCE:
                return SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SetBatteryChargeTargetLevelResponse> parser = SetBatteryChargeTargetLevelResponse.PARSER;

                if (parser == null) {
                    synchronized (SetBatteryChargeTargetLevelResponse.class) {
                        parser = SetBatteryChargeTargetLevelResponse.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE);
                            SetBatteryChargeTargetLevelResponse.PARSER = parser;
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

    public ResponseStatus getResponseStatus() {
        ResponseStatus status = this.responseStatus_;

        return status == null ? ResponseStatus.getDefaultInstance() : status;
    }

    public boolean hasResponseStatus() {
        return this.responseStatus_ != null;
    }

    public static SetBatteryChargeTargetLevelResponseBuilder newBuilder(SetBatteryChargeTargetLevelResponse prototype) {
        return (SetBatteryChargeTargetLevelResponseBuilder) SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static SetBatteryChargeTargetLevelResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SetBatteryChargeTargetLevelResponse parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE, buffer, extensionRegistry);
    }

    public static SetBatteryChargeTargetLevelResponse parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE, data);
    }

    public static SetBatteryChargeTargetLevelResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SetBatteryChargeTargetLevelResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE, data);
    }

    public static SetBatteryChargeTargetLevelResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SetBatteryChargeTargetLevelResponse parseFrom(InputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE, input);
    }

    public static SetBatteryChargeTargetLevelResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SetBatteryChargeTargetLevelResponse parseFrom(CodedInputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE, input);
    }

    public static SetBatteryChargeTargetLevelResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class SetBatteryChargeTargetLevelResponseBuilder extends Builder<SetBatteryChargeTargetLevelResponse, SetBatteryChargeTargetLevelResponseBuilder> implements MessageLiteOrBuilder {

        private SetBatteryChargeTargetLevelResponseBuilder() {
            super(SetBatteryChargeTargetLevelResponse.DEFAULT_INSTANCE);
        }
    }
}
