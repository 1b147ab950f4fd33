/*
 * Declares the calls for micro moments: checking whether they are saved, deleting or removing
 * them, fetching them by filters, ids or relation to another moment, and fetching the categories
 * and tags they are filed under. Every result comes through a callback rather than a return value.
 * Data arrives in Resource wrappers, and plain success arrives as a Boolean.
 */
package com.telmeno.explore.network.clients

import com.telmeno.explore.model.BookingState
import com.telmeno.explore.model.FilteredMicroMomentsModel
import com.telmeno.explore.model.MicroMoment
import com.telmeno.explore.network.Resource
import fragment.CategoryDetails
import fragment.TagDetails
import type.MicroMomentFilter

interface MicroMomentsClient {
    /**
     * One Boolean answers for the whole list of ids, not one for each id.
     */
    fun checkMicroMomentsSaved(microMomentIds: List<String>, callback: (Boolean) -> Unit)

    fun deleteMicroMoment(microMomentId: String, callback: (Boolean) -> Unit)

    /**
     * Categories and tags arrive together in one callback, and each has its own Resource status,
     * so one can fail while the other succeeds.
     */
    fun fetchAllMicroMoments(callback: (Resource<List<CategoryDetails>>, Resource<List<TagDetails>>) -> Unit)

    /**
     * Left-out arguments: 1000 moments from offset 0, no tag, category, id, content type or state
     * filter, completed ones left out, none excluded by id, no pre-filter.
     */
    fun fetchMicroMoments(limit: Int = 1000, offset: Int = 0, tagIds: List<String>? = null, categoryIds: List<String>? = null,
                          ids: List<String>? = null, contentTypes: List<BookingState>? = null, stateIds: List<String>? = null,
                          isRelated: Boolean = false, excludeCompleted: Boolean = true, excludedMicroMomentIds: List<String> = emptyList(),
                          callback: (Resource<List<MicroMoment>>) -> Unit, filter: MicroMomentFilter? = null)

    /**
     * Takes the same filters as fetchMicroMoments, but excludeCompleted comes last and the result
     * is a FilteredMicroMomentsModel instead of a plain list.
     */
    fun fetchMicroMomentsByFilter(limit: Int = 1000, offset: Int = 0, tagIds: List<String>? = null, categoryIds: List<String>? = null,
                                  ids: List<String>? = null, contentTypes: List<BookingState>? = null, stateIds: List<String>? = null,
                                  isRelated: Boolean = false, excludedMicroMomentIds: List<String> = emptyList(),
                                  callback: (Resource<FilteredMicroMomentsModel>) -> Unit, filter: MicroMomentFilter? = null,
                                  excludeCompleted: Boolean = true)

    fun fetchMicroMomentsByIds(mmIds: List<String>, callback: (Resource<List<MicroMoment>>) -> Unit)

    fun fetchMicroMomentTags(callback: (Resource<List<String>>) -> Unit)

    /**
     * Only limit and contentTypes have defaults. The caller must give offset, microMomentId and
     * tagIds, though tagIds may be null.
     */
    fun getRelatedMicroMoments(limit: Int = 3, offset: Int, microMomentId: String, tagIds: List<String>?,
                               contentTypes: List<BookingState>? = null, callback: (Resource<List<MicroMoment>>) -> Unit)

    /**
     * Takes many ids where deleteMicroMoment takes one, and still reports a single Boolean.
     */
    fun removeMicroMoments(microMomentIds: List<String>, callback: (Boolean) -> Unit)
}
