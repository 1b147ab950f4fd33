package com.galrebex.conncar.fsapi.remotevehicleservices.status;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorStatus;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExteriorStatusUpdate extends
    GeneratedMessageLite<ExteriorStatusUpdate, ExteriorStatusUpdate.Builder> implements
    MessageLiteOrBuilder {

  public static final int EXTERIOR_STATUS_FIELD_NUMBER = 1;
  private static final ExteriorStatusUpdate DEFAULT_INSTANCE;
  private static volatile Parser<ExteriorStatusUpdate> PARSER;

  static {
    DEFAULT_INSTANCE = new ExteriorStatusUpdate();
    GeneratedMessageLite
        .registerDefaultInstance(ExteriorStatusUpdate.class, DEFAULT_INSTANCE);
  }

  private ExteriorStatus exteriorStatus_;

  private ExteriorStatusUpdate() {
  }

  private void clearExteriorStatus() {
    this.exteriorStatus_ = null;
  }

  public static ExteriorStatusUpdate getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private void mergeExteriorStatus(ExteriorStatus exteriorStatus) {
    exteriorStatus.getClass();
    ExteriorStatus exteriorStatus2 = this.exteriorStatus_;
    if (exteriorStatus2 != null && exteriorStatus2 != ExteriorStatus
        .getDefaultInstance()) {
      this.exteriorStatus_ =
              (ExteriorStatus) ExteriorStatus
                      .newBuilder(this.exteriorStatus_)
                      .mergeFrom(exteriorStatus)
                      .buildPartial();
    } else {
      this.exteriorStatus_ = exteriorStatus;
    }
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static ExteriorStatusUpdate parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
    return (ExteriorStatusUpdate)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static ExteriorStatusUpdate parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return (ExteriorStatusUpdate)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
  }

  public static Parser<ExteriorStatusUpdate> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void setExteriorStatus(ExteriorStatus exteriorStatus) {
    exteriorStatus.getClass();
    this.exteriorStatus_ = exteriorStatus;
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE:
        return new ExteriorStatusUpdate();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        Object[] fieldNames = new Object[1];
        fieldNames[0] = "exteriorStatus_";
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", fieldNames);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        // Lazily create the shared parser with double-checked locking
        Parser<ExteriorStatusUpdate> parser = PARSER;
        if (parser == null) {
          synchronized (ExteriorStatusUpdate.class) {
            parser = PARSER;
            if (parser == null) {
              GeneratedMessageLite.DefaultInstanceBasedParser<ExteriorStatusUpdate> defaultParser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              Parser<ExteriorStatusUpdate> newParser = defaultParser;
              PARSER = newParser;
              parser = newParser;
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

  public ExteriorStatus getExteriorStatus() {
    ExteriorStatus exteriorStatus = this.exteriorStatus_;
    return exteriorStatus == null ? ExteriorStatus.getDefaultInstance() : exteriorStatus;
  }

  public boolean hasExteriorStatus() {
    return this.exteriorStatus_ != null;
  }

  public static Builder newBuilder(ExteriorStatusUpdate exteriorStatusUpdate) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(exteriorStatusUpdate);
  }

  public static ExteriorStatusUpdate parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite registry)
      throws java.io.IOException {
    return (ExteriorStatusUpdate)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
  }

  public static ExteriorStatusUpdate parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return (ExteriorStatusUpdate)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, registry);
  }

  public static ExteriorStatusUpdate parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return (ExteriorStatusUpdate)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
  }

  public static ExteriorStatusUpdate parseFrom(ByteString byteString, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return (ExteriorStatusUpdate)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, registry);
  }

  public static ExteriorStatusUpdate parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return (ExteriorStatusUpdate)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ExteriorStatusUpdate parseFrom(byte[] data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return (ExteriorStatusUpdate)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
  }

  public static ExteriorStatusUpdate parseFrom(InputStream inputStream)
      throws java.io.IOException {
    return (ExteriorStatusUpdate)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static ExteriorStatusUpdate parseFrom(InputStream inputStream, ExtensionRegistryLite registry)
      throws java.io.IOException {
    return (ExteriorStatusUpdate)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, registry);
  }

  public static ExteriorStatusUpdate parseFrom(CodedInputStream codedInputStream)
      throws java.io.IOException {
    return (ExteriorStatusUpdate)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
  }

  public static ExteriorStatusUpdate parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite registry)
      throws java.io.IOException {
    return (ExteriorStatusUpdate)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, registry);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<ExteriorStatusUpdate, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(ExteriorStatusUpdate.DEFAULT_INSTANCE);
    }

  }

}
