package com.galrebex.api.common;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public  final class CommonTypes extends
        GeneratedMessageLite<CommonTypes,
                CommonTypes.CommonTypesBuilder> implements
        MessageLiteOrBuilder {
    private CommonTypes() {
    }
    public static CommonTypes parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CommonTypes parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CommonTypes parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static final class SessionId extends
            GeneratedMessageLite<SessionId,
                    SessionId.SessionIdBuilder> implements
            SessionIdOrBuilder {
        private SessionId() {
            sessionId_ = ByteString.EMPTY;
        }
        public static final int SESSION_ID_FIELD_NUMBER = 1;
        private ByteString sessionId_;

        public static SessionId parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SessionId parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SessionId parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        /**
         * <code>bytes session_id = 1;</code>
         */
        public ByteString getSessionId() {
            return sessionId_;
        }
        /**
         * <code>bytes session_id = 1;</code>
         */
        private void setSessionId(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sessionId_ = value;
        }
        /**
         * <code>bytes session_id = 1;</code>
         */
        private void clearSessionId() {

            sessionId_ = getDefaultInstance().getSessionId();
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SessionId();
                }
                case NEW_BUILDER: {
                    return new SessionId.SessionIdBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "sessionId_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<SessionId> parser = PARSER;
                    if (parser == null) {
                        synchronized (SessionId.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<SessionId>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Protobuf type {@code CommonTypes.SessionId}
         */
        public static final class SessionIdBuilder extends
                GeneratedMessageLite.Builder<
                        SessionId, SessionId.SessionIdBuilder> implements
                SessionIdOrBuilder {
            private SessionIdBuilder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>bytes session_id = 1;</code>
             * @return This builder for chaining.
             */
            public SessionId.SessionIdBuilder setSessionId(ByteString value) {
                copyOnWrite();
                instance.setSessionId(value);
                return this;
            }
        }


        public static SessionId parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SessionId parseFrom(ByteString data,
                                          ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static SessionId parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static SessionId parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    data,
                    extensionRegistry);
        }
        public static SessionId parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static SessionId parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }public static SessionId parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SessionId parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static SessionId parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE,
                    input,
                    extensionRegistry);
        }

        public static SessionId getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static SessionIdBuilder newBuilder() {
            return (SessionIdBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static SessionIdBuilder newBuilder(SessionId prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Parser<SessionId> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static final SessionId DEFAULT_INSTANCE;
        static {
            SessionId defaultInstance = new SessionId();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    SessionId.class, defaultInstance);
        }

        private static volatile Parser<SessionId> PARSER;
    }
    public interface SessionIdOrBuilder extends
            MessageLiteOrBuilder {

    }
    public static final class TimeStampShort extends
            GeneratedMessageLite<TimeStampShort,
                    TimeStampShort.TimeStampShortBuilder> implements
            MessageLiteOrBuilder {
        private TimeStampShort() {
        }
        public static final int SECONDS_FIELD_NUMBER = 1;
        private int seconds_;
        /**
         * <code>uint32 seconds = 1;</code>
         * @return The seconds.
         */
        public int getSeconds() {
            return seconds_;
        }
        /**
         * <code>uint32 seconds = 1;</code>
         * @param value The seconds to set.
         */
        private void setSeconds(int value) {

            seconds_ = value;
        }
        /**
         * <code>uint32 seconds = 1;</code>
         */
        private void clearSeconds() {

            seconds_ = 0;
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new TimeStampShort();
                }
                case NEW_BUILDER: {
                    return new TimeStampShort.TimeStampShortBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "seconds_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<TimeStampShort> parser = PARSER;
                    if (parser == null) {
                        synchronized (TimeStampShort.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<TimeStampShort>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Protobuf type {@code CommonTypes.TimeStampShort}
         */
        public static final class TimeStampShortBuilder extends
                GeneratedMessageLite.Builder<
                        TimeStampShort, TimeStampShort.TimeStampShortBuilder> implements
                MessageLiteOrBuilder {
            private TimeStampShortBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }
        public static TimeStampShort parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static TimeStampShort parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TimeStampShort parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static TimeStampShort parseFrom(ByteString data,
                                               ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TimeStampShort parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static TimeStampShort parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TimeStampShort parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TimeStampShort parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }public static TimeStampShort parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static TimeStampShort parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TimeStampShort parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static TimeStampShort parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE,
                    input,
                    extensionRegistry);
        }

        public static TimeStampShort getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static TimeStampShortBuilder newBuilder() {
            return (TimeStampShortBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static TimeStampShortBuilder newBuilder(TimeStampShort prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Parser<TimeStampShort> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static final TimeStampShort DEFAULT_INSTANCE;
        static {
            TimeStampShort defaultInstance = new TimeStampShort();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    TimeStampShort.class, defaultInstance);
        }

        private static volatile Parser<TimeStampShort> PARSER;
    }
    public static final class TimeStamp extends
            GeneratedMessageLite<TimeStamp,
                    TimeStamp.Builder> implements
            MessageLiteOrBuilder {
        private TimeStamp() {
        }
        public static final int SECONDS_FIELD_NUMBER = 1;
        private long seconds_;
        public long getSeconds() {
            return seconds_;
        }
        private void setSeconds(long value) {

            seconds_ = value;
        }
        private void clearSeconds() {

            seconds_ = 0L;
        }

        public static final int NANOS_FIELD_NUMBER = 2;
        private int nanos_;
        public int getNanos() {
            return nanos_;
        }
        private void setNanos(int value) {

            nanos_ = value;
        }
        private void clearNanos() {

            nanos_ = 0;
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new TimeStamp();
                }
                case NEW_BUILDER: {
                    return new TimeStamp.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "seconds_",
                            "nanos_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<TimeStamp> parser = PARSER;
                    if (parser == null) {
                        synchronized (TimeStamp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<TimeStamp>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Protobuf type {@code CommonTypes.TimeStamp}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        TimeStamp, TimeStamp.Builder> implements
                MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @param value The seconds to set.
             * @return This builder for chaining.
             */
            public TimeStamp.Builder setSeconds(long value) {
                copyOnWrite();
                instance.setSeconds(value);
                return this;
            }
        }
        public static TimeStamp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    data,
                    extensionRegistry);
        }
        public static TimeStamp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TimeStamp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }public static TimeStamp parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static TimeStamp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TimeStamp parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static TimeStamp parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TimeStamp parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static TimeStamp parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static TimeStamp parseFrom(ByteString data,
                                          ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TimeStamp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static TimeStamp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE,
                    input,
                    extensionRegistry);
        }

        public static TimeStamp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(TimeStamp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Parser<TimeStamp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static final TimeStamp DEFAULT_INSTANCE;
        static {
            TimeStamp defaultInstance = new TimeStamp();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    TimeStamp.class, defaultInstance);
        }

        private static volatile Parser<TimeStamp> PARSER;
    }
    public enum OnOffNoReq
            implements
            Internal.EnumLite {
        ON_OFF_NO_REQ_NO_REQ(0),
        ON_OFF_NO_REQ_ON(1),
        ON_OFF_NO_REQ_OFF(2),
        UNRECOGNIZED(-1),
    ;
        static {
            new Internal.EnumLiteMap<OnOffNoReq>() {
                @Override
                public OnOffNoReq findValueByNumber(int number) {
                    return OnOffNoReq.forNumber(number);
                }
            };
        }


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static OnOffNoReq forNumber(int value) {
            switch (value) {
                case 0: return ON_OFF_NO_REQ_NO_REQ;
                case 1: return ON_OFF_NO_REQ_ON;
                case 2: return ON_OFF_NO_REQ_OFF;
                default: return null;
            }
        }


        private final int value;


        private  OnOffNoReq(int value) {
            this.value = value;
        }
    }
    public static final class TransactionId extends
            GeneratedMessageLite<TransactionId,
                    TransactionId.TransactionIdBuilder> implements
            MessageLiteOrBuilder {
        private TransactionId() {
            transactionId_ = ByteString.EMPTY;
        }
        public static final int TRANSACTION_ID_FIELD_NUMBER = 1;
        private ByteString transactionId_;

        public static TransactionId parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static TransactionId parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        /**
         * <code>bytes transaction_id = 1;</code>
         */
        public ByteString getTransactionId() {
            return transactionId_;
        }
        /**
         * <code>bytes transaction_id = 1;</code>
         */
        private void setTransactionId(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            transactionId_ = value;
        }
        /**
         * <code>bytes transaction_id = 1;</code>
         */
        private void clearTransactionId() {

            transactionId_ = getDefaultInstance().getTransactionId();
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new TransactionId();
                }
                case NEW_BUILDER: {
                    return new TransactionId.TransactionIdBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "transactionId_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<TransactionId> parser = PARSER;
                    if (parser == null) {
                        synchronized (TransactionId.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<TransactionId>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Protobuf type {@code CommonTypes.TransactionId}
         */
        public static final class TransactionIdBuilder extends
                GeneratedMessageLite.Builder<
                        TransactionId, TransactionId.TransactionIdBuilder> implements
                MessageLiteOrBuilder {
            private TransactionIdBuilder() {
                super(DEFAULT_INSTANCE);
            }



            /**
             * <code>bytes transaction_id = 1;</code>
             * @return This builder for chaining.
             */
            public TransactionId.TransactionIdBuilder setTransactionId(ByteString value) {
                copyOnWrite();
                instance.setTransactionId(value);
                return this;
            }
        }
        public static TransactionId parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE,
                    data,
                    extensionRegistry);
        }

        public static TransactionId parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TransactionId parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static TransactionId parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TransactionId parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TransactionId parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }public static TransactionId parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static TransactionId parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TransactionId parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static TransactionId parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE,
                    input,
                    extensionRegistry);
        }

        public static TransactionId getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static TransactionIdBuilder newBuilder() {
            return (TransactionIdBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static TransactionIdBuilder newBuilder(TransactionId prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Parser<TransactionId> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static final TransactionId DEFAULT_INSTANCE;
        static {
            TransactionId defaultInstance = new TransactionId();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    TransactionId.class, defaultInstance);
        }

        private static volatile Parser<TransactionId> PARSER;
    }

    public static CommonTypesBuilder newBuilder() {
        return (CommonTypesBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static CommonTypesBuilder newBuilder(CommonTypes prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static CommonTypes getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class CommonTypesBuilder
            extends Builder<CommonTypes, CommonTypesBuilder>
            implements MessageLiteOrBuilder {
        private CommonTypesBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CommonTypes();
            }

            case NEW_BUILDER: {
                return new CommonTypesBuilder();
            }

            case BUILD_MESSAGE_INFO: {
                byte[] bytes = new byte[] {
                        0,0 };

                String info = new String(bytes, StandardCharsets.UTF_8);

                return newMessageInfo(DEFAULT_INSTANCE, info, null);
            }

            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }

            case GET_PARSER: {
                Parser<CommonTypes> parser = PARSER;

                if (parser == null) {
                    synchronized (CommonTypes.class) {
                        parser = PARSER;

                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }

            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }

            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }

            default:
                throw new UnsupportedOperationException();
        }
    }
    private static final CommonTypes DEFAULT_INSTANCE;
    static {
        CommonTypes defaultInstance = new CommonTypes();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                CommonTypes.class, defaultInstance);
    }

    private static volatile Parser<CommonTypes> PARSER;

    public static CommonTypes parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE,
                data,
                extensionRegistry);
    }
    public static CommonTypes parseFrom(
            InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CommonTypes parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }public static CommonTypes parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CommonTypes parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CommonTypes parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE,
                input,
                extensionRegistry);
    }

    public static Parser<CommonTypes> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
    public static CommonTypes parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE,
                data,
                extensionRegistry);
    }
    public static CommonTypes parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CommonTypes parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
}
