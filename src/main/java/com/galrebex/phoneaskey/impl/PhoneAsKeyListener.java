/*
 * Callbacks for device connect, disconnect and incoming key-value data, each tagged with a device
 * identifier.
 */
package com.galrebex.phoneaskey.impl;

import java.util.HashMap;

public interface PhoneAsKeyListener {

    void onDeviceConnected(String deviceId);

    void onDeviceDisconnected(String deviceId);

    void onDeviceDataReceived(String deviceId, HashMap<String, String> data);
}
