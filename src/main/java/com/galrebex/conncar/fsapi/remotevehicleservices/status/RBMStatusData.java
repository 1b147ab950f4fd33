package com.galrebex.conncar.fsapi.remotevehicleservices.status;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class RBMStatusData extends GeneratedMessageLite<RBMStatusData, RBMStatusData.Builder> implements MessageLiteOrBuilder {
    public static final int CHARGE_STATUS_FIELD_NUMBER = 1;
    private static final RBMStatusData DEFAULT_INSTANCE;
    public static final int DIST_TO_EMPTY_FIELD_NUMBER = 2;
    private static volatile Parser<RBMStatusData> PARSER = null;
    public static final int TIME_TO_FULLY_CHARGED_FIELD_NUMBER = 3;
    private int chargeStatus_;
    private int distToEmpty_;
    private int timeToFullyCharged_;

    private RBMStatusData() {
    }

    private void clearChargeStatus() {
        this.chargeStatus_ = 0;
    }

    private void clearDistToEmpty() {
        this.distToEmpty_ = 0;
    }

    private void clearTimeToFullyCharged() {
        this.timeToFullyCharged_ = 0;
    }

    public static RBMStatusData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Parser<RBMStatusData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setChargeStatus(int i) {
        this.chargeStatus_ = i;
    }

    private void setDistToEmpty(int i) {
        this.distToEmpty_ = i;
    }

    private void setTimeToFullyCharged(int i) {
        this.timeToFullyCharged_ = i;
    }

    static {
        RBMStatusData rBMStatusData = new RBMStatusData();
        DEFAULT_INSTANCE = rBMStatusData;
        GeneratedMessageLite.registerDefaultInstance(RBMStatusData.class, rBMStatusData);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RBMStatusData();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0004", new Object[]{"chargeStatus_", "distToEmpty_", "timeToFullyCharged_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<RBMStatusData> parser = PARSER;
                if (parser == null) {
                    synchronized (RBMStatusData.class) {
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

    public int getChargeStatus() {
        return this.chargeStatus_;
    }

    public int getDistToEmpty() {
        return this.distToEmpty_;
    }

    public int getTimeToFullyCharged() {
        return this.timeToFullyCharged_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RBMStatusData, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(RBMStatusData.DEFAULT_INSTANCE);
        }
    }

    public static Builder newBuilder(RBMStatusData rBMStatusData) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(rBMStatusData);
    }

    public static RBMStatusData parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RBMStatusData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RBMStatusData parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RBMStatusData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RBMStatusData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RBMStatusData parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RBMStatusData parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RBMStatusData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RBMStatusData parseFrom(InputStream input)
      throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RBMStatusData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RBMStatusData parseFrom(CodedInputStream input)
      throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RBMStatusData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
