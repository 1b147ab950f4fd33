package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ParkingSolvezaInfo;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ParkingSolvezaInfoUpdate extends GeneratedMessageLite<ParkingSolvezaInfoUpdate, ParkingSolvezaInfoUpdate.ParkingSolvezaInfoUpdateBuilder> implements MessageLiteOrBuilder {
  public static final int SERVICE_INFO_FIELD_NUMBER = 1;
  private static final ParkingSolvezaInfoUpdate DEFAULT_INSTANCE;
  private static volatile Parser<ParkingSolvezaInfoUpdate> PARSER;
  private ParkingSolvezaInfo serviceInfo_;

  private ParkingSolvezaInfoUpdate() {
  }

  private void clearServiceInfo() {
    this.serviceInfo_ = null;
  }

  public static ParkingSolvezaInfoUpdate getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ParkingSolvezaInfoUpdateBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static ParkingSolvezaInfoUpdate parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static ParkingSolvezaInfoUpdate parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Parser<ParkingSolvezaInfoUpdate> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch(method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ParkingSolvezaInfoUpdate();
      }
      case NEW_BUILDER: {
        return new ParkingSolvezaInfoUpdateBuilder();
      }
      case BUILD_MESSAGE_INFO: {
        return GeneratedMessageLite.newMessageInfo(ParkingSolvezaInfoUpdate.DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"serviceInfo_"});
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<ParkingSolvezaInfoUpdate> parser = ParkingSolvezaInfoUpdate.PARSER;
        if(parser == null) {
          synchronized(ParkingSolvezaInfoUpdate.class) {
            parser = ParkingSolvezaInfoUpdate.PARSER;
            if(parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ParkingSolvezaInfoUpdate>(ParkingSolvezaInfoUpdate.DEFAULT_INSTANCE);
              ParkingSolvezaInfoUpdate.PARSER = parser;
            }
          }
        }

        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }

  public ParkingSolvezaInfo getServiceInfo() {
    ParkingSolvezaInfo serviceInfo = this.serviceInfo_;
    return serviceInfo == null ? ParkingSolvezaInfo.getDefaultInstance() : serviceInfo;
  }

  public boolean hasServiceInfo() {
    return this.serviceInfo_ != null;
  }

  private void mergeServiceInfo(ParkingSolvezaInfo value) {
    value.getClass();
    ParkingSolvezaInfo current = this.serviceInfo_;
    // An unset or default value is simply replaced instead of merged into
    if(current != null && current != ParkingSolvezaInfo.getDefaultInstance()) {
      this.serviceInfo_ = ParkingSolvezaInfo.newBuilder(this.serviceInfo_).mergeFrom(value).buildPartial();
    } else {
      this.serviceInfo_ = value;
    }
  }

  public static ParkingSolvezaInfoUpdateBuilder newBuilder(ParkingSolvezaInfoUpdate model) {
    return DEFAULT_INSTANCE.createBuilder(model);
  }

  public static ParkingSolvezaInfoUpdate parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ParkingSolvezaInfoUpdate parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ParkingSolvezaInfoUpdate parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ParkingSolvezaInfoUpdate parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ParkingSolvezaInfoUpdate parseFrom(byte[] input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static ParkingSolvezaInfoUpdate parseFrom(byte[] input, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ParkingSolvezaInfoUpdate parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static ParkingSolvezaInfoUpdate parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ParkingSolvezaInfoUpdate parseFrom(CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static ParkingSolvezaInfoUpdate parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  private void setServiceInfo(ParkingSolvezaInfo value) {
    value.getClass();
    this.serviceInfo_ = value;
  }

  static {
    DEFAULT_INSTANCE = new ParkingSolvezaInfoUpdate();
    GeneratedMessageLite.registerDefaultInstance(ParkingSolvezaInfoUpdate.class, ParkingSolvezaInfoUpdate.DEFAULT_INSTANCE);
  }

  public static final class ParkingSolvezaInfoUpdateBuilder extends GeneratedMessageLite.Builder<ParkingSolvezaInfoUpdate, ParkingSolvezaInfoUpdate.ParkingSolvezaInfoUpdateBuilder> implements MessageLiteOrBuilder {
    private ParkingSolvezaInfoUpdateBuilder() {
      super(ParkingSolvezaInfoUpdate.DEFAULT_INSTANCE);
    }
  }

}
