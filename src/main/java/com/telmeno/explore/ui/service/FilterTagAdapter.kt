/*
 * Shows a list of product tags as a multi-select filter and reports every selection change through
 * onSelectionChanged. A tap is turned into a row position through the RecyclerView captured in
 * onAttachedToRecyclerView. It then toggles that item's id, heading and object in three parallel
 * sets, and onBindViewHolder reads those sets back to draw the checked state. setItems replaces
 * the data and resets the selection, and auto-selects the item when the list has exactly one.
 */
package com.telmeno.explore.ui.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.ui.feed.FilterTagViewHolder
import fragment.ProductDetails

class FilterTagAdapter(statisticsManager: StatisticsManager,
                       private val onSelectionChanged: () -> Unit):
    RecyclerView.Adapter<FilterTagViewHolder>(){
    private var items:MutableList<ProductDetails> = ArrayList()
    /**
     * Membership here decides both the toggle direction in onItemClick and the checked state drawn
     * in onBindViewHolder; every method that changes the selection updates all three sets
     * together.
     */
    private val selectedIds:MutableSet<String> = LinkedHashSet()
    private val selectedNames:MutableSet<String> = LinkedHashSet()
    private val selectedItems:MutableSet<ProductDetails> = LinkedHashSet()
    private var recyclerView: RecyclerView? = null

    private fun onItemClick(view: View) {
        // Clicks that arrive before the adapter is attached to a RecyclerView are ignored;
        // layoutPosition is the row as currently laid out, used directly as an index into items.
        val holder = recyclerView?.let { it.getChildViewHolder(view) }
            ?: return
        val index = holder.layoutPosition
        val selectedId = items[index].itemId
        val selectedName = items[index].heading
        if(selectedIds.contains(selectedId)) {
            (holder as FilterTagViewHolder).updateSelection(false)
            selectedIds.remove(selectedId)
            selectedNames.remove(selectedName)
            selectedItems.remove(items[index])
        } else {
            (holder as FilterTagViewHolder).updateSelection(true)
            selectedIds.add(selectedId)
            selectedNames.add(selectedName)
            selectedItems.add(items[index])
        }
        onSelectionChanged.invoke()
    }

    fun clearSelection() {
        selectedIds.clear()
        selectedNames.clear()
        selectedItems.clear()
        // Rebinds every row so visible tags redraw as unselected; onSelectionChanged is not
        // invoked here.
        notifyDataSetChanged()
    }

    fun getSelectedItems(): Collection<ProductDetails> {
        return selectedItems
    }

    override fun onBindViewHolder(holder: FilterTagViewHolder, position: Int) {
        // The row is drawn checked only if its itemId is in selectedIds, so the check survives
        // view recycling.
        holder.bind(items[position].heading,selectedIds.contains(items[position].itemId))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterTagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_tag, parent, false)
        view.setOnClickListener {
            onItemClick(it)
        }
        return FilterTagViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(newData : List<ProductDetails>){
        items.clear()
        items.addAll(newData)
        // The old selection never carries over to new data, even when the same ids reappear.
        clearSelection()
        // A single tag is selected automatically
        if(items.size == 1){
            // With exactly one item it is selected before any tap and the callback fires, e.g. a
            // single tag makes getSelectedItems() return one element right after setItems.
            selectedIds.add(items.first().itemId)
            selectedNames.add(items.first().heading)
            selectedItems.add(items.first())
            onSelectionChanged.invoke()
        }
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
}
