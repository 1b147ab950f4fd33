/*
 * Maps an additional-option record between a GraphQL response and a data class. map reads four
 * string fields by their positions in RESPONSE_FIELDS, and marshaller writes them back at the same
 * positions.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class ServiceBooking2AdditionalOptionDetails(
    val __typename: String,
    val id: String?,
    val description: String?,
    val dealerDescription: String?,
) {
  val marshaller: ResponseFieldMarshaller
    get() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], description)
      writer.writeString(RESPONSE_FIELDS[3], dealerDescription)
    }

  companion object {
    /**
     * Only __typename is non-optional. The id, description and dealerDescription fields may be
     * null, and map keeps a null from the reader unchanged.
     */
    private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null,
        false, null), ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forString("dealerDescription", "dealerDescription", null, true, null))

    fun map(reader: ResponseReader): ServiceBooking2AdditionalOptionDetails {
      // A missing __typename fails here with a NullPointerException before the constructor runs.
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val id = reader.readString(RESPONSE_FIELDS[1])
      val description = reader.readString(RESPONSE_FIELDS[2])
      val dealerDescription = reader.readString(RESPONSE_FIELDS[3])
      return ServiceBooking2AdditionalOptionDetails(
          __typename = __typename,
          id = id,
          description = description,
          dealerDescription = dealerDescription
      )
    }
  }
}
