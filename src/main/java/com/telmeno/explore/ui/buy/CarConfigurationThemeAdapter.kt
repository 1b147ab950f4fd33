/*
 * Lists car configuration themes, each bound by a ThemeViewHolder with its own horizontal image
 * gallery, and reports a tapped theme to the injector only if that theme is enabled.
 */
package com.telmeno.explore.ui.buy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import fragment.CarConfigurationDetails

class CarConfigurationThemeAdapter(private val clickListener: CarConfigurationDetailsInjector) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by the caller; read by getItemCount and onBindViewHolder.
     */
    var themes: List<CarConfigurationDetails> = emptyList()

    private fun dispatchThemeClick(carConfiguration: CarConfigurationDetails) {
        // Taps on disabled themes are ignored, so the injector only ever receives enabled
        // configurations.
        if (carConfiguration.enabled) {
            clickListener.injectConfigurationDetails(carConfiguration)
        }
    }

    override fun getItemCount(): Int {
        return themes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder) {
        // onCreateViewHolder only creates ThemeViewHolder, so this check matches every holder this
        // adapter binds.
        if (this is ThemeViewHolder) {
            val item = themes[position]
            bind(item)
            itemView.setOnClickListener { dispatchThemeClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_car_configuration_theme, parent, false)
        return ThemeViewHolder(view)
    }

}
