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

public final class PreCleaningStatusResponse
    extends GeneratedMessageLite<PreCleaningStatusResponse, PreCleaningStatusResponse.Builder>
    implements MessageLiteOrBuilder {
  private PreCleaningStatusResponse() {
  }
  public static final int RESPONSE_STATUS_FIELD_NUMBER = 1;

  private ResponseStatus responseStatus_;
  public boolean hasResponseStatus() {
    return responseStatus_ != null;
  }
  public ResponseStatus getResponseStatus() {
    return responseStatus_ == null ? ResponseStatus.getDefaultInstance() : responseStatus_;
  }
  private void setResponseStatus(ResponseStatus value) {
    value.getClass();

      responseStatus_ = value;

  }
  private void mergeResponseStatus(ResponseStatus value) {
    value.getClass();
    if (responseStatus_ != null &&
        responseStatus_ != ResponseStatus.getDefaultInstance()) {
      responseStatus_ =
        ResponseStatus.newBuilder(responseStatus_).mergeFrom(value).buildPartial();
    } else {
      responseStatus_ = value;
    }
  }
  private void clearResponseStatus() {
      responseStatus_ = null;
  }

  public static final int PRKG_CLIMA_INFO_FIELD_NUMBER = 2;

  private ParkingSolvezaInfo prkgClimaInfo_;
  public boolean hasPrkgClimaInfo() {
    return prkgClimaInfo_ != null;
  }
  public ParkingSolvezaInfo getPrkgClimaInfo() {
    return prkgClimaInfo_ == null ? ParkingSolvezaInfo.getDefaultInstance() : prkgClimaInfo_;
  }
  private void setPrkgClimaInfo(ParkingSolvezaInfo value) {
    value.getClass();

      prkgClimaInfo_ = value;

  }
  private void mergePrkgClimaInfo(ParkingSolvezaInfo value) {
    value.getClass();
    if (prkgClimaInfo_ != null &&
        prkgClimaInfo_ != ParkingSolvezaInfo.getDefaultInstance()) {
      prkgClimaInfo_ =
        ParkingSolvezaInfo.newBuilder(prkgClimaInfo_).mergeFrom(value).buildPartial();
    } else {
      prkgClimaInfo_ = value;
    }
  }
  private void clearPrkgClimaInfo() {
      prkgClimaInfo_ = null;
  }

  private static final PreCleaningStatusResponse DEFAULT_INSTANCE;

  static {
                PreCleaningStatusResponse defaultInstance =
                        new PreCleaningStatusResponse();
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(PreCleaningStatusResponse.class, defaultInstance);
            }

  public static PreCleaningStatusResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<PreCleaningStatusResponse> PARSER;

  /**
   * Dispatches the operations the protobuf runtime requests for this message type.
   */
  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PreCleaningStatusResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "responseStatus_",
            "prkgClimaInfo_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }

      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<PreCleaningStatusResponse> parser = PARSER;
        if (parser == null) {
          synchronized (PreCleaningStatusResponse.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
      default:
        throw new UnsupportedOperationException();
    }
  }
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(PreCleaningStatusResponse prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static PreCleaningStatusResponse parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static PreCleaningStatusResponse parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static PreCleaningStatusResponse parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static PreCleaningStatusResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static PreCleaningStatusResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static PreCleaningStatusResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static PreCleaningStatusResponse parseFrom(InputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static PreCleaningStatusResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static PreCleaningStatusResponse parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static PreCleaningStatusResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static PreCleaningStatusResponse parseFrom(CodedInputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }

  public static PreCleaningStatusResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Parser<PreCleaningStatusResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
    public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        PreCleaningStatusResponse, Builder> implements
      MessageLiteOrBuilder {
    // Construct using
    // PreCleaningStatusResponse.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
