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

public final class WindowStatus extends GeneratedMessageLite<WindowStatus, WindowStatus.Builder> implements MessageLiteOrBuilder {
    private static final WindowStatus DEFAULT_INSTANCE;
    public static final int OPEN_STATUS_FIELD_NUMBER = 1;
    private static volatile Parser<WindowStatus> PARSER;
    private int openStatus_;
    
    static {
        final WindowStatus defaultInstance = new WindowStatus();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(WindowStatus.class, defaultInstance);
    }
    
    private WindowStatus() {
    }
    
    private void clearOpenStatus() {
        this.openStatus_ = 0;
    }
    
    public static WindowStatus getDefaultInstance() {
        return WindowStatus.DEFAULT_INSTANCE;
    }
    
    public static WindowStatus.Builder newBuilder() {
        return (WindowStatus.Builder)WindowStatus.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static WindowStatus.Builder newBuilder(final WindowStatus windowStatus) {
        return (WindowStatus.Builder)WindowStatus.DEFAULT_INSTANCE.createBuilder(windowStatus);
    }
    
    public static WindowStatus parseDelimitedFrom(final InputStream inputStream) throws IOException {
        return (WindowStatus)GeneratedMessageLite.parseDelimitedFrom(WindowStatus.DEFAULT_INSTANCE, inputStream);
    }
    
    public static WindowStatus parseDelimitedFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return (WindowStatus)GeneratedMessageLite.parseDelimitedFrom(WindowStatus.DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }
    
    public static WindowStatus parseFrom(final ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (WindowStatus)GeneratedMessageLite.parseFrom(WindowStatus.DEFAULT_INSTANCE, byteBuffer);
    }
    
    public static WindowStatus parseFrom(final ByteBuffer byteBuffer, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (WindowStatus)GeneratedMessageLite.parseFrom(WindowStatus.DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }
    
    public static WindowStatus parseFrom(final ByteString byteString) throws InvalidProtocolBufferException {
        return (WindowStatus)GeneratedMessageLite.parseFrom(WindowStatus.DEFAULT_INSTANCE, byteString);
    }
    
    public static WindowStatus parseFrom(final ByteString byteString, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (WindowStatus)GeneratedMessageLite.parseFrom(WindowStatus.DEFAULT_INSTANCE, byteString, extensionRegistry);
    }
    
    public static WindowStatus parseFrom(final CodedInputStream codedInputStream) throws IOException {
        return (WindowStatus)GeneratedMessageLite.parseFrom(WindowStatus.DEFAULT_INSTANCE, codedInputStream);
    }
    
    public static WindowStatus parseFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return (WindowStatus)GeneratedMessageLite.parseFrom(WindowStatus.DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }
    
    public static WindowStatus parseFrom(final InputStream inputStream) throws IOException {
        return (WindowStatus)GeneratedMessageLite.parseFrom(WindowStatus.DEFAULT_INSTANCE, inputStream);
    }
    
    public static WindowStatus parseFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return (WindowStatus)GeneratedMessageLite.parseFrom(WindowStatus.DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }
    
    public static WindowStatus parseFrom(final byte[] array) throws InvalidProtocolBufferException {
        return (WindowStatus)GeneratedMessageLite.parseFrom(WindowStatus.DEFAULT_INSTANCE, array);
    }
    
    public static WindowStatus parseFrom(final byte[] array, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (WindowStatus)GeneratedMessageLite.parseFrom(WindowStatus.DEFAULT_INSTANCE, array, extensionRegistry);
    }
    
    public static Parser<WindowStatus> parser() {
        return WindowStatus.DEFAULT_INSTANCE.getParserForType();
    }
    
    private void setOpenStatus(final OpenStatus openStatus) {
        this.openStatus_ = openStatus.getNumber();
    }
    
    private void setOpenStatusValue(final int openStatus_) {
        this.openStatus_ = openStatus_;
    }
    
    @Override
    protected final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke methodToInvoke, final Object o, final Object o2) {
        switch (methodToInvoke) {
            default: {
                throw new UnsupportedOperationException();
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case GET_PARSER: {
                Parser<WindowStatus> parser;
                if ((parser = WindowStatus.PARSER) == null) {
                    synchronized (WindowStatus.class) {
                        if ((parser = WindowStatus.PARSER) == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(WindowStatus.DEFAULT_INSTANCE);
                            WindowStatus.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_DEFAULT_INSTANCE: {
                return WindowStatus.DEFAULT_INSTANCE;
            }
            case BUILD_MESSAGE_INFO: {
                return GeneratedMessageLite.newMessageInfo(WindowStatus.DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f", new Object[] { "openStatus_" });
            }
            case NEW_BUILDER: {
                return new WindowStatus.Builder();
            }
            case NEW_MUTABLE_INSTANCE: {
                return new WindowStatus();
            }
        }
    }
    
    public OpenStatus getOpenStatus() {
        final OpenStatus value = OpenStatus.forNumber(this.openStatus_);
        OpenStatus unrecognized = value;
        if (value == null) {
            unrecognized = OpenStatus.UNRECOGNIZED;
        }
        return unrecognized;
    }
    
    public int getOpenStatusValue() {
        return this.openStatus_;
    }
    
    public static final class Builder extends GeneratedMessageLite.Builder<WindowStatus, WindowStatus.Builder> implements MessageLiteOrBuilder
    {
        private Builder() {
            super(WindowStatus.DEFAULT_INSTANCE);
        }
    }
}
