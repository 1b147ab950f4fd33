package com.galrebex.vocmosdk.business.pairing.utils;

import lanrovik.LanroVik;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PairingStateMachine {
    /**
     * Frames are processed from a coroutine, and the call completes through cont.
     */
    Object processFrame(LanroVik frame, Continuation<? super Unit> cont);
    void setCallback(PairingCallback callback);
    void start();
    void setAutoPairing(boolean autoPairing);
    void stop();

    void configure(PairingSessionOptions options);
}
