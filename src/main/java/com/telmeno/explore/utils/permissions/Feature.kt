/*
 * Describes what each feature needs before it can run. toRequestConfig gives the permission
 * screen's title, description and runtime permissions, all based on fine location.
 * getDeviceSetting names an extra device setting, which only DigitalKey has.
 */
package com.telmeno.explore.utils.permissions

import android.Manifest
import android.os.Build
import com.telmeno.explore.R
import com.telmeno.explore.ui.permissions.DeviceSetting
import com.telmeno.explore.ui.permissions.PermissionsRequestData

enum class Feature {
    CarControlPairing,
    DigitalKey,
    Assistance;

    fun toRequestConfig(): PermissionsRequestData {
        return when (this) {
            Feature.CarControlPairing -> PermissionsRequestData(
                title = R.string.ask_permission_permission_location,
                description = R.string.ask_permissions_car_control_description,
                permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION)
            )
            Feature.DigitalKey -> {
                val permissions = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
                // ACCESS_BACKGROUND_LOCATION exists as a separate runtime permission only from API
                // 29 (Q), so it is requested only on those versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }
                PermissionsRequestData(
                    title = R.string.ask_permission_permission_location,
                    description = R.string.ask_permissions_digital_key_description,
                    permissions = permissions
                )
            }
            Feature.Assistance -> PermissionsRequestData(
                title = R.string.ask_permission_permission_location,
                description = R.string.telmeno_assistance_share_pos_body,
                permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION)
            )
        }
    }

    /**
     * PermissionsRequester treats a null result as having no extra requirement.
     */
    fun getDeviceSetting(): DeviceSetting? {
        return when (this) {
            Feature.DigitalKey -> DeviceSetting.EnableBatteryOptimization
            else -> null
        }
    }
}
