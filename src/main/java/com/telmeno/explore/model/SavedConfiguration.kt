/*
 * Saved configuration record for a Moshi generated adapter, which binds the JSON key imageUrl to
 * the property imageURL.
 */
package com.telmeno.explore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class SavedConfiguration(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "imageUrl") val imageURL: String,
    @Json(name = "configurationUrl") val configurationUrl: String,
    @Json(name = "date") val date: Date
) {
    /**
     * Hashes the joined text of all five fields.
     */
    override fun hashCode(): Int = (id + title + imageURL + configurationUrl + date).hashCode()
}
