/*
 * Maps a three-field response object (type name, ID and name) between a ResponseReader, the
 * CategoryDetails data class and a ResponseWriter. Reading and marshalling both index the shared
 * FIELDS array by position, so its order governs both directions.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import type.CustomType

data class CategoryDetails(
  val __typename: String,
  val id: String,
  val name: String
) {
  fun marshaller(): ResponseFieldMarshaller {
    return object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(FIELDS[0], this@CategoryDetails.__typename)
        // The cast is needed because FIELDS is typed as plain ResponseField, and it succeeds only
        // because the entry at index 1 is built with forCustomType.
        writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, this@CategoryDetails.id)
        writer.writeString(FIELDS[2], this@CategoryDetails.name)
      }
    }
  }

  companion object {
    private val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null,
        false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null))

    /**
     * All three reads use !!, so a null for any field makes construction throw
     * NullPointerException.
     */
    operator fun invoke(reader: ResponseReader): CategoryDetails = CategoryDetails(__typename =
        reader.readString(FIELDS[0])!!, id = reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = reader.readString(FIELDS[2])!!)
  }
}
