package com.galrebex.conncar.fsapi.remotevehicleservices.exterior;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExteriorHoodStatus extends GeneratedMessageLite<ExteriorHoodStatus, ExteriorHoodStatus.Builder> implements MessageLiteOrBuilder {
   private static final ExteriorHoodStatus DEFAULT_INSTANCE = new ExteriorHoodStatus();
   private static volatile Parser<ExteriorHoodStatus> PARSER;
   public static final int STATUS_FIELD_NUMBER = 1;
   private DoorStatus status_;

   static {
      GeneratedMessageLite.registerDefaultInstance(ExteriorHoodStatus.class, DEFAULT_INSTANCE);
   }

   private ExteriorHoodStatus() {
   }

   static void access$100(ExteriorHoodStatus message, DoorStatus value) {
      message.setStatus(value);
   }

   static void access$200(ExteriorHoodStatus message, DoorStatus value) {
      message.mergeStatus(value);
   }

   static void access$300(ExteriorHoodStatus message) {
      message.clearStatus();
   }

   private void clearStatus() {
      this.status_ = null;
   }

   public static ExteriorHoodStatus getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeStatus(DoorStatus value) {
      value.getClass();
      DoorStatus current = this.status_;
      if (current != null && current != DoorStatus.getDefaultInstance()) {
         this.status_ = (DoorStatus)DoorStatus.newBuilder(this.status_).mergeFrom(value).buildPartial();
      } else {
         this.status_ = value;
      }
   }

   public static ExteriorHoodStatus.Builder newBuilder() {
      return (ExteriorHoodStatus.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static ExteriorHoodStatus parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
      return (ExteriorHoodStatus)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static ExteriorHoodStatus parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (ExteriorHoodStatus)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Parser<ExteriorHoodStatus> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setStatus(DoorStatus value) {
      value.getClass();
      this.status_ = value;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new ExteriorHoodStatus();
         case NEW_BUILDER:
            return new ExteriorHoodStatus.Builder();
         case BUILD_MESSAGE_INFO: {
            Object[] objects = {"status_"};
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                  "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\t", objects);
         }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER: {
            // Lazily creates the shared parser with double-checked locking
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (ExteriorHoodStatus.class) {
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

   public DoorStatus getStatus() {
      DoorStatus value = this.status_;
      return value == null ? DoorStatus.getDefaultInstance() : value;
   }

   public boolean hasStatus() {
      boolean present;
      if (this.status_ != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public static ExteriorHoodStatus.Builder newBuilder(ExteriorHoodStatus prototype) {
      return (ExteriorHoodStatus.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static ExteriorHoodStatus parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static ExteriorHoodStatus parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static ExteriorHoodStatus parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static ExteriorHoodStatus parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static ExteriorHoodStatus parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static ExteriorHoodStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static ExteriorHoodStatus parseFrom(InputStream input)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static ExteriorHoodStatus parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static ExteriorHoodStatus parseFrom(CodedInputStream input)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static ExteriorHoodStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<ExteriorHoodStatus, ExteriorHoodStatus.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(ExteriorHoodStatus.DEFAULT_INSTANCE);
      }
   }
}
