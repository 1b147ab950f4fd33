/*
 * Sends a privacy-policy acceptance mutation and a legal-details query through the shared
 * NetworkClient, each on the IO dispatcher. A successful acceptance saves the revision in the
 * preferences store, and legal details are pulled out of nested response fields. Failures are
 * logged with the response message and returned as false or an error Resource.
 */
package com.telmeno.explore.network.clients

import app.prefs.PreferencesStore
import com.telmeno.explore.network.Resource
import diagnostics.Logger2
import fragment.LegalDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AcceptPrivacyPolicyMutation
import unnamed.LegalQuery

class LegalClient(
    private val client: NetworkClient,
    private val sharedPrefsManager: PreferencesStore
) {

    suspend fun acceptPrivacyPolicy(revision: String): Boolean = withContext(Dispatchers.IO) {
        val response = client.mutateApolloData(
            AcceptPrivacyPolicyMutation(
                revision = revision
            )
        )
        when(response.status) {
            Resource.Status.SUCCESS -> {
                // Runs only after the server reports success, so a failed mutation leaves the
                // previously stored revision in place.
                sharedPrefsManager?.putString("legal_privacy_revision", revision)
                true
            }
            else -> {
                Logger2.log("acceptPrivacyPolicy ${response.message}")
                false
            }
        }
    }

    suspend fun getLegal(): Resource<LegalDetails?> = withContext(Dispatchers.IO) {
        val response = client.getApolloData(LegalQuery())
        when(response.status) {
            Resource.Status.SUCCESS -> {
                val data = response.data
                // A null at any link in this chain still yields a success Resource holding null,
                // so callers must not assume success means data is present.
                val legal = data?.smallPrint?.legal?.fragments?.legalDetails
                return@withContext Resource.success(legal)
            }

            else -> {
                Logger2.log("getLegal problems: ${response.message}")
                return@withContext Resource.error<LegalDetails?>(response.message, null)
            }
        }
    }

}
