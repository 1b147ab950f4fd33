package com.galrebex.conncar.fsapi.remotevehicleservices.exterior;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExteriorTailgateStatus extends GeneratedMessageLite<ExteriorTailgateStatus, ExteriorTailgateStatus.Builder> implements MessageLiteOrBuilder {
    private static final ExteriorTailgateStatus DEFAULT_INSTANCE;
    public static final int STATUS_FIELD_NUMBER = 1;
    private static volatile Parser<ExteriorTailgateStatus> PARSER;
    private DoorStatus status_;

    static {
        DEFAULT_INSTANCE = new ExteriorTailgateStatus();
        GeneratedMessageLite.registerDefaultInstance(ExteriorTailgateStatus.class, DEFAULT_INSTANCE);
    }

    private ExteriorTailgateStatus() {
    }

    private void clearStatus() {
        this.status_ = null;
    }

    public static ExteriorTailgateStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeStatus(DoorStatus v) {
        v.getClass();
        DoorStatus doorStatus = this.status_;
        if (doorStatus != null && (doorStatus != DoorStatus.getDefaultInstance())) {
            this.status_ = DoorStatus.newBuilder(this.status_).mergeFrom(v).buildPartial();
        } else {
            this.status_ = v;
        }
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorTailgateStatus.Builder newBuilder() {
        return (com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorTailgateStatus.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ExteriorTailgateStatus parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
        return (ExteriorTailgateStatus) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ExteriorTailgateStatus parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ExteriorTailgateStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<ExteriorTailgateStatus> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setStatus(DoorStatus v) {
        v.getClass();
        this.status_ = v;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ExteriorTailgateStatus();
            case NEW_BUILDER:
                return new ExteriorTailgateStatus.Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"status_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ExteriorTailgateStatus> parser = PARSER;
                if (parser == null) {
                    synchronized (ExteriorTailgateStatus.class) {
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

    public DoorStatus getStatus() {
        DoorStatus doorStatus = this.status_;
        return doorStatus == null ? DoorStatus.getDefaultInstance() : doorStatus;
    }

    public boolean hasStatus() {
        return this.status_ != null;
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorTailgateStatus.Builder newBuilder(ExteriorTailgateStatus prototype) {
        return (com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorTailgateStatus.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ExteriorTailgateStatus parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return (ExteriorTailgateStatus) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ExteriorTailgateStatus parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ExteriorTailgateStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ExteriorTailgateStatus parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ExteriorTailgateStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ExteriorTailgateStatus parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ExteriorTailgateStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ExteriorTailgateStatus parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ExteriorTailgateStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ExteriorTailgateStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ExteriorTailgateStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ExteriorTailgateStatus parseFrom(InputStream input)
      throws java.io.IOException {
        return (ExteriorTailgateStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ExteriorTailgateStatus parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return (ExteriorTailgateStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ExteriorTailgateStatus parseFrom(CodedInputStream input)
      throws java.io.IOException {
        return (ExteriorTailgateStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ExteriorTailgateStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return (ExteriorTailgateStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ExteriorTailgateStatus, com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorTailgateStatus.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ExteriorTailgateStatus.DEFAULT_INSTANCE);
        }
    }
}
