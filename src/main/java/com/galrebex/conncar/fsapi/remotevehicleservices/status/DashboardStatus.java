package com.galrebex.conncar.fsapi.remotevehicleservices.status;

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

public final class DashboardStatus extends
    GeneratedMessageLite<DashboardStatus, DashboardStatus.Builder> implements
    MessageLiteOrBuilder {

  private DashboardStatus() {
  }

  public static final int TRIP_METER_1_FIELD_NUMBER = 1;
  public static final int TRIP_METER_2_FIELD_NUMBER = 2;
  public static final int AVG_FUEL_CONSUMPT_CL_FIELD_NUMBER = 3;
  public static final int AVG_SPEED_KMPH_FIELD_NUMBER = 4;
  public static final int DIST_TO_EMPTY_FUEL_FIELD_NUMBER = 5;
  public static final int FUEL_AMOUNT_LTR_FIELD_NUMBER = 6;
  public static final int ODOMETER_VALUE_FIELD_NUMBER = 7;
  public static final int ECHO_GRADE_FIELD_NUMBER = 8;
  public static final int RBMS_STATUS_DATA_FIELD_NUMBER = 9;
  private int avgFuelConsumptCl_;
  private int avgSpeedKmph_;
  private OdometerData odometerValue_;
  private OdometerData tripMeter1_;
  private OdometerData tripMeter2_;
  private EchoGrade echoGrade_;
  private RBMStatusData rbmsStatusData_;
  private int distToEmptyFuel_;
  private int fuelAmountLtr_;

  public boolean hasTripMeter1() {
    return tripMeter1_ != null;
  }

  public OdometerData getTripMeter1() {
    return tripMeter1_ == null ? OdometerData.getDefaultInstance() : tripMeter1_;
  }

  private void setTripMeter1(OdometerData value) {
    value.getClass();
    tripMeter1_ = value;
  }

  private void clearTripMeter1() {
    tripMeter1_ = null;
  }

  private void mergeTripMeter1(OdometerData value) {
    value.getClass();
    if (tripMeter1_ != null &&
        tripMeter1_ != OdometerData.getDefaultInstance()) {
      tripMeter1_ =
          OdometerData.newBuilder(tripMeter1_).mergeFrom(value).buildPartial();
    } else {
      tripMeter1_ = value;
    }
  }

  public boolean hasTripMeter2() {
    return tripMeter2_ != null;
  }

  public OdometerData getTripMeter2() {
    return tripMeter2_ == null ? OdometerData.getDefaultInstance() : tripMeter2_;
  }

  private void setTripMeter2(OdometerData value) {
    value.getClass();
    tripMeter2_ = value;
  }

  private void clearTripMeter2() {
    tripMeter2_ = null;
  }

  private void mergeTripMeter2(OdometerData value) {
    value.getClass();
    if (tripMeter2_ != null &&
        tripMeter2_ != OdometerData.getDefaultInstance()) {
      tripMeter2_ =
          OdometerData.newBuilder(tripMeter2_).mergeFrom(value).buildPartial();
    } else {
      tripMeter2_ = value;
    }
  }

  /**
   * @return The avgFuelConsumptCl.
   */
  public int getAvgFuelConsumptCl() {
    return avgFuelConsumptCl_;
  }

  /**
   * @param value The avgFuelConsumptCl to set.
   */
  private void setAvgFuelConsumptCl(int value) {
    avgFuelConsumptCl_ = value;
  }

  private void clearAvgFuelConsumptCl() {

    avgFuelConsumptCl_ = 0;
  }

  /**
   * @return The avgSpeedKmph.
   */
  public int getAvgSpeedKmph() {
    return avgSpeedKmph_;
  }

  /**
   * @param value The avgSpeedKmph to set.
   */
  private void setAvgSpeedKmph(int value) {
    avgSpeedKmph_ = value;
  }

  private void clearAvgSpeedKmph() {

    avgSpeedKmph_ = 0;
  }

  public boolean hasOdometerValue() {
    return odometerValue_ != null;
  }

  public OdometerData getOdometerValue() {
    return odometerValue_ == null ? OdometerData.getDefaultInstance() : odometerValue_;
  }

  private void setOdometerValue(OdometerData value) {
    value.getClass();
    odometerValue_ = value;
  }

  private void clearOdometerValue() {
    odometerValue_ = null;
  }

  private void mergeOdometerValue(OdometerData value) {
    value.getClass();
    if (odometerValue_ != null &&
        odometerValue_ != OdometerData.getDefaultInstance()) {
      odometerValue_ =
          OdometerData.newBuilder(odometerValue_).mergeFrom(value).buildPartial();
    } else {
      odometerValue_ = value;
    }
  }

  public boolean hasEchoGrade() {
    return echoGrade_ != null;
  }

  public EchoGrade getEchoGrade() {
    return echoGrade_ == null ? EchoGrade.getDefaultInstance() : echoGrade_;
  }

  private void setEchoGrade(EchoGrade value) {
    value.getClass();
    echoGrade_ = value;
  }

  private void clearEchoGrade() {
    echoGrade_ = null;
  }

  private void mergeEchoGrade(EchoGrade value) {
    value.getClass();
    if (echoGrade_ != null &&
        echoGrade_ != EchoGrade.getDefaultInstance()) {
      echoGrade_ =
          EchoGrade.newBuilder(echoGrade_).mergeFrom(value).buildPartial();
    } else {
      echoGrade_ = value;
    }
  }

  public boolean hasRbmsStatusData() {
    return rbmsStatusData_ != null;
  }

  public RBMStatusData getRbmsStatusData() {
    return rbmsStatusData_ == null ? RBMStatusData.getDefaultInstance() : rbmsStatusData_;
  }

  private void setRbmsStatusData(RBMStatusData value) {
    value.getClass();
    rbmsStatusData_ = value;
  }

  private void clearRbmsStatusData() {
    rbmsStatusData_ = null;
  }

  private void mergeRbmsStatusData(RBMStatusData value) {
    value.getClass();
    if (rbmsStatusData_ != null &&
        rbmsStatusData_ != RBMStatusData.getDefaultInstance()) {
      rbmsStatusData_ =
          RBMStatusData.newBuilder(rbmsStatusData_).mergeFrom(value).buildPartial();
    } else {
      rbmsStatusData_ = value;
    }
  }

  /**
   * @return The distToEmptyFuel.
   */
  public int getDistToEmptyFuel() {
    return distToEmptyFuel_;
  }

  /**
   * @param value The distToEmptyFuel to set.
   */
  private void setDistToEmptyFuel(int value) {
    distToEmptyFuel_ = value;
  }

  private void clearDistToEmptyFuel() {

    distToEmptyFuel_ = 0;
  }

  /**
   * @return The fuelAmountLtr.
   */
  public int getFuelAmountLtr() {
    return fuelAmountLtr_;
  }

  /**
   * @param value The fuelAmountLtr to set.
   */
  private void setFuelAmountLtr(int value) {
    fuelAmountLtr_ = value;
  }

  private void clearFuelAmountLtr() {

    fuelAmountLtr_ = 0;
  }

  public static DashboardStatus parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DashboardStatus parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DashboardStatus parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DashboardStatus parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DashboardStatus parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DashboardStatus parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DashboardStatus parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DashboardStatus parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static DashboardStatus parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DashboardStatus parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DashboardStatus parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DashboardStatus parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(DashboardStatus prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        DashboardStatus, Builder> implements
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
        return new DashboardStatus();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "tripMeter1_",
            "tripMeter2_",
            "avgFuelConsumptCl_",
            "avgSpeedKmph_",
            "distToEmptyFuel_",
            "fuelAmountLtr_",
            "odometerValue_",
            "echoGrade_",
            "rbmsStatusData_",
          };
          String info =
              "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\t\u0002\t\u0003\u0004\u0004" +
              "\u0004\u0005\u0004\u0006\u0004\u0007\t\b\t\t\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<DashboardStatus> parser = PARSER;
        if (parser == null) {
          synchronized (DashboardStatus.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<DashboardStatus>(
                      DEFAULT_INSTANCE);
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

  private static final DashboardStatus DEFAULT_INSTANCE;
  static {
    DashboardStatus defaultInstance = new DashboardStatus();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      DashboardStatus.class, defaultInstance);
  }

  public static DashboardStatus getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DashboardStatus> PARSER;

  public static Parser<DashboardStatus> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
