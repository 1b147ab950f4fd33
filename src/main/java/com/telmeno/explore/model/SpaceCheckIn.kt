package com.telmeno.explore.model

import fragment.SpaceDetails

/**
 * What a scanned space tag leads to: a known space, or only the tag id when no space has it.
 */
sealed class SpaceCheckIn {
    data class Space(val details: SpaceDetails) : SpaceCheckIn()

    data class TagId(val tagId: String) : SpaceCheckIn()
}
