/*
 * Turns logger entries into a "ClassName|Base64(JSON)" string and back again. Nested JSON is
 * rebuilt into Kotlin maps and lists before the map is passed to the matching entry constructor.
 * Only UuidLoggerEntry and EncryptedLoggerValues are recognised when reading back, and any other
 * name gives null.
 */
package pak.sdk.utils.logger

import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

object LoggerSerializer {
    /**
     * Expects every element to be a JSON object; getJSONObject throws for anything else, such as a
     * plain string.
     */
    private fun jsonArrayToList(array: JSONArray) : List<Any> {
        var map = mutableListOf<Any>()
        val length = array.length()
        for(index in 0 until length) {
            val obj = array.getJSONObject(index)
            map.add(jsonObjectToMap(obj))
        }

        return map
    }

    private fun jsonObjectToMap(obj: JSONObject) : Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()

        obj.keys().forEach { key ->
            when(val value = obj.get(key)) {
                is JSONArray -> {
                    map[key] = this.jsonArrayToList(value)
                }
                is JSONObject -> {
                    map[key] = this.jsonObjectToMap(value)
                }
                else -> {
                    map[key] = value
                }
            }
        }

        return map
    }

    public fun serialize(entry: LoggerEntry): String {
        return serializeEntry(entry)
    }

    public fun deserialize(string: String?) : LoggerEntry? {
        return deserializeEntry(string)
    }

    private fun serializeEntry(entry: LoggerEntry): String {
        // The simple class name is the tag that deserializeEntry matches on, so a renamed entry
        // class breaks reading of strings that are already stored.
        val objectName = entry.javaClass.simpleName
        val mapRep = JSONObject(entry.getMapRepresentation())

        val encoded = Base64.getEncoder()
            .encodeToString(mapRep.toString().toByteArray())

        return "$objectName|$encoded"
    }

    private fun deserializeEntry(string: String?): LoggerEntry? {
        if (string.isNullOrEmpty()) {
            return null
        }

        // The Base64 alphabet has no pipe, so a well-formed string splits into exactly two parts;
        // any other count returns null.
        val split = string.split("|")
        if (split.count() != 2) {
            return null
        }

        // Malformed Base64 or JSON throws instead of returning null.
        val decoded = Base64.getDecoder().decode(split[1])
        val str = String(decoded)

        val map = jsonObjectToMap(JSONObject(str))

        return when(split[0]) {
            UuidLoggerEntry::class.java.simpleName -> UuidLoggerEntry(map)
            EncryptedLoggerValues::class.java.simpleName -> EncryptedLoggerValues(map)
            else -> null
        }
    }
}
