/*
 * Feeds a fixed list of guide entries to a RecyclerView, inflating one page layout per entry and
 * giving every holder the single close callback passed to the adapter.
 */
package com.telmeno.explore.ui.common.polestarguide

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R

class GuideAdapter(
    private val guideData: List<TelmenoGuideDataModel>,
    private val onSwipedToClose: () -> Unit
) : RecyclerView.Adapter<GuideViewHolder>() {

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        // The position is shifted by one, so the first page gets number 1, which GuideViewHolder
        // shows as "01.".
        holder.bind(guideData[position], position + 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_polestarguide, parent, false)
        // Every holder shares the same onSwipedToClose, so a close swipe on any page calls the one
        // callback given to the adapter.
        return GuideViewHolder(itemView, onSwipedToClose)
    }

    override fun getItemCount() = guideData.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }
}
