// Stand-in for the phone-as-key API of the native library dallefen-lib (not available here):
// derives the user's phone-as-key id (six bytes, the length of the phone-as-key SDK's user id) from the
// name in the user's certificate with SHA-256.
package com.galrebex.dallefen.djinni

import java.security.MessageDigest

class DigestPassiveEntry : PassiveEntryApi() {
    override fun calculateUserIdForPhoneAsKey(key: String): String =
        MessageDigest.getInstance("SHA-256").digest(key.toByteArray())
            .take(USER_ID_BYTES).joinToString("") { "%02x".format(it) }

    private companion object {
        const val USER_ID_BYTES = 6
    }
}
