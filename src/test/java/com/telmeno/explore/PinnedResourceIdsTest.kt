package com.telmeno.explore

import android.graphics.BitmapFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * BuyFragment's accessories carousel and TelmenoGuideFragment's fourth step name their images by
 * number; Glide loads each as a bitmap.
 */
@RunWith(RobolectricTestRunner::class)
class PinnedResourceIdsTest {

    @Test
    fun drawableIdsTheCodeHoldsAsNumbersAreImagesThatDecode() {
        val resources = RuntimeEnvironment.getApplication().resources
        for (id in listOf(2131231085, 2131231082, 2131231088, 2131231084, 2131231083, 2131231078)) {
            assertEquals("drawable", resources.getResourceTypeName(id))
            assertNotNull(BitmapFactory.decodeResource(resources, id))
        }
    }
}
