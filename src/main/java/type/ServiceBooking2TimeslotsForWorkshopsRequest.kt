/*
 * Holds the arguments for a workshop timeslot query and writes them as GraphQL input through
 * Apollo's InputFieldMarshaller. The marshaller always writes vin, retailers, startDate and
 * endDate. It writes each Input-wrapped field only when that field is defined. List fields are
 * handed to small ListWriter classes, which write every item as a string.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ServiceBooking2TimeslotsForWorkshopsRequest(
  val vin: String,
  val retailers: List<String>,
  val startDate: Any,
  val endDate: Any,
  val limit: Input<Int> = Input.absent(),
  val activities: Input<List<String?>?> = Input.absent(),
  val dropoffOption: Input<String?> = Input.absent(),
  val subDropoffOptions: Input<List<ServiceBooking2SubDropOffOption?>?> = Input.absent(),
  val pickupAddress: Input<List<String?>?> = Input.absent(),
  val returnAddress: Input<List<String?>?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("vin", vin)
    writer.writeList("retailers") { listItemWriter ->
      retailers?.forEach { it -> listItemWriter.writeString(it)  }
    }

    // startDate and endDate are typed Any, so their conversion rests on the
    // CustomType.SERVICEBOOKING2DATE mapping rather than on these fields.
    writer.writeCustom("startDate", CustomType.SERVICEBOOKING2DATE, startDate)
    writer.writeCustom("endDate", CustomType.SERVICEBOOKING2DATE, endDate)
    // A field left at Input.absent() is skipped, so its key never appears in the request. A
    // defined field with a null value is still written, as an explicit null.
    if (limit.defined) {
      writer.writeInt("limit", limit.value)
    }

    if (activities.defined) {
      // When the defined list is null, let yields null and writeList gets no writer. The key is
      // then sent with a null value instead of an empty list.
      writer.writeList("activities", activities.value?.let { ActivitiesWriter(
          it) })
    }

    if (dropoffOption.defined) {
      writer.writeString("dropoffOption", dropoffOption.value)
    }

    if (subDropoffOptions.defined) {
      writer.writeList("subDropoffOptions", subDropoffOptions.value?.let { SubDropoffOptionsWriter(
          it) })
    }

    if (pickupAddress.defined) {
      writer.writeList("pickupAddress", pickupAddress.value?.let { PickupAddressWriter(
          it) })
    }

    if (returnAddress.defined) {
      writer.writeList("returnAddress", returnAddress.value?.let { ReturnAddressWriter(
          it) })
    }

  }

  class ReturnAddressWriter(private val items: List<String?>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      items?.forEach { it -> listItemWriter.writeString(it)  }
    }
  }

  class ActivitiesWriter(private val items: List<String?>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      items?.forEach { it -> listItemWriter.writeString(it)  }
    }
  }

  class SubDropoffOptionsWriter(private val items: List<ServiceBooking2SubDropOffOption?>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      // Each enum item is sent by its rawValue. A null entry stays null through the safe call.
      items?.forEach { it -> listItemWriter.writeString(it?.rawValue)  }
    }
  }

  class PickupAddressWriter(private val items: List<String?>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      items?.forEach { it -> listItemWriter.writeString(it)  }
    }
  }
}
