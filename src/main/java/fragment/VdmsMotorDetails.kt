/*
 * Converts a response object with a type name and an optional code and description between
 * Apollo's ResponseReader and this data class, and writes it back through marshaller. Every read
 * and write finds its field by position in FIELDS.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class VdmsMotorDetails(
  val __typename: String,
  val code: String?,
  val description: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
    it.writeString(FIELDS[0], __typename)
    it.writeString(FIELDS[1], code)
    it.writeString(FIELDS[2], description)
  }

  companion object {
    operator fun invoke(reader: ResponseReader): VdmsMotorDetails = with(reader) {
      // A null type name throws a NullPointerException here, while a null code or description is
      // kept as null.
      val typename = readString(FIELDS[0])!!
      val code = readString(FIELDS[1])
      val description = readString(FIELDS[2])
      VdmsMotorDetails(typename, code, description)
    }

    /**
     * Entry order must stay type name, code, description to match the indexes 0, 1 and 2 used
     * above.
     */
    private val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("code", "code", null, true, null),
      ResponseField.forString("description", "description", null, true, null)
    )
  }
}
