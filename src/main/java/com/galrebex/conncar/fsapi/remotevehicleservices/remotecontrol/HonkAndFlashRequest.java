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

public final class HonkAndFlashRequest extends GeneratedMessageLite<HonkAndFlashRequest, HonkAndFlashRequest.Builder> implements MessageLiteOrBuilder {
   public static final int ADVERT_FIELD_NUMBER = 1;
   private static final HonkAndFlashRequest DEFAULT_INSTANCE;
   private static volatile Parser<HonkAndFlashRequest> PARSER;
   private int advert_;

   static {
      HonkAndFlashRequest defaultInstance = new HonkAndFlashRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(HonkAndFlashRequest.class, defaultInstance);
   }

   private HonkAndFlashRequest() {
   }

   static void access$100(HonkAndFlashRequest request, int value) {
      request.setAdvertValue(value);
   }

   static void access$200(HonkAndFlashRequest request, HonkAndFlashRequest.Adverts adverts) {
      request.setAdvert(adverts);
   }

   static void access$300(HonkAndFlashRequest request) {
      request.clearAdvert();
   }

   private void clearAdvert() {
      this.advert_ = 0;
   }

   public static HonkAndFlashRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static HonkAndFlashRequest.Builder newBuilder() {
      return (HonkAndFlashRequest.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static HonkAndFlashRequest parseDelimitedFrom(InputStream stream)
      throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream);
   }

   public static HonkAndFlashRequest parseFrom(ByteBuffer buffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static Parser<HonkAndFlashRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setAdvert(HonkAndFlashRequest.Adverts adverts) {
      this.advert_ = adverts.getNumber();
   }

   private void setAdvertValue(int value) {
      this.advert_ = value;
   }

   @Override
   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new HonkAndFlashRequest();
      case NEW_BUILDER:
         return new HonkAndFlashRequest.Builder();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"advert_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f", objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<HonkAndFlashRequest> parser = PARSER;
         if (parser == null) {
            synchronized(HonkAndFlashRequest.class) {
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

   public HonkAndFlashRequest.Adverts getAdvert() {
      HonkAndFlashRequest.Adverts adverts = HonkAndFlashRequest.Adverts.forNumber(this.advert_);
      if (adverts == null) {
         adverts = HonkAndFlashRequest.Adverts.UNRECOGNIZED;
      }

      return adverts;
   }

   public int getAdvertValue() {
      return this.advert_;
   }

   public static HonkAndFlashRequest.Builder newBuilder(HonkAndFlashRequest request) {
      return (HonkAndFlashRequest.Builder)DEFAULT_INSTANCE.createBuilder(request);
   }

   public static HonkAndFlashRequest parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static HonkAndFlashRequest parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
   }

   public static HonkAndFlashRequest parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static HonkAndFlashRequest parseFrom(ByteString data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static HonkAndFlashRequest parseFrom(CodedInputStream input)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static HonkAndFlashRequest parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static HonkAndFlashRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static HonkAndFlashRequest parseFrom(byte[] data, ExtensionRegistryLite registry)
      throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static HonkAndFlashRequest parseFrom(InputStream stream)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static HonkAndFlashRequest parseFrom(InputStream stream, ExtensionRegistryLite registry)
      throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<HonkAndFlashRequest, HonkAndFlashRequest.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(HonkAndFlashRequest.DEFAULT_INSTANCE);
      }
   }

   public static enum Adverts implements Internal.EnumLite {
      ADVERTS_UNDEFINED(0),
      ADVERTS_HONK(1),
      ADVERTS_FLASH(2),
      ADVERTS_HONK_AND_FLASH(3),
      UNRECOGNIZED(-1);

      private final int value;

      static {
         Internal.EnumLiteMap<HonkAndFlashRequest.Adverts> valueMap = new Internal.EnumLiteMap<HonkAndFlashRequest.Adverts>() {
            @Override
            public HonkAndFlashRequest.Adverts findValueByNumber(int number) {
               return HonkAndFlashRequest.Adverts.forNumber(number);
            }
         };
      }

      Adverts(int value) {
         this.value = value;
      }

      public static HonkAndFlashRequest.Adverts forNumber(int number) {
         if (number != 0) {
            if (number != 1) {
               if (number != 2) {
                  if (number != 3) {
                     return null;
                  } else {
                     return ADVERTS_HONK_AND_FLASH;
                  }
               } else {
                  return ADVERTS_FLASH;
               }
            } else {
               return ADVERTS_HONK;
            }
         } else {
            return ADVERTS_UNDEFINED;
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
