/*
 * Wraps a MAC address string and delegates equality and hashing to it, so two instances match only
 * when their text is identical, including letter case and separators.
 */
package com.galrebex.vocmosdk.api.entities

public class MacAddress internal constructor(
        public val value: String
) {
        override fun toString(): String {
                return "MacAddress(value=$value)"
        }

        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is MacAddress) return false
                return value == other.value
        }

        override fun hashCode(): Int {
                return value.hashCode()
        }
}
