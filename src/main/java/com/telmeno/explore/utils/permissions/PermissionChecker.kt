package com.telmeno.explore.utils.permissions

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import diagnostics.Logger2
import app.prefs.PreferencesStore

/**
 * Checks runtime permissions and remembers which ones the user has already been asked for
 */
class PermissionChecker private constructor(
    private val prefs: PreferencesStore
) {

    fun isPermissionGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED

    // Checks every permission so that each missing one gets logged
    fun arePermissionsGranted(context: Context, permissions: Array<String>): Boolean {
        var allGranted = true
        permissions.forEach { permission ->
            if (!isPermissionGranted(context, permission)) {
                Logger2.log("Did not have permission for $permission")
                allGranted = false
            }
        }
        // An empty array yields true.
        return allGranted
    }

    /**
     * The rationale is shown when the user has not been asked for a permission yet,
     * or when the system recommends showing the rationale dialog
     */
    fun shouldShowRationale(fragment: Fragment, permissions: Array<String>) =
        permissions.any { permission ->
            !hasAskedForPermission(permission) || fragment.shouldShowRequestPermissionRationale(
                permission
            )
        }

    fun markPermissionAsked(permission: String) {
        // remembers that the user has been asked for this permission
        prefs.putBoolean(getStorageKey(permission), true)
    }

    /**
     * This defaults to false, so a permission never marked counts as not yet asked, which makes
     * shouldShowRationale return true for it.
     */
    private fun hasAskedForPermission(permission: String) =
        prefs.getBoolean(getStorageKey(permission), false)

    /**
     * Only fine and background location have a stored flag. Any other permission throws
     * IllegalArgumentException, so markPermissionAsked and shouldShowRationale must be given only
     * these two.
     */
    private fun getStorageKey(permission: String): String {
        with(permission) {
            return when (this) {
                Manifest.permission.ACCESS_FINE_LOCATION -> HAS_ASKED_FINE_LOCATION
                Manifest.permission.ACCESS_BACKGROUND_LOCATION -> HAS_ASKED_BACKGROUND
                else -> throw IllegalArgumentException("Permission not supported for storing key $this")
            }
        }
    }

    companion object {

        private const val HAS_ASKED_FINE_LOCATION =
            "user_has_asked_for_fine_location"

        private const val HAS_ASKED_BACKGROUND =
            "user_has_asked_for_background"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: PermissionChecker? = null

        /**
         * The first caller's context creates the store and later contexts are ignored. The second
         * null check inside the lock stops two threads from both creating an instance.
         */
        fun getInstance(context: Context): PermissionChecker =
            instance ?: synchronized(this) {
                instance ?: PermissionChecker(
                    PreferencesStore.getOrCreate(context)
                ).also { instance = it }
            }
    }
}
