package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ListWithParkingSolvezaTimers;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ParkClimaTimerListUpdate extends GeneratedMessageLite<ParkClimaTimerListUpdate, ParkClimaTimerListUpdate.ParkClimaTimerListUpdateBuilder> implements MessageLiteOrBuilder {
    private static final ParkClimaTimerListUpdate DEFAULT_INSTANCE;
    private static volatile Parser<ParkClimaTimerListUpdate> PARSER = null;
    public static final int TIMER_LIST_FIELD_NUMBER = 1;
    private ListWithParkingSolvezaTimers timerList_;

    public final static class ParkClimaTimerListUpdateBuilder extends GeneratedMessageLite.Builder<ParkClimaTimerListUpdate, ParkClimaTimerListUpdateBuilder> implements MessageLiteOrBuilder {
        private ParkClimaTimerListUpdateBuilder() {
            super(ParkClimaTimerListUpdate.DEFAULT_INSTANCE);
        }
    }

    static {
        ParkClimaTimerListUpdate parkClimaTimerListUpdate = new ParkClimaTimerListUpdate();
        DEFAULT_INSTANCE = parkClimaTimerListUpdate;
        GeneratedMessageLite.registerDefaultInstance(ParkClimaTimerListUpdate.class, parkClimaTimerListUpdate);
    }

    private ParkClimaTimerListUpdate() {
    }

    private void clearTimerList() {
        this.timerList_ = null;
    }

    public static ParkClimaTimerListUpdate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeTimerList(ListWithParkingSolvezaTimers listWithParkingSolvezaTimers) {
        listWithParkingSolvezaTimers.getClass();
        ListWithParkingSolvezaTimers currentTimerList = this.timerList_;
        if (currentTimerList == null || currentTimerList == ListWithParkingSolvezaTimers.getDefaultInstance()) {
            this.timerList_ = listWithParkingSolvezaTimers;
            return;
        }
        this.timerList_ = (ListWithParkingSolvezaTimers) ListWithParkingSolvezaTimers.newBuilder(this.timerList_).mergeFrom(listWithParkingSolvezaTimers).buildPartial();
    }

    public static ParkClimaTimerListUpdateBuilder newBuilder() {
        return (ParkClimaTimerListUpdateBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ParkClimaTimerListUpdateBuilder newBuilder(ParkClimaTimerListUpdate parkClimaTimerListUpdate) {
        return (ParkClimaTimerListUpdateBuilder) DEFAULT_INSTANCE.createBuilder(parkClimaTimerListUpdate);
    }

    public static ParkClimaTimerListUpdate parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ParkClimaTimerListUpdate parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ParkClimaTimerListUpdate parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static ParkClimaTimerListUpdate parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static ParkClimaTimerListUpdate parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ParkClimaTimerListUpdate parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static ParkClimaTimerListUpdate parseFrom(CodedInputStream codedInputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ParkClimaTimerListUpdate parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    public static ParkClimaTimerListUpdate parseFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ParkClimaTimerListUpdate parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ParkClimaTimerListUpdate parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ParkClimaTimerListUpdate parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<ParkClimaTimerListUpdate> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setTimerList(ListWithParkingSolvezaTimers listWithParkingSolvezaTimers) {
        listWithParkingSolvezaTimers.getClass();
        this.timerList_ = listWithParkingSolvezaTimers;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ParkClimaTimerListUpdate();
            case NEW_BUILDER:
                return new ParkClimaTimerListUpdateBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"timerList_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ParkClimaTimerListUpdate> parser = PARSER;
                if (parser == null) {
                    synchronized (ParkClimaTimerListUpdate.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    public ListWithParkingSolvezaTimers getTimerList() {
        ListWithParkingSolvezaTimers listWithParkingSolvezaTimers = this.timerList_;
        return listWithParkingSolvezaTimers == null ? ListWithParkingSolvezaTimers.getDefaultInstance() : listWithParkingSolvezaTimers;
    }

    public boolean hasTimerList() {
        return this.timerList_ != null;
    }
}
