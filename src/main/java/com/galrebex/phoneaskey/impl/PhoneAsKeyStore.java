/*
 * Per-device write operations: store or remove a key type, and store a name, flags and permissions
 * as strings.
 */
package com.galrebex.phoneaskey.impl;

public interface PhoneAsKeyStore {

    void removeKey(String deviceId,String keyType);

    void storeKey(String deviceId,String keyType);

    void storeName(String deviceId,String deviceName);

    void storeFlag(String deviceId,String flags);

    void storePermission(String deviceId,String permissions);
}
