/*
 * Lazily wires the phone-as-key objects from one Context: the manager is built on a SystemFeatures
 * instance created at first use, while the repository needs no dependencies.
 */
package com.galrebex.phoneaskey.impl.injection

import android.content.Context
import com.galrebex.phoneaskey.impl.business.PhoneAsKeyManager
import com.galrebex.phoneaskey.impl.business.PhoneAsKeyRepositoryImpl
import features.SystemFeatures
import passivekey.PassiveEntryKey

internal class Locator(val context: Context) {
    private val systemFeatures: SystemFeatures by lazy { SystemFeatures(context) }
    val phoneAsKeyManager by lazy { PhoneAsKeyManager(systemFeatures) }
    val phoneAsKeyRepository: PassiveEntryKey by lazy { PhoneAsKeyRepositoryImpl() }
}
