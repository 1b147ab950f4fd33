package com.telmeno.explore.ui.car.pairing

import com.telmeno.explore.carcontrol_core.PreferenceStoreCore
import prefs.PreferenceStore

class CarAliasStore(
    private val sharedPrefsManager: PreferenceStore,
) : PreferenceStoreCore {

    /**
     * Returns the selected car id, not an alias.
     */
    override fun getStoredValue(): String? =
        sharedPrefsManager.getString(SELECTED_CAR_AD_ID)

    /**
     * Aliases are keyed "car_alias_for_" plus the VIN; a null alias deletes that entry rather than
     * storing null.
     */
    override fun putValue(alias: String?, vin: String) =
        if (alias != null)
            sharedPrefsManager.putValue("$CAR_ALIAS_PREFIX$vin", alias)
        else
            sharedPrefsManager.removeValue("$CAR_ALIAS_PREFIX$vin")

    override fun removeValue(adId: String?) =
        if (adId != null)
            sharedPrefsManager.putValue(SELECTED_CAR_AD_ID, adId)
        else
            sharedPrefsManager.removeValue(SELECTED_CAR_AD_ID)

    override fun getValue(adId: String): String? =
        sharedPrefsManager.getString("$CAR_ALIAS_PREFIX$adId", null)

    companion object {
        private const val SELECTED_CAR_AD_ID = "selected_car_ad_id"
        private const val CAR_ALIAS_PREFIX = "car_alias_for_"
    }

}
