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
      override fun a(writer: ResponseWriter) {
        writer.f(FIELDS[0], this@CategoryDetails.__typename)
        writer.c(FIELDS[1] as ResponseField.CustomTypeField, this@CategoryDetails.id)
        writer.f(FIELDS[2], this@CategoryDetails.name)
      }
    }
  }

  companion object {
    /**
     * Only the id entry is built with ResponseField.b and CustomType.ID. Both marshaller and
     * invoke cast FIELDS[1] to ResponseField.CustomTypeField, so moving it breaks those casts at
     * run time.
     */
    private val FIELDS: Array<ResponseField> = arrayOf(ResponseField.i("__typename", "__typename", null,
        false, null), ResponseField.b("id", "id", null, false, CustomType.ID, null),
        ResponseField.i("name", "name", null, false, null))

    /**
     * All three values are required, so a null from the reader throws NullPointerException.
     */
    operator fun invoke(reader: ResponseReader): CategoryDetails = CategoryDetails(__typename =
        reader.i(FIELDS[0])!!, id = reader.b<String>(FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = reader.i(FIELDS[2])!!)
  }
}
