/*
 * Gson deserializer that reads a JSON string as an ISO 8601 timestamp into a Joda DateTime, using
 * Gson's ISO8601Utils for the parsing.
 */
package com.galrebex.vocmosdk.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.text.ParseException
import java.text.ParsePosition

import com.google.gson.internal.bind.util.ISO8601Utils

import org.joda.time.DateTime

class DateTimeDeserializer : JsonDeserializer<DateTime> {
    /**
     * Returns null for null input or for text that ISO8601Utils rejects with ParseException; other
     * exceptions are not caught.
     */
    private fun parseDate(s: String?): DateTime? {
        var result: DateTime? = null

        try {
            // ParsePosition(0) starts parsing at the first character of the string.
            result = s?.let { DateTime(ISO8601Utils.parse(it, ParsePosition(0))) }
        } catch (e: ParseException) {
            // Unable to parse
        }

        return result
    }

    override fun deserialize(
        jsonElement: JsonElement?,
        type: Type,
        context: JsonDeserializationContext
    ): DateTime? {
        // A null element gives a null string, which parseDate turns into null.
        val jsonString = jsonElement?.asString

        return parseDate(jsonString)
    }
}
