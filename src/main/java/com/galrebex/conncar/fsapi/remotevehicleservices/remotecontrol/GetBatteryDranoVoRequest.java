package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class GetBatteryDranoVoRequest extends GeneratedMessageLite<GetBatteryDranoVoRequest, GetBatteryDranoVoRequest.GetBatteryDranoVoRequestBuilder> implements MessageLiteOrBuilder {
    private static final GetBatteryDranoVoRequest DEFAULT_INSTANCE = new GetBatteryDranoVoRequest();
    private static volatile Parser<GetBatteryDranoVoRequest> PARSER;

    private GetBatteryDranoVoRequest() {
    }

    public static GetBatteryDranoVoRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static GetBatteryDranoVoRequestBuilder newBuilder() {
        return (GetBatteryDranoVoRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GetBatteryDranoVoRequest parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GetBatteryDranoVoRequest parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<GetBatteryDranoVoRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GetBatteryDranoVoRequest();
            case NEW_BUILDER:
                return new GetBatteryDranoVoRequestBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<GetBatteryDranoVoRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (GetBatteryDranoVoRequest.class) {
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

    public static GetBatteryDranoVoRequestBuilder newBuilder(GetBatteryDranoVoRequest prototype) {
        return (GetBatteryDranoVoRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static GetBatteryDranoVoRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetBatteryDranoVoRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetBatteryDranoVoRequest parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetBatteryDranoVoRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetBatteryDranoVoRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetBatteryDranoVoRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetBatteryDranoVoRequest parseFrom(InputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetBatteryDranoVoRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetBatteryDranoVoRequest parseFrom(CodedInputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetBatteryDranoVoRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(GetBatteryDranoVoRequest.class, DEFAULT_INSTANCE);
    }

    public static final class GetBatteryDranoVoRequestBuilder extends GeneratedMessageLite.Builder<GetBatteryDranoVoRequest, GetBatteryDranoVoRequestBuilder> implements MessageLiteOrBuilder {
        private GetBatteryDranoVoRequestBuilder() {
            super(GetBatteryDranoVoRequest.DEFAULT_INSTANCE);
        }
    }
}
