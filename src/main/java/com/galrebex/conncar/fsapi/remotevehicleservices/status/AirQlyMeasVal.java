package com.galrebex.conncar.fsapi.remotevehicleservices.status;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code AirQlyMeasVal}
 */
public final class AirQlyMeasVal extends
        GeneratedMessageLite<AirQlyMeasVal, AirQlyMeasVal.Builder> implements
        MessageLiteOrBuilder {
    private AirQlyMeasVal() {
    }
    public static final int MEASD_CONC_FIELD_NUMBER = 1;
    private int measdConc_;

    /**
     * @return The measdConc.
     */
    public int getMeasdConc() {
        return measdConc_;
    }
    /**
     * @param value The measdConc to set.
     */
    private void setMeasdConc(int value) {
        
        measdConc_ = value;
    }
    private void clearMeasdConc() {
        

        measdConc_ = 0;
    }

    public static final int MEASD_TYPE_FIELD_NUMBER = 2;
    private int measdType_;

    /**
     * @return The enum numeric value on the wire for measdType.
     */
    public int getMeasdTypeValue() {
        return measdType_;
    }
    /**
     * @param value The enum numeric value on the wire for measdType to set.
     */
    private void setMeasdTypeValue(int value) {
        measdType_ = value;
    }
    /**
     * @return The measdType.
     */
    public AirMtrlSnsrDataTypMeasdType getMeasdType() {
        AirMtrlSnsrDataTypMeasdType result = AirMtrlSnsrDataTypMeasdType.forNumber(measdType_);
        return result == null ? AirMtrlSnsrDataTypMeasdType.UNRECOGNIZED : result;
    }
    /**
     * @param value The measdType to set.
     */
    private void setMeasdType(AirMtrlSnsrDataTypMeasdType value) {
        measdType_ = value.getNumber();
        
    }
    private void clearMeasdType() {
        

        measdType_ = 0;
    }

    public static final int MEASD_LOCATION_FIELD_NUMBER = 3;
    private int measdLocation_;

    /**
     * @return The enum numeric value on the wire for measdLocation.
     */
    public int getMeasdLocationValue() {
        return measdLocation_;
    }
    /**
     * @param value The enum numeric value on the wire for measdLocation to set.
     */
    private void setMeasdLocationValue(int value) {
        measdLocation_ = value;
    }
    /**
     * @return The measdLocation.
     */
    public AirMtrlSnsrLocnMeasdType getMeasdLocation() {
        AirMtrlSnsrLocnMeasdType result = AirMtrlSnsrLocnMeasdType.forNumber(measdLocation_);
        return result == null ? AirMtrlSnsrLocnMeasdType.UNRECOGNIZED : result;
    }
    /**
     * @param value The measdLocation to set.
     */
    private void setMeasdLocation(AirMtrlSnsrLocnMeasdType value) {
        measdLocation_ = value.getNumber();
        
    }
    private void clearMeasdLocation() {
        

        measdLocation_ = 0;
    }

    public static final int MEASD_AQI_FIELD_NUMBER = 4;
    private int measdAqi_;

    /**
     * @return The measdAqi.
     */
    public int getMeasdAqi() {
        return measdAqi_;
    }
    /**
     * @param value The measdAqi to set.
     */
    private void setMeasdAqi(int value) {
        
        measdAqi_ = value;
    }
    private void clearMeasdAqi() {
        

        measdAqi_ = 0;
    }

    public static final int SENSOR_STATUS_FIELD_NUMBER = 5;
    private int sensorStatus_;

    /**
     * @return The enum numeric value on the wire for sensorStatus.
     */
    public int getSensorStatusValue() {
        return sensorStatus_;
    }
    /**
     * @param value The enum numeric value on the wire for sensorStatus to set.
     */
    private void setSensorStatusValue(int value) {
        sensorStatus_ = value;
    }
    /**
     * @return The sensorStatus.
     */
    public SnsrAirQlySts25Type getSensorStatus() {
        SnsrAirQlySts25Type result = SnsrAirQlySts25Type.forNumber(sensorStatus_);
        return result == null ? SnsrAirQlySts25Type.UNRECOGNIZED : result;
    }
    /**
     * @param value The sensorStatus to set.
     */
    private void setSensorStatus(SnsrAirQlySts25Type value) {
        sensorStatus_ = value.getNumber();
        
    }
    private void clearSensorStatus() {
        

        sensorStatus_ = 0;
    }

    public static AirQlyMeasVal parseFrom(
            CodedInputStream data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AirQlyMeasVal parseFrom(
            CodedInputStream data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AirQlyMeasVal parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AirQlyMeasVal parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.galrebex.conncar.fsapi.remotevehicleservices.status.AirQlyMeasVal parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.galrebex.conncar.fsapi.remotevehicleservices.status.AirQlyMeasVal parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AirQlyMeasVal parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static AirQlyMeasVal parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AirQlyMeasVal parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AirQlyMeasVal parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AirQlyMeasVal parseFrom(ByteBuffer input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static AirQlyMeasVal parseFrom(
            ByteBuffer input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.galrebex.conncar.fsapi.remotevehicleservices.status.AirQlyMeasVal prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Builder for {@code AirQlyMeasVal}.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    com.galrebex.conncar.fsapi.remotevehicleservices.status.AirQlyMeasVal, Builder> implements
            MessageLiteOrBuilder {
        // Construct using AirQlyMeasVal.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.galrebex.conncar.fsapi.remotevehicleservices.status.AirQlyMeasVal();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "measdConc_",
                    "measdType_",
                    "measdLocation_",
                    "measdAqi_",
                    "sensorStatus_",
                };
                String info =
                        "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000"
                                + "\u0001\u000b\u0002\f\u0003\f\u0004\u000b\u0005\f";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<com.galrebex.conncar.fsapi.remotevehicleservices.status.AirQlyMeasVal> parser = PARSER;
                if (parser == null) {
                    synchronized (com.galrebex.conncar.fsapi.remotevehicleservices.status.AirQlyMeasVal.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            com.galrebex.conncar.fsapi.remotevehicleservices.status.AirQlyMeasVal>(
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


    private static final com.galrebex.conncar.fsapi.remotevehicleservices.status.AirQlyMeasVal DEFAULT_INSTANCE;
    static {
        AirQlyMeasVal defaultInstance = new AirQlyMeasVal();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                AirQlyMeasVal.class, defaultInstance);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.status.AirQlyMeasVal getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<com.galrebex.conncar.fsapi.remotevehicleservices.status.AirQlyMeasVal> PARSER;

    public static Parser<com.galrebex.conncar.fsapi.remotevehicleservices.status.AirQlyMeasVal> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
