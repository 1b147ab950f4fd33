/*
 * Converts a GraphQL service-booking result between Apollo response data and nested Kotlin data
 * classes. Each class pairs a companion `invoke(reader)`, which builds an instance from a
 * ResponseReader, with a `marshaller()`, which writes the same fields back through a writer. Both
 * sides index into that class's private `responseFields` array, so the array order is shared state
 * they must agree on. Nested objects are read by calling the nested class's own `invoke` and
 * written by calling its `marshaller()`, so the object tree is walked recursively in both
 * directions. Types holding `Fragments` pass the same reader or writer on to a fragment class
 * instead of reading those fields themselves.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

/**
 * Non-null properties match fields flagged non-optional in responseFields, and nullable ones match
 * optional fields. bookingTimestamp is typed Any because its value comes through a custom scalar
 * type.
 */
data class ServiceBooking2BookingResultDetails(
  val __typename: String,
  val id: String,
  val appointmentDetails: AppointmentDetails?,
  val bookingTimestamp: Any,
  val cancellationAccepted: Boolean?,
  val dealer: Dealer?,
  val vehicle: Vehicle?,
  val retailerId: String,
  val status: String?,
  val metadata: String?,
  val statusTranslated: String?,
  val timeslots: List<Timeslot?>?
) {
  /**
   * Writes each property to the field at the same index invoke reads it from. Reordering
   * responseFields without updating both this lambda and invoke would pair values with the wrong
   * field names.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(responseFields[0], __typename)
    writer.writeString(responseFields[1], id)
    writer.writeObject(responseFields[2], appointmentDetails?.marshaller())
    // The cast is needed because writeCustom accepts only a CustomTypeField, while the array is
    // typed as plain ResponseField. It holds because index 3 is built with forCustomType.
    writer.writeCustom(responseFields[3] as ResponseField.CustomTypeField, bookingTimestamp)
    writer.writeBoolean(responseFields[4], cancellationAccepted)
    writer.writeObject(responseFields[5], dealer?.marshaller())
    writer.writeObject(responseFields[6], vehicle?.marshaller())
    writer.writeString(responseFields[7], retailerId)
    writer.writeString(responseFields[8], status)
    writer.writeString(responseFields[9], metadata)
    writer.writeString(responseFields[10], statusTranslated)
    // Each element, including a null one, produces one writeObject call, since item?.marshaller()
    // yields null for a null item. For example, [slotA, null] gives two calls, the second with
    // null.
    writer.writeList(responseFields[11], timeslots) { value, listItemWriter ->
      if (value != null) {
      	for (item in value) {
          listItemWriter.writeObject(item?.marshaller())
        }
      }
    }
  }

  companion object {
    /**
     * The `!!` on __typename, id, bookingTimestamp and retailerId throws NullPointerException if
     * the response lacks those values, matching their non-optional flags. Optional fields are left
     * null when absent.
     */
    operator fun invoke(reader: ResponseReader): ServiceBooking2BookingResultDetails = ServiceBooking2BookingResultDetails(
      reader.readString(responseFields[0])!!,
      reader.readString(responseFields[1])!!,
      reader.readObject<AppointmentDetails>(responseFields[2]) { reader2 ->
        AppointmentDetails(reader2)
      },
      reader.readCustomType<Any>(responseFields[3] as ResponseField.CustomTypeField)!!,
      reader.readBoolean(responseFields[4]),
      reader.readObject<Dealer>(responseFields[5]) { reader2 ->
        Dealer(reader2)
      },
      reader.readObject<Vehicle>(responseFields[6]) { reader2 ->
        Vehicle(reader2)
      },
      reader.readString(responseFields[7])!!,
      reader.readString(responseFields[8]),
      reader.readString(responseFields[9]),
      reader.readString(responseFields[10]),
      reader.readList<Timeslot>(responseFields[11]) { reader2 ->
        reader2.readObject<Timeslot> { reader3 ->
          Timeslot(reader3)
        }
      }
    )

    /**
     * Each entry gives the response name, field name, arguments, optional flag and conditions, and
     * a fourth argument of true marks a nullable field. Both invoke and marshaller use these
     * indices, so they define the contract for both.
     */
    private val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("id", "id", null, false, null),
      ResponseField.forObject("appointmentDetails", "appointmentDetails", null, true, null),
      ResponseField.forCustomType("bookingTimestamp", "bookingTimestamp", null, false, CustomType.SERVICEBOOKING2TIMESTAMP, null),
      ResponseField.forBoolean("cancellationAccepted", "cancellationAccepted", null, true, null),
      ResponseField.forObject("dealer", "dealer", null, true, null),
      ResponseField.forObject("vehicle", "vehicle", null, true, null),
      ResponseField.forString("retailerId", "retailerId", null, false, null),
      ResponseField.forString("status", "status", null, true, null),
      ResponseField.forString("metadata", "metadata", null, true, null),
      ResponseField.forString("statusTranslated", "statusTranslated", null, true, null),
      ResponseField.forList("timeslots", "timeslots", null, true, null)
    )
  }

  /**
   * Every field except __typename is nullable, and the three lists may also hold null items.
   */
  data class AppointmentDetails(
    val __typename: String,
    val additionalOptions: List<AdditionalOption?>?,
    val dropoffOption: String?,
    val dropoffOptionTranslated: String?,
    val primaryServices: List<PrimaryService?>?,
    val customerInformation: String?,
    val pickupAddress: List<String?>?,
    val pickupLocation: PickupLocation?
  ) {
    /**
     * Writes fields in responseFields order and hands list items and pickupLocation to their own
     * marshallers.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], __typename)
      writer.writeList(responseFields[1], additionalOptions) { value, listItemWriter ->
        if (value != null) {
        	for (item in value) {
            listItemWriter.writeObject(item?.marshaller())
          }
        }
      }
      writer.writeString(responseFields[2], dropoffOption)
      writer.writeString(responseFields[3], dropoffOptionTranslated)
      writer.writeList(responseFields[4], primaryServices) { value, listItemWriter ->
        if (value != null) {
        	for (item in value) {
            listItemWriter.writeObject(item?.marshaller())
          }
        }
      }
      writer.writeString(responseFields[5], customerInformation)
      // pickupAddress holds plain strings, so its items go through writeString rather than an
      // object marshaller, and null entries are passed on as null.
      writer.writeList(responseFields[6], pickupAddress) { value, listItemWriter ->
        if (value != null) {
        	for (item in value) {
            listItemWriter.writeString(item)
          }
        }
      }
      writer.writeObject(responseFields[7], pickupLocation?.marshaller())
    }

    companion object {
      /**
       * Only __typename is forced non-null. Each list is read element by element, with each object
       * item built by its own class's invoke.
       */
      operator fun invoke(reader: ResponseReader): AppointmentDetails = AppointmentDetails(
        reader.readString(responseFields[0])!!,
        reader.readList<AdditionalOption>(responseFields[1]) { reader2 ->
          reader2.readObject<AdditionalOption> { reader3 ->
            AdditionalOption(reader3)
          }
        },
        reader.readString(responseFields[2]),
        reader.readString(responseFields[3]),
        reader.readList<PrimaryService>(responseFields[4]) { reader2 ->
          reader2.readObject<PrimaryService> { reader3 ->
            PrimaryService(reader3)
          }
        },
        reader.readString(responseFields[5]),
        reader.readList<String>(responseFields[6]) { reader2 ->
          reader2.readString()
        },
        reader.readObject<PickupLocation>(responseFields[7]) { reader2 ->
          PickupLocation(reader2)
        }
      )

      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("additionalOptions", "additionalOptions", null, true, null),
        ResponseField.forString("dropoffOption", "dropoffOption", null, true, null),
        ResponseField.forString("dropoffOptionTranslated", "dropoffOptionTranslated", null, true, null),
        ResponseField.forList("primaryServices", "primaryServices", null, true, null),
        ResponseField.forString("customerInformation", "customerInformation", null, true, null),
        ResponseField.forList("pickupAddress", "pickupAddress", null, true, null),
        ResponseField.forObject("pickupLocation", "pickupLocation", null, true, null)
      )
    }
  }

  /**
   * Holds only __typename directly; the option's data lives in the fragment held by Fragments.
   */
  data class AdditionalOption(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], __typename)
      // Passes the same writer on to the fragment, so the fragment's fields are written into this
      // object's output next to __typename.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      /**
       * Fragments is built from this same reader, so the fragment reads from this object's fields,
       * not from a nested object.
       */
      operator fun invoke(reader: ResponseReader): AdditionalOption = AdditionalOption(
        reader.readString(responseFields[0])!!,
        Fragments(reader)
      )

      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }

    data class Fragments(
      val serviceBooking2AdditionalOptionDetails: ServiceBooking2AdditionalOptionDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(serviceBooking2AdditionalOptionDetails.marshaller)
      }

      companion object {
        /**
         * The readFragment result is forced with `!!`, so if the fragment cannot be read, this
         * fails with NullPointerException rather than holding a null fragment.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          reader.readFragment<ServiceBooking2AdditionalOptionDetails>(responseFields[0]) { reader2 ->
            ServiceBooking2AdditionalOptionDetails.map(reader2)
          }!!
        )

        private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }
  }

  /**
   * Same shape as AdditionalOption, but it wraps PrimaryServiceDetails.
   */
  data class PrimaryService(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): PrimaryService = PrimaryService(
        reader.readString(responseFields[0])!!,
        Fragments(reader)
      )

      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }

    data class Fragments(
      val serviceBooking2PrimaryServiceDetails: PrimaryServiceDetails
    ) {
      /**
       * Unlike the sibling Fragments classes, this one calls the fragment's marshaller as a
       * function.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(serviceBooking2PrimaryServiceDetails.marshaller())
      }

      companion object {
        /**
         * The fragment comes from PrimaryServiceDetails.map and is forced non-null, as in the
         * other Fragments classes.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          reader.readFragment<PrimaryServiceDetails>(responseFields[0]) { reader2 ->
            PrimaryServiceDetails.map(reader2)
          }!!
        )

        private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }
  }

  /**
   * latitude and longitude are required doubles; invoke throws if either is missing.
   */
  data class PickupLocation(
    val __typename: String,
    val latitude: Double,
    val longitude: Double
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], __typename)
      writer.writeDouble(responseFields[1], latitude)
      writer.writeDouble(responseFields[2], longitude)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): PickupLocation = PickupLocation(
        reader.readString(responseFields[0])!!,
        reader.readDouble(responseFields[1])!!,
        reader.readDouble(responseFields[2])!!
      )

      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forDouble("latitude", "latitude", null, false, null),
        ResponseField.forDouble("longitude", "longitude", null, false, null)
      )
    }
  }

  /**
   * The dealer's data arrives only through the ServiceBooking2DealerDetails fragment held in
   * Fragments.
   */
  data class Dealer(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Dealer = Dealer(
        reader.readString(responseFields[0])!!,
        Fragments(reader)
      )

      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }

    data class Fragments(
      val serviceBooking2DealerDetails: ServiceBooking2DealerDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(serviceBooking2DealerDetails.marshaller)
      }

      companion object {
        /**
         * Here the fragment is built by calling ServiceBooking2DealerDetails with the reader
         * rather than through a map function.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          reader.readFragment<ServiceBooking2DealerDetails>(responseFields[0]) { reader2 ->
            ServiceBooking2DealerDetails(reader2)
          }!!
        )

        private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }
  }

  /**
   * vIN is paired with the response key "VIN" in responseFields, so the Kotlin name and the
   * GraphQL name differ. The value may be null.
   */
  data class Vehicle(
    val __typename: String,
    val vIN: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], __typename)
      writer.writeString(responseFields[1], vIN)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Vehicle = Vehicle(
        reader.readString(responseFields[0])!!,
        reader.readString(responseFields[1])
      )

      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("VIN", "VIN", null, true, null)
      )
    }
  }

  /**
   * One entry of the booking's nullable timeslots list; its data comes from the time-slot
   * fragment.
   */
  data class Timeslot(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Timeslot = Timeslot(
        reader.readString(responseFields[0])!!,
        Fragments(reader)
      )

      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }

    data class Fragments(
      val serviceBooking2BookingTimeSlotDetails: ServiceBooking2BookingTimeSlotDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(serviceBooking2BookingTimeSlotDetails.marshaller)
      }

      companion object {
        /**
         * As in the other Fragments classes, this throws NullPointerException if the fragment
         * cannot be read.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          reader.readFragment<ServiceBooking2BookingTimeSlotDetails>(responseFields[0]) { reader2 ->
            ServiceBooking2BookingTimeSlotDetails.map(reader2)
          }!!
        )

        private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }
  }
}
