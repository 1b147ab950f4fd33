/*
 * Produces key pairs of two kinds, ECC and RSA, by forwarding each request through CppProxy to the
 * native object that create() supplies. Both methods return KeyPairDto, so the kind of key cannot
 * be told from the type alone.
 */
package com.galrebex.dallefen.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class KeyPairFactoryApi {

    /**
     * Takes no input, so any key parameters are set entirely on the native side.
     */
    public abstract KeyPairDto createEccKeyPair();

    public abstract KeyPairDto createRsaKeyPair();

    public static native KeyPairFactoryApi create();

    private static final class CppProxy extends KeyPairFactoryApi
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Turning away zero here means every proxy that gets built holds a nonzero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // nativeDestroy runs at most once, because getAndSet returns true to every caller
            // after the first.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public KeyPairDto createEccKeyPair()
        {
            return native_createEccKeyPair(this.nativeRef);
        }
        private native KeyPairDto native_createEccKeyPair(long _nativeRef);

        @Override
        public KeyPairDto createRsaKeyPair()
        {
            return native_createRsaKeyPair(this.nativeRef);
        }
        private native KeyPairDto native_createRsaKeyPair(long _nativeRef);
    }
}
