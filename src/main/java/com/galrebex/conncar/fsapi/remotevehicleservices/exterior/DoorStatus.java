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

public final class DoorStatus extends GeneratedMessageLite<DoorStatus, DoorStatus.Builder> implements MessageLiteOrBuilder {
    public static final int LOCK_STATUS_FIELD_NUMBER = 1;
    public static final int OPEN_STATUS_FIELD_NUMBER = 2;
    public static final int ALARM_STATUS_FIELD_NUMBER = 3;
    private static final DoorStatus DEFAULT_INSTANCE;
    private static volatile Parser<DoorStatus> PARSER;
    private int alarmStatus_;
    private int lockStatus_;
    private int openStatus_;

    public static final class Builder extends GeneratedMessageLite.Builder<DoorStatus, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DoorStatus.DEFAULT_INSTANCE);
        }
    }

    static {
        DoorStatus doorStatus = new DoorStatus();
        DEFAULT_INSTANCE = doorStatus;
        GeneratedMessageLite.registerDefaultInstance(DoorStatus.class, doorStatus);
    }

    private DoorStatus() {
    }

    private void clearAlarmStatus() {
        this.alarmStatus_ = 0;
    }

    private void clearLockStatus() {
        this.lockStatus_ = 0;
    }

    private void clearOpenStatus() {
        this.openStatus_ = 0;
    }

    public static DoorStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DoorStatus parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DoorStatus parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<DoorStatus> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAlarmStatus(AlarmStatus alarmStatus) {
        this.alarmStatus_ = alarmStatus.getNumber();
    }

    private void setAlarmStatusValue(int value) {
        this.alarmStatus_ = value;
    }

    private void setLockStatus(LockStatus lockStatus) {
        this.lockStatus_ = lockStatus.getNumber();
    }

    private void setLockStatusValue(int value) {
        this.lockStatus_ = value;
    }

    private void setOpenStatus(OpenStatus openStatus) {
        this.openStatus_ = openStatus.getNumber();
    }

    private void setOpenStatusValue(int value) {
        this.openStatus_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new DoorStatus();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0002\f\u0003\f", new Object[]{"lockStatus_", "openStatus_", "alarmStatus_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DoorStatus> parser = PARSER;
                if (parser == null) {
                    synchronized (DoorStatus.class) {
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

    public AlarmStatus getAlarmStatus() {
        AlarmStatus alarmStatus = AlarmStatus.forNumber(this.alarmStatus_);
        return alarmStatus == null ? AlarmStatus.UNRECOGNIZED : alarmStatus;
    }

    public int getAlarmStatusValue() {
        return this.alarmStatus_;
    }

    public LockStatus getLockStatus() {
        LockStatus lockStatus = LockStatus.forNumber(this.lockStatus_);
        return lockStatus == null ? LockStatus.UNRECOGNIZED : lockStatus;
    }

    public int getLockStatusValue() {
        return this.lockStatus_;
    }

    public OpenStatus getOpenStatus() {
        OpenStatus openStatus = OpenStatus.forNumber(this.openStatus_);
        return openStatus == null ? OpenStatus.UNRECOGNIZED : openStatus;
    }

    public int getOpenStatusValue() {
        return this.openStatus_;
    }

    public static Builder newBuilder(DoorStatus doorStatus) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(doorStatus);
    }

    public static DoorStatus parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DoorStatus parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static DoorStatus parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static DoorStatus parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static DoorStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DoorStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DoorStatus parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DoorStatus parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DoorStatus parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DoorStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
