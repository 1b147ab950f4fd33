package com.galrebex.phoneaskey.impl;

import kotlin.Unit;
import result.Result;
import kotlin.coroutines.Continuation;

public interface PhoneAsKeyDevice {

    boolean isConnected();

    void disconnect();

    boolean isPaired();

    /**
     * Kotlin suspend form: the Object returned is either the Result or a suspension marker.
     */
    Object pair(Continuation<? super Result<Unit, ? extends PhoneAsKeyPairingError>> continuation);

    void cancel();

    String getDeviceId();

    void setEnabled(boolean enabled);

    boolean isEnabled();

    PhoneAsKeyConnectionStatus getConnectionStatus();
}
