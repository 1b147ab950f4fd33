package com.telmeno.explore.ui.common

import android.graphics.drawable.Drawable
import o4.h_2

/**
 * Holds the target returned by into and exposes nothing to callers.
 */
internal class GlideImageTarget(
    private val target: h_2<Drawable>
) : GlideImageLoader.ImageTarget
