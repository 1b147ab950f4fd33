/*
 * Multi-choice list of filter tags shown with check marks. Each click toggles the tag's id and
 * name in two public lists that are kept in step. It animates only the clicked row through its
 * holder, then calls onFilterChanged. Selection is keyed by id, so it survives setTags and
 * reappears on any new tag with a matching id; only clearSelection empties it.
 */
package com.telmeno.explore.ui.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import fragment.CategoryDetails

class FilterTagAdapter(private val onFilterChanged: () -> Unit)
    : RecyclerView.Adapter<FilterTagViewHolder>() {
    val selectedIds = mutableListOf<String>()
    val selectedTitles = mutableListOf<String>()
    private var tags: List<CategoryDetails>? = null

    private var recyclerView : RecyclerView? = null

    private fun onTagClicked(view: View) {
        // When the adapter is not attached, holder is null and the click is ignored.
        val holder = recyclerView?.getChildViewHolder(view)
        holder?.let {
            val position = holder.layoutPosition
            tags?.let {
                val id = it[position].id
                val title = it[position].name
                val holderF = holder as FilterTagViewHolder
                if (selectedIds.any { selectedId -> selectedId == id }) {
                    // The row is updated through its holder instead of a notify call, so its check
                    // mark animates without the list being rebound.
                    holderF.updateSelection(false)
                    selectedIds.remove(id)
                    // remove drops the first equal entry, so when two selected tags share a name,
                    // deselecting either one removes a single copy of that title.
                    selectedTitles.remove(title)
                } else {
                    holderF.updateSelection(true)
                    selectedIds.add(id)
                    selectedTitles.add(title)
                }
                onFilterChanged()
            }
        }
    }

    fun clearSelection() {
        selectedIds.clear()
        selectedTitles.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FilterTagViewHolder, position: Int) {
        // Rebinding reads its state from selectedIds, so recycled rows show the right check mark.
        val selected = selectedIds.any { tags?.get(position)?.id == it }
        val filterTitle = tags?.get(position)?.name ?: ""
        holder.bind(filterTitle, selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterTagViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_filter_tag, parent, false)
        view.setOnClickListener {
            onTagClicked(it)
        }
        return FilterTagViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tags?.size ?: 0
    }

    fun setTags(tagsToAdd: List<CategoryDetails>) {
        tags = tagsToAdd
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
}
