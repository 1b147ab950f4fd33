package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.api.common.ResponseStatus;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.CarAccessStateStatus;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Remote Control Car Access State:
 * Protobuf specifying contents of a Car Access State response.
 */
public final class CarAccessStateResponse extends
        GeneratedMessageLite<CarAccessStateResponse, CarAccessStateResponse.Builder> implements
        MessageLiteOrBuilder {
  /**
   * <code>ResponseStatus responseStatus = 1;</code>
   */
  public static final int RESPONSE_STATUS_FIELD_NUMBER = 1;
  /**
   * <code>CarAccessStateStatus carAccessStateStatus = 2;</code>
   */
  public static final int CAR_ACCESS_STATE_STATUS_FIELD_NUMBER = 2;
  private static final CarAccessStateResponse DEFAULT_INSTANCE;
  private static volatile Parser<CarAccessStateResponse> PARSER;
  private CarAccessStateStatus carAccessStateStatus_;
  private ResponseStatus responseStatus_;

  static {
    CarAccessStateResponse carAccessStateResponse = new CarAccessStateResponse();
    DEFAULT_INSTANCE = carAccessStateResponse;
    GeneratedMessageLite.registerDefaultInstance(CarAccessStateResponse.class,
            carAccessStateResponse);
  }

  private CarAccessStateResponse() {
  }

  /**
   * <code>ResponseStatus responseStatus = 1;</code>
   */
  private void clearResponseStatus() {
    responseStatus_ = null;
  }

  /**
   * <code>CarAccessStateStatus carAccessStateStatus = 2;</code>
   */
  private void clearCarAccessStateStatus() {
    carAccessStateStatus_ = null;
  }

  public static CarAccessStateResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(
      CarAccessStateResponse prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static CarAccessStateResponse parseDelimitedFrom(
      InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, 
        input);
  }

  public static CarAccessStateResponse parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, 
        input, extensionRegistry);
  }

  public static CarAccessStateResponse parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CarAccessStateResponse parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CarAccessStateResponse parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CarAccessStateResponse parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CarAccessStateResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CarAccessStateResponse parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CarAccessStateResponse parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static CarAccessStateResponse parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CarAccessStateResponse parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static CarAccessStateResponse parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Parser<CarAccessStateResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * <code>ResponseStatus responseStatus = 1;</code>
   */
  private void setResponseStatus(ResponseStatus value) {
    value.getClass();
  this.responseStatus_ = value;
    }

  /**
   * <code>ResponseStatus responseStatus = 1;</code>
   */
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

  /**
   * <code>CarAccessStateStatus carAccessStateStatus = 2;</code>
   */
  private void setCarAccessStateStatus(CarAccessStateStatus value) {
    value.getClass();
  this.carAccessStateStatus_ = value;
    }

  /**
   * <code>CarAccessStateStatus carAccessStateStatus = 2;</code>
   */
  private void mergeCarAccessStateStatus(CarAccessStateStatus value) {
    value.getClass();
  if (carAccessStateStatus_ != null &&
        carAccessStateStatus_ != CarAccessStateStatus.getDefaultInstance()) {
      carAccessStateStatus_ =
        CarAccessStateStatus.newBuilder(carAccessStateStatus_).mergeFrom(value).buildPartial();
    } else {
      carAccessStateStatus_ = value;
    }
    }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new CarAccessStateResponse();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        {
          Object[] objects = new Object[] {
            "responseStatus_",
            "carAccessStateStatus_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<CarAccessStateResponse> parser = PARSER;
        if (parser == null) {
          synchronized (CarAccessStateResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CarAccessStateResponse>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  /**
   * <code>ResponseStatus responseStatus = 1;</code>
   */
  public ResponseStatus getResponseStatus() {
    return responseStatus_ == null ? ResponseStatus.getDefaultInstance() : responseStatus_;
  }

  /**
   * <code>ResponseStatus responseStatus = 1;</code>
   */
  public boolean hasResponseStatus() {
    return responseStatus_ != null;
  }

  /**
   * <code>CarAccessStateStatus carAccessStateStatus = 2;</code>
   */
  public CarAccessStateStatus getCarAccessStateStatus() {
    return carAccessStateStatus_ == null ? CarAccessStateStatus.getDefaultInstance() : carAccessStateStatus_;
  }

  /**
   * <code>CarAccessStateStatus carAccessStateStatus = 2;</code>
   */
  public boolean hasCarAccessStateStatus() {
    return carAccessStateStatus_ != null;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          CarAccessStateResponse, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


  }

}
