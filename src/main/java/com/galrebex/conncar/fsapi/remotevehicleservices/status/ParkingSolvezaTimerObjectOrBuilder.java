/*
 * Read-only protobuf-lite message view that adds no accessors of its own.
 */
package com.galrebex.conncar.fsapi.remotevehicleservices.status;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ParkingSolvezaTimerObjectOrBuilder extends MessageLiteOrBuilder {
}
