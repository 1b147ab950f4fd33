package com.google.firebase.crashlytics

import android.util.Log

/*
 * Stand-in for Firebase Crashlytics (the registry does not serve it): nothing is sent anywhere; the
 * user id, log lines and non-fatal exceptions are written to the device log.
 */
class FirebaseCrashlytics private constructor() {
    fun setUserId(identifier: String) {
        Log.i(TAG, "user id: $identifier")
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "non-fatal exception", throwable)
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
