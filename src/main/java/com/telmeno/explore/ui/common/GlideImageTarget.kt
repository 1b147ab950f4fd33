/*
 * Holds a Glide Target behind the empty ImageTarget interface that is returned to callers.
 */
package com.telmeno.explore.ui.common

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.Target

internal class GlideImageTarget(
    private val target: Target<Drawable>
) : GlideImageLoader.ImageTarget
