/*
 * Binds one theme row: its texts, plus a nested horizontal gallery that snaps one image at a time.
 * The holder keeps one SideScrollAdapter and one PagerSnapHelper across binds, so each bind
 * replaces the images, re-attaches the snap helper and assigns the adapter again.
 */
package com.telmeno.explore.ui.buy

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import app.dates.AppUtils
import fragment.CarConfigurationDetails

internal class ThemeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView = itemView.findViewById<TextView>(R.id.row_car_config_theme_title_TV)
    private var themeList = itemView.findViewById<RecyclerView>(R.id.row_car_config_theme_RV)
    private val bodyView = itemView.findViewById<TextView>(R.id.row_car_config_theme_body_TV)

    private val adapter = SideScrollAdapter()

    private val snapHelper = PagerSnapHelper()

    fun bind(item: CarConfigurationDetails) {
        titleView.text = item.title
        bodyView.text = item.body
        itemView.findViewById<TextView>(com.telmeno.explore.R.id.row_car_config_theme_cta_TV).text = item.configurationCtaText
        // A null gallery gives an empty list; an entry whose normalized URL comes back null
        // becomes an empty string rather than being dropped.
        adapter.images = item.gallery?.map { AppUtils.normalizeUrl(it?.url).orEmpty() }.orEmpty()
        // attachToRecyclerView throws if an onFlingListener is already set. Clearing it and
        // detaching lets a rebind attach the holder's PagerSnapHelper again.
        themeList.onFlingListener = null
        snapHelper.attachToRecyclerView(null)
        snapHelper.attachToRecyclerView(themeList)
        // A new horizontal layout manager per bind replaces any the recycled row held before, so
        // its scroll position starts from the beginning.
        themeList.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Assigning the adapter after its images list is replaced makes the inner list build its
        // pages from the new gallery.
        themeList.adapter = adapter

    }
}
