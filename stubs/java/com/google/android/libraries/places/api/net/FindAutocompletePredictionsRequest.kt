package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.TypeFilter

/*
 * Stand-in for the Google Places SDK's FindAutocompletePredictionsRequest (the SDK is not served by
 * the registry): the search text, the countries (ISO codes; none, any) and the kind of place.
 */
class FindAutocompletePredictionsRequest private constructor(
    internal val query: String,
    internal val countries: List<String>,
    internal val typeFilter: TypeFilter?
) {
    class Builder internal constructor() {
        private var query = ""
        private var countries = listOf<String>()
        private var typeFilter: TypeFilter? = null

        fun setQuery(query: String) = apply { this.query = query }

        fun setCountries(vararg countries: String) = apply { this.countries = countries.toList() }

        fun setTypeFilter(typeFilter: TypeFilter) = apply { this.typeFilter = typeFilter }

        fun build() = FindAutocompletePredictionsRequest(query, countries, typeFilter)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
