/*
 * Declares typed reads and writes of persistent settings by string key. Each read takes a default,
 * and only getString's default may be omitted.
 */
package app.prefs

/**
 * Typed key-value settings that survive a restart.
 */
interface KeyValueStorage {
    fun getBoolean(key: String, defValue: Boolean?): Boolean

    fun getLong(key: String, defValue: Long): Long

    fun getString(key: String, defValue: String? = null): String?

    fun putBoolean(key: String, value: Boolean)

    fun putLong(key: String, value: Long)

    fun putString(key: String, value: String)

    fun remove(key: String)
}
