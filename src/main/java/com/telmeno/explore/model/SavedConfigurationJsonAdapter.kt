/*
 * Decodes a JSON object into a SavedConfiguration with five required fields: four strings and a
 * date. Each key the reader meets is matched by its index in the options table. The strings share
 * one String adapter from Moshi, and the date uses a Date adapter. Unknown keys are skipped. An
 * explicit null throws as soon as it is read, and a key that never appears throws after the object
 * is closed.
 */
package com.telmeno.explore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.util.Date

class SavedConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<SavedConfiguration>() {
    /**
     * The order of these names fixes the indices that selectName returns, so reordering them means
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "imageUrl", "configurationUrl", "date")

    /**
     * One adapter instance serves all four string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(
        Date::class.java,
        emptySet(), "date"
    )

    override fun fromJson(reader: JsonReader): SavedConfiguration {
        var id: String? = null
        var title: String? = null
        var imageURL: String? = null
        var configurationUrl: String? = null
        var date: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the position of the name in options, or -1 when the name is not
            // listed.
            when (reader.selectName(options)) {
                // A JSON null for a key that is present throws here, passing both the Kotlin
                // property name and the JSON key to the error.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title",
                    "title",
                    reader
                )
                // The property is spelled imageURL while the JSON key is imageUrl, so the two
                // names passed differ.
                2 -> imageURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "imageURL",
                    "imageUrl",
                    reader
                )
                3 -> configurationUrl =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "configurationUrl",
                        "configurationUrl",
                        reader
                    )
                4 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "date",
                    "date",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next name, or at the end
                    // of the object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are only found after the loop; a repeated key just overwrites the earlier
        // value.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (imageURL == null) {
            throw Util.missingProperty("imageURL", "imageUrl", reader)
        }
        if (configurationUrl == null) {
            throw Util.missingProperty("configurationUrl", "configurationUrl", reader)
        }
        if (date == null) {
            throw Util.missingProperty("date", "date", reader)
        }

        return SavedConfiguration(
            id = id,
            title = title,
            imageURL = imageURL,
            configurationUrl = configurationUrl,
            date = date
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(SavedConfiguration)"
}
