package history

import com.galrebex.vocmosdk.utils.cache.CacheStore

/**
 * The BLE addresses of the cars this phone has connected to.
 */
interface ConnectionHistory {
    val deviceAddresses: List<String>
    fun record(deviceAddress: String)
}

/**
 * Keeps the addresses in the given store, so they outlive the app.
 */
class ConnectionHistoryImpl(private val cache: CacheStore) : ConnectionHistory {
    override val deviceAddresses: List<String>
        get() = cache.getList(KEY, String::class.java).orEmpty()

    override fun record(deviceAddress: String) {
        val addresses = deviceAddresses
        if (deviceAddress !in addresses) {
            cache.putList(KEY, addresses + deviceAddress)
        }
    }

    companion object {
        private const val KEY = "connectionHistory"
    }
}
