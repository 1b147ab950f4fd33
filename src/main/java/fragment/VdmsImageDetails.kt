/*
 * Converts an image-details fragment between a ResponseReader and a Kotlin value, with the
 * companion fields array fixing the index each property uses for both reading and writing. Only
 * __typename is required, and reading throws if it is missing. Both lists and url may be null, and
 * the lists may hold null strings.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class VdmsImageDetails(
  val __typename: String,
  val angles: List<String?>?,
  val resolutions: List<String?>?,
  val url: String?
) {
  fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(fields[0], __typename)
      // A null list reaches writeList unchanged, and value?.forEach then writes no items.
      // Otherwise each string, null included, is written in order.
      writer.writeList(fields[1], angles) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeString(it) }
      }
      writer.writeList(fields[2], resolutions) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeString(it) }
      }
      writer.writeString(fields[3], url)
    }
  }

  companion object {
    private val fields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forList("angles", "angles", null, true, null),
      ResponseField.forList("resolutions", "resolutions", null, true, null),
      ResponseField.forString("url", "url", null, true, null)
    )

    operator fun invoke(reader: ResponseReader): VdmsImageDetails {
      return reader.run {
        val __typename = readString(fields[0])!!
        // Without !!, a missing list leaves angles null. The same holds for resolutions below.
        val angles = readList<String>(fields[1]) { reader ->
          reader.readString()
        }
        val resolutions = readList<String>(fields[2]) { reader ->
          reader.readString()
        }
        val url = readString(fields[3])
        VdmsImageDetails(
          __typename = __typename,
          angles = angles,
          resolutions = resolutions,
          url = url
        )
      }
    }
  }
}
