package com.galrebex.vocmosdk.utils.cache

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Class for setting up shared preferences cache
 *
 */
internal class PreferencesCache constructor(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson,
) : CacheStore {

    /**
     * Stores shared preferences to given key
     *
     */
    override fun <T> put(key: String, value: T) {
        // Every value is stored as a JSON string. A null value is written as "null", which get
        // reads back as null.
        val savedValue = gson.toJson(value)
        // apply() updates memory at once and writes to disk in the background without reporting
        // errors.
        sharedPreferences.edit().apply {
            putString(key, savedValue)
            apply()
        }
    }

    /**
     * Retrieves data from shared preferences for given key
     *
     * @return Retrieved shared preferences data that has given key, null if no data matches the given key
     */
    override fun <T> get(key: String, objClass: Class<T>): T? = sharedPreferences.getString(key, null)?.let {
        // Gson throws if the stored JSON does not match objClass.
        gson.fromJson(it, objClass)
    }

    /**
     * Retrieves list of data from shared preferences for given key
     *
     * @return Retrieved list of shared preferences data that has given key, null if no data matches the given key
     */
    override fun <T> getList(key: String, objClass: Class<T>): List<T>? = sharedPreferences.getString(key, null)?.let {
        // Building List<objClass> makes Gson create objClass elements instead of generic maps.
        val type = TypeToken.getParameterized(List::class.java, objClass).type
        Gson().fromJson(it, type)
    }

    /**
     * Stores given list of data to shared preferences to given key
     *
     */

    override fun <T> putList(key: String, obj: List<T>) {
        put(key, obj)
    }

    /**
     * Deletes shared preferences data that has to given key
     *
     */
    override fun remove(key: String) {
        sharedPreferences.edit().apply {
            remove(key)
            apply()
        }
    }
}
