/*
 * Single-choice list of filter categories drawn as radio rows. A row click finds its item through
 * the attached RecyclerView and stores the chosen id and title in read-only public fields. It then
 * redraws the rows and calls onFilterChanged, so the callback sees the new choice. setFilters and
 * resetSelection both select the entry with id "-1", which addForYouFilter keeps at the front. The
 * filter list is held by reference and edited in place.
 */
package com.telmeno.explore.ui.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import fragment.TagDetails

class FilterCategoryAdapter(private val onFilterChanged: () -> Unit)
    : RecyclerView.Adapter<FilterCategoryViewHolder>() {
    var selectedId : String? = null
        private set
    var selectedTitle : String? = null
        private set
    private var recyclerView : RecyclerView? = null

    private var filters : MutableList<TagDetails>? = null

    private var selectedHolder : FilterCategoryViewHolder? = null

    private fun onCategoryClicked(view: View) {
        val holder = recyclerView?.getChildViewHolder(view) as FilterCategoryViewHolder
        val id = filters?.get(holder.layoutPosition)?.id
        val title = filters?.get(holder.layoutPosition)?.name
        // Clicking the row that is already selected does nothing; otherwise every row is redrawn
        // so the earlier choice loses its mark.
        if(selectedId != id) {
            selectedId = id
            selectedTitle = title
            selectedHolder = holder
            notifyDataSetChanged()
            onFilterChanged()
        }
    }

    /**
     * Selects "-1" again and takes its title from index 0, so the list must be non-empty with that
     * entry first; only the last clicked row and row 0 are redrawn.
     */
    fun resetSelection() {
        selectedId = "-1"
        selectedTitle = filters?.get(0)?.name
        selectedHolder?.let { notifyItemChanged(it.layoutPosition) }
        notifyItemChanged(0)
    }

    override fun onBindViewHolder(holder: FilterCategoryViewHolder, position: Int) {
        // A missing item or id is compared against false, which never equals a String, so such
        // rows show as unselected.
        val selected = selectedId == filters?.get(position)?.id ?: false
        val filterTitle = filters?.get(position)?.name ?: ""
        holder.bind(filterTitle, selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterCategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_filter_category, parent, false)
        view.setOnClickListener {
            onCategoryClicked(it)
        }
        return FilterCategoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return filters?.size ?: 0
    }

    fun setFilters(filtersToAdd: MutableList<TagDetails>) {
        filters = filtersToAdd
        notifyDataSetChanged()
        selectedId = "-1"
        selectedTitle = filtersToAdd.firstOrNull { it.id == "-1" }?.name
        notifyItemChanged(0)
    }

    fun addForYouFilter(translatedForYouStr : String) {
        filters?.let {
            val tag = TagDetails("", "-1", translatedForYouStr)
            // If any entry has id "-1", index 0 is overwritten; otherwise the tag is inserted
            // there, so [A, B] becomes [new, A, B] and a second call still leaves three entries.
            if(it.any {it.id == "-1"}) {
                it[0] = tag
            } else {
                it.add(0, tag)
            }
        }
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
}
