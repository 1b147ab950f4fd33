/*
 * Wraps one private SharedPreferences file named "shared" in typed getters and setters for SDK
 * flags, BLE UUIDs, the phone RSSI offset and relay-mitigation tuning values. Each getter falls
 * back to a fixed default or a string resource when nothing is stored. Writes go through apply(),
 * so they are saved to disk asynchronously, while later reads in the same process already see the
 * new value. Changing the PAK service flag also asks MSDKService to start or stop PAKService
 * before the flag is stored. A separate AES key in the Android keystore is created on first use
 * and encrypts or decrypts raw key bytes for callers.
 */
package pak.p319.sdk

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStore.SecretKeyEntry
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.SecretKeySpec

import com.galrebex.phoneaskey.impl.StringIds

class PakPreferences {
    /**
     * The preferences are fetched again on every call, so MSDKService.applicationContext must be
     * set before any accessor runs.
     */
    private fun getPrefs(): SharedPreferences
            = MSDKService.applicationContext.getSharedPreferences("shared", Context.MODE_PRIVATE)

    private fun putString(key: String, value: String?)
        = getPrefs().edit().putString(key, value).apply()

    /**
     * A stored value wins. When the key is absent, or was removed by writing null, the text of
     * string resource default is returned, so the result is never null.
     */
    private fun getStringOrDefault(key: String, default: Int): String
            = getPrefs().getString(key, null) ?: MSDKService.applicationContext.getString(default)

    private fun putBoolean(key: String, value: Boolean)
        = getPrefs().edit().putBoolean(key, value).apply()

    private fun getBool(key: String, default: Boolean): Boolean
            = getPrefs().getBoolean(key, default)

    fun isDewhiteningLogging()
            = getBool("dewhiteningLogging", false)

    fun isAskedToDisableBatteryOptimizations()
            = getBool("askedToDisableBatteryOptimizations", false)

    fun setAskedToDisableBatteryOptimizations(askedToDisable: Boolean)
            = putBoolean("askedToDisableBatteryOptimizations", askedToDisable)

    fun isBleEncryptionEnabled(): Boolean
            = getPrefs().getBoolean("bleEncryptionEnabled", true)

    fun isPakForegroundServiceAlwaysEnabled(): Boolean
            = getPrefs().getBoolean("pakForegroundServiceAlwaysEnabled", true)

    fun isPakServiceEnabled(): Boolean
            = getPrefs().getBoolean("pakServiceEnabled", false)

    fun setPakServiceEnabled(isEnabled: Boolean) {
        // Both checks read the stored flag before it is overwritten below, so start and stop are
        // requested only on a real change. A start also needs the always-enabled foreground
        // setting from PAKService.config, while a stop does not.
        if (isEnabled && !isPakServiceEnabled() && PAKService.config.isPakForegroundServiceAlwaysEnabled()) MSDKService.requestStart(PAKService)
        if (!isEnabled && isPakServiceEnabled()) MSDKService.requestStop(PAKService)

        getPrefs().edit().putBoolean("pakServiceEnabled", isEnabled).apply()
    }

    /**
     * Returns "" rather than null when no id is stored. setPakUserId(null) removes the key, and
     * after that this also yields "".
     */
    fun getPakUserId(): String?
            = getPrefs().getString("pakUserId", "")

    fun setPakUserId(id: String?)
            = putString("pakUserId", id)

    /**
     * The value is stored as an integer in tenths, so a stored 23 reads back as 2.3.
     */
    fun getPhoneRssiOffset()
            = getPrefs().getInt("phoneRSSIOffset", 0).toFloat() / 10f

    /**
     * The offset is scaled by 10 and truncated toward zero before clamping to ±1000, so the usable
     * range is -100.0..100.0. For example, 2.35 is saved as 23, and 250.0 is saved as 1000 and
     * reads back as 100.0.
     */
    fun setPhoneRssiOffset(offset: Float)
            = getPrefs().edit().putInt("phoneRSSIOffset", (offset * 10).toInt().coerceIn(-1000, 1000)).apply()

    fun getBleCommandInitiateUuid()
            = getStringOrDefault("bleCommandInitiateUUID", StringIds.bleCommandInitiateUuid)

    fun getBleCommandResponseUuid()
            = getStringOrDefault("bleCommandResponseUUID", StringIds.bleCommandResponseUuid)

    fun getBleServiceUuid()
            = getStringOrDefault("bleServiceUUID", StringIds.bleServiceUuid)

    fun getRelayMitigationAccDecayFactor()
            = getPrefs().getFloat("relayMitigationAccDecayFactor", 0.2f)

    fun getRelayMitigationGravitySettlingFactor()
            = getPrefs().getFloat("relayMitigationGravitySettlingFactor", 1f)

    fun getRelayMitigationInterval()
            = getPrefs().getFloat("relayMitigationInterval", 0.067f)

    fun getRelayMitigationLatchTimeout()
            = getPrefs().getInt("relayMitigationLatchTimeout", 900)

    fun getRelayMitigationMagnitudeThreshold()
            = getPrefs().getFloat("relayMitigationMagnitudeThreshold", 15f)

    /**
     * Transforms the raw encoded bytes block by block with the keystore AES key and keeps the
     * input's algorithm name, so decryptKey on the result restores the original bytes. With
     * NoPadding the encoded length must be a multiple of 16 bytes, or doFinal throws.
     */
    fun encryptKey(key: Key): Key {
        val cipher = Cipher.getInstance("AES/ECB/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, getEncryptionKey())
        val encodedBytes = cipher.doFinal(key.encoded)
        return SecretKeySpec(encodedBytes, key.algorithm)
    }

    /**
     * This is the inverse of encryptKey under the same keystore alias. Any input whose length is a
     * multiple of 16 bytes succeeds, so decrypting bytes that were never encrypted returns
     * unrelated bytes rather than an error.
     */
    fun decryptKey(key: Key): Key {
        val cipher = Cipher.getInstance("AES/ECB/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, getEncryptionKey())
        val encodedBytes = cipher.doFinal(key.encoded)
        return SecretKeySpec(encodedBytes, key.algorithm)
    }

    /**
     * Returns the existing keystore secret under a fixed alias, or otherwise generates one under
     * that alias, so every call after a successful generation reuses the same key.
     */
    private fun getEncryptionKey(): Key? {
        val storeType = "AndroidKeyStore"
        val keyName = "PreferencesEncryptionAESECBKey"

        try {
            val keyStore = KeyStore.getInstance(storeType)
            // The AndroidKeyStore must be loaded with load(null) before any lookup.
            keyStore.load(null)
            val entry = keyStore.getEntry(keyName, null)
            // A missing alias gives null, and an entry of another type fails this check; both
            // cases fall through to key generation.
            if (entry is SecretKeyEntry) return entry.secretKey
        } catch (e: Exception) {
            when (e) {
                is KeyStoreException,
                is CertificateException,
                is NoSuchAlgorithmException,
                is IOException,
                is UnrecoverableEntryException -> {
                    // The listed lookup failures are only logged, and the method goes on to
                    // generate a key. Any other exception propagates.
                    e.printStackTrace()
                }
                else -> throw e
            }
        }

        try {
            val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, storeType)
            // These parameters match the cipher transformation used by encryptKey and decryptKey:
            // 128-bit AES, ECB block mode and no padding. Turning off randomized encryption lets
            // the keystore accept encryption in ECB mode.
            keyGen.init(KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setKeySize(128)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setRandomizedEncryptionRequired(false)
                .build()
            )

            return keyGen.generateKey()
        } catch (e: Exception) {
            when (e) {
                is InvalidAlgorithmParameterException,
                is NoSuchProviderException,
                is NoSuchAlgorithmException -> {
                    // If generation fails with one of these exceptions, the failure is logged and
                    // the method returns null.
                    e.printStackTrace()
                }
                else -> throw e
            }
        }

        return null
    }

    fun getAdvertisingTimeout()
            = getPrefs().getInt("advertisingTimeout", 10)

    fun setWaitingForCentralConnection(value: Boolean)
            = getPrefs().edit().putBoolean("waitingForCentralConnection", value).apply()

    companion object {}
}
