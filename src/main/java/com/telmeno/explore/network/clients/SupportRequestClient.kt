/*
 * Sends a support form to the server as a GraphQL mutation through the shared Apollo client and
 * reports progress to a callback. The callback gets a loading state right away, then either an
 * error or a success state from the queued call. A successful submission is also recorded as an
 * analytics event, after the callback has run.
 */
package com.telmeno.explore.network.clients

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.network.Resource
import com.apollographql.apollo.ApolloClient
import app.prefs.PreferencesStore
import type.SubmitSupportRequestInput
import unnamed.SubmitSupportRequestMutation

class SupportRequestClient(val client: NetworkClient, val statisticsManager: StatisticsManager, sharedPrefsManager: PreferencesStore) {
    /**
     * When this is null the mutation is never sent, so the caller only ever receives the loading
     * state.
     */
    private val apolloClient: ApolloClient? = client.apolloClient

    fun submitSupportRequest(
        firstName: String,
        lastName: String,
        email: String,
        message: String,
        callback: (Resource<String>) -> Unit
    ) {
            callback(Resource.loading())
            // Both the user identifier and the third input field are always sent as "none".
            val userIdentifier = Input.optional("none")
            val input = SubmitSupportRequestInput(firstName, lastName, "none", email, message, userIdentifier)

            val mutation = SubmitSupportRequestMutation(input)
            apolloClient?.mutate(mutation)?.enqueue(object : ApolloCall.Callback<SubmitSupportRequestMutation.Data>() {
                override fun onFailure(e: ApolloException) {
                    client.logError("submitSupportRequest", e)
                    callback(Resource.error(e.localizedMessage, null))
                }

                override fun onResponse(response: Response<SubmitSupportRequestMutation.Data>) {
                    // Success is reported for any response that arrives, whatever its data holds.
                    callback(Resource.success("OK"))
                    statisticsManager?.trackEvent("support_form_submit")
                }
            })
    }
}
