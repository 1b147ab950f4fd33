package app.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Told when the backend answers 426 Upgrade Required: this app version is no longer served and the
 * user must update. The answer can come on any thread; observers of upgradeRequiredData hear it on
 * the main thread.
 */
class UnsupportedVersionHandler {
    var upgradeRequired: Boolean = false
        private set

    private val upgradeRequiredLiveData = MutableLiveData(false)

    val upgradeRequiredData: LiveData<Boolean> = upgradeRequiredLiveData

    fun onUnsupportedVersion() {
        upgradeRequired = true
        upgradeRequiredLiveData.postValue(true)
    }
}
