package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Lists a car's bookings from fromDate on, at most limit of them, in the given statuses.
 */
data class ServiceBooking2ListBookingsRequest(
  val vin: String,
  val limit: Input<Int?> = Input.absent(),
  val fromDate: Input<String?> = Input.absent(),
  val statuses: Input<List<ServiceBooking2Statuses>?> = Input.absent()
) : InputType {
  /**
   * vin is always written; limit, fromDate and statuses appear only when their Input is defined.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("vin", vin)
    if (limit.defined) writer.writeInt("limit", limit.value)
    // fromDate is tagged as the SERVICEBOOKING2TIMESTAMP custom scalar rather than written as a
    // plain string.
    if (fromDate.defined) writer.writeCustom("fromDate", CustomType.SERVICEBOOKING2TIMESTAMP, fromDate.value)
    if (statuses.defined) {
      // Statuses are sent as their rawValue strings through writeStrings.
      writeStrings(writer, "statuses", Input.optional(statuses.value?.map { it.rawValue }))
    }
  }
}
