/*
 * Converts a response object holding a type name, an ID and a name between Apollo's ResponseReader
 * and this data class, and writes it back through marshaller. Reading and writing both index the
 * shared FIELDS array, so its order fixes which value belongs to which field.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

data class TagDetails(
  val __typename: String,
  val id: String,
  val name: String
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
    it.writeString(FIELDS[0], __typename)
    // The cast is required because writeCustom only accepts a CustomTypeField, which carries the
    // CustomType.ID mapping declared in FIELDS.
    it.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
    it.writeString(FIELDS[2], name)
  }

  companion object {
    operator fun invoke(reader: ResponseReader): TagDetails = with(reader) {
      // All three fields are non-optional, so a null read throws a NullPointerException at the !!
      // rather than building a partial object.
      val typename = readString(FIELDS[0])!!
      val id = readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!
      val name = readString(FIELDS[2])!!
      TagDetails(typename, id, name)
    }

    private val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forString("name", "name", null, false, null)
    )
  }
}
