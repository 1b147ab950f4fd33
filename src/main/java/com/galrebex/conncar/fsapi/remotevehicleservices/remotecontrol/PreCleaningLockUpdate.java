package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.api.common.CommonTypes;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.AirQlyMeasVal;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PreCleaningLockUpdate extends GeneratedMessageLite<PreCleaningLockUpdate, PreCleaningLockUpdate.Builder> implements MessageLiteOrBuilder {
   public static final int AIR_QLY_MEAS_FIELD_NUMBER = 2;
   private static final PreCleaningLockUpdate DEFAULT_INSTANCE = new PreCleaningLockUpdate();
   private static volatile Parser<PreCleaningLockUpdate> PARSER;
   public static final int TIMESTAMP_FIELD_NUMBER = 1;
   private AirQlyMeasVal airQlyMeas_;
   private CommonTypes.TimeStamp timestamp_;

   static {
      GeneratedMessageLite.registerDefaultInstance(PreCleaningLockUpdate.class, DEFAULT_INSTANCE);
   }

   private PreCleaningLockUpdate() {
   }

   static void access$100(PreCleaningLockUpdate update, CommonTypes.TimeStamp timestamp) {
      update.setTimestamp(timestamp);
   }

   static void access$200(PreCleaningLockUpdate update, CommonTypes.TimeStamp timestamp) {
      update.mergeTimestamp(timestamp);
   }

   static void access$300(PreCleaningLockUpdate update) {
      update.clearTimestamp();
   }

   static void access$400(PreCleaningLockUpdate update, AirQlyMeasVal airQlyMeas) {
      update.setAirQlyMeas(airQlyMeas);
   }

   static void access$500(PreCleaningLockUpdate update, AirQlyMeasVal airQlyMeas) {
      update.mergeAirQlyMeas(airQlyMeas);
   }

   static void access$600(PreCleaningLockUpdate update) {
      update.clearAirQlyMeas();
   }

   private void clearAirQlyMeas() {
      this.airQlyMeas_ = null;
   }

   private void clearTimestamp() {
      this.timestamp_ = null;
   }

   public static PreCleaningLockUpdate getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeAirQlyMeas(AirQlyMeasVal value) {
      value.getClass();
      AirQlyMeasVal current = this.airQlyMeas_;
      if (current != null && current != AirQlyMeasVal.getDefaultInstance()) {
         this.airQlyMeas_ = (AirQlyMeasVal)AirQlyMeasVal.newBuilder(this.airQlyMeas_).mergeFrom(value).buildPartial();
      } else {
         this.airQlyMeas_ = value;
      }
   }

   private void mergeTimestamp(CommonTypes.TimeStamp value) {
      value.getClass();
      CommonTypes.TimeStamp current = this.timestamp_;
      if (current != null && current != CommonTypes.TimeStamp.getDefaultInstance()) {
         this.timestamp_ = (CommonTypes.TimeStamp)CommonTypes.TimeStamp.newBuilder(this.timestamp_).mergeFrom(value).buildPartial();
      } else {
         this.timestamp_ = value;
      }
   }

   public static PreCleaningLockUpdate.Builder newBuilder() {
      return (PreCleaningLockUpdate.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static PreCleaningLockUpdate parseDelimitedFrom(InputStream stream)
      throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
   }

   public static PreCleaningLockUpdate parseFrom(ByteBuffer buffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static Parser<PreCleaningLockUpdate> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setAirQlyMeas(AirQlyMeasVal value) {
      value.getClass();
      this.airQlyMeas_ = value;
   }

   private void setTimestamp(CommonTypes.TimeStamp value) {
      value.getClass();
      this.timestamp_ = value;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
      case NEW_MUTABLE_INSTANCE:
         return new PreCleaningLockUpdate();
      case NEW_BUILDER:
         return new PreCleaningLockUpdate.Builder();
      case BUILD_MESSAGE_INFO: {
         Object[] fields = new Object[]{"timestamp_", "airQlyMeas_"};
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", fields);
      }
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER: {
         // Lazily create the parser with double-checked locking.
         Parser<PreCleaningLockUpdate> parser = PARSER;
         if (parser == null) {
            synchronized(PreCleaningLockUpdate.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
         return Byte.valueOf((byte)1);
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public AirQlyMeasVal getAirQlyMeas() {
      AirQlyMeasVal airQlyMeas = this.airQlyMeas_;
      if (airQlyMeas == null) {
         airQlyMeas = AirQlyMeasVal.getDefaultInstance();
      }

      return airQlyMeas;
   }

   public CommonTypes.TimeStamp getTimestamp() {
      CommonTypes.TimeStamp timestamp = this.timestamp_;
      if (timestamp == null) {
         timestamp = CommonTypes.TimeStamp.getDefaultInstance();
      }

      return timestamp;
   }

   public boolean hasAirQlyMeas() {
      boolean present;
      if (this.airQlyMeas_ != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public boolean hasTimestamp() {
      boolean present;
      if (this.timestamp_ != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public static PreCleaningLockUpdate.Builder newBuilder(PreCleaningLockUpdate update) {
      return (PreCleaningLockUpdate.Builder)DEFAULT_INSTANCE.createBuilder(update);
   }

   public static PreCleaningLockUpdate parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static PreCleaningLockUpdate parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
   }

   public static PreCleaningLockUpdate parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static PreCleaningLockUpdate parseFrom(ByteString data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static PreCleaningLockUpdate parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static PreCleaningLockUpdate parseFrom(byte[] data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static PreCleaningLockUpdate parseFrom(InputStream stream)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static PreCleaningLockUpdate parseFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static PreCleaningLockUpdate parseFrom(CodedInputStream input)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static PreCleaningLockUpdate parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<PreCleaningLockUpdate, PreCleaningLockUpdate.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(PreCleaningLockUpdate.DEFAULT_INSTANCE);
      }
   }
}
