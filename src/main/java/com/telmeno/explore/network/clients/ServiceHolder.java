package com.telmeno.explore.network.clients;

final class ServiceHolder {

    private Placeholder value;

    /**
     * Returns the held Placeholder, or null when none has been set.
     */
    public final Placeholder getValue() {
        return value;
    }
}
