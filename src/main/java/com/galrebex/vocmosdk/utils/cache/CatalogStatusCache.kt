package com.galrebex.vocmosdk.utils.cache

import id.VehicleData

/**
 * Stores flags for car catalog use cases
 *
 */
internal class CatalogStatusCache(
    private val cache: CacheStore,
) : CacheFlags {

    /**
     * Set catalog status as pinned
     *
     * @param vehicleData Vehicle information for which catalog status is going to be set
     */
    override fun setPinned(vehicleData: VehicleData, pinned: Boolean) {
        // Without a VIN nothing is stored and no error is raised, so isPinnedCatalog then returns
        // false.
        vehicleData.vin?.let { cache.put(catalogFlagKey(it), pinned) }
    }

    /**
     *  Check if catalog is pinned or not
     *
     * @param vehicleData Vehicle information for which catalog pin status is checked
     *
     * @return true if catalog is pinned, false in any other case
     */
    override fun isPinned(vehicleData: VehicleData): Boolean =
        vehicleData.vin?.let { cache.get(catalogFlagKey(it), Boolean::class.java) } ?: false

    /**
     * Remove pin status from car catalog
     *
     * @param vehicleData Vehicle information for which catalog pin status is going to be removed
     */
    override fun clearPinned(vehicleData: VehicleData) {
        // This clears the hidden status as well as the pin.
        removeCatalog(vehicleData)
        removeCatalogFlag(vehicleData)
    }

    /**
     * Set hidden status to catalog
     *
     * @param vehicleData Vehicle information for which catalog hidden status is going to be set
     */
    override fun setHidden(vehicleData: VehicleData, hidden: Boolean) {
        // The hidden status is stored under catalogKey, while the pin uses catalogFlagKey.
        vehicleData.vin?.let { cache.put(catalogKey(it), hidden) }
    }

    /**
     * Check if catalog is hidden or not
     *
     * @param vehicleData Vehicle information for which catalog hidden status is checked
     *
     * @return true if catalog is hidden, false in any other case
     */
    override fun isHidden(vehicleData: VehicleData): Boolean =
        vehicleData.vin?.let { cache.get(catalogKey(it), Boolean::class.java) } ?: false

    companion object {
        /**
         * Keys are the VIN plus a suffix, e.g. VIN "X1" gives "X1_catalog" for the hidden status
         * and "X1_catalog_001" for the pin. Changing a suffix orphans stored values.
         */
        private const val CATALOG_KEY = "_catalog"
        private const val CATALOG_FLAG = "_catalog_001"

        private fun catalogKey(vin: String) = "$vin$CATALOG_KEY"
        private fun catalogFlagKey(vin: String) = "$vin$CATALOG_FLAG"
    }

    /**
     * Removes given vehicle's pin from cache
     *
     */
    private fun removeCatalogFlag(vehicleData: VehicleData) =
        vehicleData.vin?.let { cache.remove(catalogFlagKey(it)) }

    /**
     * Removes given vehicle's catalog from cache
     *
     */
    private fun removeCatalog(vehicleData: VehicleData) =
        vehicleData.vin?.let { cache.remove(catalogKey(it)) }
}
