package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * A free-text service request for a car, in the given language.
 */
data class ServiceBookingServiceBookingRequest(
  val service: ServiceBooking2InputService,
  val language: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeObject("service", service.marshaller())
    writer.writeString("language", language)
  }
}
