/*
 * Sets up the SDK once per process: construction first registers the callback through SdkBridge,
 * then a Locator supplies a manager and a repository, each built lazily on first access.
 * getOrCreate hands out one shared instance.
 */
package com.galrebex.phoneaskey.impl

import android.content.Context
import com.galrebex.phoneaskey.impl.business.PhoneAsKeyManager
import com.galrebex.phoneaskey.impl.injection.Locator
import passivekey.PassiveEntryKey

public class PhoneAsKey(private val context: Context) {
    init {
        SdkBridge.init(context)
    }

    private val locator = Locator(context)
    private val managerLazy = lazy<PhoneAsKeyManager> { locator.phoneAsKeyManager }
    private val repositoryLazy = lazy { locator.phoneAsKeyRepository }

    public val manager: PhoneAsKeyService by managerLazy

    public val repository: PassiveEntryKey by repositoryLazy

    public companion object {

        @Volatile
        private var instance: PhoneAsKey? = null

        public fun getOrCreate(applicationContext: Context): PhoneAsKey = instance
            ?: synchronized(this) {
                // This second check under the lock stops two racing threads from each building an
                // instance.
                instance?.let {
                    return it
                }

                return PhoneAsKey(applicationContext).also {
                    instance = it
                }
            }
    }
}
