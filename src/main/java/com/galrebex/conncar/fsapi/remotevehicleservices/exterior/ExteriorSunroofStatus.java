/*
 * Holds a sunroof's open state as a one-field protobuf lite message. The value is stored as a raw
 * int so that numbers without an OpenStatus constant are kept. getOpenStatus maps the stored
 * number to the enum and getOpenStatusValue returns it unchanged. Parsing, builders and the lazily
 * created shared parser follow the same DEFAULT_INSTANCE-based pattern as ExteriorStatus.
 */
package com.galrebex.conncar.fsapi.remotevehicleservices.exterior;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExteriorSunroofStatus extends GeneratedMessageLite<ExteriorSunroofStatus, ExteriorSunroofStatus.ExteriorSunroofStatusBuilder>
  implements MessageLiteOrBuilder
{
  /**
   * Wire tag of the single field. Changing it breaks reading data encoded with the old number.
   */
  public static final int OPEN_STATUS_FIELD_NUMBER = 1;
  private static final ExteriorSunroofStatus DEFAULT_INSTANCE;
  private static volatile Parser<ExteriorSunroofStatus> PARSER;
  /**
   * Raw enum number, 0 in a new or cleared instance.
   */
  private int openStatus_;
  
  private ExteriorSunroofStatus() {}
  
  public OpenStatus getOpenStatus()
  {
    // forNumber returns null for a number with no matching constant. For example, a stored number
    // that OpenStatus does not define makes this getter return UNRECOGNIZED, while
    // getOpenStatusValue still returns that number.
    OpenStatus localOpenStatus = OpenStatus.forNumber(openStatus_);
    return localOpenStatus == null ? OpenStatus.UNRECOGNIZED : localOpenStatus;
  }
  
  public int getOpenStatusValue()
  {
    return openStatus_;
  }
  
  /**
   * Stores any int without validation, which is how unknown numbers can be held.
   */
  private void setOpenStatusValue(int value)
  {
    openStatus_ = value;
  }
  
  private void setOpenStatus(OpenStatus value)
  {
    // A null value throws NullPointerException at getNumber, leaving openStatus_ unchanged.
    openStatus_ = value.getNumber();
  }
  
  private void clearOpenStatus()
  {
    // Resets to 0, the same value DEFAULT_INSTANCE holds, so a cleared message reads the same as
    // an unset one.
    openStatus_ = 0;
  }
  
  public static ExteriorSunroofStatus parseFrom(ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Delegates to GeneratedMessageLite with DEFAULT_INSTANCE as the prototype. Malformed input
    // raises InvalidProtocolBufferException.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static ExteriorSunroofStatus parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static ExteriorSunroofStatus parseFrom(ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static ExteriorSunroofStatus parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static ExteriorSunroofStatus parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static ExteriorSunroofStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static ExteriorSunroofStatus parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static ExteriorSunroofStatus parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static ExteriorSunroofStatus parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first, so consecutive messages on one stream can be parsed one
    // by one.
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  
  public static ExteriorSunroofStatus parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static ExteriorSunroofStatus parseFrom(CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static ExteriorSunroofStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static ExteriorSunroofStatusBuilder newBuilder()
  {
    // The builder starts from DEFAULT_INSTANCE, so openStatus_ begins at 0.
    return (ExteriorSunroofStatusBuilder)DEFAULT_INSTANCE.createBuilder();
  }
  
  public static ExteriorSunroofStatusBuilder newBuilder(ExteriorSunroofStatus prototype)
  {
    return (ExteriorSunroofStatusBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
  }
  
  public static ExteriorSunroofStatus getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public static Parser<ExteriorSunroofStatus> parser()
  {
    // Returns the shared parser created on demand in the GET_PARSER case.
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2)
  {
    switch (method)
    {
    case NEW_MUTABLE_INSTANCE: 
      return new ExteriorSunroofStatus();
    case NEW_BUILDER: 
      return new ExteriorSunroofStatusBuilder();
    case BUILD_MESSAGE_INFO: 
      // Field names in declaration order, paired with the encoded field layout
      Object[] objects = { "openStatus_" };
      // The library locates openStatus_ by this name, so the field and its entry must be renamed
      // together.
      return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\001\001\001\000\000\000\001\f", objects);
    case GET_DEFAULT_INSTANCE: 
      return DEFAULT_INSTANCE;
    case GET_PARSER: 
      Parser<ExteriorSunroofStatus> parser = PARSER;
      // The unlocked check skips synchronization once PARSER is set, and the locked re-read keeps
      // a single parser even when threads race.
      if (parser == null) {
        synchronized (ExteriorSunroofStatus.class)
        {
          parser = PARSER;
          if (parser == null)
          {
            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            PARSER = parser;
          }
        }
      }
      return parser;
    case GET_MEMOIZED_IS_INITIALIZED: 
      // Always reports initialized, because this type has no required fields to check.
      return (byte)1;
    case SET_MEMOIZED_IS_INITIALIZED: 
      return null;
    default: 
      break;
    }
    throw new UnsupportedOperationException();
  }
  
  static
  {
    // Builds and registers the default instance at class initialization, before any static method
    // can use it.
    ExteriorSunroofStatus status = new ExteriorSunroofStatus();
    DEFAULT_INSTANCE = status;
    GeneratedMessageLite.registerDefaultInstance(ExteriorSunroofStatus.class, status);
  }
  
  public static final class ExteriorSunroofStatusBuilder
    extends GeneratedMessageLite.Builder<com.galrebex.conncar.fsapi.remotevehicleservices.exterior.ExteriorSunroofStatus, ExteriorSunroofStatusBuilder>
    implements MessageLiteOrBuilder
  {
    private ExteriorSunroofStatusBuilder()
    {
      // Starts from the shared default instance. The private constructor limits creation to
      // newBuilder.
      super(ExteriorSunroofStatus.DEFAULT_INSTANCE);
    }
  }
}
