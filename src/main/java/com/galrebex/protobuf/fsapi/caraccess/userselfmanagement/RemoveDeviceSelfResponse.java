package com.galrebex.protobuf.fsapi.caraccess.userselfmanagement;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.protobuf.fsapi.caraccess.common.ResponseInfo;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class RemoveDeviceSelfResponse extends GeneratedMessageLite<RemoveDeviceSelfResponse, RemoveDeviceSelfResponse.Builder> implements MessageLiteOrBuilder {
    private static volatile Parser<RemoveDeviceSelfResponse> PARSER;
    public static final int RESPONSEINFO_FIELD_NUMBER = 1;
    private static final RemoveDeviceSelfResponse DEFAULT_INSTANCE;
    private ResponseInfo responseInfo_;

    public static final class Builder extends GeneratedMessageLite.Builder<RemoveDeviceSelfResponse, RemoveDeviceSelfResponse.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(RemoveDeviceSelfResponse.DEFAULT_INSTANCE);
        }
    }

    static {
        RemoveDeviceSelfResponse removeDeviceSelfResponse = new RemoveDeviceSelfResponse();
        DEFAULT_INSTANCE = removeDeviceSelfResponse;
        GeneratedMessageLite.registerDefaultInstance(RemoveDeviceSelfResponse.class, removeDeviceSelfResponse);
    }

    private RemoveDeviceSelfResponse() {
    }

    private void clearResponseInfo() {
        this.responseInfo_ = null;
    }

    public static RemoveDeviceSelfResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeResponseInfo(ResponseInfo responseInfo) {
        responseInfo.getClass();
        ResponseInfo responseInfo2 = this.responseInfo_;
        if (responseInfo2 == null || responseInfo2 == ResponseInfo.getDefaultInstance()) {
            this.responseInfo_ = responseInfo;
        } else {
            this.responseInfo_ = ResponseInfo.newBuilder(this.responseInfo_).mergeFrom(responseInfo).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static RemoveDeviceSelfResponse parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Parser<RemoveDeviceSelfResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setResponseInfo(ResponseInfo responseInfo) {
        responseInfo.getClass();
        this.responseInfo_ = responseInfo;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RemoveDeviceSelfResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objArr = {"responseInfo_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objArr);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Parser is created lazily with double-checked locking.
                Parser<RemoveDeviceSelfResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (RemoveDeviceSelfResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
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

    public static Builder newBuilder(RemoveDeviceSelfResponse removeDeviceSelfResponse) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(removeDeviceSelfResponse);
    }

    public static RemoveDeviceSelfResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static RemoveDeviceSelfResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static RemoveDeviceSelfResponse parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static RemoveDeviceSelfResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static RemoveDeviceSelfResponse parseFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static RemoveDeviceSelfResponse parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static RemoveDeviceSelfResponse parseFrom(CodedInputStream codedInputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static RemoveDeviceSelfResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    public static RemoveDeviceSelfResponse parseFrom(byte[] bArr)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static RemoveDeviceSelfResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static RemoveDeviceSelfResponse parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }
}
