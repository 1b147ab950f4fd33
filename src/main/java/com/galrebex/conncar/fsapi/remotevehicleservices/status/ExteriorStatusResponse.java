package com.galrebex.conncar.fsapi.remotevehicleservices.status;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.api.common.ResponseStatus;
import com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorStatus;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExteriorStatusResponse extends
    GeneratedMessageLite<ExteriorStatusResponse, ExteriorStatusResponse.Builder> implements
    MessageLiteOrBuilder {

  public static final int RESPONSE_STATUS_FIELD_NUMBER = 1;
  public static final int EXTERIOR_STATUS_FIELD_NUMBER = 2;
  private static final ExteriorStatusResponse DEFAULT_INSTANCE;
  private static volatile Parser<ExteriorStatusResponse> PARSER;

  static {
    DEFAULT_INSTANCE = new ExteriorStatusResponse();
    GeneratedMessageLite
        .registerDefaultInstance(ExteriorStatusResponse.class, DEFAULT_INSTANCE);
  }

  private ResponseStatus responseStatus_;
  private ExteriorStatus exteriorStatus_;

  private ExteriorStatusResponse() {
  }

  private void clearExteriorStatus() {
    this.exteriorStatus_ = null;
  }

  private void clearResponseStatus() {
    this.responseStatus_ = null;
  }

  public static ExteriorStatusResponse getDefaultInstance() {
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

  private void mergeResponseStatus(ResponseStatus responseStatus) {
    responseStatus.getClass();
    ResponseStatus responseStatus2 = this.responseStatus_;
    if (responseStatus2 == null || responseStatus2 == ResponseStatus
        .getDefaultInstance()) {
      this.responseStatus_ = responseStatus;
    } else {
      this.responseStatus_ = (ResponseStatus) ResponseStatus.newBuilder(this.responseStatus_).mergeFrom(responseStatus)
          .buildPartial();
    }
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static ExteriorStatusResponse parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
    return (ExteriorStatusResponse)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static ExteriorStatusResponse parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return (ExteriorStatusResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
  }

  public static Parser<ExteriorStatusResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void setExteriorStatus(ExteriorStatus exteriorStatus) {
    exteriorStatus.getClass();
    this.exteriorStatus_ = exteriorStatus;
  }

  private void setResponseStatus(ResponseStatus responseStatus) {
    responseStatus.getClass();
    this.responseStatus_ = responseStatus;
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE:
        return new ExteriorStatusResponse();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        Object[] fieldNames = new Object[2];
        fieldNames[0] = "responseStatus_";
        fieldNames[1] = "exteriorStatus_";
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", fieldNames);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        // Lazily create the shared parser with double-checked locking
        Parser<ExteriorStatusResponse> parser = PARSER;
        if (parser == null) {
          synchronized (ExteriorStatusResponse.class) {
            parser = PARSER;
            if (parser == null) {
              GeneratedMessageLite.DefaultInstanceBasedParser<ExteriorStatusResponse> defaultParser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              Parser<ExteriorStatusResponse> newParser = defaultParser;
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

  public ResponseStatus getResponseStatus() {
    ResponseStatus responseStatus = this.responseStatus_;
    return responseStatus == null ? ResponseStatus.getDefaultInstance() : responseStatus;
  }

  public boolean hasExteriorStatus() {
    return this.exteriorStatus_ != null;
  }

  public boolean hasResponseStatus() {
    return this.responseStatus_ != null;
  }

  public static Builder newBuilder(ExteriorStatusResponse exteriorStatusResponse) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(exteriorStatusResponse);
  }

  public static ExteriorStatusResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite registry)
      throws java.io.IOException {
    return (ExteriorStatusResponse)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
  }

  public static ExteriorStatusResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return (ExteriorStatusResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, registry);
  }

  public static ExteriorStatusResponse parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return (ExteriorStatusResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
  }

  public static ExteriorStatusResponse parseFrom(ByteString byteString, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return (ExteriorStatusResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, registry);
  }

  public static ExteriorStatusResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return (ExteriorStatusResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ExteriorStatusResponse parseFrom(byte[] data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return (ExteriorStatusResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
  }

  public static ExteriorStatusResponse parseFrom(InputStream inputStream)
      throws java.io.IOException {
    return (ExteriorStatusResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static ExteriorStatusResponse parseFrom(InputStream inputStream, ExtensionRegistryLite registry)
      throws java.io.IOException {
    return (ExteriorStatusResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, registry);
  }

  public static ExteriorStatusResponse parseFrom(CodedInputStream codedInputStream)
      throws java.io.IOException {
    return (ExteriorStatusResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
  }

  public static ExteriorStatusResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite registry)
      throws java.io.IOException {
    return (ExteriorStatusResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, registry);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<ExteriorStatusResponse, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(ExteriorStatusResponse.DEFAULT_INSTANCE);
    }

  }

}
