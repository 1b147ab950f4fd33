package com.galrebex.protobuf.fsapi.caraccess.adminusermanagement;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.protobuf.fsapi.caraccess.common.ResponseInfo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Response holding the list of paired devices.
 */
public final class PairedDevicesResponse extends
        com.google.protobuf.GeneratedMessageLite<
                PairedDevicesResponse, PairedDevicesResponse.PairedDevicesResponseBuilder> implements
        MessageLiteOrBuilder {
    private PairedDevicesResponse() {
        devices_ = emptyProtobufList();
    }
    /**
     * Information about the response (field 1).
     */
    private ResponseInfo responseInfo_;

    public static final int RESPONSEINFO_FIELD_NUMBER = 1;

    public ResponseInfo getResponseInfo() {
        return responseInfo_ == null ? ResponseInfo.getDefaultInstance() : responseInfo_;
    }

    private void setResponseInfo(ResponseInfo value) {
        value.getClass();
        responseInfo_ = value;
    }

    private void mergeResponseInfo(ResponseInfo value) {
        value.getClass();
        if (responseInfo_ != null &&
                responseInfo_ != ResponseInfo.getDefaultInstance()) {
            responseInfo_ =
                    ResponseInfo.newBuilder(responseInfo_).mergeFrom(value).buildPartial();
        } else {
            responseInfo_ = value;
        }
    }

    private void clearResponseInfo() {
        responseInfo_ = null;
    }

    public static final int DEVICES_FIELD_NUMBER = 2;
    private void ensureDevicesIsMutable() {
        Internal.ProtobufList<Device> tmp = devices_;
        if (!tmp.isModifiable()) {
            devices_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * Paired devices (repeated field 2).
     */
    private Internal.ProtobufList<Device> devices_;

    public java.util.List<Device> getDevicesList() {
        return devices_;
    }

    public java.util.List<? extends com.galrebex.protobuf.fsapi.caraccess.adminusermanagement.PairedDevicesResponse.DeviceOrBuilder>
    getDevicesOrBuilderList() {
        return devices_;
    }

    public int getDevicesCount() {
        return devices_.size();
    }

    public Device getDevices(int index) {
        return devices_.get(index);
    }

    public com.galrebex.protobuf.fsapi.caraccess.adminusermanagement.PairedDevicesResponse.DeviceOrBuilder getDevicesOrBuilder(
            int index) {
        return devices_.get(index);
    }

    private void setDevices(
            int index, Device value) {
        value.getClass();
        ensureDevicesIsMutable();
        devices_.set(index, value);
    }

    private void addDevices(Device value) {
        value.getClass();
        ensureDevicesIsMutable();
        devices_.add(value);
    }

    private void addDevices(
            int index, Device value) {
        value.getClass();
        ensureDevicesIsMutable();
        devices_.add(index, value);
    }

    private void addAllDevices(
            Iterable<? extends Device> values) {
        ensureDevicesIsMutable();
        AbstractMessageLite.addAll(values, devices_);
    }

    private void clearDevices() {
        devices_ = emptyProtobufList();
    }

    private void removeDevices(int index) {
        ensureDevicesIsMutable();
        devices_.remove(index);
    }

    public static PairedDevicesResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static PairedDevicesResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PairedDevicesResponse parseFrom(
            CodedInputStream data)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static PairedDevicesResponse parseFrom(
            CodedInputStream data,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PairedDevicesResponse parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static PairedDevicesResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PairedDevicesResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static PairedDevicesResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);

    }

    public static PairedDevicesResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PairedDevicesResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PairedDevicesResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static PairedDevicesResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PairedDevicesResponseBuilder newBuilder() {
        return (PairedDevicesResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static PairedDevicesResponseBuilder newBuilder(PairedDevicesResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Builder for {@link PairedDevicesResponse}.
     */
    public static final class PairedDevicesResponseBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    PairedDevicesResponse, PairedDevicesResponseBuilder> implements
            MessageLiteOrBuilder {
        // Construct using com.galrebex.protobuf.fsapi.caraccess.adminusermanagement.PairedDevicesResponse.newBuilder()
        private PairedDevicesResponseBuilder() {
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
                return new PairedDevicesResponse();
            }
            case NEW_BUILDER: {
                return new PairedDevicesResponseBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "responseInfo_",
                        "devices_",
                        Device.class,
                };
                // Encoded field layout consumed by the protobuf runtime
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\t" +
                                "\u0002\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<PairedDevicesResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (PairedDevicesResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<PairedDevicesResponse>(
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


    private static final PairedDevicesResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new PairedDevicesResponse();
        GeneratedMessageLite.registerDefaultInstance(
                PairedDevicesResponse.class, DEFAULT_INSTANCE);
    }

    public static PairedDevicesResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PairedDevicesResponse> PARSER;

    public static Parser<PairedDevicesResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * A single paired device: its reference, role and alias.
     */
    public static final class Device extends
            com.google.protobuf.GeneratedMessageLite<
                    Device, Device.DeviceBuilder> implements
            DeviceOrBuilder {
        private Device() {
            deviceReference_ = ByteString.EMPTY;
            deviceAlias_ = "";
        }
        public static final int DEVICEREFERENCE_FIELD_NUMBER = 1;
        private ByteString deviceReference_;

        public ByteString getDeviceReference() {
            return deviceReference_;
        }

        private void setDeviceReference(ByteString value) {
            value.getClass();
            deviceReference_ = value;
        }

        private void clearDeviceReference() {
            deviceReference_ = getDefaultInstance().getDeviceReference();
        }

        public static final int DEVICEROLE_FIELD_NUMBER = 2;
        private int deviceRole_;

        public int getDeviceRoleValue() {
            return deviceRole_;
        }

        public VtdRoles getDeviceRole() {
            VtdRoles result = VtdRoles.forNumber(deviceRole_);
            return result == null ? VtdRoles.UNRECOGNIZED : result;
        }

        private void setDeviceRoleValue(int value) {
            deviceRole_ = value;
        }

        private void setDeviceRole(VtdRoles value) {
            deviceRole_ = value.getNumber();
        }

        private void clearDeviceRole() {
            deviceRole_ = 0;
        }

        public static final int DEVICEALIAS_FIELD_NUMBER = 3;
        private String deviceAlias_;

        public String getDeviceAlias() {
            return deviceAlias_;
        }

        public ByteString getDeviceAliasBytes() {
            return ByteString.copyFromUtf8(deviceAlias_);
        }

        private void setDeviceAlias(String value) {
            value.getClass();
            deviceAlias_ = value;
        }

        private void clearDeviceAlias() {
            deviceAlias_ = getDefaultInstance().getDeviceAlias();
        }

        private void setDeviceAliasBytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            deviceAlias_ = value.toStringUtf8();
        }

        public static Device parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Device parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Device parseFrom(
                CodedInputStream data)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Device parseFrom(
                CodedInputStream data,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Device parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Device parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Device parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Device parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);

        }

        public static Device parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Device parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Device parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Device parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceBuilder newBuilder() {
            return (DeviceBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static DeviceBuilder newBuilder(Device prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Builder for {@link Device}.
         */
        public static final class DeviceBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        Device, DeviceBuilder> implements
                DeviceOrBuilder {
            // Construct using PairedDevicesResponse.Device.newBuilder()
            private DeviceBuilder() {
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
                    return new Device();
                }
                case NEW_BUILDER: {
                    return new DeviceBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "deviceReference_",
                            "deviceRole_",
                            "deviceAlias_",
                    };
                    // Encoded field layout consumed by the protobuf runtime
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\n" +
                                    "\u0002\f\u0003\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Device> parser = PARSER;
                    if (parser == null) {
                        synchronized (Device.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<Device>(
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


        private static final Device DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Device();
            GeneratedMessageLite.registerDefaultInstance(
                    Device.class, DEFAULT_INSTANCE);
        }

        public static Device getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Device> PARSER;

        public static Parser<Device> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface DeviceOrBuilder extends MessageLiteOrBuilder {}

    public enum VtdRoles
            implements Internal.EnumLite {
        carAdmin(0),
        carUser(1),
        UNRECOGNIZED(-1),
        ;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        public static VtdRoles forNumber(int value) {
            switch (value) {
                case 0: return carAdmin;
                case 1: return carUser;
                default: return null;
            }
        }

        // The value map is created but not kept
        static {
            new Internal.EnumLiteMap<VtdRoles>() {
                @Override
                public VtdRoles findValueByNumber(int value) {
                    return VtdRoles.forNumber(value);
                }
            };
        }

        private final int value;

        private VtdRoles(int value) {
            this.value = value;
        }

    }

}
