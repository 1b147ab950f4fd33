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

public final class ExteriorWindowsStatus extends GeneratedMessageLite<ExteriorWindowsStatus, ExteriorWindowsStatus.Builder> implements MessageLiteOrBuilder {
    public static final int FRONT_LEFT_FIELD_NUMBER = 1;
    public static final int FRONT_RIGHT_FIELD_NUMBER = 2;
    private static final ExteriorWindowsStatus DEFAULT_INSTANCE = new ExteriorWindowsStatus();
    private static volatile Parser<ExteriorWindowsStatus> PARSER;
    public static final int REAR_LEFT_FIELD_NUMBER = 3;
    public static final int REAR_RIGHT_FIELD_NUMBER = 4;
    private WindowStatus frontLeft_;
    private WindowStatus frontRight_;
    private WindowStatus rearLeft_;
    private WindowStatus rearRight_;
    
    static {
        GeneratedMessageLite.registerDefaultInstance(ExteriorWindowsStatus.class, DEFAULT_INSTANCE);
    }
    
    private ExteriorWindowsStatus() {
    }
    
    private void clearFrontLeft() {
        this.frontLeft_ = null;
    }
    
    private void clearFrontRight() {
        this.frontRight_ = null;
    }
    
    private void clearRearLeft() {
        this.rearLeft_ = null;
    }
    
    private void clearRearRight() {
        this.rearRight_ = null;
    }
    
    public static ExteriorWindowsStatus getDefaultInstance() {
        return ExteriorWindowsStatus.DEFAULT_INSTANCE;
    }
    
    private void mergeFrontLeft(final WindowStatus frontLeft_) {
        frontLeft_.getClass();
        final WindowStatus frontLeft_2 = this.frontLeft_;
        if (frontLeft_2 != null && frontLeft_2 != WindowStatus.getDefaultInstance()) {
            this.frontLeft_ = (WindowStatus)WindowStatus.newBuilder(this.frontLeft_).mergeFrom(frontLeft_).buildPartial();
            return;
        }
        this.frontLeft_ = frontLeft_;
    }
    
    private void mergeFrontRight(final WindowStatus frontRight_) {
        frontRight_.getClass();
        final WindowStatus frontRight_2 = this.frontRight_;
        if (frontRight_2 != null && frontRight_2 != WindowStatus.getDefaultInstance()) {
            this.frontRight_ = (WindowStatus)((WindowStatus.Builder)WindowStatus.newBuilder((WindowStatus)this.frontRight_).mergeFrom(frontRight_)).buildPartial();
            return;
        }
        this.frontRight_ = frontRight_;
    }
    
    private void mergeRearLeft(final WindowStatus rearLeft_) {
        rearLeft_.getClass();
        final WindowStatus rearLeft_2 = this.rearLeft_;
        if (rearLeft_2 != null && rearLeft_2 != WindowStatus.getDefaultInstance()) {
            this.rearLeft_ = (WindowStatus)WindowStatus.newBuilder(this.rearLeft_).mergeFrom(rearLeft_).buildPartial();
            return;
        }
        this.rearLeft_ = rearLeft_;
    }
    
    private void mergeRearRight(final WindowStatus rearRight_) {
        rearRight_.getClass();
        final WindowStatus rearRight_2 = this.rearRight_;
        if (rearRight_2 != null && rearRight_2 != WindowStatus.getDefaultInstance()) {
            this.rearRight_ = (WindowStatus)((WindowStatus.Builder)WindowStatus.newBuilder((WindowStatus)this.rearRight_).mergeFrom(rearRight_)).buildPartial();
            return;
        }
        this.rearRight_ = rearRight_;
    }
    
    public static ExteriorWindowsStatus.Builder newBuilder() {
        return (ExteriorWindowsStatus.Builder)ExteriorWindowsStatus.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static ExteriorWindowsStatus.Builder newBuilder(final ExteriorWindowsStatus exteriorWindowsStatus) {
        return (ExteriorWindowsStatus.Builder)ExteriorWindowsStatus.DEFAULT_INSTANCE.createBuilder(exteriorWindowsStatus);
    }
    
    public static ExteriorWindowsStatus parseDelimitedFrom(final InputStream inputStream) throws IOException {
        return (ExteriorWindowsStatus)GeneratedMessageLite.parseDelimitedFrom(ExteriorWindowsStatus.DEFAULT_INSTANCE, inputStream);
    }
    
    public static ExteriorWindowsStatus parseDelimitedFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ExteriorWindowsStatus)GeneratedMessageLite.parseDelimitedFrom(ExteriorWindowsStatus.DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }
    
    public static ExteriorWindowsStatus parseFrom(final ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (ExteriorWindowsStatus)GeneratedMessageLite.parseFrom(ExteriorWindowsStatus.DEFAULT_INSTANCE, byteBuffer);
    }
    
    public static ExteriorWindowsStatus parseFrom(final ByteBuffer byteBuffer, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ExteriorWindowsStatus)GeneratedMessageLite.parseFrom(ExteriorWindowsStatus.DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }
    
    public static ExteriorWindowsStatus parseFrom(final ByteString byteString) throws InvalidProtocolBufferException {
        return (ExteriorWindowsStatus)GeneratedMessageLite.parseFrom(ExteriorWindowsStatus.DEFAULT_INSTANCE, byteString);
    }
    
    public static ExteriorWindowsStatus parseFrom(final ByteString byteString, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ExteriorWindowsStatus)GeneratedMessageLite.parseFrom(ExteriorWindowsStatus.DEFAULT_INSTANCE, byteString, extensionRegistry);
    }
    
    public static ExteriorWindowsStatus parseFrom(final CodedInputStream codedInputStream) throws IOException {
        return (ExteriorWindowsStatus)GeneratedMessageLite.parseFrom(ExteriorWindowsStatus.DEFAULT_INSTANCE, codedInputStream);
    }
    
    public static ExteriorWindowsStatus parseFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ExteriorWindowsStatus)GeneratedMessageLite.parseFrom(ExteriorWindowsStatus.DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }
    
    public static ExteriorWindowsStatus parseFrom(final InputStream inputStream) throws IOException {
        return (ExteriorWindowsStatus)GeneratedMessageLite.parseFrom(ExteriorWindowsStatus.DEFAULT_INSTANCE, inputStream);
    }
    
    public static ExteriorWindowsStatus parseFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ExteriorWindowsStatus)GeneratedMessageLite.parseFrom(ExteriorWindowsStatus.DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }
    
    public static ExteriorWindowsStatus parseFrom(final byte[] array) throws InvalidProtocolBufferException {
        return (ExteriorWindowsStatus)GeneratedMessageLite.parseFrom(ExteriorWindowsStatus.DEFAULT_INSTANCE, array);
    }
    
    public static ExteriorWindowsStatus parseFrom(final byte[] array, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ExteriorWindowsStatus)GeneratedMessageLite.parseFrom(ExteriorWindowsStatus.DEFAULT_INSTANCE, array, extensionRegistry);
    }
    
    public static Parser<ExteriorWindowsStatus> parser() {
        return ExteriorWindowsStatus.DEFAULT_INSTANCE.getParserForType();
    }
    
    private void setFrontLeft(final WindowStatus frontLeft_) {
        frontLeft_.getClass();
        this.frontLeft_ = frontLeft_;
    }
    
    private void setFrontRight(final WindowStatus frontRight_) {
        frontRight_.getClass();
        this.frontRight_ = frontRight_;
    }
    
    private void setRearLeft(final WindowStatus rearLeft_) {
        rearLeft_.getClass();
        this.rearLeft_ = rearLeft_;
    }
    
    private void setRearRight(final WindowStatus rearRight_) {
        rearRight_.getClass();
        this.rearRight_ = rearRight_;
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
                Parser<ExteriorWindowsStatus> parser;
                if ((parser = ExteriorWindowsStatus.PARSER) == null) {
                    synchronized (ExteriorWindowsStatus.class) {
                        if ((parser = ExteriorWindowsStatus.PARSER) == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(ExteriorWindowsStatus.DEFAULT_INSTANCE);
                            ExteriorWindowsStatus.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_DEFAULT_INSTANCE: {
                return ExteriorWindowsStatus.DEFAULT_INSTANCE;
            }
            case BUILD_MESSAGE_INFO: {
                return GeneratedMessageLite.newMessageInfo(ExteriorWindowsStatus.DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t\u0004\t", new Object[] { "frontLeft_", "frontRight_", "rearLeft_", "rearRight_" });
            }
            case NEW_BUILDER: {
                return new ExteriorWindowsStatus.Builder();
            }
            case NEW_MUTABLE_INSTANCE: {
                return new ExteriorWindowsStatus();
            }
        }
    }
    
    public WindowStatus getFrontLeft() {
        final WindowStatus frontLeft_ = this.frontLeft_;
        if (frontLeft_ == null) {
            return WindowStatus.getDefaultInstance();
        }
        return frontLeft_;
    }
    
    public WindowStatus getFrontRight() {
        final WindowStatus frontRight_ = this.frontRight_;
        if (frontRight_ == null) {
            return WindowStatus.getDefaultInstance();
        }
        return frontRight_;
    }
    
    public WindowStatus getRearLeft() {
        final WindowStatus rearLeft_ = this.rearLeft_;
        if (rearLeft_ == null) {
            return WindowStatus.getDefaultInstance();
        }
        return rearLeft_;
    }
    
    public WindowStatus getRearRight() {
        final WindowStatus rearRight_ = this.rearRight_;
        if (rearRight_ == null) {
            return WindowStatus.getDefaultInstance();
        }
        return rearRight_;
    }
    
    public boolean hasFrontLeft() {
        return this.frontLeft_ != null;
    }
    
    public boolean hasFrontRight() {
        return this.frontRight_ != null;
    }
    
    public boolean hasRearLeft() {
        return this.rearLeft_ != null;
    }
    
    public boolean hasRearRight() {
        return this.rearRight_ != null;
    }
    
    public static final class Builder extends GeneratedMessageLite.Builder<ExteriorWindowsStatus, ExteriorWindowsStatus.Builder> implements MessageLiteOrBuilder
    {
        private Builder() {
            super(ExteriorWindowsStatus.DEFAULT_INSTANCE);
        }
    }
}
