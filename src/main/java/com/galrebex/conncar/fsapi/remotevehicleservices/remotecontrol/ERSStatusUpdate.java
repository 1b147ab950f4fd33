package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ErsStatus;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ERSStatusUpdate extends GeneratedMessageLite<ERSStatusUpdate, ERSStatusUpdate.Builder> implements MessageLiteOrBuilder {
    public static final int ERS_STATUS_FIELD_NUMBER = 1;
    private static final ERSStatusUpdate DEFAULT_INSTANCE = new ERSStatusUpdate();
    private static volatile Parser<ERSStatusUpdate> PARSER;
    private ErsStatus ersStatus_;

    public static final class Builder extends GeneratedMessageLite.Builder<ERSStatusUpdate, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ERSStatusUpdate.DEFAULT_INSTANCE);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ERSStatusUpdate.class, DEFAULT_INSTANCE);
    }

    private ERSStatusUpdate() {
    }

    private void clearErsStatus() {
        this.ersStatus_ = null;
    }

    public static ERSStatusUpdate getDefaultInstance() {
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

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ERSStatusUpdate eRSStatusUpdate) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(eRSStatusUpdate);
    }

    public static ERSStatusUpdate parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
        return (ERSStatusUpdate) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ERSStatusUpdate parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
      throws java.io.IOException {
        return (ERSStatusUpdate) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ERSStatusUpdate parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ERSStatusUpdate) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static ERSStatusUpdate parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ERSStatusUpdate) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static ERSStatusUpdate parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ERSStatusUpdate) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ERSStatusUpdate parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ERSStatusUpdate) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static ERSStatusUpdate parseFrom(CodedInputStream codedInputStream)
      throws java.io.IOException {
        return (ERSStatusUpdate) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ERSStatusUpdate parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
      throws java.io.IOException {
        return (ERSStatusUpdate) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static ERSStatusUpdate parseFrom(InputStream inputStream)
      throws java.io.IOException {
        return (ERSStatusUpdate) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ERSStatusUpdate parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
      throws java.io.IOException {
        return (ERSStatusUpdate) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ERSStatusUpdate parseFrom(byte[] bArr)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ERSStatusUpdate) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static ERSStatusUpdate parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ERSStatusUpdate) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Parser<ERSStatusUpdate> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setErsStatus(ErsStatus ersStatus) {
        ersStatus.getClass();
        this.ersStatus_ = ersStatus;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ERSStatusUpdate();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"ersStatus_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ERSStatusUpdate> parser = PARSER;
                if (parser == null) {
                    synchronized (ERSStatusUpdate.class) {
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

    public boolean hasErsStatus() {
        return this.ersStatus_ != null;
    }
}
