package com.galrebex.vocmosdk.api

/**
 * The backend environment the SDK talks to; DefaultEnvironmentSettings maps each to its server
 * URL and CA certificate asset.
 */
enum class DallefenEnvironment {
    Qa,
    Mock,
    Test,
    Production
}
