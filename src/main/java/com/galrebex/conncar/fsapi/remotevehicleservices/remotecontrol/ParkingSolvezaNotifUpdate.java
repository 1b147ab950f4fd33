package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ParkingSolvezaNotif;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ParkingSolvezaNotifUpdate extends GeneratedMessageLite<ParkingSolvezaNotifUpdate, ParkingSolvezaNotifUpdate.ParkingSolvezaNotifUpdateBuilder> implements MessageLiteOrBuilder {
  public static final int SERVICE_NOTIF_FIELD_NUMBER = 1;
  private static final ParkingSolvezaNotifUpdate DEFAULT_INSTANCE;
  private static volatile Parser<ParkingSolvezaNotifUpdate> PARSER;
  private ParkingSolvezaNotif serviceNotif_;

  private ParkingSolvezaNotifUpdate() {
  }

  private void clearServiceNotif() {
    this.serviceNotif_ = null;
  }

  public static ParkingSolvezaNotifUpdate getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ParkingSolvezaNotifUpdateBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static ParkingSolvezaNotifUpdate parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static ParkingSolvezaNotifUpdate parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Parser<ParkingSolvezaNotifUpdate> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch(method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ParkingSolvezaNotifUpdate();
      }
      case NEW_BUILDER: {
        return new ParkingSolvezaNotifUpdateBuilder();
      }
      case BUILD_MESSAGE_INFO: {
        return GeneratedMessageLite.newMessageInfo(ParkingSolvezaNotifUpdate.DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"serviceNotif_"});
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<ParkingSolvezaNotifUpdate> parser = ParkingSolvezaNotifUpdate.PARSER;
        if(parser == null) {
          synchronized(ParkingSolvezaNotifUpdate.class) {
            parser = ParkingSolvezaNotifUpdate.PARSER;
            if(parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ParkingSolvezaNotifUpdate>(ParkingSolvezaNotifUpdate.DEFAULT_INSTANCE);
              ParkingSolvezaNotifUpdate.PARSER = parser;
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

  public ParkingSolvezaNotif getServiceNotif() {
    ParkingSolvezaNotif serviceNotif = this.serviceNotif_;
    return serviceNotif == null ? ParkingSolvezaNotif.getDefaultInstance() : serviceNotif;
  }

  public boolean hasServiceNotif() {
    return this.serviceNotif_ != null;
  }

  private void mergeServiceNotif(ParkingSolvezaNotif value) {
    value.getClass();
    ParkingSolvezaNotif current = this.serviceNotif_;
    // An unset or default value is simply replaced instead of merged into
    if(current != null && current != ParkingSolvezaNotif.getDefaultInstance()) {
      this.serviceNotif_ = ParkingSolvezaNotif.newBuilder(this.serviceNotif_).mergeFrom(value).buildPartial();
    } else {
      this.serviceNotif_ = value;
    }
  }

  public static ParkingSolvezaNotifUpdateBuilder newBuilder(ParkingSolvezaNotifUpdate model) {
    return DEFAULT_INSTANCE.createBuilder(model);
  }

  public static ParkingSolvezaNotifUpdate parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ParkingSolvezaNotifUpdate parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ParkingSolvezaNotifUpdate parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ParkingSolvezaNotifUpdate parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ParkingSolvezaNotifUpdate parseFrom(byte[] input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static ParkingSolvezaNotifUpdate parseFrom(byte[] input, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ParkingSolvezaNotifUpdate parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static ParkingSolvezaNotifUpdate parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ParkingSolvezaNotifUpdate parseFrom(CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static ParkingSolvezaNotifUpdate parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  private void setServiceNotif(ParkingSolvezaNotif value) {
    value.getClass();
    this.serviceNotif_ = value;
  }

  static {
    DEFAULT_INSTANCE = new ParkingSolvezaNotifUpdate();
    GeneratedMessageLite.registerDefaultInstance(ParkingSolvezaNotifUpdate.class, ParkingSolvezaNotifUpdate.DEFAULT_INSTANCE);
  }

  public static final class ParkingSolvezaNotifUpdateBuilder extends GeneratedMessageLite.Builder<ParkingSolvezaNotifUpdate, ParkingSolvezaNotifUpdate.ParkingSolvezaNotifUpdateBuilder> implements MessageLiteOrBuilder {
    private ParkingSolvezaNotifUpdateBuilder() {
      super(ParkingSolvezaNotifUpdate.DEFAULT_INSTANCE);
    }
  }

}
