package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.api.common.ResponseStatus;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class HonkAndFlashResponse extends GeneratedMessageLite<HonkAndFlashResponse, HonkAndFlashResponse.Builder> implements MessageLiteOrBuilder {
   private static final HonkAndFlashResponse DEFAULT_INSTANCE;
   private static volatile Parser<HonkAndFlashResponse> PARSER;
   public static final int RESPONSE_STATUS_FIELD_NUMBER = 1;
   private ResponseStatus responseStatus_;

   static {
      HonkAndFlashResponse defaultInstance = new HonkAndFlashResponse();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(HonkAndFlashResponse.class, defaultInstance);
   }

   private HonkAndFlashResponse() {
   }

   static void access$100(HonkAndFlashResponse response, ResponseStatus status) {
      response.setResponseStatus(status);
   }

   static void access$200(HonkAndFlashResponse response, ResponseStatus status) {
      response.mergeResponseStatus(status);
   }

   static void access$300(HonkAndFlashResponse response) {
      response.clearResponseStatus();
   }

   private void clearResponseStatus() {
      this.responseStatus_ = null;
   }

   public static HonkAndFlashResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeResponseStatus(ResponseStatus status) {
      status.getClass();
      ResponseStatus current = this.responseStatus_;
      if (current != null && current != ResponseStatus.getDefaultInstance()) {
         this.responseStatus_ = (ResponseStatus)ResponseStatus.newBuilder(this.responseStatus_).mergeFrom(status).buildPartial();
      } else {
         this.responseStatus_ = status;
      }
   }

   public static HonkAndFlashResponse.Builder newBuilder() {
      return (HonkAndFlashResponse.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static HonkAndFlashResponse parseDelimitedFrom(InputStream stream)
      throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream);
   }

   public static HonkAndFlashResponse parseFrom(ByteBuffer buffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static Parser<HonkAndFlashResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setResponseStatus(ResponseStatus status) {
      status.getClass();
      this.responseStatus_ = status;
   }

   @Override
   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new HonkAndFlashResponse();
      case NEW_BUILDER:
         return new HonkAndFlashResponse.Builder();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"responseStatus_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<HonkAndFlashResponse> parser = PARSER;
         if (parser == null) {
            synchronized(HonkAndFlashResponse.class) {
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

   public ResponseStatus getResponseStatus() {
      ResponseStatus status = this.responseStatus_;
      if (status == null) {
         status = ResponseStatus.getDefaultInstance();
      }

      return status;
   }

   public boolean hasResponseStatus() {
      return this.responseStatus_ != null;
   }

   public static HonkAndFlashResponse.Builder newBuilder(HonkAndFlashResponse response) {
      return (HonkAndFlashResponse.Builder)DEFAULT_INSTANCE.createBuilder(response);
   }

   public static HonkAndFlashResponse parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static HonkAndFlashResponse parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
   }

   public static HonkAndFlashResponse parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static HonkAndFlashResponse parseFrom(ByteString data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static HonkAndFlashResponse parseFrom(CodedInputStream input)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static HonkAndFlashResponse parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static HonkAndFlashResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static HonkAndFlashResponse parseFrom(byte[] data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static HonkAndFlashResponse parseFrom(InputStream stream)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static HonkAndFlashResponse parseFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<HonkAndFlashResponse, HonkAndFlashResponse.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(HonkAndFlashResponse.DEFAULT_INSTANCE);
      }
   }
}
