/*
 * Fetches the translation dictionary for a locale through GraphQL and gives it to the callback as
 * a key-to-text map. The Apollo client and statistics manager come from the shared NetworkClient
 * instance. The LocalizationClient only builds the query argument. A request tries the network
 * first and falls back to the HTTP cache, unless the caller clears that cache first. The time each
 * response takes is tracked.
 */
package com.telmeno.explore.network.clients

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.apollographql.apollo.exception.ApolloException
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.network.Resource
import com.apollographql.apollo.ApolloClient
import unnamed.TranslationsQuery

class TranslationsClient(
    private val localeGetter: LocalizationClient
) {
    /**
     * These references are read once, when the object is built, and are kept for its whole life.
     */
    private val networkClient: NetworkClient = NetworkClient.instance
    private val apolloClient: ApolloClient? = networkClient.apolloClient
    private val statisticsManager: StatisticsManager? = networkClient.statisticsManager

    fun fetchTranslations(locale: String, clearCache: Boolean, callback: (Resource<Map<String, String>>) -> Unit) {
        if(clearCache) {
            apolloClient?.clearHttpCache()
        }
        val query = TranslationsQuery(localeGetter.createQuery(locale))
        // Taken before the call is queued, so the measured time covers the network round trip and
        // response parsing.
        val startTime = System.currentTimeMillis()
        apolloClient?.query(query)?.httpCachePolicy(HttpCachePolicy.NETWORK_FIRST)
            ?.also {
                it.enqueue(object : ApolloCall.Callback<TranslationsQuery.Data>() {
                    override fun onFailure(e: ApolloException) {
                        networkClient.logError("getTranslations", e)
                        callback(Resource.error(e.localizedMessage, null))
                    }

                    override fun onResponse(response: Response<TranslationsQuery.Data>) {
                        val stopTime = System.currentTimeMillis()
                        statisticsManager?.trackGraphQlTiming("fetch_translations", stopTime - startTime)
                        // If any level is missing, the callback gets an empty map. If keys repeat,
                        // toMap keeps the last one: entries [a→x, a→y] give {a=y}.
                        val translations =  response.data?.translation?.i18n?.dictionary?.map {
                            it.key to it.translation
                        }?.toMap()
                        callback(Resource.success(translations ?: mapOf()))

                    }
                })
            }
        }

}
