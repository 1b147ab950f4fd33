/*
 * The four connection states a PhoneAsKeyDevice reports as connectionStatus.
 */
package com.galrebex.phoneaskey.impl

enum class PhoneAsKeyConnectionStatus {
    Connected,
    Connecting,
    Disconnected,
    Pairing
}
