/*
 * Stores booleans, longs and strings in one named SharedPreferences file. A single shared instance
 * can be obtained from the companion object. Every write opens its own editor and commits it with
 * apply.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class PreferencesStore(context: Context) : KeyValueStorage {
    private val prefs: SharedPreferences;

    private val prefsName: String;

    init {
        this.prefsName = "com.telmeno.explore.DEFAULT_PREFS";
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences(prefsName, 0);
    }

    fun contains(key: String): Boolean {
        return prefs.contains(key);
    }

    override fun getBoolean(key: String, defValue: Boolean?): Boolean {
        // A null default is read as false.
        return prefs.getBoolean(key, defValue ?: false);
    }

    override fun getLong(key: String, defValue: Long): Long {
        return prefs.getLong(key, defValue);
    }

    override fun getString(key: String, defValue: String?): String? {
        return prefs.getString(key, defValue);
    }

    override fun putBoolean(key: String, value: Boolean) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        prefs.edit().putBoolean(key, value).apply();
    }

    override fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply();
    }

    override fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply();
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply();
    }

    companion object {
        private var instance: PreferencesStore? = null;

        /**
         * Only the context from the first call builds the store; contexts passed on later calls
         * are ignored while an instance is set.
         */
        fun getOrCreate(context: Context): PreferencesStore {
            if (getInstance() == null) {
                setInstance(PreferencesStore(context));
            }
            return getInstance()!!;
        }

        fun getInstance(): PreferencesStore? {
            return instance;
        }

        /**
         * Passing null here makes the next getOrCreate build a fresh store.
         */
        fun setInstance(instance: PreferencesStore?) {
            PreferencesStore.instance = instance;
        }
    }
}
