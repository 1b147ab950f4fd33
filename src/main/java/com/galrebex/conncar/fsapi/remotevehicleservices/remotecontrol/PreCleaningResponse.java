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

public final class PreCleaningResponse extends GeneratedMessageLite<PreCleaningResponse, PreCleaningResponse.Builder> implements MessageLiteOrBuilder {
   private static final PreCleaningResponse DEFAULT_INSTANCE = new PreCleaningResponse();
   private static volatile Parser<PreCleaningResponse> PARSER;
   public static final int RESPONSE_STATUS_FIELD_NUMBER = 1;
   private ResponseStatus responseStatus_;

   static {
      GeneratedMessageLite.registerDefaultInstance(PreCleaningResponse.class, DEFAULT_INSTANCE);
   }

   private PreCleaningResponse() {
   }

   static void access$100(PreCleaningResponse response, ResponseStatus status) {
      response.setResponseStatus(status);
   }

   static void access$200(PreCleaningResponse response, ResponseStatus status) {
      response.mergeResponseStatus(status);
   }

   static void access$300(PreCleaningResponse response) {
      response.clearResponseStatus();
   }

   private void clearResponseStatus() {
      this.responseStatus_ = null;
   }

   public static PreCleaningResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeResponseStatus(ResponseStatus value) {
      value.getClass();
      ResponseStatus current = this.responseStatus_;
      if (current != null && current != ResponseStatus.getDefaultInstance()) {
         this.responseStatus_ = (ResponseStatus)ResponseStatus.newBuilder(this.responseStatus_).mergeFrom(value).buildPartial();
      } else {
         this.responseStatus_ = value;
      }
   }

   public static PreCleaningResponse.Builder newBuilder() {
      return (PreCleaningResponse.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static PreCleaningResponse parseDelimitedFrom(InputStream stream)
      throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
   }

   public static PreCleaningResponse parseFrom(ByteBuffer buffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static Parser<PreCleaningResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setResponseStatus(ResponseStatus value) {
      value.getClass();
      this.responseStatus_ = value;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
      case NEW_MUTABLE_INSTANCE:
         return new PreCleaningResponse();
      case NEW_BUILDER:
         return new PreCleaningResponse.Builder();
      case BUILD_MESSAGE_INFO: {
         Object[] fields = new Object[]{"responseStatus_"};
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", fields);
      }
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER: {
         // Lazily create the parser with double-checked locking.
         Parser<PreCleaningResponse> parser = PARSER;
         if (parser == null) {
            synchronized(PreCleaningResponse.class) {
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

   public ResponseStatus getResponseStatus() {
      ResponseStatus status = this.responseStatus_;
      if (status == null) {
         status = ResponseStatus.getDefaultInstance();
      }

      return status;
   }

   public boolean hasResponseStatus() {
      boolean present;
      if (this.responseStatus_ != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public static PreCleaningResponse.Builder newBuilder(PreCleaningResponse response) {
      return (PreCleaningResponse.Builder)DEFAULT_INSTANCE.createBuilder(response);
   }

   public static PreCleaningResponse parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static PreCleaningResponse parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
   }

   public static PreCleaningResponse parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static PreCleaningResponse parseFrom(ByteString data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static PreCleaningResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static PreCleaningResponse parseFrom(byte[] data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static PreCleaningResponse parseFrom(InputStream stream)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static PreCleaningResponse parseFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static PreCleaningResponse parseFrom(CodedInputStream input)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static PreCleaningResponse parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<PreCleaningResponse, PreCleaningResponse.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(PreCleaningResponse.DEFAULT_INSTANCE);
      }
   }
}
