package app.network

/**
 * Told by [NetworkMonitor] whenever the device goes online or offline.
 */
interface NetworkObserver {
    fun onConnectionChanged(connected: Boolean)
}
