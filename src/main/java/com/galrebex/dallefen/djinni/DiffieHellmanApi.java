/*
 * Offers key generation, certificate generation and secret derivation as abstract calls, each
 * carried out by a native object that the nested CppProxy reaches through its stored handle. The
 * types tie the calls together: generateRootCa returns the IdentityDto type that generateCarActor
 * and generateNearField accept, and generateKey and createRemoteKey return KeyPairDto values, the
 * type calculateSharedSecret takes two of. The byte[] that calculateSharedSecret returns matches
 * the parameter types of calculateAESEncryptionKey and calculateSharedSecretDerivative. Java
 * passes arguments in declared order with no checks, so what each position means is decided
 * natively.
 */
package com.galrebex.dallefen.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DiffieHellmanApi {

    public abstract IdentityDto generateRootCa();

    /**
     * Takes an IdentityDto and returns a new one, so a result of generateRootCa fits here; the
     * same is true of generateNearField.
     */
    public abstract IdentityDto generateCarActor(IdentityDto argument);

    public abstract IdentityDto generateNearField(IdentityDto argument);

    public abstract KeyPairDto generateKey();

    /**
     * Turns raw key bytes into a KeyPairDto, the type calculateSharedSecret expects for either
     * argument.
     */
    public abstract KeyPairDto createRemoteKey(byte[] remoteKeyData);

    /**
     * The two key pairs reach native code in the order given, so swapping them changes what the
     * native side receives.
     */
    public abstract byte[] calculateSharedSecret(KeyPairDto argument1, KeyPairDto argument2);

    /**
     * The three byte arrays go to native code in the order given; the Java side checks neither
     * their lengths nor whether they are null.
     */
    public abstract byte[] calculateAESEncryptionKey(byte[] argument1, byte[] argument2, byte[] argument3);

    /**
     * The only method of this type that returns a String rather than bytes or a DTO.
     */
    public abstract String calculateSharedSecretDerivative(byte[] argument);

    /**
     * Three byte arrays and a boolean go to native code unchanged, and a CertificateDto comes
     * back, the same type CmsEncoderApi's certificate methods take.
     */
    public abstract CertificateDto generateCertFromCSR(byte[] argument1, byte[] argument2, byte[] argument3, boolean argument4);

    public static native DiffieHellmanApi create();

    private static final class CppProxy extends DiffieHellmanApi
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle refers to no native object, so construction fails with
            // RuntimeException rather than producing a proxy whose every call would pass zero.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // The atomic swap limits the native release to one call, even if destroy and finalize
            // race each other.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Fallback release for proxies dropped without destroy; super.finalize runs after it.
            destroy();
            super.finalize();
        }

        @Override
        public com.galrebex.dallefen.djinni.IdentityDto generateRootCa()
        {
            return native_generateRootCa(this.nativeRef);
        }
        private native com.galrebex.dallefen.djinni.IdentityDto native_generateRootCa(long _nativeRef);

        @Override
        public com.galrebex.dallefen.djinni.IdentityDto generateCarActor(com.galrebex.dallefen.djinni.IdentityDto argument)
        {
            return native_generateCarActor(this.nativeRef, argument);
        }
        private native com.galrebex.dallefen.djinni.IdentityDto native_generateCarActor(long _nativeRef, com.galrebex.dallefen.djinni.IdentityDto argument);

        @Override
        public com.galrebex.dallefen.djinni.IdentityDto generateNearField(com.galrebex.dallefen.djinni.IdentityDto argument)
        {
            return native_generateNearField(this.nativeRef, argument);
        }
        private native com.galrebex.dallefen.djinni.IdentityDto native_generateNearField(long _nativeRef, com.galrebex.dallefen.djinni.IdentityDto argument);

        @Override
        public com.galrebex.dallefen.djinni.KeyPairDto generateKey()
        {
            return native_generateKey(this.nativeRef);
        }
        private native com.galrebex.dallefen.djinni.KeyPairDto native_generateKey(long _nativeRef);

        @Override
        public com.galrebex.dallefen.djinni.KeyPairDto createRemoteKey(byte[] remoteKeyData)
        {
            return native_createRemoteKey(this.nativeRef, remoteKeyData);
        }
        private native com.galrebex.dallefen.djinni.KeyPairDto native_createRemoteKey(long _nativeRef, byte[] remoteKeyData);

        @Override
        public byte[] calculateSharedSecret(com.galrebex.dallefen.djinni.KeyPairDto argument1, com.galrebex.dallefen.djinni.KeyPairDto argument2)
        {
            return native_calculateSharedSecret(this.nativeRef, argument1, argument2);
        }
        private native byte[] native_calculateSharedSecret(long _nativeRef, com.galrebex.dallefen.djinni.KeyPairDto argument1, com.galrebex.dallefen.djinni.KeyPairDto argument2);

        @Override
        public byte[] calculateAESEncryptionKey(byte[] argument1, byte[] argument2, byte[] argument3)
        {
            return native_calculateAESEncryptionKey(this.nativeRef, argument1, argument2, argument3);
        }
        private native byte[] native_calculateAESEncryptionKey(long _nativeRef, byte[] argument1, byte[] argument2, byte[] argument3);

        @Override
        public String calculateSharedSecretDerivative(byte[] argument1)
        {
            return native_calculateSharedSecretDerivative(this.nativeRef, argument1);
        }
        private native String native_calculateSharedSecretDerivative(long _nativeRef, byte[] argument1);

        @Override
        public com.galrebex.dallefen.djinni.CertificateDto generateCertFromCSR(byte[] argument1, byte[] argument2, byte[] argument3, boolean argument4)
        {
            return native_generateCertFromCSR(this.nativeRef, argument1, argument2, argument3, argument4);
        }
        private native com.galrebex.dallefen.djinni.CertificateDto native_generateCertFromCSR(long _nativeRef, byte[] argument1, byte[] argument2, byte[] argument3, boolean argument4);
    }
}
