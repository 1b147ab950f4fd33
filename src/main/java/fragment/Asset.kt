/*
 * Maps a GraphQL object made of a type name, a MIME type and a URL to and from Apollo responses.
 * The companion's FIELDS array serves both reading and writing, so both directions address each
 * field by the same index.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class Asset(
    val __typename: String,
    val mimeType: String,
    val url: String
) {
    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            writer.writeString(FIELDS[1], mimeType)
            writer.writeString(FIELDS[2], url)
        }
    }

    companion object AssetMapper {
        private val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("mimeType", "mimeType", null, false, null),
            ResponseField.forString("url", "url", null, false, null)
        )

        operator fun invoke(reader: ResponseReader): Asset {
            // All three fields are declared non-nullable, so the !! assertions throw if the
            // response lacks any of them.
            return Asset(
                __typename = reader.readString(FIELDS[0])!!,
                mimeType = reader.readString(FIELDS[1])!!,
                url = reader.readString(FIELDS[2])!!
            )
        }
    }
}
