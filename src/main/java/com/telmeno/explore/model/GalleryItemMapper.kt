/*
 * Maps a gallery fragment to a GalleryItem, using the normalized asset URL, or an empty string
 * when normalizing yields null.
 */
package com.telmeno.explore.model

import fragment.MicroMomentGalleryItem
import app.dates.AppUtils

fun MicroMomentGalleryItem.toModel(): GalleryItem {
    return GalleryItem(
        url = toImageUrl().orEmpty(),
        title = this.title
    )
}

fun MicroMomentGalleryItem.toImageUrl(): String? = AppUtils.normalizeUrl(image.fragments.asset.url)
