package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompletePrediction

/*
 * Stand-in for the Google Places SDK's FindAutocompletePredictionsResponse (the SDK is not served by
 * the registry): the shipped addresses that match a search.
 */
class FindAutocompletePredictionsResponse internal constructor(val autocompletePredictions: List<AutocompletePrediction>)
