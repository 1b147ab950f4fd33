package com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.galrebex.api.common.Location;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LocationStatusUpdate extends GeneratedMessageLite<LocationStatusUpdate, LocationStatusUpdate.LocationStatusUpdateBuilder> implements MessageLiteOrBuilder {
    private static final LocationStatusUpdate DEFAULT_INSTANCE;
    public static final int LOCATION_FIELD_NUMBER = 1;
    private static volatile Parser<LocationStatusUpdate> PARSER = null;
    private Location location_;

    public final static class LocationStatusUpdateBuilder extends GeneratedMessageLite.Builder<LocationStatusUpdate, LocationStatusUpdateBuilder> implements MessageLiteOrBuilder {
        private LocationStatusUpdateBuilder() {
            super(LocationStatusUpdate.DEFAULT_INSTANCE);
        }
    }

    static {
        LocationStatusUpdate locationStatusUpdate = new LocationStatusUpdate();
        DEFAULT_INSTANCE = locationStatusUpdate;
        GeneratedMessageLite.registerDefaultInstance(LocationStatusUpdate.class, locationStatusUpdate);
    }

    private LocationStatusUpdate() {
    }

    private void clearLocation() {
        this.location_ = null;
    }

    public static LocationStatusUpdate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeLocation(Location location) {
        location.getClass();
        Location currentLocation = this.location_;
        if (currentLocation == null || currentLocation == Location.getDefaultInstance()) {
            this.location_ = location;
            return;
        }
        this.location_ = (Location) Location.newBuilder(this.location_).mergeFrom(location).buildPartial();
    }

    public static LocationStatusUpdateBuilder newBuilder() {
        return (LocationStatusUpdateBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static LocationStatusUpdateBuilder newBuilder(LocationStatusUpdate locationStatusUpdate) {
        return (LocationStatusUpdateBuilder) DEFAULT_INSTANCE.createBuilder(locationStatusUpdate);
    }

    public static LocationStatusUpdate parseDelimitedFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LocationStatusUpdate parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static LocationStatusUpdate parseFrom(ByteBuffer byteBuffer)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static LocationStatusUpdate parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static LocationStatusUpdate parseFrom(ByteString byteString)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static LocationStatusUpdate parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static LocationStatusUpdate parseFrom(CodedInputStream codedInputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static LocationStatusUpdate parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    public static LocationStatusUpdate parseFrom(InputStream inputStream)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LocationStatusUpdate parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static LocationStatusUpdate parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LocationStatusUpdate parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<LocationStatusUpdate> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setLocation(Location location) {
        location.getClass();
        this.location_ = location;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new LocationStatusUpdate();
            case NEW_BUILDER:
                return new LocationStatusUpdateBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"location_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<LocationStatusUpdate> parser = PARSER;
                if (parser == null) {
                    synchronized (LocationStatusUpdate.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    public Location getLocation() {
        Location location = this.location_;
        return location == null ? Location.getDefaultInstance() : location;
    }

    public boolean hasLocation() {
        return this.location_ != null;
    }
}
