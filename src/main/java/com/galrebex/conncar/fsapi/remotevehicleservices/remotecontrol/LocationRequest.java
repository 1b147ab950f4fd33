package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LocationRequest extends GeneratedMessageLite<LocationRequest, LocationRequest.Builder> implements MessageLiteOrBuilder {
   private static final LocationRequest DEFAULT_INSTANCE;
   private static volatile Parser<LocationRequest> PARSER;
   public static final int TYPE_FIELD_NUMBER = 1;
   private int type_;

   static {
      LocationRequest defaultInstance = new LocationRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(LocationRequest.class, defaultInstance);
   }

   private LocationRequest() {
   }

   static void access$100(LocationRequest request, int value) {
      request.setTypeValue(value);
   }

   static void access$200(LocationRequest request, LocationRequest.LocationType type) {
      request.setType(type);
   }

   static void access$300(LocationRequest request) {
      request.clearType();
   }

   private void clearType() {
      this.type_ = 0;
   }

   public static LocationRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static LocationRequest.Builder newBuilder() {
      return (LocationRequest.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static LocationRequest parseDelimitedFrom(InputStream stream)
      throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream);
   }

   public static LocationRequest parseFrom(ByteBuffer buffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static Parser<LocationRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setType(LocationRequest.LocationType type) {
      this.type_ = type.getNumber();
   }

   private void setTypeValue(int value) {
      this.type_ = value;
   }

   @Override
   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new LocationRequest();
      case NEW_BUILDER:
         return new LocationRequest.Builder();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"type_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f", objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<LocationRequest> parser = PARSER;
         if (parser == null) {
            synchronized(LocationRequest.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public LocationRequest.LocationType getType() {
      LocationRequest.LocationType type = LocationRequest.LocationType.forNumber(this.type_);
      if (type == null) {
         type = LocationRequest.LocationType.UNRECOGNIZED;
      }

      return type;
   }

   public int getTypeValue() {
      return this.type_;
   }

   public static LocationRequest.Builder newBuilder(LocationRequest request) {
      return (LocationRequest.Builder)DEFAULT_INSTANCE.createBuilder(request);
   }

   public static LocationRequest parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static LocationRequest parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
   }

   public static LocationRequest parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LocationRequest parseFrom(ByteString data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static LocationRequest parseFrom(CodedInputStream input)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static LocationRequest parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static LocationRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LocationRequest parseFrom(byte[] data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static LocationRequest parseFrom(InputStream stream)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static LocationRequest parseFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<LocationRequest, LocationRequest.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(LocationRequest.DEFAULT_INSTANCE);
      }
   }

   public static enum LocationType implements Internal.EnumLite {
      LOCATION_TYPE_UNDEFINED(0),
      LOCATION_TYPE_NORMAL(1),
      LOCATION_TYPE_EXTENDED(2),
      UNRECOGNIZED(-1);

      private final int value;

      static {
         Internal.EnumLiteMap<LocationRequest.LocationType> valueMap = new Internal.EnumLiteMap<LocationRequest.LocationType>() {
            @Override
            public LocationRequest.LocationType findValueByNumber(int number) {
               return LocationRequest.LocationType.forNumber(number);
            }
         };
      }

      LocationType(int value) {
         this.value = value;
      }

      public static LocationRequest.LocationType forNumber(int number) {
         if (number != 0) {
            if (number != 1) {
               if (number != 2) {
                  return null;
               } else {
                  return LOCATION_TYPE_EXTENDED;
               }
            } else {
               return LOCATION_TYPE_NORMAL;
            }
         } else {
            return LOCATION_TYPE_UNDEFINED;
         }
      }

      @Override
      public final int getNumber() {
         if (this != UNRECOGNIZED) {
            return this.value;
         } else {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
         }
      }
   }
}
