/*
 * Gson deserializer that decodes a JSON string of unwrapped Base64 text into bytes; a null element
 * yields null.
 */
package com.galrebex.vocmosdk.utils.gson

import android.util.Base64

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class ByteArrayDeserializer : JsonDeserializer<ByteArray> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ByteArray? {
        // asString throws for objects and arrays, and Base64.decode throws
        // IllegalArgumentException on malformed text.
        return json?.let {
             Base64.decode(json.asString, Base64.NO_WRAP)
        }
    }
}
