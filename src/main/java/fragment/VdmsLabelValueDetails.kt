/*
 * Converts a response object with a type name and an optional label and value between Apollo's
 * ResponseReader and this data class, and writes it back through marshaller. Both directions use
 * FIELDS by position, so reordering that array would shift every field.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class VdmsLabelValueDetails(
  val __typename: String,
  val label: String?,
  val value: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
    it.writeString(FIELDS[0], __typename)
    it.writeString(FIELDS[1], label)
    it.writeString(FIELDS[2], value)
  }

  companion object {
    operator fun invoke(reader: ResponseReader): VdmsLabelValueDetails = with(reader) {
      // Only the type name is required; a missing label or value stays null and is written back as
      // null.
      val typename = readString(FIELDS[0])!!
      val label = readString(FIELDS[1])
      val value = readString(FIELDS[2])
      VdmsLabelValueDetails(typename, label, value)
    }

    /**
     * The fourth argument marks optionality: false for __typename and true for label and value,
     * matching the nullable properties.
     */
    private val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("label", "label", null, true, null),
      ResponseField.forString("value", "value", null, true, null)
    )
  }
}
