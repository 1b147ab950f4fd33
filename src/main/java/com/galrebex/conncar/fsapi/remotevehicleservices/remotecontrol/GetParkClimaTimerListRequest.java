package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class GetParkClimaTimerListRequest extends GeneratedMessageLite<GetParkClimaTimerListRequest, GetParkClimaTimerListRequest.GetParkClimaTimerListRequestBuilder> implements MessageLiteOrBuilder {
    private static final GetParkClimaTimerListRequest DEFAULT_INSTANCE = new GetParkClimaTimerListRequest();
    private static volatile Parser<GetParkClimaTimerListRequest> PARSER;

    private GetParkClimaTimerListRequest() {
    }

    public static GetParkClimaTimerListRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static GetParkClimaTimerListRequestBuilder newBuilder() {
        return (GetParkClimaTimerListRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GetParkClimaTimerListRequest parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GetParkClimaTimerListRequest parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<GetParkClimaTimerListRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GetParkClimaTimerListRequest();
            case NEW_BUILDER:
                return new GetParkClimaTimerListRequestBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<GetParkClimaTimerListRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (GetParkClimaTimerListRequest.class) {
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

    public static GetParkClimaTimerListRequestBuilder newBuilder(GetParkClimaTimerListRequest prototype) {
        return (GetParkClimaTimerListRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static GetParkClimaTimerListRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetParkClimaTimerListRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetParkClimaTimerListRequest parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetParkClimaTimerListRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetParkClimaTimerListRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetParkClimaTimerListRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetParkClimaTimerListRequest parseFrom(InputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetParkClimaTimerListRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetParkClimaTimerListRequest parseFrom(CodedInputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetParkClimaTimerListRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(GetParkClimaTimerListRequest.class, DEFAULT_INSTANCE);
    }

    public static final class GetParkClimaTimerListRequestBuilder extends GeneratedMessageLite.Builder<GetParkClimaTimerListRequest, GetParkClimaTimerListRequestBuilder> implements MessageLiteOrBuilder {
        private GetParkClimaTimerListRequestBuilder() {
            super(GetParkClimaTimerListRequest.DEFAULT_INSTANCE);
        }
    }
}
