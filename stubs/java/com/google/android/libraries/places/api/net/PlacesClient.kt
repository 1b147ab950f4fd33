package com.google.android.libraries.places.api.net

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import org.json.JSONArray

/*
 * Stand-in for the Google Places SDK's PlacesClient (the SDK is not served by the registry): answers
 * searches and fetches from the addresses shipped with the stand-in (places/addresses.json on the
 * class path, from stubs/resources), through play-services' Task. Every word of a search must begin
 * a word of the address; at most five predictions, in the list's order. An unknown place id fails
 * with an ApiException.
 */
class PlacesClient private constructor(private val addresses: List<Address>) {
    private class Address(
        val id: String,
        val type: String,
        val street: String,
        val postalTown: String,
        val country: String,
        val countryName: String,
        val latLng: LatLng
    ) {
        val secondaryText get() = "$postalTown, $countryName"
        val words get() = WORD.findAll("$street $secondaryText").map { it.value }.toList()
    }

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val searchWords = WORD.findAll(request.query).map { it.value }.toList()
        val predictions = addresses.asSequence()
            .filter { address -> request.countries.isEmpty() || request.countries.any { it.equals(address.country, ignoreCase = true) } }
            .filter { address -> request.typeFilter?.name?.equals(address.type, ignoreCase = true) ?: true }
            .filter { address ->
                searchWords.isNotEmpty() && searchWords.all { word -> address.words.any { it.startsWith(word, ignoreCase = true) } }
            }
            .take(MAX_PREDICTIONS)
            .map { AutocompletePrediction(it.id, it.street, it.secondaryText, searchWords) }
            .toList()
        // The task is already complete when it is returned, unlike the SDK's, which completes only
        // after Google's servers answer; listeners added without an executor still run on the main
        // thread.
        return Tasks.forResult(FindAutocompletePredictionsResponse(predictions))
    }

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val address = addresses.firstOrNull { it.id == request.placeId }
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.ERROR, "No place with id ${request.placeId}")))
        val place = Place(
            name = address.street.takeIf { Place.Field.NAME in request.placeFields },
            latLng = address.latLng.takeIf { Place.Field.LAT_LNG in request.placeFields }
        )
        // The task is complete on return, and an unknown id gives an already failed task, unlike
        // the SDK, whose fetch completes after a network round trip.
        return Tasks.forResult(FetchPlaceResponse(place))
    }

    internal companion object {
        private const val MAX_PREDICTIONS = 5
        private val WORD = Regex("[\\p{L}\\p{N}]+")

        fun fromShippedAddresses(): PlacesClient {
            val text = PlacesClient::class.java.classLoader!!.getResourceAsStream("places/addresses.json")!!
                .use { it.reader().readText() }
            val list = JSONArray(text)
            return PlacesClient((0 until list.length()).map { i ->
                val entry = list.getJSONObject(i)
                Address(
                    entry.getString("id"), entry.getString("type"), entry.getString("street"), entry.getString("postalTown"),
                    entry.getString("country"), entry.getString("countryName"), LatLng(entry.getDouble("lat"), entry.getDouble("lng"))
                )
            })
        }
    }
}
