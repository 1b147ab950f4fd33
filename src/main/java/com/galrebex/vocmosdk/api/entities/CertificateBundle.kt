/*
 * Carries a key store's raw bytes together with its password.
 */
package com.galrebex.vocmosdk.api.entities

/**
 * The generated equals compares the byte array by reference, so two bundles holding equal bytes in
 * separate arrays are not equal.
 */
data class CertificateBundle(
    val commonClientKeyStore: ByteArray,
    val commonClientKeyStorePassword: String
)
