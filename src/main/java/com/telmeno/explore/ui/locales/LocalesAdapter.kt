package com.telmeno.explore.ui.locales

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import fragment.LocaleFragment

/**
 * The regions to choose from, the chosen one checked. A tap checks the tapped region and hands it
 * to the listener.
 */
class LocalesAdapter(
    private val locales: List<LocaleFragment>,
    private val listener: LocaleListener,
    private var selectedLocale: LocaleFragment
) : RecyclerView.Adapter<LocaleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocaleViewHolder =
        LocaleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_locale, parent, false))

    override fun onBindViewHolder(holder: LocaleViewHolder, position: Int) {
        val locale = locales[position]
        holder.bind(locale.name, locale.code == selectedLocale.code)
        holder.itemView.setOnClickListener {
            selectedLocale = locale
            notifyDataSetChanged()
            listener.onLocaleSelected(locale)
        }
    }

    override fun getItemCount(): Int = locales.size
}
