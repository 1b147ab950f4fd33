package com.galrebex.protobuf.fsapi.caraccess.passive;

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

public  final class PassiveKeyStatus extends
    GeneratedMessageLite<
        PassiveKeyStatus, PassiveKeyStatus.Builder> implements
    MessageLiteOrBuilder {
  private PassiveKeyStatus() {
  }
  public static final int KEY_STATUS_FIELD_NUMBER = 1;
  private int keyStatus_;
  /**
   * @return The enum numeric value on the wire for keyStatus.
   */
  public int getKeyStatusValue() {
    return keyStatus_;
  }
  /**
   * @return The keyStatus, or UNRECOGNIZED for an unknown number.
   */
  public KeyStatus getKeyStatus() {
    KeyStatus result = KeyStatus.forNumber(keyStatus_);
    return result == null ? KeyStatus.UNRECOGNIZED : result;
  }
  /**
   * @param value The enum numeric value on the wire for keyStatus to set.
   */
  private void setKeyStatusValue(int value) {
      keyStatus_ = value;
  }
  /**
   * @param value The keyStatus to set.
   */
  private void setKeyStatus(KeyStatus value) {
    keyStatus_ = value.getNumber();

  }
  private void clearKeyStatus() {

    keyStatus_ = 0;
  }

  public static PassiveKeyStatus parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PassiveKeyStatus parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PassiveKeyStatus parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PassiveKeyStatus parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PassiveKeyStatus parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PassiveKeyStatus parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PassiveKeyStatus parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PassiveKeyStatus parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static PassiveKeyStatus parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PassiveKeyStatus parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PassiveKeyStatus parseDelimitedFrom(InputStream input) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PassiveKeyStatus parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.galrebex.protobuf.fsapi.caraccess.passive.PassiveKeyStatus prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          com.galrebex.protobuf.fsapi.caraccess.passive.PassiveKeyStatus, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.galrebex.protobuf.fsapi.caraccess.passive.PassiveKeyStatus();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "keyStatus_",
          };
        String info =
            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<PassiveKeyStatus> parser = PARSER;
        if (parser == null) {
          synchronized (PassiveKeyStatus.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<PassiveKeyStatus>(DEFAULT_INSTANCE);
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


  private static final com.galrebex.protobuf.fsapi.caraccess.passive.PassiveKeyStatus DEFAULT_INSTANCE;
  static {
    PassiveKeyStatus defaultInstance = new PassiveKeyStatus();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      PassiveKeyStatus.class, defaultInstance);
  }

  public static PassiveKeyStatus getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<PassiveKeyStatus> PARSER;

  public static Parser<PassiveKeyStatus> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
