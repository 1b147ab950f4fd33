package com.galrebex.protobuf.fsapi.caraccess.devicepairing;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CarToDevice extends
        GeneratedMessageLite<CarToDevice, CarToDevice.CarToDeviceBuilder> implements
        MessageLiteOrBuilder {
  private CarToDevice() {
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

  public static final int DATA_FIELD_NUMBER = 2;
  private ByteString data_ = ByteString.EMPTY;
  /**
   * @return The data.
   */
  public ByteString getData() {
    return data_;
  }
  /**
   * @param value The data to set.
   */
  private void setData(ByteString value) {
    value.getClass();
    data_ = value;

  }

  private void clearData() {

    data_ = getDefaultInstance().getData();
  }

  public static CarToDevice parseFrom(
          ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }


  public static CarToDevice parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CarToDevice parseFrom(
          CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static CarToDevice parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CarToDevice parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CarToDevice parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CarToDevice parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CarToDevice parseFrom(
          ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CarToDevice parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CarToDevice parseFrom(
          InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CarToDevice();
      }
      case NEW_BUILDER: {
        return new CarToDeviceBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "devicePairingId_",
            "data_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002" +
              "\n";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<CarToDevice> parser = PARSER;
        if (parser == null) {
          synchronized (CarToDevice.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CarToDevice>(DEFAULT_INSTANCE);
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


  public static final class CarToDeviceBuilder extends
      GeneratedMessageLite.Builder<
        CarToDevice, CarToDeviceBuilder> implements
      MessageLiteOrBuilder {
    // Construct using com.galrebex.protobuf.fsapi.caraccess.devicepairing.CarToDevice.newBuilder()
    private CarToDeviceBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }

  private static final CarToDevice DEFAULT_INSTANCE;
  static {
    CarToDevice defaultInstance = new CarToDevice();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      CarToDevice.class, defaultInstance);
  }

  public static CarToDevice getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<CarToDevice> PARSER;

  public static CarToDevice parseFrom(byte[] data,
                                      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CarToDevice parseFrom(InputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static CarToDeviceBuilder newBuilder() {
    return (CarToDeviceBuilder)
        DEFAULT_INSTANCE.createBuilder();
  }

  public static CarToDeviceBuilder newBuilder(CarToDevice prototype) {
    return (CarToDeviceBuilder)
        DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Parser<CarToDevice> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
