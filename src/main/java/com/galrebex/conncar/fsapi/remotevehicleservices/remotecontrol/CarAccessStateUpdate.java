package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.CarAccessStateStatus;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Remote Control Car Access State:
 * Protobuf specifying contents of a Car Access State update.
 */
public final class CarAccessStateUpdate extends
        GeneratedMessageLite<CarAccessStateUpdate, CarAccessStateUpdate.Builder> implements
        MessageLiteOrBuilder {
  /**
   * <code>CarAccessStateStatus carAccessStateStatus = 1;</code>
   */
  public static final int CAR_ACCESS_STATE_STATUS_FIELD_NUMBER = 1;
  private static final CarAccessStateUpdate DEFAULT_INSTANCE;
  private static volatile Parser<CarAccessStateUpdate> PARSER;
  private CarAccessStateStatus carAccessStateStatus_;

  static {
    CarAccessStateUpdate carAccessStateUpdate = new CarAccessStateUpdate();
    DEFAULT_INSTANCE = carAccessStateUpdate;
    GeneratedMessageLite.registerDefaultInstance(CarAccessStateUpdate.class, carAccessStateUpdate);
  }

  private CarAccessStateUpdate() {
  }

  /**
   * <code>CarAccessStateStatus carAccessStateStatus = 1;</code>
   */
  private void clearCarAccessStateStatus() {
    carAccessStateStatus_ = null;
  }

  public static CarAccessStateUpdate getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(
      CarAccessStateUpdate prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static CarAccessStateUpdate parseDelimitedFrom(
      InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, 
        input);
  }

  public static CarAccessStateUpdate parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, 
        input, extensionRegistry);
  }

  public static CarAccessStateUpdate parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CarAccessStateUpdate parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CarAccessStateUpdate parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CarAccessStateUpdate parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CarAccessStateUpdate parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CarAccessStateUpdate parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CarAccessStateUpdate parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static CarAccessStateUpdate parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CarAccessStateUpdate parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static CarAccessStateUpdate parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Parser<CarAccessStateUpdate> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * <code>CarAccessStateStatus carAccessStateStatus = 1;</code>
   */
  private void setCarAccessStateStatus(CarAccessStateStatus value) {
    value.getClass();
  this.carAccessStateStatus_ = value;
    }

  /**
   * <code>CarAccessStateStatus carAccessStateStatus = 1;</code>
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
        return new CarAccessStateUpdate();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        {
          Object[] objects = new Object[] {
            "carAccessStateStatus_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<CarAccessStateUpdate> parser = PARSER;
        if (parser == null) {
          synchronized (CarAccessStateUpdate.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CarAccessStateUpdate>(DEFAULT_INSTANCE);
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
   * <code>CarAccessStateStatus carAccessStateStatus = 1;</code>
   */
  public CarAccessStateStatus getCarAccessStateStatus() {
    return carAccessStateStatus_ == null ? CarAccessStateStatus.getDefaultInstance() : carAccessStateStatus_;
  }

  /**
   * <code>CarAccessStateStatus carAccessStateStatus = 1;</code>
   */
  public boolean hasCarAccessStateStatus() {
    return carAccessStateStatus_ != null;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          CarAccessStateUpdate, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


  }

}
