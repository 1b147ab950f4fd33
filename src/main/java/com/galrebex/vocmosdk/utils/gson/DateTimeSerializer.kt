/*
 * Gson serializer that writes a Joda DateTime as a JSON string in an RFC-style day, date, time and
 * zone layout.
 */
package com.galrebex.vocmosdk.utils.gson

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import org.joda.time.DateTime

class DateTimeSerializer : JsonSerializer<DateTime> {
    override fun serialize(
        src: DateTime?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        // Joda formats this pattern in the default locale, so day and month names follow it; z
        // prints the short zone name.
        val dateTimeValue = src?.toString("EEE, dd MMM yyyy HH:mm:ss z")
        return if (dateTimeValue!!.isEmpty()) JsonPrimitive("")
        else JsonPrimitive(dateTimeValue)
    }
}
