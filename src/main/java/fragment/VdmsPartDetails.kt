/*
 * Converts a part record of code, optional description, id, performed date and optional quantity
 * between Apollo's ResponseReader and this data class, and writes it back through marshaller. It
 * has the same six-field layout as VdmsOperationDetails but is a separate type, and its FIELDS
 * order governs both directions.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class VdmsPartDetails(
  val __typename: String,
  val code: String,
  val description: String?,
  val id: String,
  val performedDate: String,
  val quantity: Int?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
    it.writeString(FIELDS[0], __typename)
    it.writeString(FIELDS[1], code)
    it.writeString(FIELDS[2], description)
    it.writeString(FIELDS[3], id)
    // performedDate is handled as an ordinary string; no date parsing or formatting happens in
    // either direction.
    it.writeString(FIELDS[4], performedDate)
    it.writeInt(FIELDS[5], quantity)
  }

  companion object {
    operator fun invoke(reader: ResponseReader): VdmsPartDetails = with(reader) {
      // A null in any of the four asserted fields, which are __typename, code, id and
      // performedDate, throws a NullPointerException before the object is built.
      val typename = readString(FIELDS[0])!!
      val code = readString(FIELDS[1])!!
      val description = readString(FIELDS[2])
      val id = readString(FIELDS[3])!!
      val performedDate = readString(FIELDS[4])!!
      val quantity = readInt(FIELDS[5])
      VdmsPartDetails(typename, code, description, id, performedDate, quantity)
    }

    /**
     * Optional flags are true only at indexes 2 and 5, matching the two nullable properties
     * description and quantity.
     */
    private val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("code", "code", null, false, null),
      ResponseField.forString("description", "description", null, true, null),
      ResponseField.forString("id", "id", null, false, null),
      ResponseField.forString("performedDate", "performedDate", null, false, null),
      ResponseField.forInt("quantity", "quantity", null, true, null)
    )
  }
}
