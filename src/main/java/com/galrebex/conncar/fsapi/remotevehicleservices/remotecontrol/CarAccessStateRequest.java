/*
 * Defines an empty protocol buffer message on the lite runtime: it declares no fields, so every
 * instance has the same content as the shared default. The static block creates one default
 * instance and registers it with GeneratedMessageLite. The builder factories and every parseFrom
 * and parseDelimitedFrom overload hand that instance to the runtime as the prototype. The runtime
 * then calls back into dynamicMethod to get new instances, builders, the schema description and
 * the lazily created parser.
 */
package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Remote Control Car Access State:
 * Protobuf specifying contents of a Car Access State request.
 */
public final class CarAccessStateRequest extends
        GeneratedMessageLite<CarAccessStateRequest, CarAccessStateRequest.Builder> implements MessageLiteOrBuilder {
  private static final CarAccessStateRequest DEFAULT_INSTANCE;
  /**
   * Volatile so the double-checked locking in the GET_PARSER branch safely publishes the parser to
   * other threads.
   */
  private static volatile Parser<CarAccessStateRequest> PARSER;

  static {
    CarAccessStateRequest carAccessStateRequest = new CarAccessStateRequest();
    DEFAULT_INSTANCE = carAccessStateRequest;
    // Registration lets the runtime find the default instance by class, so it must run after
    // DEFAULT_INSTANCE is assigned.
    GeneratedMessageLite.registerDefaultInstance(CarAccessStateRequest.class, carAccessStateRequest);
  }

  /**
   * Private, so new instances come only from this class, such as the NEW_MUTABLE_INSTANCE branch
   * or the static block.
   */
  private CarAccessStateRequest() {
  }

  public static CarAccessStateRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    // The cast holds because the NEW_BUILDER branch of dynamicMethod always returns this class's
    // Builder.
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(
      CarAccessStateRequest prototype) {
    // The builder starts from the given prototype, but with no fields its built result has the
    // same content as the default.
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Reads a varint length prefix before the message body, so several messages written one after
   * another can be read from one stream in turn.
   */
  public static CarAccessStateRequest parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static CarAccessStateRequest parseDelimitedFrom(InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CarAccessStateRequest parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Malformed input raises InvalidProtocolBufferException instead of returning a partial
    // message.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CarAccessStateRequest parseFrom(ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CarAccessStateRequest parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CarAccessStateRequest parseFrom(ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CarAccessStateRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CarAccessStateRequest parseFrom(byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CarAccessStateRequest parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static CarAccessStateRequest parseFrom(InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CarAccessStateRequest parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static CarAccessStateRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Parser<CarAccessStateRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new CarAccessStateRequest();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        {
          // The object array is null because the class has no field members whose names the
          // runtime would need.
          return newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
        }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        // The volatile field is read once into a local; the check is repeated inside the lock so
        // two racing threads never create two parsers.
        Parser<CarAccessStateRequest> parser = PARSER;
        if (parser == null) {
          synchronized (CarAccessStateRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CarAccessStateRequest>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        // Returns 1, meaning initialized, because there are no required fields to check; for the
        // same reason the SET case stores nothing.
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    // Reached for any MethodToInvoke value that has no case above.
    throw new UnsupportedOperationException();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          CarAccessStateRequest, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

}
