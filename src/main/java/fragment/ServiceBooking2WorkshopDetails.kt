/*
 * Converts one GraphQL workshop record to and from Apollo's response reader and writer. Each class
 * pairs a companion `read`, which pulls values from the reader using the descriptors in its own
 * `fields` array, with a `marshaller` that writes the same values back through those descriptors.
 * The top-level `read` hands the nested objects to `NextAvailableTimeslot.read` and
 * `GeoCode.read`, and the timeslot hands its fragment to `TimeslotDetails.map`. In each class,
 * `read` and `marshaller` must use the same index for a field.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class ServiceBooking2WorkshopDetails(
  val __typename: String,
  val id: String,
  val name: String,
  val addressLines: List<String>?,
  val postalCode: String?,
  val cityName: String?,
  val phone: String?,
  val language: String?,
  val nextAvailableTimeslot: NextAvailableTimeslot?,
  val distanceTo: Double?,
  val openingHours: String?,
  val marketId: String,
  val geoCode: GeoCode
) {
  data class NextAvailableTimeslot(
    val __typename: String,
    val fragments: NextAvailableTimeslot.Fragments
  ) {
    /**
     * Holds the timeslot fragment. It is read from the same reader as the enclosing object's
     * `__typename`, not from a nested object.
     */
    data class Fragments(
      val serviceBooking2TimeslotDetails: TimeslotDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller =
        ResponseFieldMarshaller {
          it.writeFragment(serviceBooking2TimeslotDetails.marshaller())
        }

      companion object {
        private val fields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Reads through a fragment descriptor. The `!!` means a null fragment from the reader
         * throws a NullPointerException instead of building a `Fragments`.
         */
        fun read(reader: ResponseReader): Fragments {
          val serviceBooking2TimeslotDetails =
            reader.readFragment(fields[0]) { TimeslotDetails.map(it) }
          return Fragments(serviceBooking2TimeslotDetails!!)
        }
      }
    }

    /**
     * Writes the typename first. Then the fragment's marshaller writes into the same writer `it`,
     * so the fragment's fields go into this object rather than into a child.
     */
    fun marshaller(): ResponseFieldMarshaller =
      ResponseFieldMarshaller {
        it.writeString(fields[0], __typename)
        fragments.marshaller().marshal(it)
      }

    companion object Decoder {
      private val fields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Passes the same reader to `Fragments.read`, so the fragment is read from the current
       * object. A null `__typename` fails at the `!!`.
       */
      fun read(reader: ResponseReader): NextAvailableTimeslot {
        val __typename = reader.readString(fields[0])!!
        val fragments =
          Fragments.read(reader)
        return NextAvailableTimeslot(__typename, fragments)
      }
    }
  }

  data class GeoCode(
    val __typename: String,
    val latitude: Double,
    val longitude: Double
  ) {
    fun marshaller(): ResponseFieldMarshaller =
      ResponseFieldMarshaller {
        it.writeString(fields[0], __typename)
        it.writeDouble(fields[1], latitude)
        it.writeDouble(fields[2], longitude)
      }

    companion object Decoder {
      private val fields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forDouble("latitude", "latitude", null, false, null),
        ResponseField.forDouble("longitude", "longitude", null, false, null)
      )

      /**
       * All three values are required. If latitude or longitude is missing, the `!!` throws
       * instead of returning a partial `GeoCode`.
       */
      fun read(reader: ResponseReader): GeoCode {
        val __typename = reader.readString(fields[0])!!
        val latitude = reader.readDouble(fields[1])!!
        val longitude = reader.readDouble(fields[2])!!
        return GeoCode(__typename, latitude, longitude)
      }
    }
  }

  fun marshaller(): ResponseFieldMarshaller =
    ResponseFieldMarshaller {
      it.writeString(fields[0], __typename)
      it.writeString(fields[1], id)
      it.writeString(fields[2], name)
      // When `addressLines` is null, the safe call skips the `forEach`, so no items are written.
      it.writeList(fields[3], addressLines) { values, listItemWriter ->
        values?.forEach { value -> listItemWriter.writeString(value) }
      }
      it.writeString(fields[4], postalCode)
      it.writeString(fields[5], cityName)
      it.writeString(fields[6], phone)
      it.writeString(fields[7], language)
      // When there is no timeslot, the marshaller passed is null.
      it.writeObject(fields[8], nextAvailableTimeslot?.marshaller())
      it.writeDouble(fields[9], distanceTo)
      it.writeString(fields[10], openingHours)
      it.writeString(fields[11], marketId)
      it.writeObject(fields[12], geoCode.marshaller())
    }

  companion object {
    /**
     * In each descriptor, the fourth argument is true exactly for the nullable properties. Both
     * `read` and `marshaller` look fields up by position, so adding or reordering an entry means
     * updating the indices in both.
     */
    private val fields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("id", "id", null, false, null),
      ResponseField.forString("name", "name", null, false, null),
      ResponseField.forList("addressLines", "addressLines", null, true, null),
      ResponseField.forString("postalCode", "postalCode", null, true, null),
      ResponseField.forString("cityName", "cityName", null, true, null),
      ResponseField.forString("phone", "phone", null, true, null),
      ResponseField.forString("language", "language", null, true, null),
      ResponseField.forObject("nextAvailableTimeslot", "nextAvailableTimeslot", null, true, null),
      ResponseField.forDouble("distanceTo", "distanceTo", null, true, null),
      ResponseField.forString("openingHours", "openingHours", null, true, null),
      ResponseField.forString("marketId", "marketId", null, false, null),
      ResponseField.forObject("geoCode", "geoCode", null, false, null)
    )

    fun read(reader: ResponseReader): ServiceBooking2WorkshopDetails {
      val __typename = reader.readString(fields[0])!!
      val id = reader.readString(fields[1])!!
      val name = reader.readString(fields[2])!!
      // The list itself may be null. Each item, though, is forced non-null by `map { it!! }`, so a
      // null entry throws.
      val addressLines = reader.readList(fields[3]) { listItemReader ->
        listItemReader.readString()
      }?.map { it!! }
      val postalCode = reader.readString(fields[4])
      val cityName = reader.readString(fields[5])
      val phone = reader.readString(fields[6])
      val language = reader.readString(fields[7])
      val nextAvailableTimeslot =
        reader.readObject(fields[8]) { NextAvailableTimeslot.read(it) }
      val distanceTo = reader.readDouble(fields[9])
      val openingHours = reader.readString(fields[10])
      val marketId = reader.readString(fields[11])!!
      // `readObject` returns a nullable value even though `geoCode` is required. The `!!` in the
      // constructor call turns a missing `geoCode` into an exception.
      val geoCode = reader.readObject(fields[12]) { GeoCode.read(it) }
      // Arguments are passed by position, so their order must match the primary constructor.
      return ServiceBooking2WorkshopDetails(
        __typename,
        id,
        name,
        addressLines,
        postalCode,
        cityName,
        phone,
        language,
        nextAvailableTimeslot,
        distanceTo,
        openingHours,
        marketId,
        geoCode!!
      )
    }
  }
}
