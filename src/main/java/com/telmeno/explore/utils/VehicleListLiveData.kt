package com.telmeno.explore.utils

import androidx.lifecycle.MutableLiveData

/**
 * The list of the user's cars as the car view model posts it to the screens.
 */
class VehicleListLiveData<T> : MutableLiveData<T>()
