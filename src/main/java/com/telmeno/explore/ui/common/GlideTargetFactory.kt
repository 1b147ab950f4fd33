/*
 * Keeps a prepared Glide request until an ImageView is known; each createTarget call starts the
 * load into that view and wraps the resulting target.
 */
package com.telmeno.explore.ui.common

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder

internal class GlideTargetFactory(
    private val request: RequestBuilder<Drawable>
) : GlideImageLoader.TargetFactory {

    override fun createTarget(imageView: ImageView): GlideImageLoader.ImageTarget {
        return GlideImageTarget(
            target = request.into(imageView)
        )
    }
}
