package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.api.common.ResponseStatus;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ParkingSolvezaInfo;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class GetParkingSolvezaInfoResponse extends GeneratedMessageLite<GetParkingSolvezaInfoResponse, GetParkingSolvezaInfoResponse.Builder> implements MessageLiteOrBuilder {
   private static final GetParkingSolvezaInfoResponse DEFAULT_INSTANCE;
   private static volatile Parser<GetParkingSolvezaInfoResponse> PARSER;
   public static final int RESPONSE_STATUS_FIELD_NUMBER = 2;
   public static final int SERVICE_INFO_FIELD_NUMBER = 1;
   private ResponseStatus responseStatus_;
   private ParkingSolvezaInfo serviceInfo_;

   static {
      GetParkingSolvezaInfoResponse defaultInstance = new GetParkingSolvezaInfoResponse();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(GetParkingSolvezaInfoResponse.class, defaultInstance);
   }

   private GetParkingSolvezaInfoResponse() {
   }

   private void clearResponseStatus() {
      this.responseStatus_ = null;
   }

   private void clearServiceInfo() {
      this.serviceInfo_ = null;
   }

   public static GetParkingSolvezaInfoResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeResponseStatus(ResponseStatus value) {
      value.getClass();
      ResponseStatus current = this.responseStatus_;
      if (current != null && current != ResponseStatus.getDefaultInstance()) {
         value = (ResponseStatus)((ResponseStatus.Builder)(ResponseStatus.newBuilder(this.responseStatus_)).mergeFrom(value)).buildPartial();
      }

      this.responseStatus_ = value;
   }

   private void mergeServiceInfo(ParkingSolvezaInfo value) {
      value.getClass();
      ParkingSolvezaInfo current = this.serviceInfo_;
      if (current != null && current != ParkingSolvezaInfo.getDefaultInstance()) {
         value = (ParkingSolvezaInfo)((ParkingSolvezaInfo.Builder)(ParkingSolvezaInfo.newBuilder(this.serviceInfo_)).mergeFrom(value)).buildPartial();
      }

      this.serviceInfo_ = value;
   }

   public static GetParkingSolvezaInfoResponse.Builder newBuilder() {
      return (GetParkingSolvezaInfoResponse.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static GetParkingSolvezaInfoResponse parseDelimitedFrom(InputStream stream)
      throws java.io.IOException {
      return (GetParkingSolvezaInfoResponse)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
   }

   public static GetParkingSolvezaInfoResponse parseFrom(ByteBuffer buffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkingSolvezaInfoResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static Parser<GetParkingSolvezaInfoResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setResponseStatus(ResponseStatus value) {
      value.getClass();
      this.responseStatus_ = value;
   }

   private void setServiceInfo(ParkingSolvezaInfo value) {
      value.getClass();
      this.serviceInfo_ = value;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new GetParkingSolvezaInfoResponse();
      case NEW_BUILDER:
         return new GetParkingSolvezaInfoResponse.Builder();
      case BUILD_MESSAGE_INFO:
         Object[] fields = new Object[]{"serviceInfo_", "responseStatus_"};
         // Encoded field layout read by the protobuf lite runtime
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", fields);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         // Lazily created parser, double-checked under the class lock
         Parser<GetParkingSolvezaInfoResponse> parser = PARSER;
         if (parser == null) {
            synchronized(GetParkingSolvezaInfoResponse.class) {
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

   public ParkingSolvezaInfo getServiceInfo() {
      ParkingSolvezaInfo info = this.serviceInfo_;
      if (info == null) {
         info = ParkingSolvezaInfo.getDefaultInstance();
      }

      return info;
   }

   public boolean hasResponseStatus() {
      boolean result;
      if (this.responseStatus_ != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasServiceInfo() {
      boolean result;
      if (this.serviceInfo_ != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static GetParkingSolvezaInfoResponse.Builder newBuilder(GetParkingSolvezaInfoResponse prototype) {
      return (GetParkingSolvezaInfoResponse.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static GetParkingSolvezaInfoResponse parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return (GetParkingSolvezaInfoResponse)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static GetParkingSolvezaInfoResponse parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkingSolvezaInfoResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
   }

   public static GetParkingSolvezaInfoResponse parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkingSolvezaInfoResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static GetParkingSolvezaInfoResponse parseFrom(ByteString data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkingSolvezaInfoResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static GetParkingSolvezaInfoResponse parseFrom(byte[] bytes)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkingSolvezaInfoResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
   }

   public static GetParkingSolvezaInfoResponse parseFrom(byte[] bytes, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkingSolvezaInfoResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, registry);
   }

   public static GetParkingSolvezaInfoResponse parseFrom(InputStream stream)
      throws java.io.IOException {
      return (GetParkingSolvezaInfoResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static GetParkingSolvezaInfoResponse parseFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return (GetParkingSolvezaInfoResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static GetParkingSolvezaInfoResponse parseFrom(CodedInputStream input)
      throws java.io.IOException {
      return (GetParkingSolvezaInfoResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static GetParkingSolvezaInfoResponse parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return (GetParkingSolvezaInfoResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<GetParkingSolvezaInfoResponse, GetParkingSolvezaInfoResponse.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(GetParkingSolvezaInfoResponse.DEFAULT_INSTANCE);
      }
   }
}
