package com.galrebex.conncar.fsapi.remotevehicleservices.exterior;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExteriorTankLidStatus extends GeneratedMessageLite<ExteriorTankLidStatus, ExteriorTankLidStatus.Builder> implements MessageLiteOrBuilder {
    private static final ExteriorTankLidStatus DEFAULT_INSTANCE;
    public static final int OPEN_STATUS_FIELD_NUMBER = 1;
    private static volatile Parser<ExteriorTankLidStatus> PARSER;
    private int openStatus_;

    static {
        ExteriorTankLidStatus defaultInstance = new ExteriorTankLidStatus();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ExteriorTankLidStatus.class, defaultInstance);
    }

    private ExteriorTankLidStatus() {
    }

    private void clearOpenStatus() {
        this.openStatus_ = 0;
    }

    public static ExteriorTankLidStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorTankLidStatus.Builder newBuilder() {
        return (com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorTankLidStatus.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ExteriorTankLidStatus parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
        return (ExteriorTankLidStatus) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ExteriorTankLidStatus parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ExteriorTankLidStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<ExteriorTankLidStatus> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setOpenStatus(OpenStatus v) {
        this.openStatus_ = v.getNumber();
    }

    private void setOpenStatusValue(int v) {
        this.openStatus_ = v;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ExteriorTankLidStatus();
            case NEW_BUILDER:
                return new ExteriorTankLidStatus.Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f", new Object[]{"openStatus_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ExteriorTankLidStatus> parser = PARSER;
                if (parser == null) {
                    synchronized (ExteriorTankLidStatus.class) {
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

    public OpenStatus getOpenStatus() {
        OpenStatus result = OpenStatus.forNumber(this.openStatus_);
        return result == null ? OpenStatus.UNRECOGNIZED : result;
    }

    public int getOpenStatusValue() {
        return this.openStatus_;
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorTankLidStatus.Builder newBuilder(ExteriorTankLidStatus prototype) {
        return (com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorTankLidStatus.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ExteriorTankLidStatus parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return (ExteriorTankLidStatus) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ExteriorTankLidStatus parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ExteriorTankLidStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ExteriorTankLidStatus parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ExteriorTankLidStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ExteriorTankLidStatus parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ExteriorTankLidStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ExteriorTankLidStatus parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ExteriorTankLidStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ExteriorTankLidStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return (ExteriorTankLidStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ExteriorTankLidStatus parseFrom(InputStream input)
      throws java.io.IOException {
        return (ExteriorTankLidStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ExteriorTankLidStatus parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return (ExteriorTankLidStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ExteriorTankLidStatus parseFrom(CodedInputStream input)
      throws java.io.IOException {
        return (ExteriorTankLidStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ExteriorTankLidStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return (ExteriorTankLidStatus) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ExteriorTankLidStatus, com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorTankLidStatus.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ExteriorTankLidStatus.DEFAULT_INSTANCE);
        }
    }
}
