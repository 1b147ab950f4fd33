package config.environment

import com.galrebex.vocmosdk.api.Manufacturer

/**
 * The settings the SDK reads for the environment it was started with.
 */
interface BaseConfiguration {
    val manufacturer: Manufacturer
    val configuration: PassiveEntryConfiguration
    val serverUrl: String
    val isNotMock: Boolean

    /**
     * Whether only cars whose catalogue is pinned and hidden are connected over Bluetooth.
     */
    fun isFilterEnabled(): Boolean

    /**
     * The PEM text of the CA certificates the backend's servers are trusted by.
     */
    fun readCaCertificates(): String
}
