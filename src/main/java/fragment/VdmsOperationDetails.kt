/*
 * Converts an operation record of code, optional description, id, performed date and optional
 * quantity between Apollo's ResponseReader and this data class, and writes it back through
 * marshaller. Both directions reach the six FIELDS entries by position, so the array's order must
 * match the order of the reads and writes.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class VdmsOperationDetails(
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
    // Unlike TagDetails, id is declared and written as a plain string, not as a custom ID field.
    it.writeString(FIELDS[3], id)
    it.writeString(FIELDS[4], performedDate)
    // quantity is the only integer field, and writeInt takes the nullable value, so a missing
    // quantity is written as null.
    it.writeInt(FIELDS[5], quantity)
  }
	
  companion object {
    operator fun invoke(reader: ResponseReader): VdmsOperationDetails = with(reader) {
      val typename = readString(FIELDS[0])!!
      // code, id and performedDate are non-optional and asserted with !!. A response that has code
      // and id but lacks performedDate still throws a NullPointerException, at the performedDate
      // read.
      val code = readString(FIELDS[1])!!
      val description = readString(FIELDS[2])
      val id = readString(FIELDS[3])!!
      val performedDate = readString(FIELDS[4])!!
      val quantity = readInt(FIELDS[5])
      VdmsOperationDetails(typename, code, description, id, performedDate, quantity)
    }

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
