/*
 * Wraps a shared Apollo GraphQL client to load micro moments, their categories and tags, and a
 * user's bookmarks, and to add or remove bookmarks and mark a moment completed. Each operation
 * builds one query or mutation, enqueues it asynchronously and answers only through the callback
 * it was given, never through a return value. Queries use the NETWORK_FIRST HTTP cache policy, and
 * most record their round-trip time with the statistics manager. Mutations report a plain Boolean.
 * A missing or partial data tree becomes empty lists rather than an error, while ApolloException
 * failures arrive through onFailure.
 */
package com.telmeno.explore.network.clients

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.apollographql.apollo.exception.ApolloException
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.BookingState
import com.telmeno.explore.model.FilteredMicroMomentsModel
import com.telmeno.explore.model.MicroMoment
import com.telmeno.explore.network.Resource
import fragment.CategoryDetails
import fragment.TagDetails
import type.MicroMomentContentType
import type.MicroMomentFilter
import type.MicroMomentState
import type.MicroMomentsFilter
import unnamed.AddBookmarksMutation
import unnamed.ChangeMicroMomentStateMutation
import unnamed.MicroMomentsByFilterQuery
import unnamed.MicroMomentsByIdQuery
import unnamed.MicroMomentsQuery
import unnamed.RemoveBookmarksMutation
import unnamed.TagsAndCategoriesQuery
import unnamed.UserBookmarksQuery

/**
 * Implementation of Micromoment operations using Apollo GraphQL client.
 */
class ApolloMicroMomentRepository(val client: NetworkClient,
                                  val statisticsManager: StatisticsManager) : MicroMomentsClient {
    /**
     * Taken once from the NetworkClient at construction. When it is null, every call below skips
     * its request through the safe calls, and the callback is then never invoked, so a caller
     * waiting on it gets no answer.
     */
    private val graphQlClient: ApolloClient? = client.apolloClient

    /**
     * Loads categories and tags in one TagsAndCategoriesQuery and hands them to the callback as
     * two separate resources that fail or succeed together.
     */
    override fun fetchAllMicroMoments(callback: (Resource<List<CategoryDetails>>, Resource<List<TagDetails>>) -> Unit) {
        val query = TagsAndCategoriesQuery()
        graphQlClient?.query(query)?.httpCachePolicy(HttpCachePolicy.NETWORK_FIRST)?.enqueue(object : ApolloCall.Callback<TagsAndCategoriesQuery.Data>() {
            override fun onFailure(e: ApolloException) {
                client.logError("getCategoriesAndTags", e)
                // Both resources get an error so the caller can treat the two lists alike; the
                // exception itself only goes to the client's log.
                callback.invoke(Resource.error("Error getting categories"), Resource.error("Error getting tags"))
            }

            override fun onResponse(response: Response<TagsAndCategoriesQuery.Data>) {
                // Null entries are dropped and each item is reduced to its fragment. A response
                // without data or content gives an empty list, which is still reported as success.
                val categories = response.data?.content?.categories?.filterNotNull()?.map { it.fragments.categoryDetails } ?: emptyList()
                val tags = response.data?.content?.tags?.filterNotNull()?.map { it.fragments.tagDetails } ?: emptyList()

                callback.invoke(Resource.success(categories),
                        Resource.success(tags))
            }

        })
    }

    /**
     * Adds the given ids as bookmarks and reports true when they end up bookmarked; the caller
     * learns only a Boolean, with no error detail.
     */
    override fun checkMicroMomentsSaved(microMomentIds: List<String>, callback: (Boolean) -> Unit) {
        graphQlClient?.mutate(AddBookmarksMutation(microMomentIds))?.enqueue(object : ApolloCall.Callback<AddBookmarksMutation.Data>() {
            override fun onFailure(error: ApolloException) {
                // A failure mapped to BOOKMARK_ALREADY_EXISTS still means the moment is saved, so
                // adding twice answers true. Any other error, including unmapped ones, answers
                // false.
                if (client.mapErrorCode(error) == ErrorCodes.BOOKMARK_ALREADY_EXISTS) {
                    callback(true)
                } else {
                    callback(false)
                }
            }

            override fun onResponse(response: Response<AddBookmarksMutation.Data>) {
                // Any response counts as success; neither its data nor its GraphQL errors are
                // inspected.
                callback(true)
            }

        })
    }

    /**
     * Pages through micro moments matching the given filters and returns them with the server's
     * total count, which lets the caller compare the loaded count against the total.
     */
    override fun fetchMicroMomentsByFilter(limit: Int,
                                           offset: Int,
                                           tagIds: List<String>?,
                                           categoryIds: List<String>?,
                                           ids: List<String>?,
                                           contentTypes: List<BookingState>?,
                                           stateIds: List<String>?,
                                           isRelated: Boolean,
                                           excludedMicroMomentIds: List<String>,
                                           callback: (Resource<FilteredMicroMomentsModel>) -> Unit,
                                           filter: MicroMomentFilter?,
                                           excludeCompleted: Boolean) {
        val query = MicroMomentsByFilterQuery(
                MicroMomentsFilter(
                        contentTypes = Input.optional(contentTypes?.map {
                            // The when is used as an expression, so it must cover every
                            // BookingState: booking-enabled asks for articles and booking-disabled
                            // for galleries. A null contentTypes list stays null instead of
                            // becoming an empty list.
                            when (it) {
                                BookingState.BookingEnabled -> MicroMomentContentType.ARTICLE
                                BookingState.BookingDisabled -> MicroMomentContentType.GALLERY
                            }
                        }),
                        limit = Input.optional(limit),
                        offset = Input.optional(offset),
                        excludeCompleted = Input.optional(excludeCompleted),
                        categoryIds = Input.optional(categoryIds),
                        microMomentIds = Input.optional(ids),
                        tagIds = Input.optional(tagIds),
                        states = Input.optional(stateIds),
                        priceLevel = Input.optional(null),
                        excludedMicroMomentIds = Input.optional(excludedMicroMomentIds),
                        preFilter = Input.optional(filter)
                )
        )
        // Taken before enqueueing, so the recorded duration includes time spent waiting in
        // Apollo's queue as well as the network round trip.
        val start = System.currentTimeMillis()
        graphQlClient?.query(query)?.httpCachePolicy(HttpCachePolicy.NETWORK_FIRST)?.enqueue(object : ApolloCall.Callback<MicroMomentsByFilterQuery.Data>() {
            override fun onFailure(error: ApolloException) {
                client.logError("fetchMicroMomentsByFilter", error)
                // Only the exception's localized message is passed on, with null data, and no
                // timing is recorded for failed requests.
                callback(Resource.error(error.localizedMessage, null))
            }

            override fun onResponse(response: Response<MicroMomentsByFilterQuery.Data>) {
                val duration = System.currentTimeMillis() - start
                // isRelated only picks the statistics label; it does not change the query that is
                // sent.
                statisticsManager?.trackGraphQlTiming(if (isRelated) {
                    "fetch_related_mm"
                } else {
                    "fetch_feed_mm"
                }, duration)
                val microMoments = response.data?.content?.microMomentCollection?.microMoments?.map {
                    MicroMoment(it.fragments.microMomentWithLogDetails)
                } ?: emptyList()
                // Defaults to 0 when the collection is missing, which together with an empty list
                // reads as no results.
                val totalCount = response.data?.content?.microMomentCollection?.totalCount ?: 0
                // Reports how far the list has been read. For example, offset 20 with 10 returned
                // moments sends "30". The same event is sent for related fetches too.
                statisticsManager?.trackEvent("App:ux", "more_posts", (offset + microMoments.size).toString())
                callback(Resource.success(FilteredMicroMomentsModel(microMoments, totalCount)))
            }

        })
    }

    /**
     * Fetches moments sharing the given tags while excluding microMomentId itself, so a moment
     * never appears among its own related results. Completed moments are kept, and categories and
     * ids are passed as null.
     */
    override fun getRelatedMicroMoments(limit: Int,
                                        offset: Int,
                                        microMomentId: String,
                                        tagIds: List<String>?,
                                        contentTypes: List<BookingState>?,
                                        callback: (Resource<List<MicroMoment>>) -> Unit) {
        fetchMicroMoments(limit, offset, tagIds, null, null, contentTypes,
                isRelated = true, excludeCompleted = false, excludedMicroMomentIds = listOf(microMomentId), callback = callback)
    }

    /**
     * Builds the same filter as fetchMicroMomentsByFilter but runs MicroMomentsQuery, which
     * returns a plain list without a total count. Its failures are logged under "getMicroMoments".
     */
    override fun fetchMicroMoments(limit: Int,
                                   offset: Int,
                                   tagIds: List<String>?,
                                   categoryIds: List<String>?,
                                   ids: List<String>?,
                                   contentTypes: List<BookingState>?,
                                   stateIds: List<String>?,
                                   isRelated: Boolean,
                                   excludeCompleted: Boolean,
                                   excludedMicroMomentIds: List<String>,
                                   callback: (Resource<List<MicroMoment>>) -> Unit,
                                   filter: MicroMomentFilter?) {
        val query = MicroMomentsQuery(
                MicroMomentsFilter(
                        contentTypes = Input.optional(contentTypes?.map {
                            when (it) {
                                BookingState.BookingEnabled -> MicroMomentContentType.ARTICLE
                                BookingState.BookingDisabled -> MicroMomentContentType.GALLERY
                            }
                        }),
                        limit = Input.optional(limit),
                        offset = Input.optional(offset),
                        excludeCompleted = Input.optional(excludeCompleted),
                        tagIds = Input.optional(tagIds),
                        microMomentIds = Input.optional(ids),
                        states = Input.optional(stateIds),
                        categoryIds = Input.optional(categoryIds),
                        priceLevel = Input.optional(null),
                        excludedMicroMomentIds = Input.optional(excludedMicroMomentIds),
                        preFilter = Input.optional(filter)
                )
        )
        val start = System.currentTimeMillis()
        graphQlClient?.query(query)?.httpCachePolicy(HttpCachePolicy.NETWORK_FIRST)?.enqueue(object : ApolloCall.Callback<MicroMomentsQuery.Data>() {
            override fun onFailure(error: ApolloException) {
                client.logError("getMicroMoments", error)
                callback(Resource.error(error.localizedMessage, null))
            }

            override fun onResponse(response: Response<MicroMomentsQuery.Data>) {
                val duration = System.currentTimeMillis() - start
                statisticsManager?.trackGraphQlTiming(if (isRelated) {
                    "fetch_related_mm"
                } else {
                    "fetch_feed_mm"
                }, duration)
                // Unlike the filtered query, this list is treated as possibly holding nulls, which
                // are dropped before each item is wrapped in MicroMoment.
                val microMoments = response.data?.content?.microMoments?.filterNotNull()?.map {
                    MicroMoment(it.fragments.microMomentWithLogDetails)
                } ?: emptyList()

                statisticsManager?.trackEvent("App:ux", "more_posts", (offset + microMoments.size).toString())
                callback(Resource.success(microMoments))
            }

        })
    }

    /**
     * Removes the given ids from the bookmarks. It mirrors checkMicroMomentsSaved by treating
     * BOOKMARK_DOES_NOT_EXIST as success, because the moment is then already unsaved.
     */
    override fun removeMicroMoments(microMomentIds: List<String>, callback: (Boolean) -> Unit) {
        graphQlClient?.mutate(RemoveBookmarksMutation(microMomentIds))?.enqueue(object : ApolloCall.Callback<RemoveBookmarksMutation.Data>() {
            override fun onFailure(error: ApolloException) {
                if (client.mapErrorCode(error) == ErrorCodes.BOOKMARK_DOES_NOT_EXIST) {
                    callback(true)
                } else {
                    callback(false)
                }
            }

            override fun onResponse(response: Response<RemoveBookmarksMutation.Data>) {
                callback(true)
            }

        })
    }

    /**
     * Sends a state change to COMPLETED for the moment rather than a delete mutation, and reports
     * whether the server returned the changed state.
     */
    override fun deleteMicroMoment(microMomentId: String, callback: (Boolean) -> Unit) {
        graphQlClient?.mutate(ChangeMicroMomentStateMutation(microMomentId, MicroMomentState.COMPLETED))?.enqueue(object : ApolloCall.Callback<ChangeMicroMomentStateMutation.Data>() {
            override fun onFailure(error: ApolloException) {
                client.logError("completeMicroMoment", error)
                callback(false)
            }

            override fun onResponse(response: Response<ChangeMicroMomentStateMutation.Data>) {
                val data = response.data?.content?.changeMicroMomentState
                // A response whose changeMicroMomentState is null, for example one carrying only
                // GraphQL errors, counts as failure even though onResponse was reached.
                callback(data != null)
            }

        })
    }

    /**
     * Loads full moment details for the given ids in one request. Ids the server returns as null
     * are dropped, so the result can be shorter than mmIds. Failures share the "getMicroMoments"
     * log label with fetchMicroMoments.
     */
    override fun fetchMicroMomentsByIds(mmIds: List<String>, callback: (Resource<List<MicroMoment>>) -> Unit) {
        val query = MicroMomentsByIdQuery(mmIds)
        val start = System.currentTimeMillis()
        graphQlClient?.query(query)?.httpCachePolicy(HttpCachePolicy.NETWORK_FIRST)?.enqueue(object : ApolloCall.Callback<MicroMomentsByIdQuery.Data>() {
            override fun onFailure(error: ApolloException) {
                client.logError("getMicroMoments", error)
                callback(Resource.error(error.localizedMessage, null))
            }

            override fun onResponse(response: Response<MicroMomentsByIdQuery.Data>) {
                val duration = System.currentTimeMillis() - start
                // Timed under the same "fetch_bookmarks" label as fetchMicroMomentTags, so both
                // requests feed one statistic.
                statisticsManager?.trackGraphQlTiming("fetch_bookmarks", duration)
                val microMoments = response.data?.content?.microMomentsByIds?.filterNotNull()?.map {
                    MicroMoment(it.fragments.microMomentWithLogDetails)
                } ?: emptyList()

                callback(Resource.success(microMoments))
            }
        })
    }

    /**
     * Returns the micro moment ids stored in the current user's bookmarks. The query is built with
     * the fixed argument 999.
     */
    override fun fetchMicroMomentTags(callback: (Resource<List<String>>) -> Unit) {
        val query = UserBookmarksQuery(999)
        val start = System.currentTimeMillis()
        graphQlClient?.query(query)?.httpCachePolicy(HttpCachePolicy.NETWORK_FIRST)?.enqueue(object : ApolloCall.Callback<UserBookmarksQuery.Data>() {
            override fun onFailure(error: ApolloException) {
                client.logError("getBookmarks", error)
                callback(Resource.error(error.localizedMessage, null))
            }

            override fun onResponse(response: Response<UserBookmarksQuery.Data>) {
                val duration = System.currentTimeMillis() - start
                statisticsManager?.trackGraphQlTiming("fetch_bookmarks", duration)
                // If user, userById or bookmarks is missing, the result is an empty list reported
                // as success, so an empty result does not prove the user has no bookmarks.
                val momentIds = response.data?.user?.userById?.bookmarks?.map { it.microMomentId
                } ?: emptyList()
                callback(Resource.success(momentIds))
            }
        })
    }
}
