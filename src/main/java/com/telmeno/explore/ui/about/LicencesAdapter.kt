/*
 * Shows a list of licences in a RecyclerView and forwards a tap on a row to the listener given by
 * the caller. onCreateViewHolder always returns a TitleViewHolder, so the type check in
 * onBindViewHolder matches every holder this adapter creates, and the row shows only the licence
 * title.
 */
package com.telmeno.explore.ui.about

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.model.Licence
import com.telmeno.explore.ui.common.TitleViewHolder

class LicencesAdapter(private val licences: List<Licence>,
                      private val clickListener: OnLicenceClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return licences.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val licence = licences[position]

        when (viewHolder) {
            is TitleViewHolder -> {
                viewHolder.bindTitle(licence.title)
            }
        }

        // Set again on every bind so that a recycled row reports the licence now at its position,
        // not the one it showed before.
        viewHolder.itemView.setOnClickListener { dispatchLicenceClick(licence) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_ps_title_subtitle_small, parent, false)
        return TitleViewHolder(view)
    }

    private fun dispatchLicenceClick(licence: Licence) {
        clickListener.onLicenceClick(licence)
    }


    /**
     * Implemented by the screen that hosts the list; it decides what opening a licence means.
     */
    interface OnLicenceClickListener {
        fun onLicenceClick(licence: Licence)

    }
}
