/*
 * Appends key=value query parameters to a URL string, choosing the separator by whether a "?" is
 * already present; keys and values are appended exactly as given, without encoding.
 */
package com.telmeno.explore.utils

fun addDeviceParam(url: String) = appendQueryParam("device", "android", url)

fun String.addAndroidTrackingParams(): String {
    return this
        .withQueryParam("device", "android")
        .withQueryParam("utm_source", "android")
}

fun String.withQueryParam(key: String, value: String) =
    appendQueryParam(key, value, this)

fun appendQueryParam(key: String, value: String, url: String): String {
    val builder = StringBuilder(url)
    // For "a" the result is "a?device=android", while for "a?x=1" it is "a?x=1&device=android".
    if (url.contains("?")) {
        builder.append("&")
    } else {
        builder.append("?")
    }
    builder.append(key)
    builder.append("=")
    builder.append(value)
    return builder.toString()
}
