package com.galrebex.protobuf.fsapi.caraccess.devicepairing;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.api.common.ResponseStatus;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CarPairingResponse extends
        GeneratedMessageLite<CarPairingResponse, CarPairingResponse.CarPairingResponseBuilder> implements
        MessageLiteOrBuilder {
  private CarPairingResponse() {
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

  public static final int RESPONSESTATUS_FIELD_NUMBER = 2;
  private ResponseStatus responseStatus_;

  public boolean hasResponseStatus() {
    return responseStatus_ != null;
  }

  public ResponseStatus getResponseStatus() {
    return responseStatus_ == null ? ResponseStatus.getDefaultInstance() : responseStatus_;
  }

  private void setResponseStatus(ResponseStatus value) {
    value.getClass();
    responseStatus_ = value;
  }

  private void mergeResponseStatus(ResponseStatus value) {
    value.getClass();
  if (responseStatus_ != null &&
        responseStatus_ != ResponseStatus.getDefaultInstance()) {
      responseStatus_ =
        ResponseStatus.newBuilder(responseStatus_).mergeFrom(value).buildPartial();
    } else {
      responseStatus_ = value;
    }
  }

  private void clearResponseStatus() {  responseStatus_ = null;
  }

  public static CarPairingResponse parseFrom(
          ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }


  public static CarPairingResponse parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CarPairingResponse parseFrom(
          CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static CarPairingResponse parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CarPairingResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CarPairingResponse parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CarPairingResponse parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CarPairingResponse parseFrom(
          ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CarPairingResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CarPairingResponse parseFrom(
          InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CarPairingResponse();
      }
      case NEW_BUILDER: {
        return new CarPairingResponseBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "devicePairingId_",
            "responseStatus_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002" +
              "\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<CarPairingResponse> parser = PARSER;
        if (parser == null) {
          synchronized (CarPairingResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CarPairingResponse>(DEFAULT_INSTANCE);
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


  public static final class CarPairingResponseBuilder extends
      GeneratedMessageLite.Builder<
        CarPairingResponse, CarPairingResponseBuilder> implements
      MessageLiteOrBuilder {
    // Construct using com.galrebex.protobuf.fsapi.caraccess.devicepairing.CarPairingResponse.newBuilder()
    private CarPairingResponseBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }

  private static final CarPairingResponse DEFAULT_INSTANCE;
  static {
    CarPairingResponse defaultInstance = new CarPairingResponse();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      CarPairingResponse.class, defaultInstance);
  }

  public static CarPairingResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<CarPairingResponse> PARSER;

  public static CarPairingResponse parseFrom(byte[] data,
                                             ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CarPairingResponse parseFrom(InputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static CarPairingResponseBuilder newBuilder() {
    return (CarPairingResponseBuilder)
        DEFAULT_INSTANCE.createBuilder();
  }

  public static CarPairingResponseBuilder newBuilder(CarPairingResponse prototype) {
    return (CarPairingResponseBuilder)
        DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Parser<CarPairingResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
