/*
 * Describes an error that comes from native code: a domain, a numeric code, description text and a
 * nested underlyingError, each read through CppProxy from the native object it wraps. Unlike the
 * other API types here, it has no create method.
 */
package com.galrebex.dallefen.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Inside this package the simple name Error means this class and not java.lang.Error; because it
 * is not a Throwable it cannot be thrown, and code in other packages has to import it or qualify
 * it.
 */
public abstract class Error {

    public abstract String domain();

    public abstract int code();

    public abstract String errDescription();

    /**
     * Returns another Error, so causes can be walked one level at a time with repeated calls.
     */
    public abstract Error underlyingError();

    private static final class CppProxy extends Error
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
            // Only the first destroy reaches nativeDestroy; any later call finds the flag already
            // set.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public String domain()
        {
            return native_domain(this.nativeRef);
        }
        private native String native_domain(long _nativeRef);

        @Override
        public int code()
        {
            return native_code(this.nativeRef);
        }
        private native int native_code(long _nativeRef);

        @Override
        public String errDescription()
        {
            return native_errDescription(this.nativeRef);
        }
        private native String native_errDescription(long _nativeRef);

        @Override
        public com.galrebex.dallefen.djinni.Error underlyingError()
        {
            return native_underlyingError(this.nativeRef);
        }
        private native com.galrebex.dallefen.djinni.Error native_underlyingError(long _nativeRef);
    }
}
