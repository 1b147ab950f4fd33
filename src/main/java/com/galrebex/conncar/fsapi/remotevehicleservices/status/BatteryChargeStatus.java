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
 * Protobuf type {@code BatteryChargeStatus}
 */
public final class BatteryChargeStatus extends
        GeneratedMessageLite<BatteryChargeStatus, BatteryChargeStatus.Builder> implements
        MessageLiteOrBuilder {
    private BatteryChargeStatus() {
    }
    public static final int BATTERY_CHARGE_LEVEL_FIELD_NUMBER = 1;
    private double batteryChargeLevel_;

    /**
     * @return The batteryChargeLevel.
     */
    public double getBatteryChargeLevel() {
        return batteryChargeLevel_;
    }
    /**
     * @param value The batteryChargeLevel to set.
     */
    private void setBatteryChargeLevel(double value) {
        
        batteryChargeLevel_ = value;
    }
    private void clearBatteryChargeLevel() {
        

        batteryChargeLevel_ = 0D;
    }

    public static final int ESTIMATED_DISTANCE_TO_EMPTY_KM_FIELD_NUMBER = 2;
    private int estimatedDistanceToEmptyKm_;

    /**
     * @return The estimatedDistanceToEmptyKm.
     */
    public int getEstimatedDistanceToEmptyKm() {
        return estimatedDistanceToEmptyKm_;
    }
    /**
     * @param value The estimatedDistanceToEmptyKm to set.
     */
    private void setEstimatedDistanceToEmptyKm(int value) {
        
        estimatedDistanceToEmptyKm_ = value;
    }
    private void clearEstimatedDistanceToEmptyKm() {
        

        estimatedDistanceToEmptyKm_ = 0;
    }

    public static final int ESTIMATED_DISTANCE_TO_EMPTY_MILES_FIELD_NUMBER = 3;
    private double estimatedDistanceToEmptyMiles_;

    /**
     * @return The estimatedDistanceToEmptyMiles.
     */
    public double getEstimatedDistanceToEmptyMiles() {
        return estimatedDistanceToEmptyMiles_;
    }
    /**
     * @param value The estimatedDistanceToEmptyMiles to set.
     */
    private void setEstimatedDistanceToEmptyMiles(double value) {
        
        estimatedDistanceToEmptyMiles_ = value;
    }
    private void clearEstimatedDistanceToEmptyMiles() {
        

        estimatedDistanceToEmptyMiles_ = 0D;
    }

    public static final int ONBOARD_CHARGER_HANDLE_STATUS_FIELD_NUMBER = 4;
    private int onboardChargerHandleStatus_;

    /**
     * @return The enum numeric value on the wire for onboardChargerHandleStatus.
     */
    public int getOnboardChargerHandleStatusValue() {
        return onboardChargerHandleStatus_;
    }
    /**
     * @param value The enum numeric value on the wire for onboardChargerHandleStatus to set.
     */
    private void setOnboardChargerHandleStatusValue(int value) {
        onboardChargerHandleStatus_ = value;
    }
    /**
     * @return The onboardChargerHandleStatus.
     */
    public ObcHandleStatus getOnboardChargerHandleStatus() {
        ObcHandleStatus result = ObcHandleStatus.forNumber(onboardChargerHandleStatus_);
        return result == null ? ObcHandleStatus.UNRECOGNIZED : result;
    }
    /**
     * @param value The onboardChargerHandleStatus to set.
     */
    private void setOnboardChargerHandleStatus(ObcHandleStatus value) {
        onboardChargerHandleStatus_ = value.getNumber();
        
    }
    private void clearOnboardChargerHandleStatus() {
        

        onboardChargerHandleStatus_ = 0;
    }

    public static final int CHARGE_STATUS_FIELD_NUMBER = 5;
    private int chargeStatus_;

    /**
     * @return The enum numeric value on the wire for chargeStatus.
     */
    public int getChargeStatusValue() {
        return chargeStatus_;
    }
    /**
     * @param value The enum numeric value on the wire for chargeStatus to set.
     */
    private void setChargeStatusValue(int value) {
        chargeStatus_ = value;
    }
    /**
     * @return The chargeStatus.
     */
    public ChargerStatus getChargeStatus() {
        ChargerStatus result = ChargerStatus.forNumber(chargeStatus_);
        return result == null ? ChargerStatus.UNRECOGNIZED : result;
    }
    /**
     * @param value The chargeStatus to set.
     */
    private void setChargeStatus(ChargerStatus value) {
        chargeStatus_ = value.getNumber();
        
    }
    private void clearChargeStatus() {
        

        chargeStatus_ = 0;
    }

    public static final int CHARGING_TYPE_FIELD_NUMBER = 6;
    private int chargingType_;

    /**
     * @return The enum numeric value on the wire for chargingType.
     */
    public int getChargingTypeValue() {
        return chargingType_;
    }
    /**
     * @param value The enum numeric value on the wire for chargingType to set.
     */
    private void setChargingTypeValue(int value) {
        chargingType_ = value;
    }
    /**
     * @return The chargingType.
     */
    public ChargingType getChargingType() {
        ChargingType result = ChargingType.forNumber(chargingType_);
        return result == null ? ChargingType.UNRECOGNIZED : result;
    }
    /**
     * @param value The chargingType to set.
     */
    private void setChargingType(ChargingType value) {
        chargingType_ = value.getNumber();
        
    }
    private void clearChargingType() {
        

        chargingType_ = 0;
    }

    public static final int ESTIMATED_CHARGING_TIME_FIELD_NUMBER = 7;
    private int estimatedChargingTime_;

    /**
     * @return The estimatedChargingTime.
     */
    public int getEstimatedChargingTime() {
        return estimatedChargingTime_;
    }
    /**
     * @param value The estimatedChargingTime to set.
     */
    private void setEstimatedChargingTime(int value) {
        
        estimatedChargingTime_ = value;
    }
    private void clearEstimatedChargingTime() {
        

        estimatedChargingTime_ = 0;
    }

    public static final int CANCEL_HOLD_CHARGE_REQUEST_FIELD_NUMBER = 8;
    private int cancelHoldChargeRequest_;

    /**
     * @return The enum numeric value on the wire for cancelHoldChargeRequest.
     */
    public int getCancelHoldChargeRequestValue() {
        return cancelHoldChargeRequest_;
    }
    /**
     * @param value The enum numeric value on the wire for cancelHoldChargeRequest to set.
     */
    private void setCancelHoldChargeRequestValue(int value) {
        cancelHoldChargeRequest_ = value;
    }
    /**
     * @return The cancelHoldChargeRequest.
     */
    public CancelHoldChargeRequest getCancelHoldChargeRequest() {
        CancelHoldChargeRequest result = CancelHoldChargeRequest.forNumber(cancelHoldChargeRequest_);
        return result == null ? CancelHoldChargeRequest.UNRECOGNIZED : result;
    }
    /**
     * @param value The cancelHoldChargeRequest to set.
     */
    private void setCancelHoldChargeRequest(CancelHoldChargeRequest value) {
        cancelHoldChargeRequest_ = value.getNumber();
        
    }
    private void clearCancelHoldChargeRequest() {
        

        cancelHoldChargeRequest_ = 0;
    }

    public static BatteryChargeStatus parseFrom(
            CodedInputStream data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static BatteryChargeStatus parseFrom(
            CodedInputStream data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static BatteryChargeStatus parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static BatteryChargeStatus parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryChargeStatus parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryChargeStatus parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BatteryChargeStatus parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static BatteryChargeStatus parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BatteryChargeStatus parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BatteryChargeStatus parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BatteryChargeStatus parseFrom(ByteBuffer input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static BatteryChargeStatus parseFrom(
            ByteBuffer input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryChargeStatus prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Builder for {@code BatteryChargeStatus}.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryChargeStatus, Builder> implements
            MessageLiteOrBuilder {
        // Construct using BatteryChargeStatus.newBuilder()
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
                return new com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryChargeStatus();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "batteryChargeLevel_",
                    "estimatedDistanceToEmptyKm_",
                    "estimatedDistanceToEmptyMiles_",
                    "onboardChargerHandleStatus_",
                    "chargeStatus_",
                    "chargingType_",
                    "estimatedChargingTime_",
                    "cancelHoldChargeRequest_",
                };
                String info =
                        "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0000"
                                + "\u0002\u000b\u0003\u0000\u0004\f\u0005\f\u0006\f\u0007\u000b\b"
                                + "\f";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryChargeStatus> parser = PARSER;
                if (parser == null) {
                    synchronized (com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryChargeStatus.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryChargeStatus>(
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


    private static final com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryChargeStatus DEFAULT_INSTANCE;
    static {
        BatteryChargeStatus defaultInstance = new BatteryChargeStatus();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                BatteryChargeStatus.class, defaultInstance);
    }

    public static com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryChargeStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryChargeStatus> PARSER;

    public static Parser<com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryChargeStatus> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
