/*
 * Converts a booking time slot between a GraphQL response and a data class, reading and writing
 * six fields by their index in RESPONSE_FIELDS. The start and end times are custom scalars of
 * CustomType.SERVICEBOOKING2TIMESTAMP held as Any, so their runtime type is whatever the adapter
 * for that custom type produces.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

data class ServiceBooking2BookingTimeSlotDetails(
    val __typename: String,
    val id: String,
    val start: Any,
    val end: Any?,
    val preference: Int?,
    val resource: String?,
) {
  val marshaller: ResponseFieldMarshaller
    get() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      // The cast is needed because RESPONSE_FIELDS is typed as an array of ResponseField, while
      // writeCustom takes a CustomTypeField. It succeeds because entries 2 and 3 come from
      // forCustomType, and placing another kind of field at those indices would throw a
      // ClassCastException.
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, start)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, end)
      writer.writeInt(RESPONSE_FIELDS[4], preference)
      writer.writeString(RESPONSE_FIELDS[5], resource)
    }

  companion object {
    private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null,
        false, null), ResponseField.forString("id", "id", null, false, null),
        ResponseField.forCustomType("start", "start", null, false, CustomType.SERVICEBOOKING2TIMESTAMP, null),
        ResponseField.forCustomType("end", "end", null, true, CustomType.SERVICEBOOKING2TIMESTAMP, null),
        ResponseField.forInt("preference", "preference", null, true, null),
        ResponseField.forString("resource", "resource", null, true, null))

    fun map(reader: ResponseReader): ServiceBooking2BookingTimeSlotDetails {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val id = reader.readString(RESPONSE_FIELDS[1])!!
      // start is required and read with !!, so a slot without a start time throws. The end,
      // preference and resource fields are optional and may come back null.
      val start = reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
      val end = reader.readCustomType<Any>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
      val preference = reader.readInt(RESPONSE_FIELDS[4])
      val resource = reader.readString(RESPONSE_FIELDS[5])
      return ServiceBooking2BookingTimeSlotDetails(
          __typename = __typename,
          id = id,
          start = start,
          end = end,
          preference = preference,
          resource = resource
      )
    }
  }
}
