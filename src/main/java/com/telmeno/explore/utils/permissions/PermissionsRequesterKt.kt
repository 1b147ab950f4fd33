/*
 * Creates a PermissionsRequester using the shared PermissionChecker and registers this fragment,
 * through androidx's parent fragment manager, for the ask-permissions result. A missing boolean
 * reads as false, which counts as denied. requireContext means the fragment must be attached when
 * this is called.
 */
@file:JvmName("PermissionsRequesterKt")

package com.telmeno.explore.utils.permissions

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

fun Fragment.createPermissionsRequester(feature: Feature): PermissionsRequester {
    val requester =
        PermissionsRequester(feature, PermissionChecker.getInstance(requireContext()))
    this
        .setFragmentResultListener("askPermissionsFragment.fragmentResult") { _, bundle ->
            val data = bundle.getBoolean("askPermissionsFragment.fragmentResult.key")
            requester.onResult(data, true)
        }
    return requester
}
