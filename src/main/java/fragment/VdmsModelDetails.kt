/*
 * Converts a response object with a type name and an optional code and name between Apollo's
 * ResponseReader and this data class, and writes it back through marshaller. Reads and writes both
 * address FIELDS by index.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class VdmsModelDetails(
  val __typename: String,
  val code: String?,
  val name: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
    it.writeString(FIELDS[0], __typename)
    it.writeString(FIELDS[1], code)
    it.writeString(FIELDS[2], name)
  }

  companion object {
    operator fun invoke(reader: ResponseReader): VdmsModelDetails = with(reader) {
      // Only __typename is asserted with !!, so a null there throws, while code and name may be
      // null.
      val typename = readString(FIELDS[0])!!
      val code = readString(FIELDS[1])
      val name = readString(FIELDS[2])
      VdmsModelDetails(typename, code, name)
    }

    /**
     * Positions 0 to 2 line up with both the writes and the reads above, so a new field must take
     * the same index in all three places.
     */
    private val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("code", "code", null, true, null),
      ResponseField.forString("name", "name", null, true, null)
    )
  }
}
