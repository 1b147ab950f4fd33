package com.galrebex.api.common;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Location extends GeneratedMessageLite<Location, Location.LocationBuilder> implements MessageLiteOrBuilder {
  public static final int ALTITUDE_FIELD_NUMBER = 3;
  public static final int COORDINATE_FIELD_NUMBER = 2;
  public static final int HEADING_FIELD_NUMBER = 4;
  private static final Location DEFAULT_INSTANCE = new Location();
  public static final int SPEED_FIELD_NUMBER = 5;
  public static final int TIMESTAMP_FIELD_NUMBER = 1;
  private static volatile Parser<Location> PARSER;
  private long altitude_;
  private Coordinate coordinate_;
  private int heading_;
  private long speed_;
  private CommonTypes.TimeStamp timestamp_;

  public static final class LocationBuilder extends GeneratedMessageLite.Builder<Location, LocationBuilder> implements
      MessageLiteOrBuilder {
    private LocationBuilder() {
      super(Location.DEFAULT_INSTANCE);
    }
  }

  public static final class Coordinate extends GeneratedMessageLite<Coordinate, Coordinate.CoordinateBuilder> implements MessageLiteOrBuilder {
    private static final Coordinate DEFAULT_INSTANCE = new Coordinate();
    public static final int LATITUDE_FIELD_NUMBER = 2;
    public static final int LONGITUDE_FIELD_NUMBER = 1;
    private static volatile Parser<Coordinate> PARSER;
    private double latitude_;
    private double longitude_;

    public static final class CoordinateBuilder extends GeneratedMessageLite.Builder<Coordinate, CoordinateBuilder> implements
        MessageLiteOrBuilder {
      private CoordinateBuilder() {
        super(Coordinate.DEFAULT_INSTANCE);
      }
    }

    private Coordinate() {
    }

    private void clearLatitude() {
      this.latitude_ = 0.0d;
    }

    private void clearLongitude() {
      this.longitude_ = 0.0d;
    }

    public static Coordinate getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static CoordinateBuilder newBuilder() {
      return (CoordinateBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Coordinate parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Coordinate parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Coordinate> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    private void setLatitude(double value) {
      this.latitude_ = value;
    }

    private void setLongitude(double value) {
      this.longitude_ = value;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case BUILD_MESSAGE_INFO:
          Object[] objects = new Object[]{"longitude_", "latitude_"};
          return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0000\u0002\u0000", objects);
        case NEW_MUTABLE_INSTANCE:
          return new Coordinate();
        case NEW_BUILDER:
          return new CoordinateBuilder();
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          Parser<Coordinate> parser = PARSER;
          if (parser == null) {
            synchronized (Coordinate.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        case GET_MEMOIZED_IS_INITIALIZED:
          return Byte.valueOf((byte) 1);
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
        default:
          break;
      }
      throw new UnsupportedOperationException();
    }

    public double getLatitude() {
      return this.latitude_;
    }

    public double getLongitude() {
      return this.longitude_;
    }

    static {
      GeneratedMessageLite.registerDefaultInstance(Coordinate.class, DEFAULT_INSTANCE);
    }

    public static CoordinateBuilder newBuilder(Coordinate prototype) {
      return (CoordinateBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Coordinate parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Coordinate parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Coordinate parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Coordinate parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Coordinate parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Coordinate parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Coordinate parseFrom(InputStream input)
      throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Coordinate parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Coordinate parseFrom(CodedInputStream input)
      throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Coordinate parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
  }

  private Location() {
  }

  private void clearAltitude() {
    this.altitude_ = 0;
  }

  private void clearCoordinate() {
    this.coordinate_ = null;
  }

  private void clearHeading() {
    this.heading_ = 0;
  }

  private void clearSpeed() {
    this.speed_ = 0;
  }

  private void clearTimestamp() {
    this.timestamp_ = null;
  }

  public static Location getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private void mergeCoordinate(Coordinate value) {
    value.getClass();
    if (this.coordinate_ == null || this.coordinate_ == Coordinate.getDefaultInstance()) {
      this.coordinate_ = value;
    } else {
      this.coordinate_ = Coordinate.newBuilder(this.coordinate_).mergeFrom(value).buildPartial();
    }
  }

  private void mergeTimestamp(CommonTypes.TimeStamp value) {
    value.getClass();
    if (this.timestamp_ == null || this.timestamp_ == CommonTypes.TimeStamp.getDefaultInstance()) {
      this.timestamp_ = value;
    } else {
      this.timestamp_ = CommonTypes.TimeStamp.newBuilder(this.timestamp_).mergeFrom(value).buildPartial();
    }
  }

  public static LocationBuilder newBuilder() {
    return (LocationBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static Location parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Location parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Parser<Location> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void setAltitude(long value) {
    this.altitude_ = value;
  }

  private void setCoordinate(Coordinate value) {
    value.getClass();
    this.coordinate_ = value;
  }

  private void setHeading(int value) {
    this.heading_ = value;
  }

  private void setSpeed(long value) {
    this.speed_ = value;
  }

  private void setTimestamp(CommonTypes.TimeStamp value) {
    value.getClass();
    this.timestamp_ = value;
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case BUILD_MESSAGE_INFO:
        Object[] objects = new Object[]{"timestamp_", "coordinate_", "altitude_", "heading_", "speed_"};
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\t\u0002\t\u0003\u0002\u0004\u0004\u0005\u0002", objects);
      case NEW_MUTABLE_INSTANCE:
        return new Location();
      case NEW_BUILDER:
        return new LocationBuilder();
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<Location> parser = PARSER;
        if (parser == null) {
          synchronized (Location.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return Byte.valueOf((byte) 1);
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        break;
    }
    throw new UnsupportedOperationException();
  }

  public long getAltitude() {
    return this.altitude_;
  }

  public Coordinate getCoordinate() {
    return this.coordinate_ == null ? Coordinate.getDefaultInstance() : this.coordinate_;
  }

  public int getHeading() {
    return this.heading_;
  }

  public long getSpeed() {
    return this.speed_;
  }

  public CommonTypes.TimeStamp getTimestamp() {
    return this.timestamp_ == null ? CommonTypes.TimeStamp.getDefaultInstance() : this.timestamp_;
  }

  public boolean hasCoordinate() {
    return this.coordinate_ != null;
  }

  public boolean hasTimestamp() {
    return this.timestamp_ != null;
  }

  static {
    GeneratedMessageLite.registerDefaultInstance(Location.class, DEFAULT_INSTANCE);
  }

  public static LocationBuilder newBuilder(Location prototype) {
    return (LocationBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Location parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Location parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Location parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Location parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Location parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Location parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Location parseFrom(InputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Location parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Location parseFrom(CodedInputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static Location parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
}
