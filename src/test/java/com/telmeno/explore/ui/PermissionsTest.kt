/*
 * Opens the assistance screen for a car as a returning user and taps its location action. The test
 * then checks that the action passes through the permissions screen, which requests fine location.
 * Robolectric records that request without answering it, so the test grants the permission itself
 * and calls onRequestPermissionsResult with the recorded code. After that, the assistance screen
 * must be on top again.
 */
package com.telmeno.explore.ui

import android.Manifest
import android.content.pm.PackageManager
import com.telmeno.explore.R
import com.telmeno.explore.ui.App.awaitTabs
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.permissions.AskForPermissionsFragment
import com.telmeno.explore.ui.support.TelmenoAssistanceFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A feature that needs a permission asks for it on the permissions screen; granted, the user is
 * back on the feature.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PermissionsTest {
    @Test
    fun theLocationTheAssistanceAsksForIsGrantedAndTheAssistanceReturns() {
        App.returningUser()
        val activity = App.launch()
        activity.awaitTabs()
        // As the support screen opens it for the user's car.
        activity.loadFragment(TelmenoAssistanceFragment.newInstance("XTESTCAR000000001"), true)
        App.await("the assistance") { activity.top() is TelmenoAssistanceFragment }
        activity.tap(R.id.telmeno_assistance_get_location_wrapper_LL)
        App.await("the permission asked") { activity.top() is AskForPermissionsFragment }
        activity.tap(R.id.continueButton)
        // lastRequestedPermission holds the code and permissions the activity asked for. Passing
        // the same code back lets the activity match the answer to its request.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // Granting in the shadow first makes any later permission check agree with the result
        // delivered next.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        App.await("the assistance again") { activity.top() is TelmenoAssistanceFragment }
    }
}
