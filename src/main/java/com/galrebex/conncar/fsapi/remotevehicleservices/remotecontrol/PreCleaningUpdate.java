package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.AirQlyMeasVal;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ParkingSolvezaInfo;
import com.galrebex.conncar.fsapi.remotevehicleservices.status.PreCleaningNotif;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class PreCleaningUpdate extends GeneratedMessageLite<PreCleaningUpdate, PreCleaningUpdate.Builder> implements MessageLiteOrBuilder {
    public static final int AIR_QLY_MEAS_FIELD_NUMBER = 3;
    private static final PreCleaningUpdate DEFAULT_INSTANCE;
    private static volatile Parser<PreCleaningUpdate> PARSER = null;
    public static final int PRE_CLNG_NOTIF_FIELD_NUMBER = 2;
    public static final int PRKG_CLIMA_INFO_FIELD_NUMBER = 1;
    private AirQlyMeasVal airQlyMeas_;
    private PreCleaningNotif preClngNotif_;
    private ParkingSolvezaInfo prkgClimaInfo_;


    private PreCleaningUpdate() {
    }

    private void clearAirQlyMeas() {
        this.airQlyMeas_ = null;
    }

    private void clearPreClngNotif() {
        this.preClngNotif_ = null;
    }

    private void clearPrkgClimaInfo() {
        this.prkgClimaInfo_ = null;
    }

    public static PreCleaningUpdate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeAirQlyMeas(AirQlyMeasVal airQlyMeasVal) {
        Objects.requireNonNull(airQlyMeasVal);
        AirQlyMeasVal airQlyMeasVal2 = this.airQlyMeas_;
        if (airQlyMeasVal2 == null || airQlyMeasVal2 == AirQlyMeasVal.getDefaultInstance()) {
            this.airQlyMeas_ = airQlyMeasVal;
        } else {
            this.airQlyMeas_ = (AirQlyMeasVal) AirQlyMeasVal.newBuilder(this.airQlyMeas_).mergeFrom(airQlyMeasVal).buildPartial();
        }
    }

    private void mergePreClngNotif(PreCleaningNotif preCleaningNotif) {
        Objects.requireNonNull(preCleaningNotif);
        PreCleaningNotif preCleaningNotif2 = this.preClngNotif_;
        if (preCleaningNotif2 == null || preCleaningNotif2 == PreCleaningNotif.getDefaultInstance()) {
            this.preClngNotif_ = preCleaningNotif;
        } else {
            this.preClngNotif_ = (PreCleaningNotif) PreCleaningNotif.newBuilder(this.preClngNotif_).mergeFrom(preCleaningNotif).buildPartial();
        }
    }

    private void mergePrkgClimaInfo(ParkingSolvezaInfo parkingSolvezaInfo) {
        Objects.requireNonNull(parkingSolvezaInfo);
        ParkingSolvezaInfo parkingSolvezaInfo2 = this.prkgClimaInfo_;
        if (parkingSolvezaInfo2 == null || parkingSolvezaInfo2 == ParkingSolvezaInfo.getDefaultInstance()) {
            this.prkgClimaInfo_ = parkingSolvezaInfo;
        } else {
            this.prkgClimaInfo_ = (ParkingSolvezaInfo) ParkingSolvezaInfo.newBuilder(this.prkgClimaInfo_).mergeFrom(parkingSolvezaInfo).buildPartial();
        }
    }

    public static PreCleaningUpdate.Builder newBuilder() {
        return (PreCleaningUpdate.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PreCleaningUpdate parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PreCleaningUpdate parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<PreCleaningUpdate> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAirQlyMeas(AirQlyMeasVal airQlyMeasVal) {
        Objects.requireNonNull(airQlyMeasVal);
        this.airQlyMeas_ = airQlyMeasVal;
    }

    private void setPreClngNotif(PreCleaningNotif preCleaningNotif) {
        Objects.requireNonNull(preCleaningNotif);
        this.preClngNotif_ = preCleaningNotif;
    }

    private void setPrkgClimaInfo(ParkingSolvezaInfo parkingSolvezaInfo) {
        Objects.requireNonNull(parkingSolvezaInfo);
        this.prkgClimaInfo_ = parkingSolvezaInfo;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PreCleaningUpdate();
            case NEW_BUILDER:
                return new PreCleaningUpdate.Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t", new Object[]{"prkgClimaInfo_", "preClngNotif_", "airQlyMeas_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (PreCleaningUpdate.class) {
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

    public AirQlyMeasVal getAirQlyMeas() {
        AirQlyMeasVal airQlyMeasVal = this.airQlyMeas_;
        if (airQlyMeasVal == null) {
            airQlyMeasVal = AirQlyMeasVal.getDefaultInstance();
        }
        return airQlyMeasVal;
    }

    public PreCleaningNotif getPreClngNotif() {
        PreCleaningNotif preCleaningNotif = this.preClngNotif_;
        if (preCleaningNotif == null) {
            preCleaningNotif = PreCleaningNotif.getDefaultInstance();
        }
        return preCleaningNotif;
    }

    public ParkingSolvezaInfo getPrkgClimaInfo() {
        ParkingSolvezaInfo parkingSolvezaInfo = this.prkgClimaInfo_;
        if (parkingSolvezaInfo == null) {
            parkingSolvezaInfo = ParkingSolvezaInfo.getDefaultInstance();
        }
        return parkingSolvezaInfo;
    }

    public boolean hasAirQlyMeas() {
        return this.airQlyMeas_ != null;
    }

    public boolean hasPreClngNotif() {
        return this.preClngNotif_ != null;
    }

    public boolean hasPrkgClimaInfo() {
        return this.prkgClimaInfo_ != null;
    }

    public static PreCleaningUpdate.Builder newBuilder(PreCleaningUpdate preCleaningUpdate) {
        return (PreCleaningUpdate.Builder) DEFAULT_INSTANCE.createBuilder(preCleaningUpdate);
    }

    public static PreCleaningUpdate parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static PreCleaningUpdate parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static PreCleaningUpdate parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PreCleaningUpdate parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static PreCleaningUpdate parseFrom(CodedInputStream input)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PreCleaningUpdate parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PreCleaningUpdate parseFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PreCleaningUpdate parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static PreCleaningUpdate parseFrom(byte[] bArr)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static PreCleaningUpdate parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }

    static {
        PreCleaningUpdate preCleaningUpdate = new PreCleaningUpdate();
        DEFAULT_INSTANCE = preCleaningUpdate;
        GeneratedMessageLite.registerDefaultInstance(PreCleaningUpdate.class, preCleaningUpdate);
    }

    public final static class Builder extends GeneratedMessageLite.Builder<PreCleaningUpdate, PreCleaningUpdate.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(PreCleaningUpdate.DEFAULT_INSTANCE);
        }
    }
}
