package com.galrebex.phoneaskey.impl;

import android.app.Notification;

import callbacks.Function1;

import java.util.List;

import kotlin.Unit;
import result.Result;

public interface PhoneAsKeyService {

    List<Function1<Unit, Unit>> getEvents();

    float getThreshold();

    void setThreshold(float threshold);

    List<PhoneAsKeyDevice> getDevices();

    void setDeviceFilter(Function1<? super String, Boolean> deviceFilter);

    /**
     * The factory receives an Integer and must return a Notification.
     */
    void setNotificationFactory(Function1<? super Integer, ? extends Notification> notificationFactory);

    /**
     * Failure is returned as a PhoneAsKeyError inside the Result.
     */
    Result<Unit, PhoneAsKeyError> start();

    void stop();
}
