package com.telmeno.explore.utils

/**
 * The kinds of file a chat message can carry.
 */
enum class MediaType {
    Image,
    Document,
    Unknown
}
