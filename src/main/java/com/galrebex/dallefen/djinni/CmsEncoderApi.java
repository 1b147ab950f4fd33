/*
 * Gives CMS encoding an abstract face; the working implementation is the nested CppProxy, which
 * holds a handle to a native object and passes every call to a private native method along with
 * that handle. Instances come from create(). The add methods take identities and certificates,
 * encode turns a VocMessageDto into a CmsDataDto, and decode turns a CmsIncomingDataDto into a
 * CmsDecodedDataDto. Apart from the handle and a destroyed flag the proxy keeps no Java-side
 * state, and it releases the native object once, on destroy or on finalization.
 */
package com.galrebex.dallefen.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CmsEncoderApi {

    public abstract byte[] addLocalIdentity(IdentityDto identityData);

    /**
     * Takes the same certificate type as addRemoteCertificate plus a vin string, and both go to
     * native code exactly as given.
     */
    public abstract byte[] addRemoteCertificateWithVin(CertificateDto remoteCertData, String vin);

    public abstract byte[] addRemoteCertificate(CertificateDto remoteCertData);

    /**
     * Of the five add methods this is the only one that returns nothing, so the caller gets no
     * bytes back.
     */
    public abstract void addRootCertificate(CertificateDto rootCaCertData);

    public abstract byte[] addLocalIdentityFromP12(IdentityP12Dto p12);

    public abstract CmsDataDto encode(VocMessageDto data);

    public abstract CmsDecodedDataDto decode(CmsIncomingDataDto incomingData);

    /**
     * Takes no arguments and is implemented natively; this class has no Java-side factory.
     */
    public static native CmsEncoderApi create();

    private static final class CppProxy extends CmsEncoderApi
    {
        /**
         * Opaque handle to the native object, sent as the first argument of every native call; the
         * constructor turns away zero.
         */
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
            // getAndSet flips the flag atomically and hands back the old value, so only the first
            // caller, explicit or from finalize, reaches nativeDestroy; any later call sees true
            // and does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Frees the native object when the proxy is collected without an explicit destroy; if
            // destroy already ran, the flag turns this into a no-op.
            destroy();
            super.finalize();
        }

        @Override
        public byte[] addLocalIdentity(IdentityDto identityData)
        {
            // Each override is a one-line forward: the handle goes in front of the arguments, and
            // the native result is returned unchanged.
            return native_addLocalIdentity(this.nativeRef, identityData);
        }
        private native byte[] native_addLocalIdentity(long _nativeRef, IdentityDto identityData);

        @Override
        public byte[] addLocalIdentityFromP12(IdentityP12Dto p12)
        {
            return native_addLocalIdentityFromP12(this.nativeRef, p12);
        }
        private native byte[] native_addLocalIdentityFromP12(long _nativeRef, IdentityP12Dto p12);

        @Override
        public byte[] addRemoteCertificate(CertificateDto remoteCertData)
        {
            return native_addRemoteCertificate(this.nativeRef, remoteCertData);
        }
        private native byte[] native_addRemoteCertificate(long _nativeRef, CertificateDto remoteCertData);

        @Override
        public byte[] addRemoteCertificateWithVin(CertificateDto remoteCertData, String vin)
        {
            return native_addRemoteCertificateWithVin(this.nativeRef, remoteCertData, vin);
        }
        private native byte[] native_addRemoteCertificateWithVin(long _nativeRef, CertificateDto remoteCertData, String vin);

        @Override
        public void addRootCertificate(CertificateDto rootCaCertData)
        {
            native_addRootCertificate(this.nativeRef, rootCaCertData);
        }
        private native void native_addRootCertificate(long _nativeRef, CertificateDto rootCaCertData);

        @Override
        public com.galrebex.dallefen.djinni.CmsDataDto encode(com.galrebex.dallefen.djinni.VocMessageDto data)
        {
            return native_encode(this.nativeRef, data);
        }
        private native com.galrebex.dallefen.djinni.CmsDataDto native_encode(long _nativeRef, com.galrebex.dallefen.djinni.VocMessageDto data);

        @Override
        public com.galrebex.dallefen.djinni.CmsDecodedDataDto decode(com.galrebex.dallefen.djinni.CmsIncomingDataDto incomingData)
        {
            return native_decode(this.nativeRef, incomingData);
        }
        private native com.galrebex.dallefen.djinni.CmsDecodedDataDto native_decode(long _nativeRef, com.galrebex.dallefen.djinni.CmsIncomingDataDto incomingData);
    }
}
