package com.galrebex.conncar.fsapi.remotevehicleservices.status;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ParkingSolvezaTimerObject extends
        com.google.protobuf.GeneratedMessageLite<
                ParkingSolvezaTimerObject, ParkingSolvezaTimerObject.Builder> implements
        com.galrebex.conncar.fsapi.remotevehicleservices.status.ParkingSolvezaTimerObjectOrBuilder {
    private ParkingSolvezaTimerObject() {}

    /**
     * @return The enum numeric value on the wire for timerState.
     */
    public int getTimerStateValue() {
        return timerState_;
    }

    /**
     * @return The timerState.
     */
    public OffOnNotSet getTimerState() {
        OffOnNotSet result = OffOnNotSet.forNumber(timerState_);
        return result == null ? OffOnNotSet.UNRECOGNIZED : result;
    }
    /**
     * @param value The enum numeric value on the wire for timerState to set.
     */
    private void setTimerStateValue(int value) {
        timerState_ = value;
    }
    /**
     * @param value The timerState to set.
     */
    private void setTimerState(OffOnNotSet value) {
        timerState_ = value.getNumber();
    }
    private void clearTimerState() {
        timerState_ = 0;
    }

    /**
     * @return The timerCompletionTime.
     */
    public int getTimerCompletionTime() {
        return timerCompletionTime_;
    }
    /**
     * @param value The timerCompletionTime to set.
     */
    private void setTimerCompletionTime(int value) {

        timerCompletionTime_ = value;
    }
    private void clearTimerCompletionTime() {

        timerCompletionTime_ = 0;
    }

    /**
     * @return The enum numeric value on the wire for repeatTimer.
     */
    public int getRepeatTimerValue() {
        return repeatTimer_;
    }

    /**
     * @return The repeatTimer.
     */
    public YesNo2 getRepeatTimer() {
        YesNo2 result = YesNo2.forNumber(repeatTimer_);
        return result == null ? YesNo2.UNRECOGNIZED : result;
    }
    /**
     * @param value The enum numeric value on the wire for repeatTimer to set.
     */
    private void setRepeatTimerValue(int value) {
        repeatTimer_ = value;
    }
    /**
     * @param value The repeatTimer to set.
     */
    private void setRepeatTimer(YesNo2 value) {
        repeatTimer_ = value.getNumber();
    }
    private void clearRepeatTimer() {
        repeatTimer_ = 0;
    }

    /**
     * @return The enum numeric value on the wire for runOnDay0.
     */
    public int getRunOnDay0Value() {
        return runOnDay0_;
    }

    /**
     * @return The runOnDay0.
     */
    public YesNoDone getRunOnDay0() {
        YesNoDone result = YesNoDone.forNumber(runOnDay0_);
        return result == null ? YesNoDone.UNRECOGNIZED : result;
    }
    /**
     * @param value The enum numeric value on the wire for runOnDay0 to set.
     */
    private void setRunOnDay0Value(int value) {
        runOnDay0_ = value;
    }
    /**
     * @param value The runOnDay0 to set.
     */
    private void setRunOnDay0(YesNoDone value) {
        runOnDay0_ = value.getNumber();
    }
    private void clearRunOnDay0() {
        runOnDay0_ = 0;
    }

    /**
     * @return The enum numeric value on the wire for runOnDay1.
     */
    public int getRunOnDay1Value() {
        return runOnDay1_;
    }

    /**
     * @return The runOnDay1.
     */
    public YesNoDone getRunOnDay1() {
        YesNoDone result = YesNoDone.forNumber(runOnDay1_);
        return result == null ? YesNoDone.UNRECOGNIZED : result;
    }
    /**
     * @param value The enum numeric value on the wire for runOnDay1 to set.
     */
    private void setRunOnDay1Value(int value) {
        runOnDay1_ = value;
    }
    /**
     * @param value The runOnDay1 to set.
     */
    private void setRunOnDay1(YesNoDone value) {
        runOnDay1_ = value.getNumber();
    }
    private void clearRunOnDay1() {
        runOnDay1_ = 0;
    }

    /**
     * @return The enum numeric value on the wire for runOnDay2.
     */
    public int getRunOnDay2Value() {
        return runOnDay2_;
    }

    /**
     * @return The runOnDay2.
     */
    public YesNoDone getRunOnDay2() {
        YesNoDone result = YesNoDone.forNumber(runOnDay2_);
        return result == null ? YesNoDone.UNRECOGNIZED : result;
    }
    /**
     * @param value The enum numeric value on the wire for runOnDay2 to set.
     */
    private void setRunOnDay2Value(int value) {
        runOnDay2_ = value;
    }
    /**
     * @param value The runOnDay2 to set.
     */
    private void setRunOnDay2(YesNoDone value) {
        runOnDay2_ = value.getNumber();
    }
    private void clearRunOnDay2() {
        runOnDay2_ = 0;
    }

    /**
     * @return The enum numeric value on the wire for runOnDay3.
     */
    public int getRunOnDay3Value() {
        return runOnDay3_;
    }

    /**
     * @return The runOnDay3.
     */
    public YesNoDone getRunOnDay3() {
        YesNoDone result = YesNoDone.forNumber(runOnDay3_);
        return result == null ? YesNoDone.UNRECOGNIZED : result;
    }
    /**
     * @param value The enum numeric value on the wire for runOnDay3 to set.
     */
    private void setRunOnDay3Value(int value) {
        runOnDay3_ = value;
    }
    /**
     * @param value The runOnDay3 to set.
     */
    private void setRunOnDay3(YesNoDone value) {
        runOnDay3_ = value.getNumber();
    }
    private void clearRunOnDay3() {
        runOnDay3_ = 0;
    }

    /**
     * @return The enum numeric value on the wire for runOnDay4.
     */
    public int getRunOnDay4Value() {
        return runOnDay4_;
    }

    /**
     * @return The runOnDay4.
     */
    public YesNoDone getRunOnDay4() {
        YesNoDone result = YesNoDone.forNumber(runOnDay4_);
        return result == null ? YesNoDone.UNRECOGNIZED : result;
    }
    /**
     * @param value The enum numeric value on the wire for runOnDay4 to set.
     */
    private void setRunOnDay4Value(int value) {
        runOnDay4_ = value;
    }
    /**
     * @param value The runOnDay4 to set.
     */
    private void setRunOnDay4(YesNoDone value) {
        runOnDay4_ = value.getNumber();
    }
    private void clearRunOnDay4() {
        runOnDay4_ = 0;
    }

    /**
     * @return The enum numeric value on the wire for runOnDay5.
     */
    public int getRunOnDay5Value() {
        return runOnDay5_;
    }

    /**
     * @return The runOnDay5.
     */
    public YesNoDone getRunOnDay5() {
        YesNoDone result = YesNoDone.forNumber(runOnDay5_);
        return result == null ? YesNoDone.UNRECOGNIZED : result;
    }
    /**
     * @param value The enum numeric value on the wire for runOnDay5 to set.
     */
    private void setRunOnDay5Value(int value) {
        runOnDay5_ = value;
    }
    /**
     * @param value The runOnDay5 to set.
     */
    private void setRunOnDay5(YesNoDone value) {
        runOnDay5_ = value.getNumber();
    }
    private void clearRunOnDay5() {
        runOnDay5_ = 0;
    }

    /**
     * @return The enum numeric value on the wire for runOnDay6.
     */
    public int getRunOnDay6Value() {
        return runOnDay6_;
    }

    /**
     * @return The runOnDay6.
     */
    public YesNoDone getRunOnDay6() {
        YesNoDone result = YesNoDone.forNumber(runOnDay6_);
        return result == null ? YesNoDone.UNRECOGNIZED : result;
    }
    /**
     * @param value The enum numeric value on the wire for runOnDay6 to set.
     */
    private void setRunOnDay6Value(int value) {
        runOnDay6_ = value;
    }
    /**
     * @param value The runOnDay6 to set.
     */
    private void setRunOnDay6(YesNoDone value) {
        runOnDay6_ = value.getNumber();
    }
    private void clearRunOnDay6() {
        runOnDay6_ = 0;
    }

    public static ParkingSolvezaTimerObject parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ParkingSolvezaTimerObject parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Parses a {@code ParkingSolvezaTimerObject} from the given input stream.
     *
     * @param input The input stream to parse from.
     * @return A newly built parsed message.
     * @throws IOException if there was an error reading the stream, the data was malformed, or
     *     required fields (recursively) are missing from the input.
     */
    public static ParkingSolvezaTimerObject parseDelimitedFrom(
            InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    /**
     * Parses a {@code ParkingSolvezaTimerObject} from the given input stream.
     *
     * @param input The input stream to parse from.
     * @param extensionRegistry The extension registry to use to resolve extensions.
     * @return A newly built parsed message.
     * @throws IOException if there was an error reading the stream, the data was malformed, or
     *     required fields (recursively) are missing from the input.
     */
    public static ParkingSolvezaTimerObject parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ParkingSolvezaTimerObject prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ParkingSolvezaTimerObject, Builder> implements
            ParkingSolvezaTimerObjectOrBuilder {
        // Construct using ParkingSolvezaTimerObject.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * @param value The enum numeric value on the wire for timerState to set.
         * @return This builder for chaining.
         */
        public Builder setTimerStateValue(int value) {
            copyOnWrite();
            ((ParkingSolvezaTimerObject) this.instance).setTimerStateValue(value);
            return this;
        }

        /**
         * @param value The timerCompletionTime to set.
         * @return This builder for chaining.
         */
        public Builder setTimerCompletionTime(int value) {
            copyOnWrite();
            ((ParkingSolvezaTimerObject) this.instance).setTimerCompletionTime(value);
            return this;
        }

        /**
         * @param value The enum numeric value on the wire for repeatTimer to set.
         * @return This builder for chaining.
         */
        public Builder setRepeatTimerValue(int value) {
            copyOnWrite();
            ((ParkingSolvezaTimerObject) this.instance).setRepeatTimerValue(value);
            return this;
        }

        /**
         * @param value The enum numeric value on the wire for runOnDay0 to set.
         * @return This builder for chaining.
         */
        public Builder setRunOnDay0Value(int value) {
            copyOnWrite();
            ((ParkingSolvezaTimerObject) this.instance).setRunOnDay0Value(value);
            return this;
        }

        /**
         * @param value The enum numeric value on the wire for runOnDay1 to set.
         * @return This builder for chaining.
         */
        public Builder setRunOnDay1Value(int value) {
            copyOnWrite();
            ((ParkingSolvezaTimerObject) this.instance).setRunOnDay1Value(value);
            return this;
        }

        /**
         * @param value The enum numeric value on the wire for runOnDay2 to set.
         * @return This builder for chaining.
         */
        public Builder setRunOnDay2Value(int value) {
            copyOnWrite();
            ((ParkingSolvezaTimerObject) this.instance).setRunOnDay2Value(value);
            return this;
        }

        /**
         * @param value The enum numeric value on the wire for runOnDay3 to set.
         * @return This builder for chaining.
         */
        public Builder setRunOnDay3Value(int value) {
            copyOnWrite();
            ((ParkingSolvezaTimerObject) this.instance).setRunOnDay3Value(value);
            return this;
        }

        /**
         * @param value The enum numeric value on the wire for runOnDay4 to set.
         * @return This builder for chaining.
         */
        public Builder setRunOnDay4Value(int value) {
            copyOnWrite();
            ((ParkingSolvezaTimerObject) this.instance).setRunOnDay4Value(value);
            return this;
        }

        /**
         * @param value The enum numeric value on the wire for runOnDay5 to set.
         * @return This builder for chaining.
         */
        public Builder setRunOnDay5Value(int value) {
            copyOnWrite();
            ((ParkingSolvezaTimerObject) this.instance).setRunOnDay5Value(value);
            return this;
        }

        /**
         * @param value The enum numeric value on the wire for runOnDay6 to set.
         * @return This builder for chaining.
         */
        public Builder setRunOnDay6Value(int value) {
            copyOnWrite();
            ((ParkingSolvezaTimerObject) this.instance).setRunOnDay6Value(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ParkingSolvezaTimerObject();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "timerState_",
                        "timerCompletionTime_",
                        "repeatTimer_",
                        "runOnDay0_",
                        "runOnDay1_",
                        "runOnDay2_",
                        "runOnDay3_",
                        "runOnDay4_",
                        "runOnDay5_",
                        "runOnDay6_",
                };
                String info =
                        "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001\f\u0002\u000b" +
                                "\u0003\f\u0004\f\u0005\f\u0006\f\u0007\f\b\f\t\f\n\f";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ParkingSolvezaTimerObject> parser = PARSER;
                if (parser == null) {
                    synchronized (ParkingSolvezaTimerObject.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ParkingSolvezaTimerObject>(DEFAULT_INSTANCE);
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

    public static final int TIMER_STATE_FIELD_NUMBER = 1;
    public static final int TIMER_COMPLETION_TIME_FIELD_NUMBER = 2;
    public static final int REPEAT_TIMER_FIELD_NUMBER = 3;
    public static final int RUN_ON_DAY_0_FIELD_NUMBER = 4;
    public static final int RUN_ON_DAY_1_FIELD_NUMBER = 5;
    public static final int RUN_ON_DAY_2_FIELD_NUMBER = 6;
    public static final int RUN_ON_DAY_3_FIELD_NUMBER = 7;
    public static final int RUN_ON_DAY_4_FIELD_NUMBER = 8;
    public static final int RUN_ON_DAY_5_FIELD_NUMBER = 9;
    public static final int RUN_ON_DAY_6_FIELD_NUMBER = 10;

    private int timerState_ = 0;
    private int timerCompletionTime_ = 0;
    private int repeatTimer_ = 0;
    private int runOnDay0_ = 0;
    private int runOnDay1_ = 0;
    private int runOnDay2_ = 0;
    private int runOnDay3_ = 0;
    private int runOnDay4_ = 0;
    private int runOnDay5_ = 0;
    private int runOnDay6_ = 0;

    private static final ParkingSolvezaTimerObject DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ParkingSolvezaTimerObject();
        GeneratedMessageLite.registerDefaultInstance(
                ParkingSolvezaTimerObject.class, DEFAULT_INSTANCE);
    }

    public static ParkingSolvezaTimerObject getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ParkingSolvezaTimerObject> PARSER;

    public static Parser<ParkingSolvezaTimerObject> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Parses {@code bytes} as a {@code ParkingSolvezaTimerObject} from the given
     * input buffer.
     *
     * @param data The buffer to read.
     * @return A newly built parsed message.
     * @throws IOException if there was an error reading the stream, the data was malformed, or
     *     required fields (recursively) are missing from the input.
     */
    public static ParkingSolvezaTimerObject parseFrom(
            ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    /**
     * Parses {@code bytes} as a {@code ParkingSolvezaTimerObject} from the given
     * input buffer.
     *
     * @param data The buffer to read.
     * @param extensionRegistry The extension registry to use to resolve extensions.
     * @return A newly built parsed message.
     * @throws IOException if there was an error reading the stream, the data was malformed, or
     *     required fields (recursively) are missing from the input.
     */
    public static ParkingSolvezaTimerObject parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Parses {@code bytes} as a {@code ParkingSolvezaTimerObject} from the given
     * input buffer.
     *
     * @param data The buffer to read.
     * @return A newly built parsed message.
     * @throws IOException if there was an error reading the stream, the data was malformed, or
     *     required fields (recursively) are missing from the input.
     */
    public static ParkingSolvezaTimerObject parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    /**
     * Parses {@code bytes} as a {@code ParkingSolvezaTimerObject} from the given
     * input buffer.
     *
     * @param data The buffer to read.
     * @param extensionRegistry The extension registry to use to resolve extensions.
     * @return A newly built parsed message.
     * @throws IOException if there was an error reading the stream, the data was malformed, or
     *     required fields (recursively) are missing from the input.
     */
    public static ParkingSolvezaTimerObject parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Parses a {@code ParkingSolvezaTimerObject} from the given input stream.
     *
     * @param input The input stream to parse from.
     * @return A newly built parsed message.
     * @throws IOException if there was an error reading the stream, the data was malformed, or
     *     required fields (recursively) are missing from the input.
     */
    public static ParkingSolvezaTimerObject parseFrom(
            InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    /**
     * Parses a {@code ParkingSolvezaTimerObject} from the given input stream.
     *
     * @param input The input stream to parse from.
     * @param extensionRegistry The extension registry to use to resolve extensions.
     * @return A newly built parsed message.
     * @throws IOException if there was an error reading the stream, the data was malformed, or
     *     required fields (recursively) are missing from the input.
     */
    public static ParkingSolvezaTimerObject parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Parses a {@code ParkingSolvezaTimerObject} from the given input stream.
     *
     * @param input The input stream to parse from.
     * @return A newly built parsed message.
     * @throws IOException if there was an error reading the stream, the data was malformed, or
     *     required fields (recursively) are missing from the input.
     */
    public static ParkingSolvezaTimerObject parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Parses a {@code ParkingSolvezaTimerObject} from the given input stream.
     *
     * @param input The input stream to parse from.
     * @param extensionRegistry The extension registry to use to resolve extensions.
     * @return A newly built parsed message.
     * @throws IOException if there was an error reading the stream, the data was malformed, or
     *     required fields (recursively) are missing from the input.
     */
    public static ParkingSolvezaTimerObject parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
