/*
 * Turns the chosen environment into concrete settings: an asset folder holding the CA certificate
 * text, a server URL and a flag for whether the build runs against the mock backend. The
 * manufacturer and the passive entry configuration are only passed through to the
 * BaseConfiguration members. Each call of readCaCertificates reads from assets again, and the URL
 * is recomputed on every read.
 */
package config.environment

import android.content.Context
import com.galrebex.vocmosdk.api.Manufacturer
import com.galrebex.vocmosdk.api.DallefenEnvironment

class DefaultEnvironmentSettings(
    private val context: Context,
    val environment: DallefenEnvironment,
    override val manufacturer: Manufacturer,
    passiveEntryConfiguration: PassiveEntryConfiguration,
) : BaseConfiguration {

    override val configuration: PassiveEntryConfiguration = passiveEntryConfiguration

    /**
     * Reads the whole file "<folder>/ccc_ca_certs.txt" as one string. For example, Qa reads
     * "qa/ccc_ca_certs.txt". The reader is closed by use, and a missing asset makes open throw.
     */
    override fun readCaCertificates(): String {
        val folder = when (environment) {
            DallefenEnvironment.Qa -> "qa"
            DallefenEnvironment.Mock -> "mock"
            DallefenEnvironment.Test -> "test"
            DallefenEnvironment.Production -> "production"
        }
        val inputStream =
            context.resources.assets.open("$folder/ccc_ca_certs.txt")
        return inputStream.bufferedReader().use {
            it.readText()
        }
    }

    override val serverUrl: String
        get() {
            return when (environment) {
                DallefenEnvironment.Qa -> "https://sandbox-cloud.example:8081"
                DallefenEnvironment.Mock -> "https://mobile.qa.service.example"
                DallefenEnvironment.Test -> "https://mobile.test.service.example"
                DallefenEnvironment.Production -> "https://mobile.service.example"
            }
        }

    /**
     * True for Qa, Test and Production, and false only for Mock.
     */
    override val isNotMock: Boolean
        get() = environment != DallefenEnvironment.Mock

    // No environment limits its Bluetooth connections to cars by their catalogue.
    override fun isFilterEnabled(): Boolean = false
}
