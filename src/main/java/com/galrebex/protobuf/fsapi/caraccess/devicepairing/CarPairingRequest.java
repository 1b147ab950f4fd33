package com.galrebex.protobuf.fsapi.caraccess.devicepairing;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CarPairingRequest extends
        GeneratedMessageLite<CarPairingRequest, CarPairingRequest.CarPairingRequestBuilder> implements
        MessageLiteOrBuilder {
  private CarPairingRequest() {
  }
  public static final int DEVICEPAIRINGID_FIELD_NUMBER = 1;
  private DevicePairingId devicePairingId_;

  public boolean hasDevicePairingId() {
    return devicePairingId_ != null;
  }

  public DevicePairingId getDevicePairingId() {
    return devicePairingId_ == null ? DevicePairingId.getDefaultInstance() : devicePairingId_;
  }

  private void setDevicePairingId(DevicePairingId value) {
    value.getClass();
    devicePairingId_ = value;
  }

  private void mergeDevicePairingId(DevicePairingId value) {
    value.getClass();
  if (devicePairingId_ != null &&
        devicePairingId_ != DevicePairingId.getDefaultInstance()) {
      devicePairingId_ =
        DevicePairingId.newBuilder(devicePairingId_).mergeFrom(value).buildPartial();
    } else {
      devicePairingId_ = value;
    }
  }

  private void clearDevicePairingId() {  devicePairingId_ = null;
  }

  public static final int COMMAND_FIELD_NUMBER = 2;
  private int command_;
  /**
   * @return The enum numeric value on the wire for command.
   */
  public int getCommandValue() {
    return command_;
  }
  /**
   * @return The command.
   */
  public Command getCommand() {
    Command result = Command.forNumber(command_);
    return result == null ? Command.UNRECOGNIZED : result;
  }
  /**
   * @param value The enum numeric value on the wire for command to set.
   */
  private void setCommandValue(int value) {
      command_ = value;
  }
  /**
   * @param value The command to set.
   */
  private void setCommand(Command value) {
    command_ = value.getNumber();

  }

  private void clearCommand() {
    command_ = 0;
  }

  public static CarPairingRequest parseFrom(
          ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }


  public static CarPairingRequest parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CarPairingRequest parseFrom(
          CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static CarPairingRequest parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CarPairingRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CarPairingRequest parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CarPairingRequest parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CarPairingRequest parseFrom(
          ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CarPairingRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CarPairingRequest parseFrom(
          InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CarPairingRequest();
      }
      case NEW_BUILDER: {
        return new CarPairingRequestBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "devicePairingId_",
            "command_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002" +
              "\f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<CarPairingRequest> parser = PARSER;
        if (parser == null) {
          synchronized (CarPairingRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CarPairingRequest>(DEFAULT_INSTANCE);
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


  public static final class CarPairingRequestBuilder extends
      GeneratedMessageLite.Builder<
        CarPairingRequest, CarPairingRequestBuilder> implements
      MessageLiteOrBuilder {
    // Construct using com.galrebex.protobuf.fsapi.caraccess.devicepairing.CarPairingRequest.newBuilder()
    private CarPairingRequestBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }

  private static final CarPairingRequest DEFAULT_INSTANCE;
  static {
    CarPairingRequest defaultInstance = new CarPairingRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      CarPairingRequest.class, defaultInstance);
  }

  public static CarPairingRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<CarPairingRequest> PARSER;

  public static CarPairingRequest parseFrom(byte[] data,
                                            ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CarPairingRequest parseFrom(InputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static CarPairingRequestBuilder newBuilder() {
    return (CarPairingRequestBuilder)
        DEFAULT_INSTANCE.createBuilder();
  }

  public static CarPairingRequestBuilder newBuilder(CarPairingRequest prototype) {
    return (CarPairingRequestBuilder)
        DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Parser<CarPairingRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
