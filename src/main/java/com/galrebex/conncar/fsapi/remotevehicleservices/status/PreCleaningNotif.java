package com.galrebex.conncar.fsapi.remotevehicleservices.status;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PreCleaningNotif extends GeneratedMessageLite<PreCleaningNotif, PreCleaningNotif.Builder> implements MessageLiteOrBuilder {
    private static final PreCleaningNotif DEFAULT_INSTANCE;
    public static final int NOTIFICATION_FIELD_NUMBER = 1;
    private static volatile Parser<PreCleaningNotif> PARSER;
    private int notification_ = 0;

    private PreCleaningNotif() {
    }

    private void clearNotification() {
        this.notification_ = 0;
    }

    public static PreCleaningNotif getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PreCleaningNotif> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setNotification(PreCleaningNotifType notificationType) {
        this.notification_ = notificationType.getNumber();
    }

    private void setNotificationValue(int i) {
        this.notification_ = i;
    }

    static {
        PreCleaningNotif preCleaningNotif = new PreCleaningNotif();
        DEFAULT_INSTANCE = preCleaningNotif;
        GeneratedMessageLite.registerDefaultInstance(PreCleaningNotif.class, preCleaningNotif);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PreCleaningNotif();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f", new Object[]{"notification_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<PreCleaningNotif> parser = PARSER;
                if (parser == null) {
                    synchronized (PreCleaningNotif.class) {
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

    public PreCleaningNotifType getNotification() {
        PreCleaningNotifType preCleaningNotifType;
        PreCleaningNotifType found = PreCleaningNotifType.forNumber(this.notification_);
        if (found == null) {
            preCleaningNotifType = PreCleaningNotifType.UNRECOGNIZED;
        } else {
            preCleaningNotifType = found;
        }
        return preCleaningNotifType;
    }

    public int getNotificationValue() {
        return this.notification_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PreCleaningNotif, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(PreCleaningNotif.DEFAULT_INSTANCE);
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PreCleaningNotif preCleaningNotif) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(preCleaningNotif);
    }

    public static PreCleaningNotif parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PreCleaningNotif parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PreCleaningNotif parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PreCleaningNotif parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PreCleaningNotif parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PreCleaningNotif parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PreCleaningNotif parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PreCleaningNotif parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PreCleaningNotif parseFrom(InputStream input)
      throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PreCleaningNotif parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PreCleaningNotif parseFrom(CodedInputStream input)
      throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PreCleaningNotif parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
