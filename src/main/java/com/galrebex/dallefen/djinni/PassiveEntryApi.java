/*
 * Maps a string key to a user id string using a native object; CppProxy holds the native handle,
 * forwards the single call with it, and frees the native object once, through destroy or
 * finalization.
 */
package com.galrebex.dallefen.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PassiveEntryApi {

    /**
     * String in and String out; the key reaches native code exactly as given, with no null or
     * format check on the Java side.
     */
    public abstract String calculateUserIdForPhoneAsKey(String key);

    public static native PassiveEntryApi create();

    private static final class CppProxy extends PassiveEntryApi
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // Later destroy calls find the flag already true and skip nativeDestroy.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public String calculateUserIdForPhoneAsKey(String key)
        {
            return native_calculateUserIdForPhoneAsKey(this.nativeRef, key);
        }
        private native String native_calculateUserIdForPhoneAsKey(long _nativeRef, String key);
    }
}
