/*
 * Feeds a horizontal gallery of image URLs, one ConfigurationImageViewHolder per URL, inside a
 * theme row.
 */
package com.telmeno.explore.ui.buy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R

class SideScrollAdapter : RecyclerView.Adapter<ConfigurationImageViewHolder>() {
    /**
     * Set by ThemeViewHolder on each bind; an empty list shows no pages.
     */
    var images: List<String> = emptyList()

    override fun onBindViewHolder(holder: ConfigurationImageViewHolder, position: Int) {
        holder.bindImage(images[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigurationImageViewHolder {
        return ConfigurationImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_car_configuration_sidescroll, parent, false))
    }

    override fun getItemCount():Int = images.size
}
