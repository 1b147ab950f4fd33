package app.network

/**
 * Told when the backend answers 426 Upgrade Required: this app version is no longer served and the
 * user must update.
 */
class UnsupportedVersionHandler {
    var upgradeRequired: Boolean = false
        private set

    fun onUnsupportedVersion() {
        upgradeRequired = true
    }
}
