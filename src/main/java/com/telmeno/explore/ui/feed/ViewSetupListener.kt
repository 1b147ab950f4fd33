/*
 * Runs once after the feed fragment's first layout pass, when the translations and heights it
 * reads are available. It copies those measurements into the fragment and empties the header tags
 * list. When the fragment has a layout manager, it also builds a FeedFilterPanel from the measured
 * values and the filter views, binds the panel's listeners and hands the panel to
 * setScrollListener.
 */
package com.telmeno.explore.ui.feed

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.ui.FeedFilterPanel

/**
 * Initialise variables and the scroll listener once the view has been laid out
 */
internal class ViewSetupListener(private val view: View, private val fragment: FeedFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener removes itself first, so later layout passes do not rebuild the filter
        // panel.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        fragment.apply {
            // These are the starting translations of the category wrapper and the tag list, later
            // given to the panel as fractionOffset and fraction.
            fractionOffset = fragment.view?.findViewById<LinearLayout>(ViewIds.feed_filter_selected_category_wrapper_LL)!!.translationY
            fraction = fragment.view?.findViewById<RecyclerView>(ViewIds.feed_filter_header_tags_RV)!!.translationY

            // This height is read before the tag list is emptied below, so it reflects the list's
            // current content.
            expandedHeight = fragment.view?.findViewById<RecyclerView>(ViewIds.feed_filter_header_tags_RV)!!.measuredHeight

            feedHeaderTagsAdapter.updateHeaderTags(mutableListOf())
            feedHeaderTagsAdapter.notifyDataSetChanged()

            // Holds the app bar's laid-out height.
            visibleItemCount = fragment.view?.findViewById<AppBarLayout>(ViewIds.feed_appbarlayout)!!.height

            // This is the scroll distance; for example, a 600 px app bar with a 150 px tag list
            // gives 450.
            val scrollUntilClose = visibleItemCount - expandedHeight

            val manager = fragment.layoutManager

            // Without a layout manager, no panel is built and no scroll listener is set.
            manager?.apply {
                filterPanel = FeedFilterPanel(
                    fragment.view?.findViewById<LinearLayout>(ViewIds.feed_filter_selected_category_wrapper_LL)!!,
                    statisticsManager,
                    forYouAdapter,
                    tagsAdapter,
                    rootView,
                    fragment.view?.findViewById<LinearLayout>(ViewIds.layout_filter)!!,
                    fragment.view?.findViewById<NestedScrollView>(ViewIds.feed_filter_nested_scrollview)!!,
                    fragment.view?.findViewById<CollapsingToolbarLayout>(ViewIds.feed_CTL)!!,
                    fragment.view?.findViewById<ImageView>(ViewIds.feed_filter_arrow_IV)!!,
                    this,
                    scrollState,
                    fragment.view?.findViewById<AppBarLayout>(ViewIds.feed_appbarlayout)!!,
                    fragment.view?.findViewById<LinearLayout>(ViewIds.feed_filter_selected_category_wrapper_LL)!!,
                    fragment.view?.findViewById<RecyclerView>(ViewIds.feed_filter_header_tags_RV)!!,
                    visibleItemCount,
                    scrollUntilClose,
                    fraction,
                    fractionOffset,
                    feedRV,
                    FilterOpenCloseReference(fragment)
                )

                filterPanel?.bindListeners()
                // The panel is registered only after its listeners are bound.
                setScrollListener(filterPanel)
            }
        }
    }
}
