package com.galrebex.protobuf.fsapi.caraccess.devicepairing;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.nio.ByteBuffer;

public  final class DevicePairingId extends
    GeneratedMessageLite<
        DevicePairingId, DevicePairingId.Builder> implements
    MessageLiteOrBuilder {
  private DevicePairingId() {
  }
  private int identifierCase_ = 0;
  private Object identifier_;
  public enum IdentifierCase {
    VIN(1),
    UUID(2),
    IDENTIFIER_NOT_SET(0);
    private final int value;
    private IdentifierCase(int value) {
      this.value = value;
    }

    public static IdentifierCase forNumber(int value) {
      switch (value) {
        case 1: return VIN;
        case 2: return UUID;
        case 0: return IDENTIFIER_NOT_SET;
        default: return null;
      }
    }
  };

  public IdentifierCase
  getIdentifierCase() {
    return IdentifierCase.forNumber(
        identifierCase_);
  }

  private void clearIdentifier() {
    identifierCase_ = 0;
    identifier_ = null;
  }

  public static final int VIN_FIELD_NUMBER = 1;
  /**
   * <code>string vin = 1;</code>
   */
  public java.lang.String getVin() {
    java.lang.String ref = "";
    if (identifierCase_ == 1) {
      ref = (java.lang.String) identifier_;
    }
    return ref;
  }
  /**
   * <code>string vin = 1;</code>
   */
  public ByteString
      getVinBytes() {
    return ByteString.copyFromUtf8(
            identifierCase_ == 1 ? (java.lang.String) identifier_ : "");
  }
  /**
   * <code>string vin = 1;</code>
   */
  private void setVin(
      java.lang.String value) {
    // rejects null
    value.getClass();
  identifierCase_ = 1;
    identifier_ = value;
  }
  /**
   * <code>string vin = 1;</code>
   */
  public boolean hasVin() {
    return identifierCase_ == 1;
  }
  /**
   * <code>string vin = 1;</code>
   */
  private void setVinBytes(
      ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    identifier_ = value.toStringUtf8();
    identifierCase_ = 1;
  }
  /**
   * <code>string vin = 1;</code>
   */
  private void clearVin() {
    if (identifierCase_ == 1) {
      identifierCase_ = 0;
      identifier_ = null;
    }
  }

  public static final int UUID_FIELD_NUMBER = 2;
  /**
   * <code>string uuid = 2;</code>
   */
  public java.lang.String getUuid() {
    java.lang.String ref = "";
    if (identifierCase_ == 2) {
      ref = (java.lang.String) identifier_;
    }
    return ref;
  }
  /**
   * <code>string uuid = 2;</code>
   */
  public ByteString
      getUuidBytes() {
    return ByteString.copyFromUtf8(
            identifierCase_ == 2 ? (java.lang.String) identifier_ : "");
  }
  /**
   * <code>string uuid = 2;</code>
   */
  private void setUuid(
      java.lang.String value) {
    // rejects null
    value.getClass();
  identifierCase_ = 2;
    identifier_ = value;
  }
  /**
   * <code>string uuid = 2;</code>
   */
  public boolean hasUuid() {
    return identifierCase_ == 2;
  }
  /**
   * <code>string uuid = 2;</code>
   */
  private void setUuidBytes(
      ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    identifier_ = value.toStringUtf8();
    identifierCase_ = 2;
  }
  /**
   * <code>string uuid = 2;</code>
   */
  private void clearUuid() {
    if (identifierCase_ == 2) {
      identifierCase_ = 0;
      identifier_ = null;
    }
  }

  public static DevicePairingId parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DevicePairingId parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DevicePairingId parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DevicePairingId parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DevicePairingId parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DevicePairingId parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DevicePairingId parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DevicePairingId parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DevicePairingId parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DevicePairingId parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DevicePairingId parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
	    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DevicePairingId parseFrom(
          ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
	    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(DevicePairingId prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        DevicePairingId, Builder> implements
      MessageLiteOrBuilder {
    // Construct using com.galrebex.protobuf.fsapi.caraccess.devicepairing.DevicePairingId.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }
  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DevicePairingId();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        // field names and encoded schema for the message parser
        Object[] objects = {"identifier_", "identifierCase_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\0\u0002\u0001\0\u0001\u0002\u0002\0\0\0\u0001\u023b\0\u0002\u023b\0", objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<DevicePairingId> parser = PARSER;
        if (parser == null) {
          synchronized (DevicePairingId.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<DevicePairingId>(DEFAULT_INSTANCE);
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
    }
    throw new UnsupportedOperationException();
  }

  private static final com.galrebex.protobuf.fsapi.caraccess.devicepairing.DevicePairingId DEFAULT_INSTANCE;
  static {
	  DevicePairingId dpi = new DevicePairingId();
	  DEFAULT_INSTANCE = dpi;
    GeneratedMessageLite.registerDefaultInstance(
        DevicePairingId.class, dpi);
  }

  public static com.galrebex.protobuf.fsapi.caraccess.devicepairing.DevicePairingId getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DevicePairingId> PARSER;

  public static Parser<DevicePairingId> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
