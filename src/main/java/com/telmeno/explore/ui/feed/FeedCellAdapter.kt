/*
 * Drives the feed list: each CellTypedMicroMoment in items becomes one row whose view type is its
 * cellType value, and onCreateViewHolder maps that number to a holder and layout while
 * onBindViewHolder dispatches on the holder's class. Pages are added with appendItems, and a
 * spinner row is toggled with setLoading; both change items first and then send the matching
 * insert or remove notification. loadingIndex records where the spinner row sits, so rows appended
 * while it is shown land after the spinner row.
 */
package com.telmeno.explore.ui.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.MicroMoment
import com.telmeno.explore.viewmodels.TranslationViewModel
import app.dates.AppUtils

class FeedCellAdapter(
    private val statisticsManager: StatisticsManager,
    private val microMomentClickListener: MicroMomentClickListener,
    private val onDefaultMicroMomentClicked: (MicroMoment, View) -> Unit,
    private val onDarkMicroMomentClicked: (MicroMoment, View) -> Unit,
    private val onGridMicroMomentClicked: (MicroMoment, View) -> Unit,
    private val translationVM: TranslationViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means no spinner row is present; otherwise it is the position of the LOADING row in
     * items.
     */
    private var loadingIndex = -1
    var items: MutableList<CellTypedMicroMoment> = mutableListOf()

    fun appendItems(newItems: List<CellTypedMicroMoment>) {
        val oldSize = items.size
        val newSize = newItems.size
        items.addAll(newItems)
        // Only the appended range is reported, so existing rows are not rebound; for example, 10
        // existing rows plus 5 new ones reports an insert of 5 starting at position 10.
        notifyItemRangeInserted(oldSize, newSize)
    }

    /**
     * Adds or removes a loading cell at the bottom of the list
     */
    fun setLoading(isLoading: Boolean) {
        // Adding happens only while no spinner is present, so repeated setLoading(true) calls add
        // a single row, and setLoading(false) does nothing while loadingIndex is negative.
        when {
            // Add a new loading view
            isLoading && loadingIndex < 0 -> {
                // The LOADING row carries an empty moment list, and its holder comes from the
                // LOADING branch of onCreateViewHolder.
                items.add(CellTypedMicroMoment(listOf(), FeedCellType.LOADING))
                loadingIndex = items.size - 1
                notifyItemInserted(loadingIndex)
            }
            // Remove the loading view
            !isLoading && items.size >= loadingIndex && loadingIndex >= 0 -> {
                items.removeAt(loadingIndex)
                notifyItemRemoved(loadingIndex)
                // The index is reset only after notifying, because the removal notice needs the
                // old position.
                loadingIndex = -1
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The enum's numeric value is the view type that onCreateViewHolder compares against.
     */
    override fun getItemViewType(position: Int): Int = items[position].cellType.value

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The translated read-more label is fetched on every bind and passed to the two
        // single-moment holders that take it.
        val translationCard = translationVM.translate(R.string.feed_read_more)

        // Single-moment holders read only the first moment of the cell, while the grid holder gets
        // the whole list; a holder matching none of these branches is left unbound.
        when (holder) {
            is MicroMomentViewHolder2 -> {
                holder.bind(
                    items[position].microMomentsForCell[0], position,
                    translationCard
                )
                return
            }
            is MicroMomentGalleryViewHolder -> {
                holder.bind(microMoment = items[position].microMomentsForCell[0])
                return
            }
            is MicroMomentViewHolder -> {
                holder.bind(
                    items[position].microMomentsForCell[0], position,
                    translationCard
                )
                return
            }
            is MicroMomentGridViewHolder -> {
                holder.bindGrid(items[position].microMomentsForCell, position)
                return
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the grid holder receives this smallest screen dimension, where it is passed as
        // radius.
        val radius = AppUtils.getMinScreenDimension(parent.context)

        val inflater = LayoutInflater.from(parent.context)

        // HERO, and any number not listed here, falls through to the regular layout, the same one
        // WHITE uses.
        return when {
            viewType == FeedCellType.WHITE.value -> {
                MicroMomentViewHolder2(
                    inflater.inflate(R.layout.item_moment_regular, parent, false),
                    statisticsManager, onDefaultMicroMomentClicked
                )
            }
            viewType == FeedCellType.GALLERY.value -> {
                MicroMomentGalleryViewHolder(
                    inflater.inflate(R.layout.item_moment_gallery, parent, false),
                    statisticsManager, microMomentClickListener
                )
            }
            viewType == FeedCellType.BLACK.value -> {
                MicroMomentViewHolder(
                    inflater.inflate(R.layout.item_feed_dark, parent, false),
                    statisticsManager, onDarkMicroMomentClicked
                )
            }
            viewType == FeedCellType.GRID.value -> {
                MicroMomentGridViewHolder(
                    inflater.inflate(R.layout.item_feed_grid, parent, false), statisticsManager,
                    radius, microMomentClickListener, onGridMicroMomentClicked
                )
            }
            viewType == FeedCellType.LOADING.value -> {
                PlaceholderViewHolder(
                    inflater.inflate(R.layout.item_loading_more, parent, false)
                )
            }
            else -> {
                MicroMomentViewHolder2(
                    inflater.inflate(R.layout.item_moment_regular, parent, false),
                    statisticsManager, onDefaultMicroMomentClicked
                )
            }
        }
    }
}
