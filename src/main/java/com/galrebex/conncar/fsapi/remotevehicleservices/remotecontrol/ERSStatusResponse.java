package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.api.common.ResponseStatus;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ErsStatus;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ERSStatusResponse extends GeneratedMessageLite<ERSStatusResponse, ERSStatusResponse.Builder> implements MessageLiteOrBuilder {
    public static final int ERS_STATUS_FIELD_NUMBER = 2;
    private static final ERSStatusResponse DEFAULT_INSTANCE = new ERSStatusResponse();
    private static volatile Parser<ERSStatusResponse> PARSER = null;
    public static final int RESPONSE_STATUS_FIELD_NUMBER = 1;
    private ErsStatus ersStatus_;
    private ResponseStatus responseStatus_;

    public static final class Builder extends GeneratedMessageLite.Builder<ERSStatusResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ERSStatusResponse.DEFAULT_INSTANCE);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ERSStatusResponse.class, DEFAULT_INSTANCE);
    }

    private ERSStatusResponse() {
    }

    private void clearErsStatus() {
        this.ersStatus_ = null;
    }

    private void clearResponseStatus() {
        this.responseStatus_ = null;
    }

    public static ERSStatusResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeErsStatus(ErsStatus ersStatus) {
        ersStatus.getClass();
        ErsStatus ersStatus2 = this.ersStatus_;
        if (ersStatus2 == null || ersStatus2 == ErsStatus.getDefaultInstance()) {
            this.ersStatus_ = ersStatus;
        } else {
            this.ersStatus_ = (ErsStatus) ErsStatus.newBuilder(this.ersStatus_).mergeFrom(ersStatus).buildPartial();
        }
    }

    private void mergeResponseStatus(ResponseStatus responseStatus) {
        responseStatus.getClass();
        ResponseStatus responseStatus2 = this.responseStatus_;
        if (responseStatus2 == null || responseStatus2 == ResponseStatus.getDefaultInstance()) {
            this.responseStatus_ = responseStatus;
        } else {
            this.responseStatus_ = (ResponseStatus) ResponseStatus.newBuilder(this.responseStatus_).mergeFrom(responseStatus).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ERSStatusResponse eRSStatusResponse) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(eRSStatusResponse);
    }

    public static ERSStatusResponse parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
        return (ERSStatusResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ERSStatusResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
      throws java.io.IOException {
        return (ERSStatusResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ERSStatusResponse parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ERSStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static ERSStatusResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ERSStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static ERSStatusResponse parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ERSStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ERSStatusResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ERSStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static ERSStatusResponse parseFrom(CodedInputStream codedInputStream)
      throws java.io.IOException {
        return (ERSStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ERSStatusResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
      throws java.io.IOException {
        return (ERSStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static ERSStatusResponse parseFrom(InputStream inputStream)
      throws java.io.IOException {
        return (ERSStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ERSStatusResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
      throws java.io.IOException {
        return (ERSStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ERSStatusResponse parseFrom(byte[] bArr)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ERSStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static ERSStatusResponse parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ERSStatusResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Parser<ERSStatusResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setErsStatus(ErsStatus ersStatus) {
        ersStatus.getClass();
        this.ersStatus_ = ersStatus;
    }

    private void setResponseStatus(ResponseStatus responseStatus) {
        responseStatus.getClass();
        this.responseStatus_ = responseStatus;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ERSStatusResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", new Object[]{"responseStatus_", "ersStatus_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ERSStatusResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ERSStatusResponse.class) {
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

    public ErsStatus getErsStatus() {
        ErsStatus ersStatus = this.ersStatus_;
        return ersStatus == null ? ErsStatus.getDefaultInstance() : ersStatus;
    }

    public ResponseStatus getResponseStatus() {
        ResponseStatus responseStatus = this.responseStatus_;
        return responseStatus == null ? ResponseStatus.getDefaultInstance() : responseStatus;
    }

    public boolean hasErsStatus() {
        return this.ersStatus_ != null;
    }

    public boolean hasResponseStatus() {
        return this.responseStatus_ != null;
    }
}
