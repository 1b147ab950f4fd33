package com.telmeno.explore.ui.permissions

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import com.telmeno.explore.R

//This is an abstraction to handle different deviceSettings.
//As of now all we support is battery optimizations.
enum class DeviceSetting{

    // Settings that we need to explicitly have the user 'agree to'.
    // This is really only for battery optimization which is
    // necessary for the digital key handling
    EnableBatteryOptimization;

    /**
     * Returns true when the app is already exempt from battery optimization.
     */
    fun isBatteryOptimizationDisabled(application: Application): Boolean{
        // This when has no else, so adding a constant forces a branch here.
        return when(this){
            EnableBatteryOptimization -> {
                val pm = application.getSystemService(Context.POWER_SERVICE) as PowerManager
                pm.isIgnoringBatteryOptimizations(application.applicationContext.packageName)
            }
        }
    }

    fun getTextResources(): TextResources {
        return when(this){
            EnableBatteryOptimization -> TextResources(
                title = R.string.ask_permission_permission_battery_optimization,
                description = R.string.ask_permission_digital_key_battery_optimization_description_2
            )
        }
    }

    /**
     * The system dialog targets the package named in the "package:" URI, so it must be this app's
     * own package.
     */
    fun createSettingsIntent(context: Context): Intent {
        return Intent().apply {
            when (this@DeviceSetting) {
                EnableBatteryOptimization -> {
                    action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    data = Uri.parse("package:${context.packageName}")
                }
            }
        }
    }
}
