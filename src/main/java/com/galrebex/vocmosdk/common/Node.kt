/*
 * Holds a subject key identifier and makes equality and hashing follow the bytes' content, not the
 * array's identity.
 */
package com.galrebex.vocmosdk.common

import androidx.annotation.Keep

@Keep
data class Node(
    val subjectKeyIdentifier: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Node

        if (!subjectKeyIdentifier.contentEquals(other.subjectKeyIdentifier)) return false

        return true
    }

    /**
     * Matches equals, so nodes with equal byte contents hash alike.
     */
    override fun hashCode(): Int {
        return subjectKeyIdentifier.contentHashCode()
    }
}
