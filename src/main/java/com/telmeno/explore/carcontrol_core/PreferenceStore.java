/*
 * String store keyed by name, plus one getter that takes no key.
 */
package com.telmeno.explore.carcontrol_core;

public interface PreferenceStore {
    void putValue(String key, String value);

    void removeValue(String key);

    String getValue(String key);

    String getStoredValue();
}
