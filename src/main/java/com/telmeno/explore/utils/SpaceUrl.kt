/*
 * Result of parsing a space link: the space id, an optional session id, and whether any parameters
 * were found; EMPTY, with a blank id and hasParams false, stands for no match.
 */
package com.telmeno.explore.utils

data class SpaceUrl(
    val spaceId: String,
    val sessionId: String? = null,
    val hasParams: Boolean = true
) {
    override fun toString() =
        "SpaceParams(spaceId=$spaceId, sessionId=$sessionId, hasParams=$hasParams)"

    companion object {
        val EMPTY = SpaceUrl("", null, false)
    }

}
