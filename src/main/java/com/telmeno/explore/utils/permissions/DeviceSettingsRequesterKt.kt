/*
 * Creates a DeviceSettingsRequester and registers this fragment as the listener for the
 * ask-device-setting result, through androidx's parent fragment manager. The stored boolean is
 * passed to onResult; if it is missing, getBoolean returns false, which counts as denied.
 */
@file:JvmName("DeviceSettingsRequesterKt")

package com.telmeno.explore.utils.permissions

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.telmeno.explore.ui.permissions.DeviceSetting

fun Fragment.createDeviceSettingsRequester(deviceSetting: DeviceSetting): DeviceSettingsRequester {
    val requester = DeviceSettingsRequester(deviceSetting)
    this
        .setFragmentResultListener("askDeviceSetting.fragmentResult") { _, bundle ->
            val data = bundle.getBoolean("askDeviceSetting.fragmentResult.key")
            requester.onResult(data, true)
        }
    return requester
}
