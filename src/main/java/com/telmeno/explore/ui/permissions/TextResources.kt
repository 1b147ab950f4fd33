package com.telmeno.explore.ui.permissions

import androidx.annotation.StringRes

/**
 * The title and description a permission or device-setting screen shows.
 */
data class TextResources(@StringRes val title: Int, @StringRes val description: Int)
