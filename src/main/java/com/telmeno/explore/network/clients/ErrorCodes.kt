/*
 * Enumerates error categories, from unknown and parse failures to bookmark conflicts.
 */
package com.telmeno.explore.network.clients

enum class ErrorCodes {
    UNKNOWN,
    PARSE,
    NO_USER_FOUND,
    INVALID_INPUT,
    BOOKMARK_ALREADY_EXISTS,
    BOOKMARK_DOES_NOT_EXIST
}
