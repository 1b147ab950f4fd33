/*
 * Pairs a Date timestamp with an integer count of minutes unlocked.
 */
package com.galrebex.vocmosdk.api.entities

import java.util.Date

data class CarLeftUnlockedStatus(
    val timestamp: Date,
    val minutesUnlocked: Int
)
