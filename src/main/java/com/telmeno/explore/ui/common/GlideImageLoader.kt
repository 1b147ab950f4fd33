/*
 * Loads images with Glide through a single shared instance, adding a width parameter to the URL
 * and mapping small integer codes to scale options. load2 records a start time keyed by the final
 * URL and registers the instance as the request listener. onResourceReady and onLoadFailed remove
 * that entry, and only loads served from the network report their duration to StatisticsManager.
 * loadForTarget builds the same request without the listener and hands it to a TargetFactory.
 */
package com.telmeno.explore.ui.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.utils.appendQueryParam
import diagnostics.Logger2
import com.bumptech.glide.request.target.Target

class GlideImageLoader private constructor(
    private val statisticsManager: StatisticsManager
) : RequestListener<Drawable> {

    companion object {
        @Volatile
        private var instance: GlideImageLoader? = null

        /**
         * Double-checked locking on the volatile field; once an instance exists, later calls
         * return it and ignore their statisticsManager argument.
         */
        fun getOrCreate(statisticsManager: StatisticsManager): GlideImageLoader {
            return instance ?: synchronized(this) {
                instance ?: GlideImageLoader(statisticsManager).also {
                    instance = it
                }
            }
        }
    }

    // Load start times, keyed by the final image URL
    private val loadStartTimes = mutableMapOf<String, Long>()


    private fun appendMaxWidthParam(maxWidth: Int, url: String): String {
        // A maxWidth of zero or less leaves the URL unchanged; otherwise the width is passed to
        // appendQueryParam under the name "w".
        val finalURL: String = if (maxWidth > 0) {
            appendQueryParam("w", maxWidth.toString(), url)
        } else {
            url
        }
        return finalURL
    }

    private fun buildRequestOptions(placeHolder: Int?, transform: Int?): RequestOptions {
        // DATA caches the fetched source data on disk rather than decoded results. The placeholder
        // is used only as the error drawable, not while loading.
        var options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
        placeHolder?.let { holder ->
            options = options.error(holder)
        }
        // Code 1 crops to fill, 2 fits inside and 99 turns transformations off; null or any other
        // code adds no scale option.
        when (transform) {
            2 -> {
                options = options.centerInside()
            }
            1 -> {
                options = options.centerCrop()
            }
            99 -> {
                options = options.dontTransform()
            }
            else -> {}
        }
        return options
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Clean up start time if load failed
        if (model is String) {
            loadStartTimes.remove(model)
        }
        // Returning false lets Glide go on to show the error drawable on the target.
        return false
    }


    fun load2(
        context: Context,
        url: String,
        maxWidth: Int,
        imageView: ImageView,
        transform: Int?,
        placeHolder: Int?
    ) {
        try {
            val finalURL = appendMaxWidthParam(maxWidth, url)

            // Track loading start time using URL as key
            loadStartTimes[finalURL] = System.currentTimeMillis()

            // The key is the URL after the width is added, because Glide hands that same String
            // back as the model in the callbacks. Loading the same URL again before the first load
            // finishes overwrites its start time.
            Glide.with(context)
                .load(finalURL)
                .apply(buildRequestOptions(placeHolder, transform))
                .listener(this)
                .into(imageView)
        } catch (e: Exception) {
            val error = e.localizedMessage ?: e.message ?: "no error message"
            Logger2.error(error)
        }
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        if (model is String) {
            // The entry is removed whatever the source, but only REMOTE loads are timed: a start
            // at 1000 ms and ready at 1250 ms reports 250 under "image_loading".
            loadStartTimes.remove(model)?.let { startTime ->
                if (dataSource == DataSource.REMOTE) {
                    val duration = System.currentTimeMillis() - startTime
                    statisticsManager.trackAssetTiming("image_loading", duration)
                }
            }
        }
        // False lets Glide set the drawable on the target as usual.
        return false
    }

    fun loadForTarget(
        context: Context,
        url: String,
        maxWidth: Int,
        transform: Int?,
        placeHolder: Int?
    ): TargetFactory? {
        return try {
            val finalURL = appendMaxWidthParam(maxWidth, url)
            val request = Glide.with(context)
                .load(finalURL)
                .apply(
                    buildRequestOptions(placeHolder, transform)
                )
            // No listener is added here, so these loads are never timed; the request starts only
            // when createTarget calls into.
            GlideTargetFactory(request)
        } catch (e: Exception) {
            val error = e.localizedMessage ?: e.message ?: "no error message"
            Logger2.error(error)
            null
        }
    }

    interface TargetFactory {
        fun createTarget(imageView: ImageView): ImageTarget
    }

    interface ImageTarget
}
