/*
 * Reads LocaleFragment codes: language is the text before the first hyphen (zh-CN gives zh), and
 * the other flags test region substrings.
 */
package com.telmeno.explore.model

import fragment.LocaleFragment

val LocaleFragment.language: String
    get() = code.split("-").first()

val LocaleFragment.isUsOrUk: Boolean
    get() = (code.contains("US") || code.contains("GB"))

val LocaleFragment.isZhCn: Boolean
    get() = (code == "zh-CN")

val LocaleFragment.isUsKrJp: Boolean
    get() = (code.contains("US") || code.contains("KR") || code.contains("JP"))
