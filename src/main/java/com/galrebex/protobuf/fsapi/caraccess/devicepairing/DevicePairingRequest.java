package com.galrebex.protobuf.fsapi.caraccess.devicepairing;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.nio.ByteBuffer;

public  final class DevicePairingRequest extends
    GeneratedMessageLite<
        DevicePairingRequest, DevicePairingRequest.Builder> implements
    MessageLiteOrBuilder {
  private DevicePairingRequest() {
  }
  public static final int DEVICEPAIRINGID_FIELD_NUMBER = 1;
  private DevicePairingId devicePairingId_;
  /**
   * <code>DevicePairingId devicePairingId = 1;</code>
   */
  public boolean hasDevicePairingId() {
    return devicePairingId_ != null;
  }
  /**
   * <code>DevicePairingId devicePairingId = 1;</code>
   */
  public DevicePairingId getDevicePairingId() {
    return devicePairingId_ == null ? DevicePairingId.getDefaultInstance() : devicePairingId_;
  }
  /**
   * <code>DevicePairingId devicePairingId = 1;</code>
   */
  private void setDevicePairingId(DevicePairingId value) {
    value.getClass();
  devicePairingId_ = value;
    
    }
  /**
   * <code>DevicePairingId devicePairingId = 1;</code>
   */
  private void mergeDevicePairingId(DevicePairingId value) {
    value.getClass();
  if (devicePairingId_ != null &&
        devicePairingId_ != DevicePairingId.getDefaultInstance()) {
      devicePairingId_ =
        DevicePairingId.newBuilder(devicePairingId_).mergeFrom(value)
            .buildPartial();
    } else {
      devicePairingId_ = value;
    }
    
  }
  /**
   * <code>DevicePairingId devicePairingId = 1;</code>
   */
  private void clearDevicePairingId() {  devicePairingId_ = null;
    
  }

  public static final int COMMAND_FIELD_NUMBER = 2;
  private int command_;
  /**
   * <code>Command command = 2;</code>
   */
  public int getCommandValue() {
    return command_;
  }
  /**
   * <code>Command command = 2;</code>
   */
  public Command getCommand() {
    Command result = Command.forNumber(command_);
    return result == null ? Command.UNRECOGNIZED : result;
  }
  /**
   * <code>Command command = 2;</code>
   */
  private void setCommandValue(int value) {
      command_ = value;
  }
  /**
   * <code>Command command = 2;</code>
   */
  private void setCommand(Command value) {
    command_ = value.getNumber();
    
  }
  /**
   * <code>Command command = 2;</code>
   */
  private void clearCommand() {
    command_ = 0;
  }

  public static DevicePairingRequest parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DevicePairingRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DevicePairingRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static DevicePairingRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DevicePairingRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DevicePairingRequest parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DevicePairingRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DevicePairingRequest parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DevicePairingRequest parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DevicePairingRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DevicePairingRequest parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DevicePairingRequest parseFrom(
       ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(DevicePairingRequest prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        DevicePairingRequest, Builder> implements
      MessageLiteOrBuilder {
    // Construct using com.galrebex.protobuf.fsapi.caraccess.devicepairing.DevicePairingRequest.newBuilder()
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
        return new DevicePairingRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        // field names and encoded schema for the message parser
        Object[] objects = {"devicePairingId_", "command_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\t\u0002\f", objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<DevicePairingRequest> parser = PARSER;
        if (parser == null) {
          synchronized (DevicePairingRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<DevicePairingRequest>(DEFAULT_INSTANCE);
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

  private static final com.galrebex.protobuf.fsapi.caraccess.devicepairing.DevicePairingRequest DEFAULT_INSTANCE;
  static {
	  DevicePairingRequest dp = new DevicePairingRequest();
    		  DEFAULT_INSTANCE = dp;
    GeneratedMessageLite.registerDefaultInstance(
        DevicePairingRequest.class, dp);
  }

  public static com.galrebex.protobuf.fsapi.caraccess.devicepairing.DevicePairingRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DevicePairingRequest> PARSER;

  public static Parser<DevicePairingRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
