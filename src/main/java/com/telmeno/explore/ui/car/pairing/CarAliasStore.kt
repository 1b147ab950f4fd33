/*
 * Keeps two kinds of entries in a PreferencesStore: one selected-car ad id under a fixed key, and
 * per-vehicle aliases under keys built from a shared prefix plus an id.
 */
package com.telmeno.explore.ui.car.pairing

import app.prefs.PreferencesStore
import com.telmeno.explore.carcontrol_core.PreferenceStore

class CarAliasStore(
    private val sharedPrefsManager: PreferencesStore,
) : PreferenceStore {

    override fun getStoredValue(): String? =
        sharedPrefsManager.getString(SELECTED_CAR_AD_ID, null)

    /**
     * A null alias deletes the entry instead of storing null; for example, vin "X" maps to key
     * car_alias_for_X.
     */
    override fun putValue(alias: String?, vin: String) =
        if (alias != null)
            sharedPrefsManager.putString("$CAR_ALIAS_PREFIX$vin", alias)
        else
            sharedPrefsManager.remove("$CAR_ALIAS_PREFIX$vin")

    /**
     * A non-null adId is written as the selected value, while null clears that key.
     */
    override fun removeValue(adId: String?) =
        if (adId != null)
            sharedPrefsManager.putString(SELECTED_CAR_AD_ID, adId)
        else
            sharedPrefsManager.remove(SELECTED_CAR_AD_ID)

    /**
     * Uses the same prefix as putValue, so this finds an alias only when adId equals the vin it
     * was stored under.
     */
    override fun getValue(adId: String): String? =
        sharedPrefsManager.getString("$CAR_ALIAS_PREFIX$adId", null)

    companion object {
        private const val SELECTED_CAR_AD_ID = "selected_car_ad_id"
        private const val CAR_ALIAS_PREFIX = "car_alias_for_"
    }

}
