/*
 * Adapts FeedFragment to a (Boolean) -> Unit callback that forwards each expanded flag to
 * toggleFilterTags.
 */
package com.telmeno.explore.ui.feed

class FilterOpenCloseReference(private val fragment: FeedFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = onFilterOpenCloseChanged(p1)

    fun onFilterOpenCloseChanged(isExpanded: Boolean) {
        fragment.toggleFilterTags(isExpanded)
    }
}
