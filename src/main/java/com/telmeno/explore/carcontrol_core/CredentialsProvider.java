/*
 * Supplies four strings: a token, a region, a user ID and a VIN.
 */
package com.telmeno.explore.carcontrol_core;

public interface CredentialsProvider {
    String getToken();

    String getRegion();

    String getUserId();

    String getVin();
}
