package com.galrebex.api.common;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;

public  final class Acknowledgement extends
    GeneratedMessageLite<
        Acknowledgement, Acknowledgement.Builder> implements
    MessageLiteOrBuilder {
  private Acknowledgement() {
    nackReasonDescription_ = "";
    sessionIds_ = emptyProtobufList();
  }

  public enum AckType
      implements Internal.EnumLite {
    ACK_TYPE_UNDEFINED(0),
    ACK_TYPE_ACK(1),
    ACK_TYPE_NACK(2),
    UNRECOGNIZED(-1),
    ;

    // The lookup map is created here but not kept.
    static {
      new Internal.EnumLiteMap<AckType>() {
        @Override
        public AckType findValueByNumber(int value) {
          return AckType.forNumber(value);
        }
      };
    }

    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    public static AckType forNumber(int value) {
      switch (value) {
        case 0: return ACK_TYPE_UNDEFINED;
        case 1: return ACK_TYPE_ACK;
        case 2: return ACK_TYPE_NACK;
        default: return null;
      }
    }

    private final int value;

    AckType(int value) {
      this.value = value;
    }
  }

  public enum NackReason
      implements Internal.EnumLite {
    NACK_REASON_UNDEFINED(0),
    NACK_REASON_VALIDATION_FAILURE(1),
    NACK_REASON_DECODING_FAILURE(2),
    NACK_REASON_NOT_AUTHENTICATED(3),
    NACK_REASON_NOT_AUTHORIZED(4),
    UNRECOGNIZED(-1),
    ;

    // The lookup map is created here but not kept.
    static {
      new Internal.EnumLiteMap<NackReason>() {
        @Override
        public NackReason findValueByNumber(int value) {
          return NackReason.forNumber(value);
        }
      };
    }

    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    public static NackReason forNumber(int value) {
      switch (value) {
        case 0: return NACK_REASON_UNDEFINED;
        case 1: return NACK_REASON_VALIDATION_FAILURE;
        case 2: return NACK_REASON_DECODING_FAILURE;
        case 3: return NACK_REASON_NOT_AUTHENTICATED;
        case 4: return NACK_REASON_NOT_AUTHORIZED;
        default: return null;
      }
    }

    private final int value;

    NackReason(int value) {
      this.value = value;
    }
  }

  public static final int MESSAGE_ID_FIELD_NUMBER = 1;
  private int messageId_;
  public int getMessageId() {
    return messageId_;
  }
  private void setMessageId(int value) {

    messageId_ = value;
  }
  private void clearMessageId() {

    messageId_ = 0;
  }

  public static final int ACKNOWLEDGEMENT_TIME_FIELD_NUMBER = 2;
  private CommonTypes.TimeStamp acknowledgementTime_;
  public boolean hasAcknowledgementTime() {
    return acknowledgementTime_ != null;
  }
  public CommonTypes.TimeStamp getAcknowledgementTime() {
    return acknowledgementTime_ == null ? CommonTypes.TimeStamp.getDefaultInstance() : acknowledgementTime_;
  }
  private void setAcknowledgementTime(CommonTypes.TimeStamp value) {
    value.getClass();
  acknowledgementTime_ = value;
    
    }
  // Merges into a set, non-default value; otherwise replaces it.
  private void mergeAcknowledgementTime(CommonTypes.TimeStamp value) {
    value.getClass();
    if (acknowledgementTime_ != null &&
        acknowledgementTime_ != CommonTypes.TimeStamp.getDefaultInstance()) {
      acknowledgementTime_ =
        (CommonTypes.TimeStamp) CommonTypes.TimeStamp.newBuilder(acknowledgementTime_).mergeFrom(value).buildPartial();
    } else {
      acknowledgementTime_ = value;
    }
  }
  private void clearAcknowledgementTime() {  acknowledgementTime_ = null;
    
  }

  public static final int ACK_TYPE_FIELD_NUMBER = 3;
  private int ackType_;
  public int getAckTypeValue() {
    return ackType_;
  }
  private void setAckTypeValue(int value) {
    ackType_ = value;
  }
  public AckType getAckType() {
    AckType result = AckType.forNumber(ackType_);
    return result == null ? AckType.UNRECOGNIZED : result;
  }
  private void setAckType(AckType value) {
    ackType_ = value.getNumber();
		
  }
  private void clearAckType() {
    
    ackType_ = 0;
  }

  public static final int NACK_REASON_FIELD_NUMBER = 4;
  private int nackReason_;
  public int getNackReasonValue() {
    return nackReason_;
  }
  private void setNackReasonValue(int value) {
    nackReason_ = value;
  }
  public NackReason getNackReason() {
    NackReason result = NackReason.forNumber(nackReason_);
    return result == null ? NackReason.UNRECOGNIZED : result;
  }
  private void setNackReason(NackReason value) {
    nackReason_ = value.getNumber();
		
  }
  private void clearNackReason() {
    
    nackReason_ = 0;
  }

  public static final int NACK_REASON_DESCRIPTION_FIELD_NUMBER = 5;
  private String nackReasonDescription_;
  public String getNackReasonDescription() {
    return nackReasonDescription_;
  }
  public ByteString
      getNackReasonDescriptionBytes() {
    return ByteString.copyFromUtf8(nackReasonDescription_);
  }
  private void setNackReasonDescription(
      String value) {
    value.getClass();
  
    nackReasonDescription_ = value;
  }
  private void clearNackReasonDescription() {
    
    nackReasonDescription_ = getDefaultInstance().getNackReasonDescription();
  }
  private void setNackReasonDescriptionBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    nackReasonDescription_ = value.toStringUtf8();
    
  }

  public static final int SESSION_IDS_FIELD_NUMBER = 6;
  private Internal.ProtobufList<CommonTypes.SessionId> sessionIds_;
  public java.util.List<CommonTypes.SessionId> getSessionIdsList() {
    return sessionIds_;
  }
  public java.util.List<? extends CommonTypes.SessionIdOrBuilder>
      getSessionIdsOrBuilderList() {
    return sessionIds_;
  }
  public int getSessionIdsCount() {
    return sessionIds_.size();
  }
  public CommonTypes.SessionId getSessionIds(int index) {
    return sessionIds_.get(index);
  }
  public CommonTypes.SessionIdOrBuilder getSessionIdsOrBuilder(
      int index) {
    return sessionIds_.get(index);
  }
  // Copies the shared list before the first change if it cannot be modified.
  private void ensureSessionIdsIsMutable() {
    Internal.ProtobufList<CommonTypes.SessionId> tmp = sessionIds_;
    if (!tmp.isModifiable()) {
      sessionIds_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  private void setSessionIds(
      int index, CommonTypes.SessionId value) {
    value.getClass();
  ensureSessionIdsIsMutable();
    sessionIds_.set(index, value);
  }
  private void addSessionIds(CommonTypes.SessionId value) {
    value.getClass();
  ensureSessionIdsIsMutable();
    sessionIds_.add(value);
  }
  private void addSessionIds(
      int index, CommonTypes.SessionId value) {
    value.getClass();
  ensureSessionIdsIsMutable();
    sessionIds_.add(index, value);
  }
  private void addAllSessionIds(
     Iterable<? extends CommonTypes.SessionId> values) {
    ensureSessionIdsIsMutable();
    AbstractMessageLite.addAll(values, sessionIds_);
  }
  private void clearSessionIds() {
    sessionIds_ = emptyProtobufList();
  }
  private void removeSessionIds(int index) {
    ensureSessionIdsIsMutable();
    sessionIds_.remove(index);
  }

  public static final int MESSAGE_TIMESTAMP_FIELD_NUMBER = 7;
  private CommonTypes.TimeStamp messageTimestamp_;
  public boolean hasMessageTimestamp() {
    return messageTimestamp_ != null;
  }
  public CommonTypes.TimeStamp getMessageTimestamp() {
    return messageTimestamp_ == null ? CommonTypes.TimeStamp.getDefaultInstance() : messageTimestamp_;
  }
  private void setMessageTimestamp(CommonTypes.TimeStamp value) {
    value.getClass();
  messageTimestamp_ = value;
    
    }
  // Merges into a set, non-default value; otherwise replaces it.
  private void mergeMessageTimestamp(CommonTypes.TimeStamp value) {
    value.getClass();
    if (messageTimestamp_ != null &&
        messageTimestamp_ != CommonTypes.TimeStamp.getDefaultInstance()) {
      messageTimestamp_ =
        (CommonTypes.TimeStamp) CommonTypes.TimeStamp.newBuilder(messageTimestamp_).mergeFrom(value).buildPartial();
    } else {
      messageTimestamp_ = value;
    }
  }
  private void clearMessageTimestamp() {  messageTimestamp_ = null;
    
  }

  public static final int MESSAGE_TRANSACTION_ID_FIELD_NUMBER = 8;
  private CommonTypes.TransactionId messageTransactionId_;
  public boolean hasMessageTransactionId() {
    return messageTransactionId_ != null;
  }
  public CommonTypes.TransactionId getMessageTransactionId() {
    return messageTransactionId_ == null ? CommonTypes.TransactionId.getDefaultInstance() : messageTransactionId_;
  }
  private void setMessageTransactionId(CommonTypes.TransactionId value) {
    value.getClass();
  messageTransactionId_ = value;
    
    }
  // Merges into a set, non-default value; otherwise replaces it.
  private void mergeMessageTransactionId(CommonTypes.TransactionId value) {
    value.getClass();
    if (messageTransactionId_ != null &&
        messageTransactionId_ != CommonTypes.TransactionId.getDefaultInstance()) {
      messageTransactionId_ =
        (CommonTypes.TransactionId) CommonTypes.TransactionId.newBuilder(messageTransactionId_).mergeFrom(value).buildPartial();
    } else {
      messageTransactionId_ = value;
    }
  }
  private void clearMessageTransactionId() {  messageTransactionId_ = null;
    
  }

  public static Acknowledgement parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Acknowledgement parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Acknowledgement parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Acknowledgement parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Acknowledgement parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Acknowledgement parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Acknowledgement parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Acknowledgement parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Acknowledgement parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Acknowledgement parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Acknowledgement parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Acknowledgement parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Acknowledgement prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          Acknowledgement, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    public Builder setMessageId(int value) {
      copyOnWrite();
      ((Acknowledgement) instance).setMessageId(value);
      return this;
    }

    public Builder setAcknowledgementTime(CommonTypes.TimeStamp value) {
      copyOnWrite();
      ((Acknowledgement) instance).setAcknowledgementTime(value);
      return this;
    }

    public Builder setAckType(AckType value) {
      copyOnWrite();
      ((Acknowledgement) instance).setAckType(value);
      return this;
    }

    public Builder addSessionIds(CommonTypes.SessionId value) {
      copyOnWrite();
      ((Acknowledgement) instance).addSessionIds(value);
      return this;
    }

    public Builder setMessageTimestamp(CommonTypes.TimeStamp value) {
      copyOnWrite();
      ((Acknowledgement) instance).setMessageTimestamp(value);
      return this;
    }

    public Builder setMessageTransactionId(CommonTypes.TransactionId value) {
      copyOnWrite();
      ((Acknowledgement) instance).setMessageTransactionId(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Acknowledgement();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "messageId_",
            "acknowledgementTime_",
            "ackType_",
            "nackReason_",
            "nackReasonDescription_",
            "sessionIds_",
            CommonTypes.SessionId.class,
            "messageTimestamp_",
            "messageTransactionId_",
          };
          String info =
              "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0001\u0000\u0001\u000b\u0002\t\u0003\f\u0004\f\u0005" +
              "\u0208\u0006\u001b\u0007\t\b\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Parser is created lazily once, with double-checked locking.
        com.google.protobuf.Parser<Acknowledgement> parser = PARSER;
        if (parser == null) {
          synchronized (Acknowledgement.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<Acknowledgement>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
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


  private static final Acknowledgement DEFAULT_INSTANCE;
  static {
    Acknowledgement defaultInstance = new Acknowledgement();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Acknowledgement.class, defaultInstance);
  }

  public static Acknowledgement getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Acknowledgement> PARSER;

  public static com.google.protobuf.Parser<Acknowledgement> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
