/*
 * Holds one guide page's texts and up to three image sources, which GuideViewHolder.bind checks in
 * priority order.
 */
package com.telmeno.explore.ui.common.polestarguide

import androidx.annotation.DrawableRes

data class TelmenoGuideDataModel(
    val imageUrl: String? = null,
    @DrawableRes val imageResId: Int? = null,
    @DrawableRes val imageSvgResId: Int? = null,
    val header: String,
    val body: String
)
