package com.galrebex.conncar.fsapi.remotevehicleservices.exterior;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExteriorCentralLockStatus extends GeneratedMessageLite<ExteriorCentralLockStatus, ExteriorCentralLockStatus.Builder> implements MessageLiteOrBuilder {
    private static final ExteriorCentralLockStatus DEFAULT_INSTANCE;
    public static final int LOCK_STATUS_FIELD_NUMBER = 1;
    private static volatile Parser<ExteriorCentralLockStatus> PARSER;
    private int lockStatus_;

    public static final class Builder extends GeneratedMessageLite.Builder<ExteriorCentralLockStatus, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ExteriorCentralLockStatus.DEFAULT_INSTANCE);
        }
    }

    static {
        ExteriorCentralLockStatus exteriorCentralLockStatus = new ExteriorCentralLockStatus();
        DEFAULT_INSTANCE = exteriorCentralLockStatus;
        GeneratedMessageLite.registerDefaultInstance(ExteriorCentralLockStatus.class, exteriorCentralLockStatus);
    }

    private ExteriorCentralLockStatus() {
    }

    private void clearLockStatus() {
        this.lockStatus_ = 0;
    }

    public static ExteriorCentralLockStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ExteriorCentralLockStatus parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ExteriorCentralLockStatus parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<ExteriorCentralLockStatus> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setLockStatus(LockStatus lockStatus) {
        this.lockStatus_ = lockStatus.getNumber();
    }

    private void setLockStatusValue(int value) {
        this.lockStatus_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ExteriorCentralLockStatus();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f", new Object[]{"lockStatus_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ExteriorCentralLockStatus> parser = PARSER;
                if (parser == null) {
                    synchronized (ExteriorCentralLockStatus.class) {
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

    public LockStatus getLockStatus() {
        LockStatus lockStatus = LockStatus.forNumber(this.lockStatus_);
        return lockStatus == null ? LockStatus.UNRECOGNIZED : lockStatus;
    }

    public int getLockStatusValue() {
        return this.lockStatus_;
    }

    public static Builder newBuilder(ExteriorCentralLockStatus exteriorCentralLockStatus) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(exteriorCentralLockStatus);
    }

    public static ExteriorCentralLockStatus parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ExteriorCentralLockStatus parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static ExteriorCentralLockStatus parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ExteriorCentralLockStatus parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static ExteriorCentralLockStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ExteriorCentralLockStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ExteriorCentralLockStatus parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ExteriorCentralLockStatus parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ExteriorCentralLockStatus parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ExteriorCentralLockStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
