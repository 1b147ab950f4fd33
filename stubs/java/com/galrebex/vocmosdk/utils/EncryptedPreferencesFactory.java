// Shim for androidx.security.crypto: hands EncryptedSharedPreferences.create on to the library
// unchanged. Kotlin 1.9 here cannot resolve that method's nested enum parameters from the AAR's
// classes; a Java caller can.
package com.galrebex.vocmosdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class EncryptedPreferencesFactory {
    private EncryptedPreferencesFactory() {
    }

    @SuppressWarnings("deprecation")
    public static SharedPreferences create(String fileName, String masterKeyAlias, Context context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme keyScheme,
            EncryptedSharedPreferences.PrefValueEncryptionScheme valueScheme)
            throws GeneralSecurityException, IOException {
        return EncryptedSharedPreferences.create(fileName, masterKeyAlias, context, keyScheme, valueScheme);
    }
}
