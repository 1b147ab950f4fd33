/*
 * Exposes car model details from CarModelDetailsClient as read-only LiveData, plus a separate
 * loading flag that callers set. fetchCarModels first publishes a loading Resource, then replaces
 * it with the client's result when the coroutine finishes.
 */
package com.telmeno.explore.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.CarModelDetailsClient
import fragment.CarModelDetails
import kotlinx.coroutines.launch

class BuyViewModel(application: Application, private val buyClient: CarModelDetailsClient) :
    BaseViewModel(application) {
    private val mutableCarModels = MutableLiveData<Resource<List<CarModelDetails>>>()
    private val loading = MutableLiveData(false)

    val carModels: LiveData<Resource<List<CarModelDetails>>>
        get() = mutableCarModels

    val loadingState: LiveData<Boolean> = loading

    fun fetchCarModels() {
        // Set synchronously with value, so this must run on the main thread; observers see the
        // loading state before the request starts.
        mutableCarModels.value = Resource.FACTORY.loading()
        viewModelScope.launch {
            val response: Resource<List<CarModelDetails>> =
                buyClient.fetchCarModelDetails()
            // viewModelScope cancels the coroutine when the view model is cleared, in which case
            // no result is published.
            mutableCarModels.value = response
        }
    }

    fun setLoading(isLoading: Boolean) {
        // postValue allows calls from any thread.
        loading.postValue(isLoading)
    }
}
