/*
 * Exposes a Placeholder value and a message through getters; nothing here sets them, so both start
 * null.
 */
package com.telmeno.explore.network.clients;

final class ServiceHolder {

    private Placeholder value;

    private String message;

    public final Placeholder getValue() {
        return value;
    }

    public final String getMessage() {
        return message;
    }
}
