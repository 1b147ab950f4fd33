/*
 * Bundles three UUIDs and two byte-array keys; @Keep shields it from code shrinking.
 */
package com.galrebex.phoneaskey.api

import androidx.annotation.Keep
import java.util.UUID

@Keep
public data class PassiveEntryInfo(
    val pakmUid: UUID,
    val pakmBeaconId: UUID,
    val tcamBeaconId: UUID,
    val pakmHelloKey: ByteArray,
    val longTermAccessKey: ByteArray
)
