package com.galrebex.protobuf.fsapi.caraccess.common;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ResponseInfo extends
        GeneratedMessageLite<ResponseInfo, ResponseInfo.Builder> implements
        MessageLiteOrBuilder {
  private ResponseInfo() {
    details_ = emptyProtobufList();
  }
  public enum Status
      implements Internal.EnumLite {
    STATUS_UNDEFINED(0),
    STATUS_SUCCESS(1),
    STATUS_WARNING(2),
    STATUS_ERROR(3),
    UNRECOGNIZED(-1);

    Status(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    public static Status forNumber(int value) {
      switch (value) {
        case 0: return STATUS_UNDEFINED;
        case 1: return STATUS_SUCCESS;
        case 2: return STATUS_WARNING;
        case 3: return STATUS_ERROR;
        default: return null;
      }
    }

    // The value map is created here but not retained.
    static {
      new Internal.EnumLiteMap<Status>() {
        @Override
        public Status findValueByNumber(int value) {
          return Status.forNumber(value);
        }
      };
    }
    
    private final int value;
  }

  public interface DetailsOrBuilder extends
      MessageLiteOrBuilder {
  }
  public static final class Details extends
      GeneratedMessageLite<Details, Details.Builder> implements
      DetailsOrBuilder {
    private Details() {
      name_ = "";
      value_ = "";
    }
    public static final int NAME_FIELD_NUMBER = 1;
    private String name_;
    public String getName() {
      return name_;
    }
    @SuppressWarnings("unused")
    public ByteString getNameBytes() {
      return ByteString.copyFromUtf8(name_);
    }
    private void setName(
        String value) {
      value.getClass();
      
      name_ = value;
    }
    private void clearName() {
      
      name_ = getDefaultInstance().getName();
    }
    private void setNameBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
    }

    public static final int VALUE_FIELD_NUMBER = 2;
    private String value_;
    public String getValue() {
      return value_;
    }
    @SuppressWarnings("unused")
    public ByteString getValueBytes() {
      return ByteString.copyFromUtf8(value_);
    }
    private void setValue(
        String value) {
      value.getClass();
      
      value_ = value;
    }
    private void clearValue() {
      
      value_ = getDefaultInstance().getValue();
    }
    private void setValueBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      value_ = value.toStringUtf8();
    }

    public static Details parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Details parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Details parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Details parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Details parseFrom(InputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Details parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Details parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Details parseDelimitedFrom(InputStream input)
          throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Details parseFrom(
          CodedInputStream input)
          throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Details parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Details parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Details parseFrom(ByteBuffer data,
                                    ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
          data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ResponseInfo.Details prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Details, Details.Builder> implements
        DetailsOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Details();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "name_",
              "value_",
            };
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000"+
                "\u0001\u0208\u0002\u0208";
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<Details> parser = PARSER;
          if (parser == null) {
            synchronized (Details.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser = 
                    new GeneratedMessageLite.DefaultInstanceBasedParser<Details>(
                        DEFAULT_INSTANCE);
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
      }
        throw new UnsupportedOperationException();
    }


    private static final Details DEFAULT_INSTANCE;
    static {
      
      DEFAULT_INSTANCE = new Details();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Details.class, DEFAULT_INSTANCE);
    }
    public static Details getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Details> PARSER;

    public static Parser<Details> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public static final int STATUS_FIELD_NUMBER = 1;
  private int status_;
  public Status getStatus() {
    Status result = Status.forNumber(status_);
    return result == null ? Status.UNRECOGNIZED : result;
  }
  public int getStatusValue() {
    return status_;
  }
  private void setStatus(Status value) {
    status_ = value.getNumber();
    
  }
  private void setStatusValue(int value) {
      status_ = value;
  }
  @SuppressWarnings("unused")
  private void clearStatus() {
    
    status_ = 0;
  }

  public static final int ERRORCODE_FIELD_NUMBER = 2;
  private int errorCode_;
  public int getErrorCode() {
    return errorCode_;
  }
  private void setErrorCode(int value) {
    
    errorCode_ = value;
  }
  @SuppressWarnings("unused")
  private void clearErrorCode() {
    
    errorCode_ = 0;
  }

  public static final int DETAILS_FIELD_NUMBER = 3;
  private ProtobufList<Details> details_;
  public List<Details> getDetailsList() {
    return details_;
  }
  public List<? extends DetailsOrBuilder>
      getDetailsOrBuilderList() {
    return details_;
  }
  public int getDetailsCount() {
    return details_.size();
  }
  public Details getDetails(int index) {
    return details_.get(index);
  }
  public DetailsOrBuilder getDetailsOrBuilder(
      int index) {
    return details_.get(index);
  }
  private void ensureDetailsIsMutable() {
    ProtobufList<Details> tmp = details_;
    if (!tmp.isModifiable()) {
      details_ =
          mutableCopy(tmp);
    }
  }
  private void setDetails(
      int index, Details value) {
    value.getClass();
  ensureDetailsIsMutable();
    details_.set(index, value);
  }
  @SuppressWarnings("unused")
  private void addDetails(Details value) {
    value.getClass();
  ensureDetailsIsMutable();
    details_.add(value);
  }
  @SuppressWarnings("unused")
  private void addDetails(
      int index, Details value) {
    value.getClass();
  ensureDetailsIsMutable();
    details_.add(index, value);
  }
  @SuppressWarnings("unused")
  private void addAllDetails(
      Iterable<? extends Details> values) {
    ensureDetailsIsMutable();
    AbstractMessageLite.addAll(values, details_);
  }
  @SuppressWarnings("unused")
  private void clearDetails() {
    details_ = emptyProtobufList();
  }
  @SuppressWarnings("unused")
  private void removeDetails(int index) {
  ensureDetailsIsMutable();
    details_.remove(index);
  }

  public static ResponseInfo parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ResponseInfo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ResponseInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ResponseInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ResponseInfo parseFrom(InputStream input)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ResponseInfo parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ResponseInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ResponseInfo parseDelimitedFrom(InputStream input)
        throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ResponseInfo parseFrom(
        CodedInputStream input)
        throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ResponseInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ResponseInfo parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ResponseInfo parseFrom(ByteBuffer data,
                                  ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
        data, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(ResponseInfo prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ResponseInfo, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ResponseInfo();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "status_",
            "errorCode_",
            "details_",
            Details.class,
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000"+
              "\u0001\f\u0002\u0004\u0003\u001b";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<ResponseInfo> parser = PARSER;
        if (parser == null) {
          synchronized (ResponseInfo.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = 
                  new GeneratedMessageLite.DefaultInstanceBasedParser<ResponseInfo>(
                      DEFAULT_INSTANCE);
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
    }
      throw new UnsupportedOperationException();
  }


  private static final ResponseInfo DEFAULT_INSTANCE;
  static {
    
    DEFAULT_INSTANCE = new ResponseInfo();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      ResponseInfo.class, DEFAULT_INSTANCE);
  }
  public static ResponseInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ResponseInfo> PARSER;

  public static Parser<ResponseInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
