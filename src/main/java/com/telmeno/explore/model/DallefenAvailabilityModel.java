/*
 * Immutable pair of flags, car control and pak, compared and hashed by both values.
 */
package com.telmeno.explore.model;

public final class DallefenAvailabilityModel {
    private final boolean carControlEnabled;
    private final boolean pakEnabled;

    public DallefenAvailabilityModel(boolean carControlEnabled, boolean pakEnabled) {
        this.carControlEnabled = carControlEnabled;
        this.pakEnabled = pakEnabled;
    }

    public final boolean isCarControlEnabled() {
        return carControlEnabled;
    }

    public final boolean isPakEnabled() {
        return pakEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(other instanceof DallefenAvailabilityModel)) return false;
        DallefenAvailabilityModel that = (DallefenAvailabilityModel) other;
        if (carControlEnabled != that.carControlEnabled) return false;
        return pakEnabled == that.pakEnabled;
    }

    @Override
    public int hashCode() {
        // Computes carControl times 31 plus pak, each counted as 0 or 1, giving 0, 1, 31 or 32.
        // The four possible instances therefore never collide; for example, true and false gives
        // 31.
        int result = carControlEnabled ? 1 : 0;
        result = result * 31;
        result += pakEnabled ? 1 : 0;
        return result;
    }

    @Override
    public String toString() {
        return "DallefenAvailabilityModel(carControlEnabled=" + carControlEnabled + ", pakEnabled=" + pakEnabled + ")";
    }
}
