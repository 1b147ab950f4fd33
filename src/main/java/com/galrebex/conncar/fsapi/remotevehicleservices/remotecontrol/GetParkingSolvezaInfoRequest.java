package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class GetParkingSolvezaInfoRequest extends GeneratedMessageLite<GetParkingSolvezaInfoRequest, GetParkingSolvezaInfoRequest.Builder> implements MessageLiteOrBuilder {
   private static final GetParkingSolvezaInfoRequest DEFAULT_INSTANCE;
   private static volatile Parser<GetParkingSolvezaInfoRequest> PARSER;

   static {
      GetParkingSolvezaInfoRequest defaultInstance = new GetParkingSolvezaInfoRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(GetParkingSolvezaInfoRequest.class, defaultInstance);
   }

   private GetParkingSolvezaInfoRequest() {
   }

   public static GetParkingSolvezaInfoRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static GetParkingSolvezaInfoRequest.Builder newBuilder() {
      return (GetParkingSolvezaInfoRequest.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static GetParkingSolvezaInfoRequest parseDelimitedFrom(InputStream stream)
      throws java.io.IOException {
      return (GetParkingSolvezaInfoRequest)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
   }

   public static GetParkingSolvezaInfoRequest parseFrom(ByteBuffer buffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkingSolvezaInfoRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static Parser<GetParkingSolvezaInfoRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new GetParkingSolvezaInfoRequest();
      case NEW_BUILDER:
         return new GetParkingSolvezaInfoRequest.Builder();
      case BUILD_MESSAGE_INFO:
         // Message without fields
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", (Object[])null);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         // Lazily created parser, double-checked under the class lock
         Parser<GetParkingSolvezaInfoRequest> parser = PARSER;
         if (parser == null) {
            synchronized(GetParkingSolvezaInfoRequest.class) {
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

   public static GetParkingSolvezaInfoRequest.Builder newBuilder(GetParkingSolvezaInfoRequest prototype) {
      return (GetParkingSolvezaInfoRequest.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static GetParkingSolvezaInfoRequest parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return (GetParkingSolvezaInfoRequest)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static GetParkingSolvezaInfoRequest parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkingSolvezaInfoRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
   }

   public static GetParkingSolvezaInfoRequest parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkingSolvezaInfoRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static GetParkingSolvezaInfoRequest parseFrom(ByteString data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkingSolvezaInfoRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static GetParkingSolvezaInfoRequest parseFrom(byte[] bytes)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkingSolvezaInfoRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
   }

   public static GetParkingSolvezaInfoRequest parseFrom(byte[] bytes, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkingSolvezaInfoRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, registry);
   }

   public static GetParkingSolvezaInfoRequest parseFrom(InputStream stream)
      throws java.io.IOException {
      return (GetParkingSolvezaInfoRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static GetParkingSolvezaInfoRequest parseFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return (GetParkingSolvezaInfoRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static GetParkingSolvezaInfoRequest parseFrom(CodedInputStream input)
      throws java.io.IOException {
      return (GetParkingSolvezaInfoRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static GetParkingSolvezaInfoRequest parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return (GetParkingSolvezaInfoRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<GetParkingSolvezaInfoRequest, GetParkingSolvezaInfoRequest.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(GetParkingSolvezaInfoRequest.DEFAULT_INSTANCE);
      }
   }
}
