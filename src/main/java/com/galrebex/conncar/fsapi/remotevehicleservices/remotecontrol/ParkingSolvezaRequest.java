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

public final class ParkingSolvezaRequest extends GeneratedMessageLite<ParkingSolvezaRequest, ParkingSolvezaRequest.ParkingSolvezaRequestBuilder> implements MessageLiteOrBuilder {
  public static final int TYPE_FIELD_NUMBER = 1;
  private static final ParkingSolvezaRequest DEFAULT_INSTANCE;
  private static volatile Parser<ParkingSolvezaRequest> PARSER;
  private int type_;

  private ParkingSolvezaRequest() {
    super();
  }

  private void clearType() {
    this.type_ = 0;
  }

  public static ParkingSolvezaRequest getDefaultInstance() {
    return ParkingSolvezaRequest.DEFAULT_INSTANCE;
  }

  public static ParkingSolvezaRequestBuilder newBuilder() {
    return ParkingSolvezaRequest.DEFAULT_INSTANCE.createBuilder();
  }

  public static ParkingSolvezaRequest parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(ParkingSolvezaRequest.DEFAULT_INSTANCE, input);
  }

  public static ParkingSolvezaRequest parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(ParkingSolvezaRequest.DEFAULT_INSTANCE, data);
  }

  public static Parser<ParkingSolvezaRequest> parser() {
    return ParkingSolvezaRequest.DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch(method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ParkingSolvezaRequest();
      }
      case NEW_BUILDER: {
        return new ParkingSolvezaRequestBuilder();
      }
      case BUILD_MESSAGE_INFO: {
        return GeneratedMessageLite.newMessageInfo(ParkingSolvezaRequest.DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f", new Object[]{"type_"});
      }
      case GET_DEFAULT_INSTANCE: {
        return ParkingSolvezaRequest.DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<ParkingSolvezaRequest> parser = ParkingSolvezaRequest.PARSER;
        if(parser == null) {
          synchronized(ParkingSolvezaRequest.class) {
            parser = ParkingSolvezaRequest.PARSER;
            if(parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ParkingSolvezaRequest>(ParkingSolvezaRequest.DEFAULT_INSTANCE);
              ParkingSolvezaRequest.PARSER = parser;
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

  public CommonTypes.OnOffNoReq getType() {
    CommonTypes.OnOffNoReq type = CommonTypes.OnOffNoReq.forNumber(this.type_);
    return type == null ? CommonTypes.OnOffNoReq.UNRECOGNIZED : type;
  }

  public int getTypeValue() {
    return this.type_;
  }

  public static ParkingSolvezaRequestBuilder newBuilder(ParkingSolvezaRequest model) {
    return ParkingSolvezaRequest.DEFAULT_INSTANCE.createBuilder(model);
  }

  public static ParkingSolvezaRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(ParkingSolvezaRequest.DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ParkingSolvezaRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(ParkingSolvezaRequest.DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ParkingSolvezaRequest parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(ParkingSolvezaRequest.DEFAULT_INSTANCE, data);
  }

  public static ParkingSolvezaRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(ParkingSolvezaRequest.DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ParkingSolvezaRequest parseFrom(byte[] input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(ParkingSolvezaRequest.DEFAULT_INSTANCE, input);
  }

  public static ParkingSolvezaRequest parseFrom(byte[] input, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(ParkingSolvezaRequest.DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ParkingSolvezaRequest parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(ParkingSolvezaRequest.DEFAULT_INSTANCE, input);
  }

  public static ParkingSolvezaRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(ParkingSolvezaRequest.DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ParkingSolvezaRequest parseFrom(CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(ParkingSolvezaRequest.DEFAULT_INSTANCE, input);
  }

  public static ParkingSolvezaRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(ParkingSolvezaRequest.DEFAULT_INSTANCE, input, extensionRegistry);
  }

  private void setType(CommonTypes.OnOffNoReq value) {
    this.type_ = value.getNumber();
  }

  private void setTypeValue(int value) {
    this.type_ = value;
  }

  static {
    DEFAULT_INSTANCE = new ParkingSolvezaRequest();
    GeneratedMessageLite.registerDefaultInstance(ParkingSolvezaRequest.class, ParkingSolvezaRequest.DEFAULT_INSTANCE);
  }

  public static final class ParkingSolvezaRequestBuilder extends GeneratedMessageLite.Builder<ParkingSolvezaRequest, ParkingSolvezaRequest.ParkingSolvezaRequestBuilder> implements MessageLiteOrBuilder {
    private ParkingSolvezaRequestBuilder() {
      super(ParkingSolvezaRequest.DEFAULT_INSTANCE);
    }

    public ParkingSolvezaRequest.ParkingSolvezaRequestBuilder setType(CommonTypes.OnOffNoReq value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
  }

}
