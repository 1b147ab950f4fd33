package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class GetBatteryChargeAmperageLimitRequest extends GeneratedMessageLite<GetBatteryChargeAmperageLimitRequest, GetBatteryChargeAmperageLimitRequest.Builder> implements MessageLiteOrBuilder {
    private static final GetBatteryChargeAmperageLimitRequest DEFAULT_INSTANCE = new GetBatteryChargeAmperageLimitRequest();
    private static volatile Parser<GetBatteryChargeAmperageLimitRequest> PARSER;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<GetBatteryChargeAmperageLimitRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(GetBatteryChargeAmperageLimitRequest.DEFAULT_INSTANCE);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(GetBatteryChargeAmperageLimitRequest.class, DEFAULT_INSTANCE);
    }

    private GetBatteryChargeAmperageLimitRequest() {
    }

    public static GetBatteryChargeAmperageLimitRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(GetBatteryChargeAmperageLimitRequest getBatteryChargeAmperageLimitRequest) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(getBatteryChargeAmperageLimitRequest);
    }

    public static GetBatteryChargeAmperageLimitRequest parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
        return (GetBatteryChargeAmperageLimitRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static GetBatteryChargeAmperageLimitRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
      throws java.io.IOException {
        return (GetBatteryChargeAmperageLimitRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static GetBatteryChargeAmperageLimitRequest parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (GetBatteryChargeAmperageLimitRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static GetBatteryChargeAmperageLimitRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (GetBatteryChargeAmperageLimitRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static GetBatteryChargeAmperageLimitRequest parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (GetBatteryChargeAmperageLimitRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static GetBatteryChargeAmperageLimitRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (GetBatteryChargeAmperageLimitRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static GetBatteryChargeAmperageLimitRequest parseFrom(CodedInputStream codedInputStream)
      throws java.io.IOException {
        return (GetBatteryChargeAmperageLimitRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static GetBatteryChargeAmperageLimitRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
      throws java.io.IOException {
        return (GetBatteryChargeAmperageLimitRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static GetBatteryChargeAmperageLimitRequest parseFrom(InputStream inputStream)
      throws java.io.IOException {
        return (GetBatteryChargeAmperageLimitRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static GetBatteryChargeAmperageLimitRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
      throws java.io.IOException {
        return (GetBatteryChargeAmperageLimitRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static GetBatteryChargeAmperageLimitRequest parseFrom(byte[] bArr)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (GetBatteryChargeAmperageLimitRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static GetBatteryChargeAmperageLimitRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (GetBatteryChargeAmperageLimitRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Parser<GetBatteryChargeAmperageLimitRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new GetBatteryChargeAmperageLimitRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<GetBatteryChargeAmperageLimitRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (GetBatteryChargeAmperageLimitRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
}
