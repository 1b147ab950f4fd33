/*
 * Shows a paged feed of micro moments in a RecyclerView, with a filter panel of categories and
 * tags, and opens detail or gallery screens when a cell is tapped. Data comes from the
 * activity-scoped MicroMomentViewModel through LiveData observers registered in onViewCreated:
 * paged moments in startLoading, filtered results in observeMomentCount, and the category and tag
 * lists in observeViewModels. buildFeedCells turns each list of moments into typed cells before
 * FeedCellAdapter gets it. Filter taps go through refreshFeed, which waits 500 ms, resets
 * microMomentVM.offset and requests filtered moments, while InfiniteScrollListener requests later
 * pages as the user scrolls down. TranslationViewModel supplies the labels, and every translation
 * emission after the first also refreshes the feed.
 */
package com.telmeno.explore.ui.feed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dates.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.FilteredMicroMomentsModel
import com.telmeno.explore.model.MicroMoment
import com.telmeno.explore.model.toImageUrl
import com.telmeno.explore.ui.FeedFilterPanel
import com.telmeno.explore.ui.ImageGalleryActivity
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.getSharedViewProperties
import com.telmeno.explore.ui.notifications.NotificationsInfoFragment
import com.telmeno.explore.viewmodels.MicroMomentViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import com.telmeno.explore.viewmodels.UserViewModel
import diagnostics.Logger2
import fragment.CategoryDetails
import fragment.TagDetails
import java.lang.ref.WeakReference

/**
 * The fragment passes itself to FeedCellAdapter together with three per-cell-type click callbacks,
 * and the adapter receives it as its MicroMomentClickListener.
 */
class FeedFragment : FeedFragmentBase(), MicroMomentClickListener {

    private lateinit var userVM: UserViewModel

    /**
     * Set in onCreateView and used by applyWindowInsets and by the FilterOffsetListener registered
     * there, so it must not be read before onCreateView has run.
     */
    internal lateinit var rootView: View
    private lateinit var microMomentVM: MicroMomentViewModel

    internal lateinit var feedRV: RecyclerView
    private lateinit var layoutNotifications: ConstraintLayout
    internal lateinit var filterLayout: LinearLayout
    private lateinit var emptyLayout: ViewGroup
    private lateinit var emptyTextView: TextView
    private lateinit var emptyBodyTextView: TextView
    private lateinit var loadingLayout: ViewGroup
    private lateinit var loadingTextView: TextView

    /**
     * Holds the host activity weakly and is set in onAttach; get() can return null, and every
     * navigation call here is then silently skipped.
     */
    private lateinit var navigator: WeakReference<Navigator>

    private lateinit var adapter: FeedCellAdapter

    internal lateinit var statisticsManager: StatisticsManager

    /**
     * Main-looper handler used only by refreshFeed, whose removeCallbacksAndMessages(null) cancels
     * its pending filter run; delays posted through new Handler instances elsewhere in this class
     * are not cancelled by it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Stays true until the first translations emission, so that emission skips refreshFeed and
     * only later language changes reload the feed.
     */
    private var firstLoad = true

    /**
     * Watches downward scrolling of feedRV and calls onFetchMoreMoments once the last visible
     * position comes close enough to microMomentVM.offset, unregistering itself first.
     */
    private class InfiniteScrollListener(
        private val flm: FeedLinearLayoutManager,
        private val microMomentVM: MicroMomentViewModel,
        private val feedAdapter: FeedCellAdapter,
        private val onFetchMoreMoments: () -> Unit
    ) :
        RecyclerView.OnScrollListener() {

        /**
         * Reset to 0 through setGridRowsScrolled whenever a filter is applied or cleared, because
         * those calls also reset microMomentVM.offset to 0.
         */
        private var gridRowsScrolled = 0

        fun setGridRowsScrolled(gridRowsScrolled: Int) {
            this.gridRowsScrolled = gridRowsScrolled
        }

        /**
         * Only downward scrolls (dy > 0) can show the loading row or trigger a fetch; scrolling up
         * never does.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 0) {
                val lastPositionVisible = flm.findLastVisibleItemPosition()
                // Reached when the final adapter row is the last visible one; the loading
                // indicator is switched on only if microMomentVM.hasMore is false.
                if (lastPositionVisible == feedAdapter.itemCount - 1) {
                    if (!microMomentVM.hasMore) {
                        feedAdapter.setLoading(true)
                    }
                }

                // Reads the cell at the last visible position to find out whether it is a GRID
                // cell.
                val itemAtPos = feedAdapter.items[lastPositionVisible]
                if (itemAtPos.cellType == FeedCellType.GRID) {
                    // This counts scroll callbacks whose last visible position is a GRID cell, not distinct
                    // rows, so one grid row can add several times while it stays at that position.
                    gridRowsScrolled++
                }
                // The trigger position is pulled back by three for every counted GRID callback.
                // Example: offset 40 with 2 counted gives 40 - 10 - 6 = 24, so the fetch starts
                // once flm.findLastVisibleItemPosition() exceeds 24.
                if (!microMomentVM.hasMore &&
                    flm.findLastVisibleItemPosition() >
                    microMomentVM.offset - 10 - gridRowsScrolled * 3
                ) {
                    // The listener removes itself before fetching. startLoading,
                    // observeMomentCount and onClearFiltersClick remove and add it back
                    // when results arrive, so those calls must stay for later pages to be
                    // requested.
                    recyclerView.removeOnScrollListener(this)
                    onFetchMoreMoments()
                }
            }
        }
    }

    /**
     * Vertical LinearLayoutManager whose scrolling can be switched off, and which reports a
     * pull-down at the top of the list to the filter panel.
     */
    class FeedLinearLayoutManager(ctx: Context) : androidx.recyclerview.widget.LinearLayoutManager(ctx) {

        /**
         * Null until setScrollListener is called; while it is null, pull-down reports are dropped
         * through the safe call.
         */
        private var filterPanel: FeedFilterPanel? = null
        private var isScrollEnabled = true

        /**
         * Returning false here stops RecyclerView from scrolling vertically at all, so
         * scrollVerticallyBy is not called while scrolling is disabled.
         */
        override fun canScrollVertically(): Boolean {
            return isScrollEnabled
        }

        override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
            val scrolled = super.scrollVerticallyBy(dy, recycler, state)
            // diff is the part of dy that the scroll did not use. With scrolled == 0 it is negative
            // only when dy is. Example: dy -200 gives diff -200 and passes true; dy -100 passes
            // false.
            val diff = dy - scrolled
            // An upward drag that moves nothing, as happens at the top of the list, is the only
            // case reported, and never while scrolling is disabled.
            if (diff < 0 && isScrollEnabled && scrolled == 0) {
                filterPanel?.onAppBarScrolled(diff < -150)
            }
            return scrolled
        }

        fun setScrollListener(filterPanel: FeedFilterPanel?) {
            this.filterPanel = filterPanel
        }

        fun setScrollEnabled(scrollEnabled: Boolean) {
            this.isScrollEnabled = scrollEnabled
        }
    }

    /**
     * Created in onViewCreated, so any call before then, such as the null-safe calls in
     * fadeInFilterLayout, does nothing.
     */
    internal var forYouAdapter: FilterCategoryAdapter? = null
    internal var tagsAdapter: FilterTagAdapter? = null

    internal var scrollState = RecyclerView.SCROLL_STATE_IDLE
    internal var visibleItemCount = 0
    internal var fractionOffset = 0f
    internal var fraction = 0f
    /**
     * Target height for the header-tags expansion in toggleFilterTags; it starts at 0 and this
     * class never assigns it, so until it is set the expansion animates from 0 to 0.
     */
    internal var expandedHeight = 0
    /**
     * Stays null if context was null in setupFeedRV, and then no InfiniteScrollListener is created
     * either.
     */
    internal var layoutManager: FeedLinearLayoutManager? = null
    /**
     * Written by observeMomentCount when filtered results arrive, and read at the end of the
     * expand animation in toggleFilterTags to decide whether the zero-results sheet shows.
     */
    private var emptyFeed = false

    private lateinit var translationViewModel: TranslationViewModel
    /**
     * Behaviour of the zero-results image; it starts hidden and not draggable, and only
     * expandBottomSheet and hideBottomSheet change its state.
     */
    private var bottomSheet: BottomSheetBehavior<ImageView>? = null
    internal var filterPanel: FeedFilterPanel? = null
    /**
     * Stored so that startLoading, observeMomentCount, onClearFiltersClick and applyCategoryFilter
     * can reset and register again the same instance.
     */
    private var infiniteScrollListener: InfiniteScrollListener? = null

    internal lateinit var feedHeaderTagsAdapter: FeedHeaderTagsAdapter

    /**
     * Must run before toggleFilterTags, whose expand-end callback uses the lateinit
     * feedHeaderTagsAdapter.
     */
    private fun setupHeaderTags() {
        feedHeaderTagsAdapter = FeedHeaderTagsAdapter()
        val recycler = requireView().findViewById<RecyclerView>(ViewIds.feed_filter_header_tags_RV)
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recycler.adapter = feedHeaderTagsAdapter
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupFeedRV() {
        adapter =
            FeedCellAdapter(
                statisticsManager,
                this,
                this::onRegularMicroMomentClicked,
                this::onDarkMicroMomentClicked,
                this::onGridMicroMomentClicked,
                translationViewModel
            )

        context?.let {
            layoutManager = FeedLinearLayoutManager(it).apply {
                feedRV.layoutManager = this
            }
        }

        layoutManager?.let {
            infiniteScrollListener =
                InfiniteScrollListener(it, microMomentVM, adapter, this::fetchMoreMomentsByScroll).also { listener ->
                    feedRV.removeOnScrollListener(listener)
                    feedRV.addOnScrollListener(listener)
                }
        }

        // The adapter is attached last, after the layout manager and scroll listener are in place.
        feedRV.adapter = adapter
    }

    /**
     * Binds forYouAdapter to the forYouRV list and fills it with the given entries plus a
     * translated "for you" entry.
     */
    private fun showForYouCategories(categories: List<TagDetails>) {
        val layoutManager = LinearLayoutManager(context)
        val feedForYouRecycler = requireView().findViewById<RecyclerView>(ViewIds.forYouRV)
        feedForYouRecycler.layoutManager = layoutManager
        feedForYouRecycler.adapter = forYouAdapter

        forYouAdapter?.setFilters(categories.toMutableList())
        // addForYouFilter is also called on every translation emission, which is how this entry's
        // title follows a language change.
        forYouAdapter?.addForYouFilter(translationViewModel.translate(R.string.feed_for_you_title_22))
    }

    /**
     * Fills the tag list and replaces its BottomSpacingDecoration, which is built from the current
     * tags list.
     */
    private fun showFilterTags(tags: List<CategoryDetails>) {
        val layoutManager = LinearLayoutManager(context)
        val categoriesRecycler = requireView().findViewById<RecyclerView>(ViewIds.tagsRV)
        categoriesRecycler.layoutManager = layoutManager
        categoriesRecycler.adapter = tagsAdapter

        tagsAdapter?.setTags(tags)

        // Walks the decorations from the highest index down so that removing one does not shift
        // the indices still to be checked; any number of older BottomSpacingDecoration instances
        // is removed before the new one is added.
        for (i in categoriesRecycler.itemDecorationCount - 1 downTo 0) {
            if (categoriesRecycler.getItemDecorationAt(i) is BottomSpacingDecoration) {
                categoriesRecycler.removeItemDecorationAt(i)
            }
        }
        categoriesRecycler.addItemDecoration(
            BottomSpacingDecoration(
                categoriesRecycler,
                tags
            )
        )
    }

    /**
     * Pads the toolbar top by the status-bar inset so its content sits below the status bar; a top
     * inset of 0 leaves the padding untouched.
     */
    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, windowInsets ->
            if (windowInsets.systemWindowInsetTop > 0) {
                val toolbar = requireView().findViewById<Toolbar>(ViewIds.feedToolbar)

                toolbar.setPadding(
                    0, windowInsets.systemWindowInsetTop, 0, 0
                )
            }
            // The insets are returned unchanged, not consumed, so child views still receive them.
            windowInsets
        }
    }

    /**
     * Fades the selected-category label to transparent, then fadeInFilterLayout sets its new text
     * while it is invisible and fades it back, so the text change is not seen.
     */
    private fun fadeOutFilterLayout() {
        val filterLayout = requireView().findViewById<LinearLayout>(ViewIds.feed_filter_selected_category_wrapper_LL)
        filterLayout.animate().alpha(0f).withEndAction {
            fadeInFilterLayout()
        }.start()
    }

    /**
     * Uses view? because it runs from an animation end action, which can fire after the view has
     * been destroyed.
     */
    private fun fadeInFilterLayout() {
        val showingCategory = view?.findViewById<TextView>(ViewIds.feed_category_filter_TV)
        if (showingCategory != null) {
            showingCategory.text = forYouAdapter?.selectedTitle
                ?: translationViewModel.translate(R.string.feed_for_you_title_22)
        }

        val filterLayout = view?.findViewById<LinearLayout>(ViewIds.feed_filter_selected_category_wrapper_LL)
        filterLayout?.animate()?.alpha(1f)?.start()
    }

    /**
     * Requests only the category and tag lists; moment pages are requested by startLoading,
     * applyCategoryFilter, fetchMoreMomentsByScroll and onClearFiltersClick.
     */
    private fun reloadMoments() {
        microMomentVM.fetchCategoriesAndTags()
    }

    /**
     * Runs on every category or tag selection and on later translation changes; it updates the
     * filter indicators at once and applies the filter 500 ms later.
     */
    private fun refreshFeed() {
        val filterBtn = requireView().findViewById<View>(ViewIds.filterIndicator)
        filterBtn.animate().alpha(1f).start()

        val filterResults = requireView().findViewById<TextView>(ViewIds.clearAllTagsTV)
        filterResults.animate().alpha(0f).start()

        val resultsCount = requireView().findViewById<TextView>(ViewIds.resultsCountTV)
        resultsCount.animate().alpha(0f).start()

        fadeOutFilterLayout()


        // A null selectedId becomes the string "null" through Kotlin's nullable toString, which
        // applyCategoryFilter then treats as no category.
        val category = forYouAdapter?.selectedId.toString()

        // Cancelling pending posts first means that rapid taps apply only the last one; for
        // example, taps at 0 ms and 300 ms give a single applyCategoryFilter at 800 ms, using the
        // category read at 300 ms.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            applyCategoryFilter(category)
        }, 500)
    }

    /**
     * Turns the selected category and tags into a fresh filtered query from offset 0, and adjusts
     * the clear-all, indicator and count views to match.
     */
    private fun applyCategoryFilter(category: String) {
        val categories = mutableListOf<String>()
        if (category != "null" && category != "-1") {
            categories.add(category)
        }

        val selectedTags = tagsAdapter?.selectedIds ?: listOf()

        // With no tags selected, the three filter-state views are hidden only when the clear-all
        // container is fully opaque and no category is selected.
        if (selectedTags.isEmpty()) {
            val clearAllLayout = view?.findViewById<View>(ViewIds.clearFiltersRL)
            if (clearAllLayout != null) {
                val clearAll = requireView().findViewById<RelativeLayout>(ViewIds.clearFiltersRL)
                if (clearAll?.alpha == 1f && categories.isEmpty()) {
                    val filterCountLayout = requireView().findViewById<View>(ViewIds.filterIndicator)
                    filterCountLayout?.animate()?.alpha(0f)?.start()

                    val clearAllLayout = requireView().findViewById<TextView>(ViewIds.clearAllTagsTV)
                    clearAllLayout?.animate()?.alpha(0f)?.start()

                    val filterResults = requireView().findViewById<TextView>(ViewIds.resultsCountTV)
                    filterResults?.animate()?.alpha(0f)?.start()
                }
            }

        } else if (requireView().findViewById<TextView>(ViewIds.resultsCountTV).alpha == 0f) {
            // Tags are selected while the results count is still hidden, so only the clear-all
            // label text is refreshed; its visibility is changed later by animateCountLabel.
            val filterCountLayout = requireView().findViewById<TextView>(ViewIds.clearAllTagsTV)
            filterCountLayout.text = translationViewModel.translate(R.string.filter_btn_clear_all_tags)
        }

        // Resetting both values makes the filtered results replace the list, because
        // observeMomentCount replaces the list when offset is at most 20.
        infiniteScrollListener?.setGridRowsScrolled(0)
        microMomentVM.offset = 0
        microMomentVM.fetchFilteredMicroMoments(categories, tagsAdapter?.selectedIds ?: listOf())
    }

    /**
     * Requests the next page using the same filter rule as hasActiveFilters and leaves
     * microMomentVM.offset as it is, unlike applyCategoryFilter and onClearFiltersClick, which set
     * it to 0.
     */
    private fun fetchMoreMomentsByScroll() {
        if (hasActiveFilters()) {
            val selectedTags = tagsAdapter?.selectedIds ?: listOf()
            val selectedForYouId = forYouAdapter?.selectedId.toString()

            val categories = mutableListOf<String>()
            if (selectedForYouId != "null" && selectedForYouId != "-1") {
                categories.add(selectedForYouId)
            }

            microMomentVM.fetchFilteredMicroMoments(categories, selectedTags)
        } else {
            microMomentVM.fetchMicroMoments()
        }
    }

    /**
     * Assigns a cell type to each moment in order: a gallery moment gets GALLERY, a layout type
     * containing "hero" gets HERO, the 2nd of each 16 steps gets BLACK, and the 4th, if at least
     * three moments follow, starts a GRID of up to four; all others get WHITE. Example with ten
     * plain moments m1 to m10: m1 WHITE, m2 BLACK, m3 WHITE, m4 to m7 GRID, and m8 to m10 WHITE.
     */
    private fun buildFeedCells(moments: List<MicroMoment>): List<CellTypedMicroMoment> {
        val tempMoments = moments.toMutableList()
        val cells = mutableListOf<CellTypedMicroMoment>()

        var id = 0
        // id counts loop steps, not moments, so a GRID step uses one id for up to four moments,
        // and GALLERY and HERO steps also advance the count.
        while (tempMoments.size > 0) {
            id++
            val micromoment = tempMoments.removeAt(0)

            // Hero / Gallery item
            if (micromoment.hasGalleryItems()) {
                cells.add(CellTypedMicroMoment(listOf(micromoment), FeedCellType.GALLERY))
                continue
            } else if (micromoment.getLayoutType()?.contains("hero") == true) {
                cells.add(CellTypedMicroMoment(listOf(micromoment), FeedCellType.HERO))
                continue
            }

            // Black item
            if (id % 16 == 2) {
                // Steps 2, 18, 34 and so on, unless that moment was already taken as GALLERY or
                // HERO.
                cells.add(CellTypedMicroMoment(listOf(micromoment), FeedCellType.BLACK))
                continue
            } else if (id % 16 == 4 && tempMoments.size >= 3) {
                // The current moment is put back at the front so that it becomes the first grid
                // member; it has passed the gallery and hero checks, so the filter keeps it.
                tempMoments.add(0, micromoment)
                // The grid can hold fewer than four moments when gallery or "hero" moments among
                // the remaining ones are skipped; those skipped moments stay in place for later
                // steps.
                val gridMicromoments = tempMoments.filter { !(it.getLayoutType() == "hero" || it.hasGalleryItems()) }.take(4)

                // removeAll drops every element equal to a grid member, so a duplicate moment
                // further down the list is removed as well.
                tempMoments.removeAll(gridMicromoments)
                cells.add(CellTypedMicroMoment(gridMicromoments, FeedCellType.GRID))
                continue
            }

            // Normal item
            cells.add(CellTypedMicroMoment(listOf(micromoment), FeedCellType.WHITE))
        }

        return cells
    }

    /**
     * True when any tag is selected or the for-you id is neither null nor "-1".
     */
    private fun hasActiveFilters(): Boolean {
        val selectedTags = tagsAdapter?.selectedIds ?: listOf()
        val selectedForYouId = forYouAdapter?.selectedId.toString()

        val categories = mutableListOf<String>()
        if (selectedForYouId != "null" && selectedForYouId != "-1") {
            categories.add(selectedForYouId)
        }

        return selectedTags.isNotEmpty() || categories.isNotEmpty()
    }

    /**
     * Shows the loading view, registers the paged-moments observer and then requests the first
     * page, so the first result has an observer to receive it.
     */
    private fun startLoading() {
        loadingLayout.visibility = View.VISIBLE // show loading

        // register call
        microMomentVM.getPagedMoments().observe(viewLifecycleOwner) { microMoments ->

            val filterBtn = requireView().findViewById<View>(ViewIds.filterIndicator)
            filterBtn?.animate()?.alpha(0f)?.start()

            // An offset of 0 here is treated as no moments, so the empty view and the zero-results
            // sheet are shown.
            if (microMomentVM.offset == 0) {
                emptyLayout.visibility = View.VISIBLE // show empty view
                bottomSheet?.let { expandBottomSheet(it) }
            } else {
                emptyLayout.visibility = View.GONE // hide empty view
                bottomSheet?.let { hideBottomSheet(it) }
            }

            // The first page (offset up to 20) replaces the list after a 500 ms delay and a
            // loading fade-out; later pages are appended at once. The delay uses a new Handler, so
            // refreshFeed cannot cancel it.
            if (microMomentVM.offset <= 20) {
                Handler(Looper.getMainLooper()).postDelayed({
                    fadeOutLoading(microMoments)
                }, 500)
            } else {
                // Only this appending branch hides the loading row and registers the scroll
                // listener again.
                adapter.appendItems(buildFeedCells(microMoments))
                adapter.setLoading(false)
                infiniteScrollListener?.let {
                    feedRV.removeOnScrollListener(it)
                    feedRV.addOnScrollListener(it)
                }
            }
        }

        microMomentVM.fetchMicroMoments()
    }

    /**
     * The list is replaced only when the loading view has fully faded, inside the animation end
     * action.
     */
    private fun fadeOutLoading(microMoments: List<MicroMoment>) {
        loadingLayout.animate()
            .withLayer()
            .alpha(0f)
            .withEndAction {
                replaceFeedMoments(microMoments)
            }
            .start()
    }

    /**
     * Rebuilds all cells, jumps to the top and plays the RecyclerView layout animation for the new
     * content.
     */
    private fun replaceFeedMoments(microMoments: List<MicroMoment>) {
        adapter.items.clear()
        adapter.items = buildFeedCells(microMoments).toMutableList()
        adapter.notifyDataSetChanged()
        feedRV.scrollToPosition(0)
        feedRV.scheduleLayoutAnimation()
    }

    /**
     * getCategories feeds onTagsLoaded and getTags feeds onCategoriesLoaded; the value types
     * (CategoryDetails and TagDetails) match each handler's parameter, whatever the getter names
     * say.
     */
    private fun observeViewModels() {
        microMomentVM.getCategories().observe(viewLifecycleOwner) { tags ->
            onTagsLoaded(tags)
        }
        microMomentVM.getTags().observe(viewLifecycleOwner) { categories ->
            onCategoriesLoaded(categories)
        }
    }

    private fun onTagsLoaded(tags: List<CategoryDetails>) {
        showFilterTags(tags)
    }

    /**
     * Keeps only the entries whose name is exactly "Telmeno 1" or "Telmeno 2", in their received
     * order; an empty result still triggers showForYouCategories.
     */
    private fun onCategoriesLoaded(categories: List<TagDetails>) {
        val forYouCategories = categories.filter {
            it.name == "Telmeno 1" || it.name == "Telmeno 2"
        }
        showForYouCategories(forYouCategories.toMutableList())
    }

    /**
     * Handles filtered results: it fades the count label out and back in with the new total,
     * builds the cells, and then replaces or appends them depending on microMomentVM.offset.
     */
    @SuppressLint("SetTextI18n")
    private fun observeMomentCount() {
        microMomentVM.getFilteredMoments().observe(viewLifecycleOwner) { momentCount ->
            val resultsCount = view?.findViewById<TextView>(ViewIds.resultsCountTV)
            resultsCount?.animate()?.alpha(0f)?.withEndAction {
                animateCountLabel(resultsCount, momentCount)
            }?.start()

            // A null model is treated as an empty result, which shows the empty view and sets
            // emptyFeed.
            val feedItems = momentCount?.let { buildFeedCells(it.microMoments) } ?: mutableListOf()

            if (feedItems.isEmpty()) {
                emptyLayout.visibility = View.VISIBLE // show empty view
                emptyFeed = true
            } else {
                emptyLayout.visibility = View.GONE // hide empty view
                emptyFeed = false
            }

            // Up to offset 20 the list is replaced and scrolled to the top; beyond that, a page is
            // appended. Offset 0 after a filter change therefore always replaces the list.
            if (microMomentVM.offset <= 20) {
                adapter.items = feedItems.toMutableList()
                feedRV.scrollToPosition(0)
                adapter.notifyDataSetChanged()
                feedRV.scheduleLayoutAnimation()
            } else {
                adapter.appendItems(feedItems)
            }

            // Unlike startLoading, the scroll listener is registered again after every filtered
            // result, including the first page.
            infiniteScrollListener?.let {
                feedRV.removeOnScrollListener(it)
                feedRV.addOnScrollListener(it)
            }
        }
    }

    /**
     * Writes the total in brackets, so 37 gives "(37)" and a null model or total gives "(0)".
     */
    private fun animateCountLabel(resultsCount: TextView?, momentCount: FilteredMicroMomentsModel?) {
        resultsCount?.text = "(" + (momentCount?.totalAvailableMmsForFilter ?: "0") + ")"

        //Showing clear all when a single FOR YOU tag other than all is selected
        if (forYouAdapter?.selectedId != "-1" || tagsAdapter?.selectedIds?.isNotEmpty() == true) {
            // Also reached when forYouAdapter or its selectedId is null, because that result is
            // not equal to "-1".
            view?.findViewById<View>(ViewIds.filterIndicator)?.animate()?.alpha(0f)?.start()
            view?.findViewById<TextView>(ViewIds.clearAllTagsTV)?.animate()?.alpha(1f)?.start()
            resultsCount?.animate()?.alpha(1f)?.start()
        }
    }

    /**
     * Each emission rewrites all translated labels, updates the for-you entry and the category
     * label, and fetches the category and tag lists again; the first emission comes on top of the
     * reloadMoments call in onViewCreated.
     */
    private fun observeTranslations() {
        translationViewModel.getTranslations().observe(viewLifecycleOwner) {
            emptyTextView.text =
                translationViewModel.translate(R.string.feed_filter_results_title_no_results)
            emptyBodyTextView.text =
                translationViewModel.translate(R.string.feed_filter_results_body_no_results)
            loadingTextView.text = translationViewModel.translate(R.string.feed_loading)

            val textView = layoutNotifications.findViewById<TextView>(R.id.textView)
            textView.text = translationViewModel.translate(R.string.notification_feed_pane_text)

            val notificationBtn = layoutNotifications.findViewById<TextView>(R.id.layout_notification_getnotifications_TV)
            notificationBtn.text = translationViewModel.translate(R.string.notification_feed_pane_btn)

            requireView().findViewById<TextView>(ViewIds.categoriesHeaderTV).text =
                translationViewModel.translate(R.string.filter_header_categories)
            requireView().findViewById<TextView>(ViewIds.tagsHeaderTV).text =
                translationViewModel.translate(R.string.filter_header_tags)

            requireView().findViewById<TextView>(ViewIds.showResultsTV).text =
                translationViewModel.translate(R.string.feed_filter_show_results)
            requireView().findViewById<TextView>(ViewIds.clearAllTagsTV).text =
                translationViewModel.translate(R.string.filter_btn_clear_all_tags)

            forYouAdapter?.addForYouFilter(translationViewModel.translate(R.string.feed_for_you_title_22))

            fadeOutFilterLayout()
            reloadMoments()

            // From the second emission on, refreshFeed reapplies the current filter so the moments
            // come back in the new language.
            if (!firstLoad) {
                Logger2.log("TRANSFETCH")
                refreshFeed()
            } else {
                firstLoad = false
            }
        }
    }

    /**
     * Records a view event, stores the tapped moment and its image drawable in the activity-scoped
     * MicroMomentViewModel, and then opens MicroMomentDetailsFragment with the cell's shared-view
     * properties.
     */
    private fun onDarkMicroMomentClicked(micromoment: MicroMoment, itemView: View) {
        statisticsManager.trackMicroMomentView(micromoment, this, false)

        // The shared-view geometry is measured against the navigator's container, or against the
        // cell's parent when the navigator is gone.
        val statusBarContainer = navigator.get()?.getContainer() ?: itemView.parent as ViewGroup
        val properties = itemView.getSharedViewProperties(statusBarContainer)

        // selectedMicroMoment and drawable are set before the details fragment is loaded; the
        // drawable is null when the cell view is not an ImageView.
        microMomentVM.apply {
            drawable = (itemView as? ImageView)?.drawable
            selectedMicroMoment = micromoment
        }.also {
            navigator.get()?.loadFragment(
                MicroMomentDetailsFragment.newInstance(properties),
                addToBackStack = true,
                transitionAnimation = Navigator.TransitionAnimation.DEFAULT
            )
        }
    }

    /**
     * The shrink animator gets an empty lambda, and navigation starts right after start() returns
     * rather than waiting for the animation.
     */
    private fun onGridMicroMomentClicked(micromoment: MicroMoment, itemView: View) {
        AnimationHelper.createShrinkAnimator(itemView) {
        }.apply { start() }
        onDarkMicroMomentClicked(micromoment, itemView)
    }

    private fun onRegularMicroMomentClicked(micromoment: MicroMoment, itemView: View) {
        AnimationHelper.createShrinkAnimator(itemView) {
        }.apply { start() }
        onDarkMicroMomentClicked(micromoment, itemView)
    }

    /**
     * Must run after the view exists, because it looks up the filter and clear-all views with
     * requireView().
     */
    private fun setupClickListeners() {
        layoutNotifications.setOnClickListener { onNotificationsReminderClick(it) }

        val dismissBtn = layoutNotifications.findViewById<RelativeLayout>(ViewIds.layout_notification_no_thanks_cont)
        dismissBtn.setOnClickListener { onNotificationsDismissed(it) }

        val filterBtn = requireView().findViewById<LinearLayout>(ViewIds.filterContent)
        filterBtn.setOnClickListener { onFilterButtonClick(it) }

        val clearAllBtn = requireView().findViewById<RelativeLayout>(ViewIds.clearFiltersRL)
        clearAllBtn.setOnClickListener { onClearFiltersClick(it) }
    }

    private fun onNotificationsReminderClick(view: View) {
        statisticsManager.trackAction("notifications_reminder_click")
        navigator.get()?.loadFragment(
            NotificationsInfoFragment.newInstance(),
            addToBackStack = true,
            transitionAnimation = Navigator.TransitionAnimation.DEFAULT
        )
    }

    /**
     * Hides the prompt at once and asks UserViewModel to refresh, which onResume's
     * refreshNotificationsVisibility then relies on.
     */
    private fun onNotificationsDismissed(view: View) {
        userVM.refreshUserInformation()
        layoutNotifications.visibility = View.GONE
    }

    /**
     * Forwards the tap to the click listener of the selected-category wrapper; if that view has no
     * listener, nothing happens.
     */
    private fun onFilterButtonClick(view: View) {
        requireView().findViewById<LinearLayout>(ViewIds.feed_filter_selected_category_wrapper_LL).callOnClick()
    }

    /**
     * Clears both selections, collapses the header tags, restores the unfiltered indicator state
     * and requests the unfiltered feed from offset 0.
     */
    private fun onClearFiltersClick(view: View) {
        forYouAdapter?.resetSelection()
        tagsAdapter?.clearSelection()

        toggleFilterTags(false)

        requireView().findViewById<View>(ViewIds.filterIndicator)?.animate()?.alpha(1f)?.start()
        requireView().findViewById<TextView>(ViewIds.resultsCountTV)?.animate()?.alpha(0f)?.start()
        requireView().findViewById<TextView>(ViewIds.clearAllTagsTV)?.animate()?.alpha(0f)?.start()

        fadeOutFilterLayout()

        infiniteScrollListener?.let {
            it.setGridRowsScrolled(0)
            // clearOnScrollListeners removes every scroll listener on feedRV, not only this one,
            // before this one is added back.
            feedRV.clearOnScrollListeners()
            feedRV.addOnScrollListener(it)
        }
        microMomentVM.offset = 0
        microMomentVM.fetchMicroMoments()
    }

    /**
     * The host activity must implement Navigator; any other host makes the fragment fail at once
     * with ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            navigator = WeakReference(context)
        } else {
            throw ClassCastException("$context should implement ${Navigator::class.qualifiedName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assumes the application object is TelmenoApplication; the cast throws otherwise.
        statisticsManager = (activity?.application as TelmenoApplication).getStatisticsManagerCompat()

        // The ViewModels are scoped to the activity, so other fragments of the same activity share
        // these instances and their selected moment and offset.
        val viewModelProvider = ViewModelProvider(activity as FragmentActivity)
        translationViewModel =
            viewModelProvider.get(TranslationViewModel::class.java)
        userVM =
            viewModelProvider.get(
                UserViewModel::class.java
            )
        microMomentVM =
            viewModelProvider.get(
                MicroMomentViewModel::class.java
            )

        rootView = inflater.inflate(R.layout.fragment_feed, container, false)

        // initialize subviews
        feedRV = rootView.findViewById(R.id.feed_list_RV)
        emptyLayout = rootView.findViewById(R.id.layout_empty)
        emptyTextView = rootView.findViewById(R.id.textView_empty)
        emptyBodyTextView = rootView.findViewById(R.id.textView_empty_body)
        loadingLayout = rootView.findViewById(R.id.layout_loading)
        loadingTextView = rootView.findViewById(R.id.textView_loading)
        layoutNotifications = rootView.findViewById(R.id.layout_notifications)
        filterLayout = rootView.findViewById(R.id.layout_filter)
        val categoryFilterText = rootView.findViewById<TextView>(R.id.feed_category_filter_TV)

        // FilterOffsetListener receives the fragment itself and runs on every global layout of
        // rootView.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(FilterOffsetListener(rootView, this))

        // dynamically decide which subviews should be visible,
        // if needed animate subviews
        emptyLayout.visibility = View.GONE
        val sheetImageView = rootView.findViewById<ImageView>(R.id.zero_results_bottomsheet)
        // The sheet starts hidden and cannot be dragged; it only moves through expandBottomSheet
        // and hideBottomSheet.
        bottomSheet = BottomSheetBehavior.from(sheetImageView)
        bottomSheet?.let {
            hideBottomSheet(it)
            it.isDraggable = false
        }

        loadingLayout.visibility = View.GONE

        applyWindowInsets()

        return rootView
    }

    /**
     * Put the initialization of views from rootView here
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order here matters: the filter adapters and the feed adapter must exist before the
        // observers that fill them are registered, and the header-tags adapter before
        // toggleFilterTags can run.
        super.onViewCreated(view, savedInstanceState)

        // Each selection change in either filter list goes through refreshFeed and its 500 ms
        // wait.
        forYouAdapter = FilterCategoryAdapter { refreshFeed() }
        tagsAdapter = FilterTagAdapter {
            refreshFeed()
        }

        // The filter indicator starts transparent; startLoading's observer also fades it to 0, and
        // onClearFiltersClick and refreshFeed bring it back.
        requireView().findViewById<View>(ViewIds.filterIndicator).alpha = 0f

        setupClickListeners()
        setupFeedRV()
        setupHeaderTags()

        observeTranslations()
        observeViewModels()

        reloadMoments()
        observeMomentCount()

        // startLoading comes after observeMomentCount, and both observers write into the same
        // adapter.
        startLoading()

        val filterBtn = requireView().findViewById<LinearLayout>(ViewIds.filterContent)
        filterBtn.viewTreeObserver.addOnGlobalLayoutListener(
            FilterLayoutListener(
                filterBtn, this, filterBtn
            )
        )

        val appBarView = requireView().findViewById<View>(ViewIds.feed_appbarlayout)
        appBarView.viewTreeObserver.addOnGlobalLayoutListener(
            ViewSetupListener(appBarView, this)
        )
    }

    override fun onResume() {
        super.onResume()
        refreshNotificationsVisibility()
    }

    override fun onPause() {
        super.onPause()
        // Records how far the user scrolled, as the last visible adapter position, each time the
        // fragment pauses.
        val scrollPosition = (feedRV.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        statisticsManager.trackAction("scroll", xCoordinate = scrollPosition)
    }

    companion object {
        fun newInstance(): FeedFragment {
            return FeedFragment()
        }
    }

    /**
     * Opens ImageGalleryActivity at the tapped image position, from inside the shrink animator's
     * lambda, after storing the moment and tracking the image view.
     */
    override fun onGalleryItemClick(view: View, clickedMm: MicroMoment, currentGalleryPosition: Int) {
        AnimationHelper.createShrinkAnimator(view) {
            microMomentVM.selectedMicroMoment = clickedMm

            statisticsManager.trackPostAction(
                postId = clickedMm.getId(),
                analyticMessage = "post_image_view"
            )

            val intent = Intent(activity, ImageGalleryActivity::class.java).apply {
                putExtra("IS_DETAILS_GALLERY", true)
                // IMAGE_URLS drops gallery items with no URL through mapNotNull, while
                // IMAGE_TITLES keeps one title for every item, so the two lists can differ in
                // length and VP_POS can point to a different image.
                putExtra("VP_POS", currentGalleryPosition)
                putStringArrayListExtra(
                    "IMAGE_URLS",
                    ArrayList(clickedMm.getGalleryItems().mapNotNull { it.toImageUrl() })
                )
                putStringArrayListExtra(
                    "IMAGE_TITLES",
                    ArrayList(clickedMm.getGalleryItems().map { it.title })
                )
            }
            startActivity(intent)
        }.start()
    }

    /**
     * Runs on every resume, so the prompt follows the latest UserViewModel state; without a
     * context it does nothing.
     */
    private fun refreshNotificationsVisibility() {
        context?.let {
            val should = userVM.shouldShowNotificationPrompt(it)
            layoutNotifications.visibility = if (should) View.VISIBLE else View.GONE
        }
    }

    private fun <T : View> hideBottomSheet(behavior: BottomSheetBehavior<T>) {
        behavior.state = (BottomSheetBehavior.STATE_HIDDEN)
    }

    private fun <T : View> expandBottomSheet(behavior: BottomSheetBehavior<T>) {
        behavior.state = (BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Expands the header-tags row from height 0 to expandedHeight, or collapses it from its
     * current height to 0 after a 500 ms delay, and syncs the zero-results sheet with each.
     */
    internal fun toggleFilterTags(hide: Boolean) {
        val categoriesRecycler = requireView().findViewById<RecyclerView>(ViewIds.feed_filter_header_tags_RV)

        // Expands the header tags unless hiding was requested or no tag is selected
        if (!hide && tagsAdapter?.selectedTitles?.size != 0) {
            // The condition also holds when tagsAdapter is null, because the null size is not
            // equal to 0.
            categoriesRecycler.visibility = View.VISIBLE
            // Height is animated through layoutParams, with a requestLayout on every frame.
            val animator = ValueAnimator.ofInt(0, expandedHeight)
            animator.addUpdateListener { valueAnimator ->
                val layoutParams = categoriesRecycler.layoutParams
                layoutParams.height = valueAnimator.animatedValue as Int
                categoriesRecycler.requestLayout()
            }
            // The header chips are filled only when the expansion has finished, and the sheet is
            // then shown or hidden according to emptyFeed.
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    feedHeaderTagsAdapter.updateHeaderTags(tagsAdapter?.selectedTitles ?: arrayListOf())
                    categoriesRecycler.scheduleLayoutAnimation()

                    bottomSheet?.let {
                        if (emptyFeed) {
                            expandBottomSheet(it)
                        } else {
                            hideBottomSheet(it)
                        }
                    }
                }
            })

            animator.start()
        } else {
            // The row turns invisible at once and the sheet hides at once, while the height
            // shrinks only after the delay.
            categoriesRecycler.visibility = View.INVISIBLE

            val animator: ValueAnimator = ValueAnimator.ofInt(categoriesRecycler.layoutParams.height, 0)
            animator.addUpdateListener { valueAnimator ->
                val layoutParams = categoriesRecycler.layoutParams
                layoutParams.height = valueAnimator.animatedValue as Int
                categoriesRecycler.requestLayout()
            }

            bottomSheet?.let { hideBottomSheet(it) }

            // This delay uses a new Handler, so it is not cancelled by refreshFeed and can still
            // run after a later expansion has started.
            Handler(Looper.getMainLooper()).postDelayed({
                animator.start()
            }, 500)
        }
    }
}
