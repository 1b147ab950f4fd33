package com.galrebex.conncar.fsapi.remotevehicleservices.status;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ParkingSolvezaInfo extends GeneratedMessageLite<ParkingSolvezaInfo, ParkingSolvezaInfo.Builder> implements MessageLiteOrBuilder {
    public static final int HEATING_OR_COOLING_ACTION_FIELD_NUMBER = 4;
    private static final ParkingSolvezaInfo DEFAULT_INSTANCE = new ParkingSolvezaInfo();
    private static volatile Parser<ParkingSolvezaInfo> PARSER = null;
    public static final int PRKG_CLIMA_TMR_RECVD_FIELD_NUMBER = 5;
    public static final int REQUEST_TYPE_FIELD_NUMBER = 2;
    public static final int RUNNING_STATUS_FIELD_NUMBER = 1;
    public static final int TIME_REMAINING_FIELD_NUMBER = 3;
    private int heatingOrCoolingAction_;
    private int prkgClimaTmrRecvd_;
    private int requestType_;
    private int runningStatus_;
    private int timeRemaining_;

    static {
        GeneratedMessageLite.registerDefaultInstance(ParkingSolvezaInfo.class, DEFAULT_INSTANCE);
    }

    private ParkingSolvezaInfo() {
    }

    private void clearHeatingOrCoolingAction() {
        this.heatingOrCoolingAction_ = 0;
    }

    private void clearPrkgClimaTmrRecvd() {
        this.prkgClimaTmrRecvd_ = 0;
    }

    private void clearRequestType() {
        this.requestType_ = 0;
    }

    private void clearRunningStatus() {
        this.runningStatus_ = 0;
    }

    private void clearTimeRemaining() {
        this.timeRemaining_ = 0;
    }

    public static ParkingSolvezaInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ParkingSolvezaInfo parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ParkingSolvezaInfo parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<ParkingSolvezaInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setHeatingOrCoolingAction(ParkingSolvezaHeatOrCoolAction parkingSolvezaHeatOrCoolAction) {
        this.heatingOrCoolingAction_ = parkingSolvezaHeatOrCoolAction.getNumber();
    }

    private void setHeatingOrCoolingActionValue(int i) {
        this.heatingOrCoolingAction_ = i;
    }

    private void setPrkgClimaTmrRecvd(UndefdTrueFalse1 undefdTrueFalse1) {
        this.prkgClimaTmrRecvd_ = undefdTrueFalse1.getNumber();
    }

    private void setPrkgClimaTmrRecvdValue(int i) {
        this.prkgClimaTmrRecvd_ = i;
    }

    private void setRequestType(ParkingSolvezaRequestType parkingSolvezaRequestType) {
        this.requestType_ = parkingSolvezaRequestType.getNumber();
    }

    private void setRequestTypeValue(int i) {
        this.requestType_ = i;
    }

    private void setRunningStatus(ParkingSolvezaRunningStatus parkingSolvezaRunningStatus) {
        this.runningStatus_ = parkingSolvezaRunningStatus.getNumber();
    }

    private void setRunningStatusValue(int i) {
        this.runningStatus_ = i;
    }

    private void setTimeRemaining(int i) {
        this.timeRemaining_ = i;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ParkingSolvezaInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\f\u0002\f\u0003\u000b\u0004\f\u0005\f", new Object[]{"runningStatus_", "requestType_", "timeRemaining_", "heatingOrCoolingAction_", "prkgClimaTmrRecvd_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ParkingSolvezaInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (ParkingSolvezaInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public ParkingSolvezaHeatOrCoolAction getHeatingOrCoolingAction() {
        ParkingSolvezaHeatOrCoolAction forNumber = ParkingSolvezaHeatOrCoolAction.forNumber(this.heatingOrCoolingAction_);
        return forNumber == null ? ParkingSolvezaHeatOrCoolAction.UNRECOGNIZED : forNumber;
    }

    public int getHeatingOrCoolingActionValue() {
        return this.heatingOrCoolingAction_;
    }

    public UndefdTrueFalse1 getPrkgClimaTmrRecvd() {
        UndefdTrueFalse1 forNumber = UndefdTrueFalse1.forNumber(this.prkgClimaTmrRecvd_);
        return forNumber == null ? UndefdTrueFalse1.UNRECOGNIZED : forNumber;
    }

    public int getPrkgClimaTmrRecvdValue() {
        return this.prkgClimaTmrRecvd_;
    }

    public ParkingSolvezaRequestType getRequestType() {
        ParkingSolvezaRequestType forNumber = ParkingSolvezaRequestType.forNumber(this.requestType_);
        return forNumber == null ? ParkingSolvezaRequestType.UNRECOGNIZED : forNumber;
    }

    public int getRequestTypeValue() {
        return this.requestType_;
    }

    public ParkingSolvezaRunningStatus getRunningStatus() {
        ParkingSolvezaRunningStatus forNumber = ParkingSolvezaRunningStatus.forNumber(this.runningStatus_);
        return forNumber == null ? ParkingSolvezaRunningStatus.UNRECOGNIZED : forNumber;
    }

    public int getRunningStatusValue() {
        return this.runningStatus_;
    }

    public int getTimeRemaining() {
        return this.timeRemaining_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ParkingSolvezaInfo, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ParkingSolvezaInfo.DEFAULT_INSTANCE);
        }
    }

    public static Builder newBuilder(ParkingSolvezaInfo parkingSolvezaInfo) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(parkingSolvezaInfo);
    }

    public static ParkingSolvezaInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ParkingSolvezaInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static ParkingSolvezaInfo parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ParkingSolvezaInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static ParkingSolvezaInfo parseFrom(byte[] bytes)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static ParkingSolvezaInfo parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static ParkingSolvezaInfo parseFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ParkingSolvezaInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ParkingSolvezaInfo parseFrom(CodedInputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ParkingSolvezaInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
