/*
 * Converts LanroVikDto values to bytes and back, and tests whether a byte array is LanroVik data;
 * a native object does the work, reached through CppProxy's handle. encode and decode have
 * mirrored signatures, so a decode result has the type encode accepts. isLanroVik takes the same
 * byte[] that decode does.
 */
package com.galrebex.dallefen.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LanroVikEncoderApi {

    public abstract byte[] encode(LanroVikDto data);

    public abstract LanroVikDto decode(byte[] data);

    /**
     * Takes the same byte[] as decode, so bytes can be checked here before they are passed to
     * decode.
     */
    public abstract boolean isLanroVik(byte[] data);

    public static native LanroVikEncoderApi create();

    private static final class CppProxy extends LanroVikEncoderApi
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero would mean there is no native object behind the proxy, so it is rejected with
            // RuntimeException.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // The flag is set on the very first call, so a finalize that follows an explicit
            // destroy does not release the object a second time.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public byte[] encode(com.galrebex.dallefen.djinni.LanroVikDto data)
        {
            return native_encode(this.nativeRef, data);
        }
        private native byte[] native_encode(long _nativeRef, com.galrebex.dallefen.djinni.LanroVikDto data);

        @Override
        public com.galrebex.dallefen.djinni.LanroVikDto decode(byte[] data)
        {
            return native_decode(this.nativeRef, data);
        }
        private native com.galrebex.dallefen.djinni.LanroVikDto native_decode(long _nativeRef, byte[] data);

        @Override
        public boolean isLanroVik(byte[] data)
        {
            return native_isLanroVik(this.nativeRef, data);
        }
        private native boolean native_isLanroVik(long _nativeRef, byte[] data);
    }
}
