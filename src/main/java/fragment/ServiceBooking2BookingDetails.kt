/*
 * Carries a booking's id and cancellation flag between a GraphQL response and a data class, with
 * map reading and marshaller writing three fields by shared array index.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class ServiceBooking2BookingDetails(
    val __typename: String,
    val id: String,
    val cancellationAccepted: Boolean?,
) {
  val marshaller: ResponseFieldMarshaller
    get() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      // cancellationAccepted is a nullable Boolean, so a null is written as is rather than read as
      // false.
      writer.writeBoolean(RESPONSE_FIELDS[2], cancellationAccepted)
    }

  companion object {
    private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false,
        null), ResponseField.forString("id", "id", null, false, null),
        ResponseField.forBoolean("cancellationAccepted", "cancellationAccepted", null, true, null))

    fun map(reader: ResponseReader): ServiceBooking2BookingDetails {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      // Here id is non-optional as well, so a null id throws a NullPointerException, as a null
      // __typename does.
      val id = reader.readString(RESPONSE_FIELDS[1])!!
      val cancellationAccepted = reader.readBoolean(RESPONSE_FIELDS[2])
      return ServiceBooking2BookingDetails(__typename = __typename, id = id, cancellationAccepted =
          cancellationAccepted)
    }
  }
}
