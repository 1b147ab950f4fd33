/*
 * Turns a check-in link into a SpaceUrl by trying two full-string patterns in turn and returning
 * SpaceUrl.EMPTY when neither matches.
 */
package com.telmeno.explore.utils

object SpaceUrlParser {

    private val CHECKIN_REGEX =
        Regex(".*polestar-explore://checkin/([0-9]+)(?:/(.+))?")
    private val APP_CHECK_IN_REGEX =
        Regex(".*/app-check-in\\?.*space_id=([0-9]+)(?:&session_id=(.*))?")
    private val UUID_REGEX = Regex("^[{]?[0-9a-fA-F]{8}-([0-9a-fA-F]{4}-){3}[0-9a-fA-F]{12}[}]?$")

    fun parseSpaceUrl(spaceUrl: String): SpaceUrl {
        // The custom-scheme checkin pattern is tried first, and the app-check-in query form only
        // if it does not match.
        val matches = (CHECKIN_REGEX.matchEntire(spaceUrl) ?: APP_CHECK_IN_REGEX.matchEntire(spaceUrl))
            ?.groups
        // drop(1) removes the whole-match group and filterNotNull removes an unmatched optional
        // session group, so groups[0] is always the space id; a path ending in checkin/42/abc
        // gives spaceId 42 and sessionId abc.
        val groups = matches?.drop(1)?.filterNotNull()?.map { it.value } ?: return SpaceUrl.EMPTY
        return SpaceUrl(
            spaceId = groups[0],
            sessionId = groups.getOrNull(1)
        )
    }
}
