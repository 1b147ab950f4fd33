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

public final class PreCleaningRequest extends GeneratedMessageLite<PreCleaningRequest, PreCleaningRequest.Builder> implements MessageLiteOrBuilder {
   private static final PreCleaningRequest DEFAULT_INSTANCE = new PreCleaningRequest();
   private static volatile Parser<PreCleaningRequest> PARSER;
   public static final int TYPE_FIELD_NUMBER = 1;
   private int type_;

   static {
      GeneratedMessageLite.registerDefaultInstance(PreCleaningRequest.class, DEFAULT_INSTANCE);
   }

   private PreCleaningRequest() {
   }

   static void access$100(PreCleaningRequest request, int value) {
      request.setTypeValue(value);
   }

   static void access$200(PreCleaningRequest request, CommonTypes.OnOffNoReq type) {
      request.setType(type);
   }

   static void access$300(PreCleaningRequest request) {
      request.clearType();
   }

   private void clearType() {
      this.type_ = 0;
   }

   public static PreCleaningRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static PreCleaningRequest.Builder newBuilder() {
      return (PreCleaningRequest.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static PreCleaningRequest parseDelimitedFrom(InputStream stream)
      throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
   }

   public static PreCleaningRequest parseFrom(ByteBuffer buffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static Parser<PreCleaningRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setType(CommonTypes.OnOffNoReq type) {
      this.type_ = type.getNumber();
   }

   private void setTypeValue(int value) {
      this.type_ = value;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
      case NEW_MUTABLE_INSTANCE:
         return new PreCleaningRequest();
      case NEW_BUILDER:
         return new PreCleaningRequest.Builder();
      case BUILD_MESSAGE_INFO: {
         Object[] fields = new Object[]{"type_"};
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f", fields);
      }
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER: {
         // Lazily create the parser with double-checked locking.
         Parser<PreCleaningRequest> parser = PARSER;
         if (parser == null) {
            synchronized(PreCleaningRequest.class) {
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

   public CommonTypes.OnOffNoReq getType() {
      Object type = CommonTypes.OnOffNoReq.forNumber(this.type_);
      Object result = type;
      if (type == null) {
         result = CommonTypes.OnOffNoReq.UNRECOGNIZED;
      }

      return (CommonTypes.OnOffNoReq)result;
   }

   public int getTypeValue() {
      return this.type_;
   }

   public static PreCleaningRequest.Builder newBuilder(PreCleaningRequest request) {
      return (PreCleaningRequest.Builder)DEFAULT_INSTANCE.createBuilder(request);
   }

   public static PreCleaningRequest parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static PreCleaningRequest parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
   }

   public static PreCleaningRequest parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static PreCleaningRequest parseFrom(ByteString data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static PreCleaningRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static PreCleaningRequest parseFrom(byte[] data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static PreCleaningRequest parseFrom(InputStream stream)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static PreCleaningRequest parseFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static PreCleaningRequest parseFrom(CodedInputStream input)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static PreCleaningRequest parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<PreCleaningRequest, PreCleaningRequest.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(PreCleaningRequest.DEFAULT_INSTANCE);
      }
   }
}
