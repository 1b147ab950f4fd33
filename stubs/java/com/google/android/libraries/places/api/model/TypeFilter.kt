package com.google.android.libraries.places.api.model

/*
 * Stand-in for the Google Places SDK's TypeFilter (the SDK is not served by the registry): the kind
 * of place a search is limited to, matched against each shipped address's "type".
 */
enum class TypeFilter { ADDRESS }
