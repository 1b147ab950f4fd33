/*
 * Stand-in for Firebase Crashlytics, which the registry does not serve: the crash-reporting service
 * is not rebuilt. Only the members the app calls; each writes what it is handed to the log.
 */
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun recordException(throwable: Throwable) {
        Log.w(TAG, "non-fatal: ${throwable.message}")
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun setUserId(identifier: String) {
        Log.i(TAG, "user $identifier")
    }

    fun sendUnsentReports() {}

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
