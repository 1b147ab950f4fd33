/*
 * Serializes an appointment input by writing each field to an Apollo InputFieldWriter under its
 * own key. The required fields (activities and dropoffOption) are always written. The
 * Input-wrapped fields are written only when defined, so absent ones leave no key at all. Nested
 * objects delegate to their own marshallers, and list fields go through the small ListWriter
 * classes below.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ServiceBooking2InputAppointment(
  val activities: List<ServiceBooking2InputActivity>,
  val customerInfo: Input<String> = Input.absent(),
  val dropoffOption: String,
  val pickupAddress: Input<List<String>> = Input.absent(),
  val returnAddress: Input<List<String>> = Input.absent(),
  val pickupLocation: Input<ServiceBooking2InputLocation> = Input.absent(),
  val returnLocation: Input<ServiceBooking2InputLocation> = Input.absent(),
  val subDropoffOptions: Input<List<ServiceBooking2SubDropOffOption?>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("activities") { listItemWriter ->
      activities.forEach{item -> listItemWriter.writeObject(item.marshaller()) }
    }
    // A defined Input holding null still writes the key, passing the null value on to the writer.
    if (customerInfo.defined) {
      writer.writeString("customerInfo", customerInfo.value)
    }
    writer.writeString("dropoffOption", dropoffOption)
    if (pickupAddress.defined) {
      // When the defined value is null, let yields null, so the key is written with no ListWriter
      // instead of an empty list.
      writer.writeList("pickupAddress", pickupAddress.value?.let{addresses -> ServiceBooking2InputAppointment.PickupAddressesWriter(addresses)})
    }
    if (returnAddress.defined) {
      writer.writeList("returnAddress", returnAddress.value?.let{addresses -> ServiceBooking2InputAppointment.ReturnAddressesWriter(addresses)})
    }
    if (pickupLocation.defined) {
      writer.writeObject("pickupLocation", pickupLocation.value?.marshaller())
    }
    if (returnLocation.defined) {
      writer.writeObject("returnLocation", returnLocation.value?.marshaller())
    }
    if (subDropoffOptions.defined) {
      writer.writeList("subDropoffOptions", subDropoffOptions.value?.let{options -> ServiceBooking2InputAppointment.SubDropoffOptionsWriter(options)})
    }
  }

  /**
   * Writes each address string in list order. Duplicates and empty strings are passed through
   * unchanged.
   */
  class PickupAddressesWriter(private val list: List<String>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      list.forEach{item -> listItemWriter.writeString(item) }
    }
  }

  class ReturnAddressesWriter(private val list: List<String>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      list.forEach{item -> listItemWriter.writeString(item) }
    }
  }

  class SubDropoffOptionsWriter(private val list: List<ServiceBooking2SubDropOffOption?>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      // A null entry writes a null string. Otherwise the enum's rawValue is written, so
      // LOANERREQUESTED is sent as "LoanerRequested".
      list.forEach{item -> listItemWriter.writeString(item?.rawValue) }
    }
  }
}
