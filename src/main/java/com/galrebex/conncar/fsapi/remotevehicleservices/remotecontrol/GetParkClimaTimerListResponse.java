package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.api.common.ResponseStatus;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ListWithParkingSolvezaTimers;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class GetParkClimaTimerListResponse extends GeneratedMessageLite<GetParkClimaTimerListResponse, GetParkClimaTimerListResponse.Builder> implements MessageLiteOrBuilder {
   private static final GetParkClimaTimerListResponse DEFAULT_INSTANCE;
   private static volatile Parser<GetParkClimaTimerListResponse> PARSER;
   public static final int RESPONSE_STATUS_FIELD_NUMBER = 2;
   public static final int TIMER_LIST_FIELD_NUMBER = 1;
   private ResponseStatus responseStatus_;
   private ListWithParkingSolvezaTimers timerList_;

   static {
      GetParkClimaTimerListResponse defaultInstance = new GetParkClimaTimerListResponse();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(GetParkClimaTimerListResponse.class, defaultInstance);
   }

   private GetParkClimaTimerListResponse() {
   }

   private void clearResponseStatus() {
      this.responseStatus_ = null;
   }

   private void clearTimerList() {
      this.timerList_ = null;
   }

   public static GetParkClimaTimerListResponse getDefaultInstance() {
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

   private void mergeTimerList(ListWithParkingSolvezaTimers value) {
      value.getClass();
      ListWithParkingSolvezaTimers current = this.timerList_;
      if (current != null && current != ListWithParkingSolvezaTimers.getDefaultInstance()) {
         value = (ListWithParkingSolvezaTimers)((ListWithParkingSolvezaTimers.Builder)(ListWithParkingSolvezaTimers.newBuilder(this.timerList_)).mergeFrom(value)).buildPartial();
      }

      this.timerList_ = value;
   }

   public static GetParkClimaTimerListResponse.Builder newBuilder() {
      return (GetParkClimaTimerListResponse.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static GetParkClimaTimerListResponse parseDelimitedFrom(InputStream stream)
      throws java.io.IOException {
      return (GetParkClimaTimerListResponse)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
   }

   public static GetParkClimaTimerListResponse parseFrom(ByteBuffer buffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkClimaTimerListResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static Parser<GetParkClimaTimerListResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setResponseStatus(ResponseStatus value) {
      value.getClass();
      this.responseStatus_ = value;
   }

   private void setTimerList(ListWithParkingSolvezaTimers value) {
      value.getClass();
      this.timerList_ = value;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new GetParkClimaTimerListResponse();
      case NEW_BUILDER:
         return new GetParkClimaTimerListResponse.Builder();
      case BUILD_MESSAGE_INFO:
         Object[] fields = new Object[]{"timerList_", "responseStatus_"};
         // Encoded field layout read by the protobuf lite runtime
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", fields);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         // Lazily created parser, double-checked under the class lock
         Parser<GetParkClimaTimerListResponse> parser = PARSER;
         if (parser == null) {
            synchronized(GetParkClimaTimerListResponse.class) {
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

   public ListWithParkingSolvezaTimers getTimerList() {
      ListWithParkingSolvezaTimers timers = this.timerList_;
      if (timers == null) {
         timers = ListWithParkingSolvezaTimers.getDefaultInstance();
      }

      return timers;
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

   public boolean hasTimerList() {
      boolean result;
      if (this.timerList_ != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static GetParkClimaTimerListResponse.Builder newBuilder(GetParkClimaTimerListResponse prototype) {
      return (GetParkClimaTimerListResponse.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static GetParkClimaTimerListResponse parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return (GetParkClimaTimerListResponse)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static GetParkClimaTimerListResponse parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkClimaTimerListResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
   }

   public static GetParkClimaTimerListResponse parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkClimaTimerListResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static GetParkClimaTimerListResponse parseFrom(ByteString data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkClimaTimerListResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static GetParkClimaTimerListResponse parseFrom(byte[] bytes)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkClimaTimerListResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
   }

   public static GetParkClimaTimerListResponse parseFrom(byte[] bytes, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return (GetParkClimaTimerListResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, registry);
   }

   public static GetParkClimaTimerListResponse parseFrom(InputStream stream)
      throws java.io.IOException {
      return (GetParkClimaTimerListResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static GetParkClimaTimerListResponse parseFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return (GetParkClimaTimerListResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static GetParkClimaTimerListResponse parseFrom(CodedInputStream input)
      throws java.io.IOException {
      return (GetParkClimaTimerListResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static GetParkClimaTimerListResponse parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return (GetParkClimaTimerListResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<GetParkClimaTimerListResponse, GetParkClimaTimerListResponse.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(GetParkClimaTimerListResponse.DEFAULT_INSTANCE);
      }
   }
}
