/*
 * Declares five fixed constants, named for TLS contexts, cache variants and AES-GCM.
 */
package com.galrebex.vocmosdk.utils.di

internal enum class DallefenQualifiers {
    TLS_CONTEXT_WITH_KEY,
    TLS_CONTEXT_WITH_PASSWORD,
    UNENCRYPTED_CACHE,
    ENCRYPTED_CACHE,
    AES_GCM_NO_PADDING
}
