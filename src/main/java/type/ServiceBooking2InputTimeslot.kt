/*
 * Every field is optional and written only when defined. startTime and endTime go through
 * writeCustom tagged SERVICEBOOKING2TIMESTAMP, so their encoding depends on the ScalarTypeAdapters
 * used when the body is composed; location and service are plain strings.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ServiceBooking2InputTimeslot(
  val startTime: Input<String?> = Input.absent(),
  val endTime: Input<String?> = Input.absent(),
  val location: Input<String?> = Input.absent(),
  val service: Input<String?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (startTime.defined) writer.writeCustom("startTime", CustomType.SERVICEBOOKING2TIMESTAMP, startTime.value)
    if (endTime.defined) writer.writeCustom("endTime", CustomType.SERVICEBOOKING2TIMESTAMP, endTime.value)
    if (location.defined) writer.writeString("location", location.value)
    if (service.defined) writer.writeString("service", service.value)
  }
}
