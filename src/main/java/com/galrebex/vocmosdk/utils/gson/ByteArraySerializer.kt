/*
 * Gson serializer that writes a byte array as one JSON string of Base64 text; a null array yields
 * null.
 */
package com.galrebex.vocmosdk.utils.gson

import android.util.Base64

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class ByteArraySerializer : JsonSerializer<ByteArray> {
    override fun serialize(src: ByteArray?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        // NO_WRAP keeps the text on one line, matching the flag ByteArrayDeserializer decodes
        // with.
        return src?.let { bytes ->
            JsonPrimitive(Base64.encodeToString(bytes, Base64.NO_WRAP))
        }
    }
}
