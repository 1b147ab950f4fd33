package com.galrebex.protobuf.fsapi.caraccess.adminusermanagement;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.protobuf.fsapi.caraccess.common.ResponseInfo;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class EndOwnershipResponse extends GeneratedMessageLite<EndOwnershipResponse, EndOwnershipResponse.Builder> implements MessageLiteOrBuilder {
    private static final EndOwnershipResponse DEFAULT_INSTANCE;
    public static final int RESPONSEINFO_FIELD_NUMBER = 1;
    private static volatile Parser<EndOwnershipResponse> PARSER;
    private ResponseInfo responseInfo_;

    static {
        EndOwnershipResponse endOwnershipResponse = new EndOwnershipResponse();
        DEFAULT_INSTANCE = endOwnershipResponse;
        GeneratedMessageLite.registerDefaultInstance(EndOwnershipResponse.class, endOwnershipResponse);
    }

    private EndOwnershipResponse() {
    }

    private void clearResponseInfo() {
        this.responseInfo_ = null;
    }

    public static EndOwnershipResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeResponseInfo(ResponseInfo responseInfo) {
        responseInfo.getClass();
        ResponseInfo responseInfo2 = this.responseInfo_;
        if (responseInfo2 == null || responseInfo2 == ResponseInfo.getDefaultInstance()) {
            this.responseInfo_ = responseInfo;
        } else {
            this.responseInfo_ = (ResponseInfo) ResponseInfo.newBuilder(this.responseInfo_).mergeFrom(responseInfo).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(EndOwnershipResponse endOwnershipResponse) {
        return DEFAULT_INSTANCE.createBuilder(endOwnershipResponse);
    }

    public static EndOwnershipResponse parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static EndOwnershipResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static EndOwnershipResponse parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static EndOwnershipResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static EndOwnershipResponse parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static EndOwnershipResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static EndOwnershipResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EndOwnershipResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EndOwnershipResponse parseFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static EndOwnershipResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static EndOwnershipResponse parseFrom(CodedInputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EndOwnershipResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<EndOwnershipResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setResponseInfo(ResponseInfo responseInfo) {
        responseInfo.getClass();
        this.responseInfo_ = responseInfo;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new EndOwnershipResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"responseInfo_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily created with double-checked locking
                Parser<EndOwnershipResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (EndOwnershipResponse.class) {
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

    public ResponseInfo getResponseInfo() {
        ResponseInfo responseInfo = this.responseInfo_;
        return responseInfo == null ? ResponseInfo.getDefaultInstance() : responseInfo;
    }

    public boolean hasResponseInfo() {
        return this.responseInfo_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EndOwnershipResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(EndOwnershipResponse.DEFAULT_INSTANCE);
        }
    }
}
