package com.telmeno.explore.viewmodels

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Input
import com.telmeno.explore.model.FilteredMicroMomentsModel
import com.telmeno.explore.model.MicroMoment
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.MicroMomentsClient
import com.telmeno.explore.utils.findMomentById
import fragment.CategoryDetails
import fragment.TagDetails
import type.FilterInput
import type.MicroMomentFilter

/**
 * offset and hasMore are shared by fetchMicroMoments and fetchFilteredMicroMoments, so alternating
 * between them continues from a combined offset.
 */
class MicroMomentViewModel(application: Application, private val microMomentClient: MicroMomentsClient) :
        BaseViewModel(application) {

    private var filteredMoments = MutableLiveData<FilteredMicroMomentsModel>()
    private var categories = MutableLiveData<List<CategoryDetails>>()
    private var tags = MutableLiveData<List<TagDetails>>()
    private var bookmarkedMoments = MutableLiveData<Resource<List<MicroMoment>>>()
    private var pagedMoments = MutableLiveData<List<MicroMoment>>()
    private var selectedMoment = MutableLiveData<MicroMoment>()
    var selectedMicroMoment: MicroMoment? = null
        set(value) {
            field = value
            selectedMoment.postValue(value)
        }
    var drawable: Drawable? = null
    /**
     * Count of moments already received. Each page callback adds its size.
     */
    var offset = 0
    var hasMore = false

    //function used to build a microMomentFilter object from the individual filter variables
    private fun buildFilter(
        a: Input<List<String?>?> = Input.absent(),
        b: Input<List<String?>?> = Input.absent(),
        c: Input<List<String?>?> = Input.absent(),
        d: Input<List<String?>?> = Input.absent(),
        e: Input<List<String?>?> = Input.absent(),
        f: Input<List<String?>?> = Input.absent(),
        g: Input<List<String?>?> = Input.absent(),
        h: Input<List<String?>?> = Input.absent()
    ): MicroMomentFilter {
        // a, b, c and d fill the include filter's tags, createdAt_from, createdAt_to and
        // categories. e, f, g and h fill the same fields of the private filter. Arguments left out
        // stay absent.
        return MicroMomentFilter(
            `private`=Input.optional(
                FilterInput(
                    tags=e,
                    categories=h,
                    createdAt_from=f,
                    createdAt_to=g
                )
            ),
            include=Input.optional(
                FilterInput(
                    tags=a,
                    categories=d,
                    createdAt_from=b,
                    createdAt_to=c
                )
            )
        )
    }

    // fetch one overall list of categories and tags
    fun fetchCategoriesAndTags() {
        microMomentClient.fetchAllMicroMoments { categoryResource, tagResource ->
            categories.run {
                // The field is read when the callback runs, so the result goes to whichever
                // instance getCategories last returned. A null list becomes an empty one.
                categories.postValue(categoryResource.data?.toMutableList()
                        ?: mutableListOf())
            }
            tags.run {
                tags.postValue(tagResource.data?.toMutableList() ?: mutableListOf())
            }
        }
    }

    /*
    * fetches a filtered list of micromoments based on certain params
    * @param tagIds a holder for a list of 0 or more tag ids to filter by
    * @param categoryIds a holder for a list of 0 or more category ids to filter by
    * */
    fun fetchFilteredMicroMoments(tagIds: List<String?>, categoryIds: List<String?>) {
        val filter = buildFilter(a=Input.optional(tagIds), d=Input.optional(categoryIds))

        // Pages hold 20 items. A null result counts as 0 and leaves offset unchanged. After two
        // full pages offset is 40.
        microMomentClient.fetchMicroMomentsByFilter(20,
                                         offset,
                                         filter=filter,
                                         callback={ filteredMicroMomentsModelResource ->
                                             val size = (filteredMicroMomentsModelResource.data?.microMoments
                                                     ?: mutableListOf()).size
                                             offset += size
                                             hasMore = size < 20
                                             filteredMoments.run {
                                                 filteredMoments.postValue(
                                                         filteredMicroMomentsModelResource.data)
                                             }
                                         })
    }

    /*
    * fetch the next page of available micro moments
    * */
    fun fetchMicroMoments() {
        microMomentClient.fetchMicroMoments(limit=20,
                                 offset=offset,
                                 callback={ microMomentListResource ->
                                     val moments = microMomentListResource.data?.toMutableList()
                                             ?: mutableListOf()
                                     val size = moments.size
                                     offset += size
                                     hasMore = size < 20
                                     pagedMoments.run { pagedMoments.postValue(moments) }
                                 })
    }

    /*
    * bookmark a micro moment on the server
    *
    * @param microMomentId id of the moment to bookmark
    * */
    fun bookmarkMicroMoment(microMomentId: String) {
        // Only the copy held in filteredMoments is marked, and only when flag is true. Changing a
        // field in place sets no new LiveData value. Bookmarks are refreshed whatever the flag.
        microMomentClient.checkMicroMomentsSaved(listOf(microMomentId)) { flag ->
            filteredMoments.value?.microMoments?.let { microMoments ->
                if (flag) {
                    microMoments.find { microMoment ->
                        microMoment.getId() == microMomentId
                    }?.apply { setBookmarked(true) }
                }
            }
            refreshBookmarks()
        }
    }

    fun completeMicroMoment(microMomentId: String) {
        microMomentClient.deleteMicroMoment(microMomentId) {}
    }

    // fetch a list of any bookmarked moments from the server
    fun refreshBookmarks() {
        // Two chained requests: the ids from fetchMicroMomentTags feed fetchMicroMomentsByIds. If
        // that data is null, bookmarkedMoments keeps its old value.
        microMomentClient.fetchMicroMomentTags { tagsResource ->
            tagsResource.data?.let { tags ->
                microMomentClient.fetchMicroMomentsByIds(tags) { bookmarksResource ->
                    bookmarkedMoments.run { bookmarkedMoments.postValue(bookmarksResource) }
                }
            }
        }
    }

    // remove a micromoment from the server
    // @param microMomentId the id of the moment to unbookmark
    fun unBookmarkMicroMoment(microMomentId: String) {
        microMomentClient.removeMicroMoments(listOf(microMomentId)) { flag ->
            filteredMoments.value?.microMoments?.let { microMoments ->
                if (flag) {
                    microMoments.find { microMoment ->
                        microMoment.getId() == microMomentId
                    }?.apply { setBookmarked(false) }
                }
            }
            refreshBookmarks()
        }
    }

    /*
    * fetch all related micro moments from the server
    *
    * @param microMomentId the id of the moment to fetch related moments for
    * @param tagIds a list of tags to further refine the results by-may be empty
    * */
    fun fetchRelatedMicroMomentsOnly(
            microMomentId: String,
            tagIds: List<String>
    ): MutableLiveData<List<MicroMoment>> {
        val minimumRelatedList = MutableLiveData<List<MicroMoment>>()
        // Always starts at offset 0, independent of the paging offset. Each call returns its own
        // LiveData, so repeated calls share no results.
        microMomentClient.getRelatedMicroMoments(offset=0, microMomentId=microMomentId, tagIds=tagIds) { microMoments ->
            minimumRelatedList.postValue(microMoments.data)
        }

        return minimumRelatedList
    }

    // fetch one moment from the server using its id
    // @param microMomentId the id of the moment
    fun getMicroMoment(microMomentId: String, callback: ((MicroMoment?) -> Unit)) {
        // Only the first match is passed on. The callback gets null when data is null or empty.
        microMomentClient.fetchMicroMomentsByIds(arrayListOf(microMomentId)) {
            callback.invoke(it.data?.firstOrNull())
        }
    }

    // set the value on the matching moment of the filtered list, client side
    fun updateMomentRating(microMomentId: String, rating: Int) {
        // Edits the matching item in place, so filteredMoments observers are not notified. Moments
        // outside the filtered list are not touched.
        filteredMoments.value?.microMoments?.let {
            findMomentById(it, microMomentId)?.apply {
                setCurrentGalleryItemPosition(rating)
            }
        }
    }

    // get an observable list of categories
    fun getCategories(): MutableLiveData<List<CategoryDetails>> {
        // Each call replaces the field. An instance returned earlier stops receiving later fetch
        // results, so observe the new one before fetching.
        categories = MutableLiveData()
        return categories
    }

    // get an observable list of tags
    fun getTags(): MutableLiveData<List<TagDetails>> {
        tags = MutableLiveData()
        return tags
    }

    // get an observable list of micro moments that have been bookmarked
    fun getBookmarkedMoments(): MutableLiveData<Resource<List<MicroMoment>>> {
        // Unlike getCategories, getTags, getFilteredMoments and getPagedMoments, this returns the
        // same instance on every call.
        return bookmarkedMoments
    }

    // get an observable list of filtered micro moments
    fun getFilteredMoments(): MutableLiveData<FilteredMicroMomentsModel> {
        filteredMoments = MutableLiveData()
        return filteredMoments
    }

    // get the observable selected micro moment
    fun getSelectedMoment(): MutableLiveData<MicroMoment> {
        return selectedMoment
    }

    // get an observable list of the current page of micro moments
    fun getPagedMoments(): MutableLiveData<List<MicroMoment>> {
        pagedMoments = MutableLiveData()
        return pagedMoments
    }

    companion object

}
