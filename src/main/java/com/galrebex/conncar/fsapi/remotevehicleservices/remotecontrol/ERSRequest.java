package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.api.common.CommonTypes;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ERSRequest extends GeneratedMessageLite<ERSRequest, ERSRequest.Builder> implements MessageLiteOrBuilder {
  public static final int LEFT_FRONT_SEAT_HEAT_FIELD_NUMBER = 3;
  public static final int RIGHT_FRONT_SEAT_HEAT_FIELD_NUMBER = 4;
  public static final int RUN_TIME_FIELD_NUMBER = 2;
  public static final int STEERING_WHEEL_HEAT_FIELD_NUMBER = 5;
  public static final int TYPE_FIELD_NUMBER = 1;
  private static final ERSRequest DEFAULT_INSTANCE = new ERSRequest();
  private static volatile Parser<ERSRequest> PARSER;
  private int leftFrontSeatHeat_;
  private int rightFrontSeatHeat_;
  private int runTime_;
  private int steeringWheelHeat_;
  private int type_;

  static {
    GeneratedMessageLite.registerDefaultInstance(ERSRequest.class, DEFAULT_INSTANCE);
  }

  private ERSRequest() {
  }

  private void clearLeftFrontSeatHeat() {
    this.leftFrontSeatHeat_ = 0;
  }

  private void clearRightFrontSeatHeat() {
    this.rightFrontSeatHeat_ = 0;
  }

  private void clearRunTime() {
    this.runTime_ = 0;
  }

  private void clearSteeringWheelHeat() {
    this.steeringWheelHeat_ = 0;
  }

  private void clearType() {
    this.type_ = 0;
  }

  public static ERSRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static ERSRequest parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static ERSRequest parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
  }

  public static Parser<ERSRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void setLeftFrontSeatHeat(ErsSeatWheelHeatType ersSeatWheelHeatType) {
    this.leftFrontSeatHeat_ = ersSeatWheelHeatType.getNumber();
  }

  private void setLeftFrontSeatHeatValue(int value) {
    this.leftFrontSeatHeat_ = value;
  }

  private void setRightFrontSeatHeat(ErsSeatWheelHeatType ersSeatWheelHeatType) {
    this.rightFrontSeatHeat_ = ersSeatWheelHeatType.getNumber();
  }

  private void setRightFrontSeatHeatValue(int value) {
    this.rightFrontSeatHeat_ = value;
  }

  private void setRunTime(int value) {
    this.runTime_ = value;
  }

  private void setSteeringWheelHeat(ErsSeatWheelHeatType ersSeatWheelHeatType) {
    this.steeringWheelHeat_ = ersSeatWheelHeatType.getNumber();
  }

  private void setSteeringWheelHeatValue(int value) {
    this.steeringWheelHeat_ = value;
  }

  private void setType(CommonTypes.OnOffNoReq onOffNoReq) {
    this.type_ = onOffNoReq.getNumber();
  }

  private void setTypeValue(int value) {
    this.type_ = value;
  }

  @Override // com.google.protobuf.GeneratedMessageLite
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE:
        return new ERSRequest();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        Object[] objects = new Object[5];
        objects[0] = "type_";
        objects[1] = "runTime_";
        objects[2] = "leftFrontSeatHeat_";
        objects[3] = "rightFrontSeatHeat_";
        objects[4] = "steeringWheelHeat_";
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\f\u0002\u0004\u0003\f\u0004\f\u0005\f", objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<ERSRequest> parser = PARSER;
        if (parser == null) {
          synchronized (ERSRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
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

  public ErsSeatWheelHeatType getLeftFrontSeatHeat() {
    ErsSeatWheelHeatType forNumber = ErsSeatWheelHeatType.forNumber(this.leftFrontSeatHeat_);
    return forNumber == null ? ErsSeatWheelHeatType.UNRECOGNIZED : forNumber;
  }

  public int getLeftFrontSeatHeatValue() {
    return this.leftFrontSeatHeat_;
  }

  public ErsSeatWheelHeatType getRightFrontSeatHeat() {
    ErsSeatWheelHeatType forNumber = ErsSeatWheelHeatType.forNumber(this.rightFrontSeatHeat_);
    return forNumber == null ? ErsSeatWheelHeatType.UNRECOGNIZED : forNumber;
  }

  public int getRightFrontSeatHeatValue() {
    return this.rightFrontSeatHeat_;
  }

  public int getRunTime() {
    return this.runTime_;
  }

  public ErsSeatWheelHeatType getSteeringWheelHeat() {
    ErsSeatWheelHeatType forNumber = ErsSeatWheelHeatType.forNumber(this.steeringWheelHeat_);
    return forNumber == null ? ErsSeatWheelHeatType.UNRECOGNIZED : forNumber;
  }

  public int getSteeringWheelHeatValue() {
    return this.steeringWheelHeat_;
  }

  public CommonTypes.OnOffNoReq getType() {
    CommonTypes.OnOffNoReq forNumber = CommonTypes.OnOffNoReq.forNumber(this.type_);
    return forNumber == null ? CommonTypes.OnOffNoReq.UNRECOGNIZED : forNumber;
  }

  public int getTypeValue() {
    return this.type_;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<ERSRequest, Builder> implements MessageLiteOrBuilder {
    private Builder() {
      super(ERSRequest.DEFAULT_INSTANCE);
    }
  }

  public static Builder newBuilder(ERSRequest prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static ERSRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
  }

  public static ERSRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
  }

  public static ERSRequest parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
  }

  public static ERSRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
  }

  public static ERSRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ERSRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ERSRequest parseFrom(InputStream inputStream)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static ERSRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
  }

  public static ERSRequest parseFrom(CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static ERSRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
}
