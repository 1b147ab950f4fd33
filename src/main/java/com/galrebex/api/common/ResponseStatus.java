package com.galrebex.api.common;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ResponseStatus extends GeneratedMessageLite<ResponseStatus, ResponseStatus.Builder> implements
    MessageLiteOrBuilder {
  private static final ResponseStatus DEFAULT_INSTANCE = new ResponseStatus();
  private static volatile Parser<ResponseStatus> PARSER;
  public static final int STATUS_CODE_FIELD_NUMBER = 2;
  public static final int STATUS_FIELD_NUMBER = 1;
  private int statusCode_;
  private int status_;

  public enum Status implements Internal.EnumLite {
    STATUS_UNDEFINED(0),
    STATUS_SUCCESS(1),
    STATUS_WARNING(2),
    STATUS_ERROR(3),
    UNRECOGNIZED(-1);

    private final int value;

    static {
      // The value map is built here but not kept.
      new Internal.EnumLiteMap<Status>() {
        @Override
        public Status findValueByNumber(int value) {
          return Status.forNumber(value);
        }
      };
    }

    private Status(int value) {
      this.value = value;
    }

    public static Status forNumber(int value) {
      switch (value) {
        case 0:
          return STATUS_UNDEFINED;
        case 1:
          return STATUS_SUCCESS;
        case 2:
          return STATUS_WARNING;
        case 3:
          return STATUS_ERROR;
        default:
          return null;
      }
    }

    @Override
    public final int getNumber() {
      if (this != UNRECOGNIZED) {
        return this.value;
      }
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
  }

  public static final class Builder extends GeneratedMessageLite.Builder<ResponseStatus, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(ResponseStatus.DEFAULT_INSTANCE);
    }

    public Builder setStatusCode(int value) {
      copyOnWrite();
      ((ResponseStatus) this.instance).setStatusCode(value);
      return this;
    }

    public Builder setStatusValue(int value) {
      copyOnWrite();
      ((ResponseStatus) this.instance).setStatusValue(value);
      return this;
    }
  }

  private ResponseStatus() {
  }

  private void clearStatus() {
    this.status_ = 0;
  }

  private void clearStatusCode() {
    this.statusCode_ = 0;
  }

  public static ResponseStatus getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static ResponseStatus parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static ResponseStatus parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Parser<ResponseStatus> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void setStatus(Status value) {
    this.status_ = value.getNumber();
  }

  private void setStatusCode(int value) {
    this.statusCode_ = value;
  }

  private void setStatusValue(int value) {
    this.status_ = value;
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case BUILD_MESSAGE_INFO:
        Object[] objects = new Object[]{"status_", "statusCode_"};
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u0004", objects);
      case NEW_MUTABLE_INSTANCE:
        return new ResponseStatus();
      case NEW_BUILDER:
        return new Builder();
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<ResponseStatus> parser = PARSER;
        if (parser == null) {
          synchronized (ResponseStatus.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
        break;
    }
    throw new UnsupportedOperationException();
  }

  public Status getStatus() {
    Status result = Status.forNumber(this.status_);
    return result == null ? Status.UNRECOGNIZED : result;
  }

  public int getStatusCode() {
    return this.statusCode_;
  }

  public int getStatusValue() {
    return this.status_;
  }

  static {
    GeneratedMessageLite.registerDefaultInstance(ResponseStatus.class, DEFAULT_INSTANCE);
  }

  public static Builder newBuilder(ResponseStatus prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static ResponseStatus parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ResponseStatus parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ResponseStatus parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ResponseStatus parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ResponseStatus parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ResponseStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ResponseStatus parseFrom(InputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static ResponseStatus parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ResponseStatus parseFrom(CodedInputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static ResponseStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
}
