package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle

/*
 * Stand-in for the Google Places SDK's AutocompletePrediction (the SDK is not served by the
 * registry): a shipped address that matches a search; its texts carry the given style over the
 * words of the search they match (no style, plain text).
 */
class AutocompletePrediction internal constructor(
    val placeId: String,
    private val primaryText: String,
    private val secondaryText: String,
    private val searchWords: List<String>
) {
    fun getPrimaryText(matchStyle: CharacterStyle?) = styled(primaryText, matchStyle)

    fun getSecondaryText(matchStyle: CharacterStyle?) = styled(secondaryText, matchStyle)

    fun getFullText(matchStyle: CharacterStyle?) = styled("$primaryText, $secondaryText", matchStyle)

    private fun styled(text: String, matchStyle: CharacterStyle?) = SpannableString(text).apply {
        if (matchStyle == null) return@apply
        searchWords.forEach { word ->
            val start = text.indexOf(word, ignoreCase = true)
            if (start >= 0) setSpan(CharacterStyle.wrap(matchStyle), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
