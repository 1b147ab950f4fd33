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

public final class SetParkClimaTimerListRequest extends GeneratedMessageLite<SetParkClimaTimerListRequest, SetParkClimaTimerListRequest.Builder> implements MessageLiteOrBuilder {
    private static final SetParkClimaTimerListRequest DEFAULT_INSTANCE = new SetParkClimaTimerListRequest();
    private static volatile Parser<SetParkClimaTimerListRequest> PARSER;
    public static final int TIMER_LIST_FIELD_NUMBER = 1;
    private ListWithParkingSolvezaTimers timerList_;

    private SetParkClimaTimerListRequest() {
    }

    public boolean hasTimerList() {
        return this.timerList_ != null;
    }

    public ListWithParkingSolvezaTimers getTimerList() {
        ListWithParkingSolvezaTimers listWithParkingSolvezaTimers = this.timerList_;
        return listWithParkingSolvezaTimers == null ? ListWithParkingSolvezaTimers.getDefaultInstance() : listWithParkingSolvezaTimers;
    }

    private void setTimerList(ListWithParkingSolvezaTimers value) {
        value.getClass();
        this.timerList_ = value;
    }

    private void mergeTimerList(ListWithParkingSolvezaTimers value) {
        value.getClass();
        ListWithParkingSolvezaTimers listWithParkingSolvezaTimers = this.timerList_;
        if (listWithParkingSolvezaTimers == null || listWithParkingSolvezaTimers == ListWithParkingSolvezaTimers.getDefaultInstance()) {
            this.timerList_ = value;
        } else {
            this.timerList_ = (ListWithParkingSolvezaTimers) ListWithParkingSolvezaTimers.newBuilder(this.timerList_).mergeFrom(value).buildPartial();
        }
    }

    private void clearTimerList() {
        this.timerList_ = null;
    }

    public static SetParkClimaTimerListRequest parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SetParkClimaTimerListRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SetParkClimaTimerListRequest parseFrom(CodedInputStream data)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SetParkClimaTimerListRequest parseFrom(CodedInputStream data, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SetParkClimaTimerListRequest parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SetParkClimaTimerListRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SetParkClimaTimerListRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SetParkClimaTimerListRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SetParkClimaTimerListRequest parseFrom(InputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SetParkClimaTimerListRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SetParkClimaTimerListRequest parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SetParkClimaTimerListRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(SetParkClimaTimerListRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static SetParkClimaTimerListRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SetParkClimaTimerListRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SetParkClimaTimerListRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\t", new Object[]{"timerList_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SetParkClimaTimerListRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (SetParkClimaTimerListRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    static {
        GeneratedMessageLite.registerDefaultInstance(SetParkClimaTimerListRequest.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SetParkClimaTimerListRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(SetParkClimaTimerListRequest.DEFAULT_INSTANCE);
        }

        public Builder setTimerList(ListWithParkingSolvezaTimers value) {
            copyOnWrite();
            ((SetParkClimaTimerListRequest) this.instance).setTimerList(value);
            return this;
        }
    }
}
