package com.galrebex.conncar.fsapi.remotevehicleservices.status;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ParkingSolvezaNotif extends GeneratedMessageLite<ParkingSolvezaNotif, ParkingSolvezaNotif.Builder> implements MessageLiteOrBuilder {
    private static final ParkingSolvezaNotif DEFAULT_INSTANCE = new ParkingSolvezaNotif();
    public static final int NOTIFICATION_FIELD_NUMBER = 1;
    private static volatile Parser<ParkingSolvezaNotif> PARSER;
    private int notification_;

    static {
        GeneratedMessageLite.registerDefaultInstance(ParkingSolvezaNotif.class, DEFAULT_INSTANCE);
    }

    private ParkingSolvezaNotif() {
    }

    private void clearNotification() {
        this.notification_ = 0;
    }

    public static ParkingSolvezaNotif getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ParkingSolvezaNotif parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ParkingSolvezaNotif parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<ParkingSolvezaNotif> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setNotification(ParkingSolvezaNotificationType parkingSolvezaNotificationType) {
        this.notification_ = parkingSolvezaNotificationType.getNumber();
    }

    private void setNotificationValue(int i) {
        this.notification_ = i;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ParkingSolvezaNotif();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f", new Object[]{"notification_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ParkingSolvezaNotif> parser = PARSER;
                if (parser == null) {
                    synchronized (ParkingSolvezaNotif.class) {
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

    public ParkingSolvezaNotificationType getNotification() {
        ParkingSolvezaNotificationType forNumber = ParkingSolvezaNotificationType.forNumber(this.notification_);
        return forNumber == null ? ParkingSolvezaNotificationType.UNRECOGNIZED : forNumber;
    }

    public int getNotificationValue() {
        return this.notification_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ParkingSolvezaNotif, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ParkingSolvezaNotif.DEFAULT_INSTANCE);
        }
    }

    public static Builder newBuilder(ParkingSolvezaNotif parkingSolvezaNotif) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(parkingSolvezaNotif);
    }

    public static ParkingSolvezaNotif parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ParkingSolvezaNotif parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static ParkingSolvezaNotif parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ParkingSolvezaNotif parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static ParkingSolvezaNotif parseFrom(byte[] bytes)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static ParkingSolvezaNotif parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static ParkingSolvezaNotif parseFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ParkingSolvezaNotif parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ParkingSolvezaNotif parseFrom(CodedInputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ParkingSolvezaNotif parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
