/*
 * Serializes a booking input in which every field is required, so each is written unconditionally.
 * The appointment and each timeslot delegate to their own marshallers, nesting their fields under
 * the appointment key or a list entry.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ServiceBooking2InputBooking(
  val retailerId: String,
  val vin: String,
  val marketId: String,
  val language: String,
  val appointment: ServiceBooking2InputAppointment,
  val timeslots: List<ServiceBooking2InputTimeslot>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("retailerId", retailerId)
    writer.writeString("vin", vin)
    writer.writeString("marketId", marketId)
    writer.writeString("language", language)
    writer.writeObject("appointment", appointment.marshaller())
    writer.writeList("timeslots") { listItemWriter ->
      timeslots.forEach{item -> listItemWriter.writeObject(item.marshaller()) }
    }
  }
}
