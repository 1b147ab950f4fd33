package com.galrebex.conncar.fsapi.remotevehicleservices.exterior;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExteriorDoorsStatus extends GeneratedMessageLite<ExteriorDoorsStatus, ExteriorDoorsStatus.Builder> implements MessageLiteOrBuilder {
   public static final int FRONT_LEFT_FIELD_NUMBER = 1;
   public static final int FRONT_RIGHT_FIELD_NUMBER = 2;
   private static final ExteriorDoorsStatus DEFAULT_INSTANCE;
   private static volatile Parser<ExteriorDoorsStatus> PARSER;
   public static final int REAR_LEFT_FIELD_NUMBER = 3;
   public static final int REAR_RIGHT_FIELD_NUMBER = 4;
   private DoorStatus frontLeft_;
   private DoorStatus frontRight_;
   private DoorStatus rearLeft_;
   private DoorStatus rearRight_;

   static {
      ExteriorDoorsStatus defaultInstance = new ExteriorDoorsStatus();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(ExteriorDoorsStatus.class, defaultInstance);
   }

   private ExteriorDoorsStatus() {
   }

   static void access$100(ExteriorDoorsStatus message, DoorStatus value) {
      message.setFrontLeft(value);
   }

   static void access$1000(ExteriorDoorsStatus message, DoorStatus value) {
      message.setRearRight(value);
   }

   static void access$1100(ExteriorDoorsStatus message, DoorStatus value) {
      message.mergeRearRight(value);
   }

   static void access$1200(ExteriorDoorsStatus message) {
      message.clearRearRight();
   }

   static void access$200(ExteriorDoorsStatus message, DoorStatus value) {
      message.mergeFrontLeft(value);
   }

   static void access$300(ExteriorDoorsStatus message) {
      message.clearFrontLeft();
   }

   static void access$400(ExteriorDoorsStatus message, DoorStatus value) {
      message.setFrontRight(value);
   }

   static void access$500(ExteriorDoorsStatus message, DoorStatus value) {
      message.mergeFrontRight(value);
   }

   static void access$600(ExteriorDoorsStatus message) {
      message.clearFrontRight();
   }

   static void access$700(ExteriorDoorsStatus message, DoorStatus value) {
      message.setRearLeft(value);
   }

   static void access$800(ExteriorDoorsStatus message, DoorStatus value) {
      message.mergeRearLeft(value);
   }

   static void access$900(ExteriorDoorsStatus message) {
      message.clearRearLeft();
   }

   private void clearFrontLeft() {
      this.frontLeft_ = null;
   }

   private void clearFrontRight() {
      this.frontRight_ = null;
   }

   private void clearRearLeft() {
      this.rearLeft_ = null;
   }

   private void clearRearRight() {
      this.rearRight_ = null;
   }

   public static ExteriorDoorsStatus getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeFrontLeft(DoorStatus value) {
      value.getClass();
      DoorStatus current = this.frontLeft_;
      if (current != null && current != DoorStatus.getDefaultInstance()) {
         this.frontLeft_ = (DoorStatus)DoorStatus.newBuilder(this.frontLeft_).mergeFrom(value).buildPartial();
      } else {
         this.frontLeft_ = value;
      }
   }

   private void mergeFrontRight(DoorStatus value) {
      value.getClass();
      DoorStatus current = this.frontRight_;
      if (current != null && current != DoorStatus.getDefaultInstance()) {
         this.frontRight_ = (DoorStatus)DoorStatus.newBuilder(this.frontRight_).mergeFrom(value).buildPartial();
      } else {
         this.frontRight_ = value;
      }
   }

   private void mergeRearLeft(DoorStatus value) {
      value.getClass();
      DoorStatus current = this.rearLeft_;
      if (current != null && current != DoorStatus.getDefaultInstance()) {
         this.rearLeft_ = (DoorStatus)DoorStatus.newBuilder(this.rearLeft_).mergeFrom(value).buildPartial();
      } else {
         this.rearLeft_ = value;
      }
   }

   private void mergeRearRight(DoorStatus value) {
      value.getClass();
      DoorStatus current = this.rearRight_;
      if (current != null && current != DoorStatus.getDefaultInstance()) {
         this.rearRight_ = (DoorStatus)DoorStatus.newBuilder(this.rearRight_).mergeFrom(value).buildPartial();
      } else {
         this.rearRight_ = value;
      }
   }

   public static ExteriorDoorsStatus.Builder newBuilder() {
      return (ExteriorDoorsStatus.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static ExteriorDoorsStatus parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
      return (ExteriorDoorsStatus)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static ExteriorDoorsStatus parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (ExteriorDoorsStatus)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Parser<ExteriorDoorsStatus> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setFrontLeft(DoorStatus value) {
      value.getClass();
      this.frontLeft_ = value;
   }

   private void setFrontRight(DoorStatus value) {
      value.getClass();
      this.frontRight_ = value;
   }

   private void setRearLeft(DoorStatus value) {
      value.getClass();
      this.rearLeft_ = value;
   }

   private void setRearRight(DoorStatus value) {
      value.getClass();
      this.rearRight_ = value;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new ExteriorDoorsStatus();
         case NEW_BUILDER:
            return new ExteriorDoorsStatus.Builder();
         case BUILD_MESSAGE_INFO: {
            Object[] objects = {"frontLeft_", "frontRight_", "rearLeft_", "rearRight_"};
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                  "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\t\u0002\t\u0003\t\u0004\t", objects);
         }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER: {
            // Lazily creates the shared parser with double-checked locking
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (ExteriorDoorsStatus.class) {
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
            return (byte) 1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
      }
   }

   public DoorStatus getFrontLeft() {
      DoorStatus value = this.frontLeft_;
      return value == null ? DoorStatus.getDefaultInstance() : value;
   }

   public DoorStatus getFrontRight() {
      DoorStatus value = this.frontRight_;
      return value == null ? DoorStatus.getDefaultInstance() : value;
   }

   public DoorStatus getRearLeft() {
      DoorStatus value = this.rearLeft_;
      return value == null ? DoorStatus.getDefaultInstance() : value;
   }

   public DoorStatus getRearRight() {
      DoorStatus value = this.rearRight_;
      return value == null ? DoorStatus.getDefaultInstance() : value;
   }

   public boolean hasFrontLeft() {
      boolean present;
      if (this.frontLeft_ != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public boolean hasFrontRight() {
      boolean present;
      if (this.frontRight_ != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public boolean hasRearLeft() {
      boolean present;
      if (this.rearLeft_ != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public boolean hasRearRight() {
      boolean present;
      if (this.rearRight_ != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public static ExteriorDoorsStatus.Builder newBuilder(ExteriorDoorsStatus prototype) {
      return (ExteriorDoorsStatus.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static ExteriorDoorsStatus parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static ExteriorDoorsStatus parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static ExteriorDoorsStatus parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static ExteriorDoorsStatus parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static ExteriorDoorsStatus parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static ExteriorDoorsStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static ExteriorDoorsStatus parseFrom(InputStream input)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static ExteriorDoorsStatus parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static ExteriorDoorsStatus parseFrom(CodedInputStream input)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static ExteriorDoorsStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<ExteriorDoorsStatus, ExteriorDoorsStatus.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(ExteriorDoorsStatus.DEFAULT_INSTANCE);
      }
   }
}
